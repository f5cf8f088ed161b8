// Stand-in for the JPush 1.x SDK's a message that brings a file (an APK) to install.
package cn.jpush.android.popup;

public class PopupFileMessage extends PushMessage {

	public String filePath;
}
