package com.bravira.utils;

import android.content.Context;

import com.bravira.api.data.UserBaseInfo;
import com.bravira.daotachuanqi.R;

public class RoleUtils {
	// role 2: official
	public static int getNickColor(Context context, UserBaseInfo user) {
		return context.getResources().getColor(user.getRole() == 2 ? R.color.nick_official : R.color.nick_normal);
	}
}
