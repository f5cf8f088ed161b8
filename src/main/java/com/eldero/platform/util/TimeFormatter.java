/*
 * Turns a millisecond timestamp into a relative label. It gives "yesterday" or "the day before" by
 * calendar date, otherwise minutes or hours ago, otherwise the plain yyyy-MM-dd date.
 */
package com.eldero.platform.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {
	
	
	  /**
     * 将时间戳转为如** 分钟前 ，** 小时前 ，昨天，前天的相对时间
     * 
     * @param timestamp
     *            时间戳
     * @return 相对时间
     */
    public static String formatTime(long timestamp) {
        String relativeTime = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String curTimeString = formatter.format(new Date()).toString();
        // Both times are formatted to whole seconds and parsed back, so sub-second parts drop out
        // of the difference.
        String file_update_time = formatter.format(timestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1); //得到前一天
        String yesterDay = formatter.format(calendar.getTime()).toString();
        calendar.add(Calendar.DATE, -1); //得到前天
        String theDayBeforeYesterDay = formatter.format(calendar.getTime()).toString();

        Date oldDate;
        try {
            oldDate = formatter.parse(file_update_time);
            // Integer division truncates: a gap of 150 seconds counts as 2 minutes.
            long between = (formatter.parse(curTimeString).getTime() - oldDate.getTime()) / (1000 * 60);// 得到两者相差的分钟数
            // The date checks come first, so a time only 10 minutes ago that fell just before
            // midnight shows as yesterday, not as minutes.
            if (file_update_time.substring(0, 10).equals(yesterDay.substring(0, 10))) {
                relativeTime = "昨天";
            } else if (file_update_time.substring(0, 10).equals(
                    theDayBeforeYesterDay.substring(0, 10))) {
                relativeTime = "前天";
            } else if (between <= 0) {
                relativeTime = "1分钟前";

            } else if (between < 60 && between > 0) {
                relativeTime = Math.round(between) + "分钟前";

            } else if (between >= 60 && (between / 60) < 24) {
                // Hours are truncated as well: 119 minutes gives 1 hour; the branch covers gaps up
                // to 1439 minutes.
                relativeTime = Math.round((between / 60)) + "小时前";
            } else {
                // Gaps of 24 hours or more on any other date show the first 10 characters, the
                // yyyy-MM-dd part.
                relativeTime = file_update_time.substring(0, 10);
            }

        } catch (ParseException e) {
            // On a parse failure the empty initial label is returned.
            e.printStackTrace();
        }

        return relativeTime;
    }

}
