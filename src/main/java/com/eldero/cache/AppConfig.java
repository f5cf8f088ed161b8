/*
 * Holds the app's cache and download directories as static paths under the app's external files
 * directory. They are assigned only in the constructor, so they stay null until an AppConfig is
 * created, and each new instance reassigns all six.
 */
package com.eldero.cache;

import com.eldero.nbjb.jmportal.activity.WeimenHuApp;

/**
 * 应用的缓存目录配置，启动页 new AppConfig() 时按应用存储位置设置
 */
public class AppConfig {

	public static String articlePath;// 文章HTML及图片缓存目录
	public static String downloadFilePath;// 应用下载目录
	public static String splashPicPath;// 启动页图片目录
	public static String respicPath;// 资源图标目录
	public static String homePicPath;// 首页图片目录
	public static String splashJsonPath;// 站点列表json目录

	public AppConfig() {
		String root = WeimenHuApp.appContext.getExternalFilesDir(null).getAbsolutePath();
		articlePath = root + "/article";
		downloadFilePath = root + "/download";
		splashPicPath = root + "/splash";
		respicPath = root + "/respic";
		homePicPath = root + "/homepic";
		splashJsonPath = root + "/json";
	}
}
