/*
 * Handles the result of a page request for a pushed message. It parses the returned JSON into a
 * channel config and, when that works, sends a popup broadcast and asks the owning receiver to
 * post the notification.
 */
package com.eldero.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.eldero.cache.StringUtils;
import com.eldero.model.config.InfoParser;
import com.eldero.model.entity.ChannelConfig;
import com.eldero.platform.util.ResponseCallback;

class PushMessageListener implements ResponseCallback{
	
	final PushReceiver receiver;
	private final Context context;

	PushMessageListener(PushReceiver pushReceiver,Context context) {
		receiver = pushReceiver;
		this.context = context;
	}

	@Override
	public void onSuccess(Bundle bundle, int requestCode) {
				// The JSON arrives under the "json_data" key of the result bundle.
				String json = StringUtils.trimOrTimeout(bundle
						.getString("json_data"));
				Log.i("push", "json:" + json);
				ChannelConfig channelConfig = InfoParser.parseInfo(json, context);
				// When parsing gives null, nothing is broadcast and no notification is shown.
				if(channelConfig != null){
					Intent intent = new Intent("com.eldero.intent.action.show.pop");
					context.sendBroadcast(intent);
					// 展示通知消息
					receiver.showNotification(context, channelConfig);
				}
	}

	@Override
	public void onFailure(Bundle bundle, int requestCode) {

	}
}
