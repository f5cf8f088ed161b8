/*
 * Declares an empty final class that holds no identifiers.
 */
package com.eldero.platform.resources;

public final class LegacyResources {
}
