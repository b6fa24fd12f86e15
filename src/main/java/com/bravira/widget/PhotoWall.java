package com.bravira.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PhotoWall extends LinearLayout {
	public PhotoWall(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
