// Stand-in for the JPush 1.x SDK's global configuration (app context, app key, device extra); only what the
// first commit's cn.jpush files use.
package cn.jpush.android;

import android.content.Context;

import cn.jpush.android.device.StringUtil;
import cn.jpush.android.service.ServiceUtils;

public final class PushConfig {

	public static Context appContext;
	/** AndroidManifest 中 meta-data JPUSH_APPKEY 的值 */
	public static String configKey;
	public static String deviceExtra;

	/** 首次调用时记下 Context 并读出 app key；有 app key 才算就绪 */
	public static boolean isReady(Context context) {
		if (appContext == null) {
			appContext = context;
			configKey = ServiceUtils.getValue(context, "JPUSH_APPKEY", null);
		}
		return !StringUtil.isEmpty(configKey);
	}
}
