// Stand-in for the Renren Connect Android SDK's UsersGetInfoResponseBean.
package com.meltavex.api.connect.android.users;

public class UsersGetInfoResponseBean {
}
