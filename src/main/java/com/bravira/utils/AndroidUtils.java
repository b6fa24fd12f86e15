package com.bravira.utils;

import android.provider.Settings;

import com.bravira.ui.HTApplication;

public class AndroidUtils {
	public static String getDeviceId() {
		return Settings.Secure.getString(HTApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
