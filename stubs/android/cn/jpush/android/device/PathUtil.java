// Stand-in for the JPush 1.x SDK's path helper: where a message's downloaded resources are kept.
package cn.jpush.android.device;

import android.content.Context;

import java.io.File;

public final class PathUtil {

	private static String baseDir;

	public static void init(Context context) {
		baseDir = context.getFilesDir().getAbsolutePath() + "/jpush/";
	}

	/** 该消息的资源目录（以 / 结尾），不存在时建好 */
	public static String getResourceDir(Context context, String messageId) {
		if (baseDir == null) {
			init(context);
		}
		File dir = new File(baseDir + messageId);
		dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}
}
