package com.bravira.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.bravira.utils.UIHelper;

public class LoadingDialog extends Dialog {
	private TextView msgText;

	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		msgText = new TextView(context);
		int dp_20 = UIHelper.dipToPx(context, 20);
		msgText.setPadding(dp_20, dp_20, dp_20, dp_20);
		msgText.setText("正在加载...");
		setContentView(msgText);
	}

	public void setMsgText(String text) {
		msgText.setText(text);
	}
}
