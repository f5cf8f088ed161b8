// Stand-in for the JPush 1.x SDK's reader of the manifest's <meta-data> values.
package cn.jpush.android.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class ServiceUtils {

	public static String getValue(Context context, String name, String defValue) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			if (metaData != null && metaData.get(name) != null) {
				return metaData.get(name).toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return defValue;
	}
}
