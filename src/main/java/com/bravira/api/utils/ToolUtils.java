/*
 * Turns a creation time into a short relative label, or into a date and time once it is a day old
 * or more.
 */
package com.bravira.api.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ToolUtils {
	// createTime: unix seconds
	public static String prettyTime2(long createTime) {
		// Age in seconds against the device clock. For example, 150 gives 150 / 60 = 2 with the
		// minutes suffix, 7200 gives 2 hours, and 90000 falls through to "MM-dd HH:mm". A future
		// time gives a negative value and the first branch.
		long seconds = System.currentTimeMillis() / 1000 - createTime;
		if (seconds < 60) {
			return "刚刚";
		} else if (seconds < 3600) {
			return seconds / 60 + "分钟前";
		} else if (seconds < 86400) {
			return seconds / 3600 + "小时前";
		}
		return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(createTime * 1000));
	}
}
