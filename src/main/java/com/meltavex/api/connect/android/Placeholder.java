/*
 * Declares an empty final class with no members or behavior.
 */
package com.meltavex.api.connect.android;

public final class Placeholder {
}
