// Stand-in for the JPush 1.x SDK's message entity (a push as the SDK's service parsed it); holds the fields
// the first commit's cn.jpush files read and write.
package cn.jpush.android.popup;

import android.content.Context;

import cn.jpush.android.device.Downloader;
import cn.jpush.android.device.FileUtil;
import cn.jpush.android.device.PathUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PushMessage implements Serializable {

	public String messageId;
	public String key;
	public String appPackage;
	public String title;
	public String tickerText;
	public int status;
	public int openAction;
	public int sendType;
	public int dialogType;
	public int dialogWidth;
	public int dialogHeight;
	public int smallIcon;
	public int notifyFlags;
	public int defaultsMode;
	public int styleType;
	public int resourceType;
	public boolean inAppNotify;
	public boolean systemNotify;
	public String resourceUrl;
	public ArrayList elements;
	public List resourceList;
	public String bigPicUrl;
	public boolean bigPicLoaded;
	public String bigPicturePath;
	public String imageUrl;
	public boolean imageLoaded;
	public String extraUrl;
	public String extraPath;
	public String fileUrl;

	/** 下载消息的大图，记下本地路径；下载失败时返回 null */
	public static PushMessage refresh(Context context, PushMessage message) {
		// Fetches the big picture on the calling thread. If the download returns null or the write
		// fails, bigPicturePath stays unset and the method returns null.
		byte[] data = Downloader.download(message.bigPicUrl, 5, 5000L, 4);
		String path = PathUtil.getResourceDir(context, message.messageId) + "bigpic";
		if (data == null || !FileUtil.writeFile(path, data, context)) {
			return null;
		}
		message.bigPicturePath = path;
		return message;
	}

	public boolean isFileMessage() {
		return this instanceof PopupFileMessage;
	}
}
