// Stand-in for the Renren Connect Android SDK's StatusSetResponseBean (the answer to a published status).
package com.meltavex.api.connect.android.status;

public class StatusSetResponseBean {
}
