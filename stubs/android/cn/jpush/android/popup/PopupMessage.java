// Stand-in for the JPush 1.x SDK's in-app popup record.
package cn.jpush.android.popup;

public class PopupMessage {

	public boolean showImmediately;
	public boolean displayed;
}
