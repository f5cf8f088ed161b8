// Stand-in for the JPush 1.x SDK's a rich (HTML) message.
package cn.jpush.android.popup;

public class RichPushMessage extends PushMessage {

	public String richContent;
}
