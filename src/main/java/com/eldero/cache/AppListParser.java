/*
 * Builds the list of apps for the app square from a fixed table. Each row holds a title, a type,
 * and either a package name or a web address. loadApplications turns each row into a FormData in
 * table order, so a list index matches the square icon at the same place.
 */
package com.eldero.cache;

import android.content.Context;

import com.eldero.model.entity.FormData;
import com.eldero.nbjb.jmportal.activity.R;

import java.util.ArrayList;

/**
 * 应用广场的应用列表，顺序与广场的图标一一对应。
 * 网页应用（类型http）用浏览器打开网址；其余应用按包名从后台下载安装包。
 */
public class AppListParser {

	/** 标题、类型、包名或网址 */
	private static final String[][] APPS = {
			{ "实用工具", "apk", "com.eldero.pertool" }, { "新浪微博", "apk", "com.sina.weibo" },
			{ "QQ浏览器", "apk", "com.tencent.mtt" }, { "优酷", "apk", "com.youku.phone" },
			{ "土豆", "apk", "com.tudou.android" }, { "天气通", "apk", "sina.mobile.tianqitong" },
			{ "墨迹天气", "apk", "com.moji.mjweather" }, { "老虎地图", "apk", "com.laohu.map" },
			{ "有道词典", "apk", "com.youdao.dict" }, { "金山词霸", "apk", "com.kingsoft" },
			{ "云中书城", "apk", "com.yunzhongshucheng" }, { "手机QQ2012", "apk", "com.tencent.mobileqq" },
			{ "大众点评", "apk", "com.dianping.v1" }, { "网易新闻", "apk", "com.netease.newsreader.activity" },
			{ "去哪儿", "apk", "com.Qunar" }, { "携程无线", "apk", "ctrip.android.view" },
			{ "魔卡精灵", "apk", "com.mokajingling" }, { "电影票", "apk", "com.movie.ticket" },
			{ "QQ音乐", "apk", "com.tencent.qqmusic" }, { "豆瓣FM", "apk", "com.douban.radio" },
			{ "电池管家", "apk", "com.battery.manager" }, { "江北卫生", "http", "http://www.nbjb.gov.cn/" },
			{ "江北旅游", "http", "http://www.nbjb.gov.cn/" }, { "江北安监", "http", "http://www.nbjb.gov.cn/" },
			{ "江北国税", "http", "http://www.nbjb.gov.cn/" }, { "江北工商", "http", "http://www.nbjb.gov.cn/" },
			{ "江北质监", "http", "http://www.nbjb.gov.cn/" }, { "江北环保", "http", "http://www.nbjb.gov.cn/" },
			{ "江北公安", "http", "http://www.nbjb.gov.cn/" }, { "求职创业", "http", "http://www.nbjb.gov.cn/" },
			{ "甬城就业", "http", "http://www.nbjb.gov.cn/" }, { "白沙街道", "http", "http://www.nbjb.gov.cn/" },
			{ "中马街道", "http", "http://www.nbjb.gov.cn/" }, { "文教街道", "http", "http://www.nbjb.gov.cn/" },
			{ "孔浦街道", "http", "http://www.nbjb.gov.cn/" }, { "甬江街道", "http", "http://www.nbjb.gov.cn/" },
			{ "庄桥街道", "http", "http://www.nbjb.gov.cn/" }, { "洪塘街道", "http", "http://www.nbjb.gov.cn/" },
			{ "慈城镇", "http", "http://www.nbjb.gov.cn/" }, { "工业区", "http", "http://www.nbjb.gov.cn/" },
			{ "政企通", "http", "http://www.nbjb.gov.cn/" } };

	/**
	 * Used only to read the api_base_url string resource.
	 */
	private final Context context;

	public AppListParser(Context context) {
		this.context = context;
	}

	/**
	 * 广场的应用：网页应用的path为网址；其余content为包名（也是下载文件名），path为后台的下载地址
	 */
	public ArrayList<FormData> loadApplications() {
		// A package name p gives the download address api_base_url + "download/" + p + ".apk".
		String downloadUrl = context.getString(R.string.api_base_url) + "download/";
		// A fresh list on every call; nothing is cached between calls.
		ArrayList<FormData> list = new ArrayList<FormData>();
		for (String[] app : APPS) {
			FormData form = new FormData();
			form.setTitle(app[0]);
			form.setType(app[1]);
			// Only the exact type "http" counts as a web app: its address goes to path and content
			// stays unset. Every other type, which in this table is always "apk", puts the package
			// name in content and the built download address in path.
			if ("http".equals(app[1])) {
				form.setPath(app[2]);
			} else {
				form.setContent(app[2]);
				form.setPath(downloadUrl + app[2] + ".apk");
			}
			// Rows are added in table order, so list positions match table positions.
			list.add(form);
		}
		return list;
	}
}
