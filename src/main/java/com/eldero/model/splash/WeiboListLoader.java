/*
 * Converts fixed-layout date strings into epoch milliseconds and pages comments out of the local
 * database. Its handler field is the one PublishWeiboTask and RepostWeiboTask post their results
 * to.
 */
package com.eldero.model.splash;

import android.os.Handler;

import com.eldero.date.DateUtil;
import com.eldero.model.dao.CommentDao;
import com.eldero.model.entity.ShareInfo;
import com.eldero.nbjb.jmportal.activity.WeimenHuApp;

import java.util.ArrayList;
import java.util.Date;

//////////////////////////////////////////////////////////////////////////////////
// 模型
public class WeiboListLoader {
	Handler handler;
	
	public WeiboListLoader() {
	}
	
	public WeiboListLoader(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 例如：Wed Nov 21 22:02:13 +0800 2012
	 */
	public static long parseHttpDate(String dateString) {
		// Empty input returns 0. The string is cut at fixed offsets, so it must match the example
		// layout exactly: month name at 4-7, day at 8-10, time at 11-19 and year at 26-30. The
		// example becomes "2012-11-21 22:02:13"; the +0800 offset is not read.
		long timestamp = 0;
		if (!"".equals(dateString)) {
			String year = dateString.substring(26, 30);
			String month = dateString.substring(4, 7);
			month = toMonthNumber(month);
			String day = dateString.substring(8, 10);
			String time = dateString.substring(11, 19);
			String dateText = year+"-"+month+"-"+day+" "+time;
			Date date = DateUtil.parseDate(dateText, "yyyy-MM-dd HH:mm:ss");
			timestamp = date.getTime();
		}
		return timestamp;
	}
	
	/**
	 * Maps the twelve capitalised English abbreviations to "01" through "12". Anything else, such
	 * as "nov", is returned unchanged and reaches the date parser as is.
	 */
	public static String toMonthNumber(String monthString) {
		if ("Jan".equals(monthString)) {
			monthString = "01";
		} else if ("Feb".equals(monthString)) {
			monthString = "02";
		} else if ("Mar".equals(monthString)) {
			monthString = "03";
		} else if ("Apr".equals(monthString)) {
			monthString = "04";
		} else if ("May".equals(monthString)) {
			monthString = "05";
		} else if ("Jun".equals(monthString)) {
			monthString = "06";
		} else if ("Jul".equals(monthString)) {
			monthString = "07";
		} else if ("Aug".equals(monthString)) {
			monthString = "08";
		} else if ("Sep".equals(monthString)) {
			monthString = "09";
		} else if ("Oct".equals(monthString)) {
			monthString = "10";
		} else if ("Nov".equals(monthString)) {
			monthString = "11";
		} else if ("Dec".equals(monthString)) {
			monthString = "12";
		}
		return monthString;
	}
	
	public ArrayList<ShareInfo> loadComments(String statusId, int rows,
			int page) {
		// Non-positive arguments fall back to 20 rows and page 1 before the query runs.
		if (rows < 1) {
			rows = 20;
		}
		if (page < 1) {
			page = 1;
		}

		// 直接读数据库
		CommentDao dao = new CommentDao(WeimenHuApp.appContext);
		return dao.getComments(statusId, rows, page);
	}
}
