/*
 * Static flags that screens set and read to coordinate with each other. Only showSquare starts
 * true, so the second tab shows the square by default; every other flag starts false.
 */
package com.eldero.cache;

/**
 * 各页面之间共享的状态标志
 */
public class AppState {

	// 第二个标签页显示的页面：引导页、消息中心或广场
	public static boolean showUserGuide = false;
	public static boolean showMessageCenter = false;
	public static boolean showSquare = true;

	public static boolean homeLoaded;// 首页已在 onResume 中加载过
	public static boolean refreshHome;// 首页回到前台时需重新加载
	public static boolean restoreDefaultLayout;// 首页需清空当前布局（恢复默认）
	public static boolean forceRefresh;// 清空频道资源表后重新向服务器请求首页数据

	public static boolean foreground;// 文章列表或搜索页已打开
	public static boolean active;// 订阅中心已打开
	public static boolean finishRequested;// 已从子页面返回
}
