// Stand-in for the Renren Connect Android SDK's dialog page listener (obfuscated as view.i), as
// DefaultViewListener implements it.
package com.meltavex.api.connect.android.view;

public interface i {

	/** 页面开始加载，返回对该页的处理方式 */
	int a(String url);

	/** 页面加载完 */
	void b(String url);

	/** 是否由监听者自己处理该页 */
	boolean c(String url);
}
