package com.bravira.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Version {
	// the manifest's versionName
	public static String getVersionString(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
