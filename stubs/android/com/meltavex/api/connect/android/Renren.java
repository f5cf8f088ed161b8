// Stand-in for the Renren Connect Android SDK's core class Renren; the app only hands it to the request helpers.
package com.meltavex.api.connect.android;

public class Renren {
}
