// Stand-in for the JPush 1.x SDK's a message that opens a link.
package cn.jpush.android.popup;

public class LinkMessage extends PushMessage {

	public String link;
}
