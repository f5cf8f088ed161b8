// Stand-in for the Renren Connect Android SDK's UsersGetInfoRequestParam (obfuscated as c.h).
package com.meltavex.api.connect.android.c;

public class h {
}
