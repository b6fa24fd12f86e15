package com.bravira.utils;

public class StringUtils {
	public static String getLimitString(String s, int limit) {
		if (s.length() <= limit) {
			return s;
		}
		return s.substring(0, limit) + "...";
	}
}
