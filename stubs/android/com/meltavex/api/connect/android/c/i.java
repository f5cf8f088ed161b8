// Stand-in for the Renren Connect Android SDK's UsersGetInfoResponseBean (obfuscated as c.i).
package com.meltavex.api.connect.android.c;

public class i {
}
