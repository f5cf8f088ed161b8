/*
 * Requests a push message's details by POSTing the info URL through HttpClient2 with request code
 * 3, which the callback receives back.
 */
package com.eldero.update.api;

import android.content.Context;

import com.eldero.platform.util.HttpClient2;
import com.eldero.platform.util.ResponseCallback;

/**
 * 按推送消息的 infoId 向后台请求消息详情（{"info":[…]}），结果交给回调。
 */
public class PageRequester {

	public void requestPage(Context context, String infoId, ResponseCallback callback) {
		HttpClient2.post(ApiUrls.getInstance().getInfoUrl(infoId), 3, callback);
	}
}
