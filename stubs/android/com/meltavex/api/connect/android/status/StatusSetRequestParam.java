// Stand-in for the Renren Connect Android SDK's StatusSetRequestParam (the new status to publish).
package com.meltavex.api.connect.android.status;

public class StatusSetRequestParam {
}
