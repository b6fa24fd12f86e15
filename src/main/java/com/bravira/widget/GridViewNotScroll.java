package com.bravira.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

// a GridView as tall as all its rows, so that a list row can hold it
public class GridViewNotScroll extends GridView {
	public GridViewNotScroll(Context context) {
		super(context);
	}

	public GridViewNotScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
