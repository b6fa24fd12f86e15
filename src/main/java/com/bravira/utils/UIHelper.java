package com.bravira.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.bravira.api.data.strategy.StrategyArticle;
import com.bravira.api.data.strategy.StrategyTag;
import com.bravira.api.data.video.VideoBrief;
import com.bravira.ui.MainActivity.MainActivity;
import com.bravira.ui.strategy.StrategyDetailActivity;
import com.bravira.ui.strategy.StrategyListActivity;
import com.bravira.ui.strategy.StrategySearchActivity;
import com.bravira.ui.user.ProfileActivity;
import com.bravira.ui.video.VideoDetailActivity;

public class UIHelper {

	public static void startStrategyDetail(Context context, StrategyArticle article) {
		context.startActivity(new Intent(context, StrategyDetailActivity.class).putExtra("article", article));
	}

	public static void startStrategyList(Context context, StrategyTag tag) {
		context.startActivity(new Intent(context, StrategyListActivity.class).putExtra("tag", tag));
	}

	public static void startStrategySearch(Context context) {
		context.startActivity(new Intent(context, StrategySearchActivity.class));
	}

	public static void startMainActivity(Context context) {
		context.startActivity(new Intent(context, MainActivity.class));
	}

	public static void startVideoDetail(Context context, VideoBrief video) {
		context.startActivity(new Intent(context, VideoDetailActivity.class).putExtra("video", video));
	}

	public static void startProfile(Context context, long userID) {
		context.startActivity(new Intent(context, ProfileActivity.class).putExtra("user_id", userID));
	}

	public static void openUrl(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void ToastMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void ToastErrorMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public static int getScreenPixWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dipToPx(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
