// Stand-in for the Renren Connect Android SDK's dialog page listener RenrenDialogListener, as DefaultViewListener
// implements it.
package com.meltavex.api.connect.android.view;

public interface RenrenDialogListener {

	/** 页面开始加载，返回对该页的处理方式 */
	int onPageBegin(String url);

	/** 页面加载完 */
	void onPageFinished(String url);

	/** 是否由监听者自己处理该页 */
	boolean onPageStart(String url);
}
