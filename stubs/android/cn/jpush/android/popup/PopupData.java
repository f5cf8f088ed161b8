// Stand-in for the JPush 1.x SDK's popup images (local path or URL of the icon and of the banner).
package cn.jpush.android.popup;

public class PopupData {

	public String iconPath;
	public String iconUrl;
	public String bannerPath;
	public String bannerUrl;
}
