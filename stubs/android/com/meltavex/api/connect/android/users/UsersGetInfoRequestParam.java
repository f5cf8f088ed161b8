// Stand-in for the Renren Connect Android SDK's UsersGetInfoRequestParam.
package com.meltavex.api.connect.android.users;

public class UsersGetInfoRequestParam {
}
