/*
 * Lays out a flat list of strategy tags as rows of three. Each row is a non-scrolling three-column
 * grid backed by its own TagItemAdapter, which also handles taps. getCount rounds the tag count up
 * to whole rows, and getView copies the row's slice into a new list.
 */
package com.bravira.ui.itemadapter.strategy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bravira.api.data.strategy.StrategyTag;
import com.bravira.daotachuanqi.R;
import com.bravira.utils.UIHelper;
import com.bravira.widget.GridViewNotScroll;

import java.util.ArrayList;
import java.util.List;

public class TagListAdapter extends BaseAdapter {
	private List<Object> objs;
	private Context context;
	
	public TagListAdapter(Context context, List<Object> objects) {
		objs = objects;
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewNotScroll gridView = (GridViewNotScroll) convertView;
		// Styling is applied only when a grid is first built. A recycled grid keeps its styling
		// and only gets a new adapter below.
		if (gridView == null) {
			gridView = new GridViewNotScroll(context);
			gridView.setBackgroundResource(R.color.white);
			gridView.setNumColumns(3);
			int dp_5 = UIHelper.dipToPx(context, 5);
			gridView.setPadding(dp_5, dp_5, dp_5, dp_5);
			gridView.setHorizontalSpacing(dp_5);
	        gridView.setVerticalSpacing(dp_5);
	        Drawable sel = context.getResources().getDrawable(R.drawable.bglistitem_selector_topic);
	        gridView.setSelector(sel);
		}
		
		List<StrategyTag> tags = new ArrayList<StrategyTag>();
		// Row p covers tags 3p to 3p+2, cut off at the end of the list, so with 7 tags row 2 holds
		// only tag 6.
		for (int i = 0; i < 3; i++) {
			int pos = position * 3 + i;
			if (pos < objs.size())
				tags.add((StrategyTag)objs.get(pos));
		}
		
		TagItemAdapter adapter = new TagItemAdapter(context, tags);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(adapter);
		
		return gridView;
	}

	@Override
	public int getCount() {
		// Division rounded up: 7 tags give 7/3 = 2, plus 1 for the remainder, so 3 rows. 0 tags
		// give 0 rows.
		int icount = objs.size() / 3;
		if (objs.size() % 3 > 0)
			icount++;
		return icount;
	}

	@Override
	public Object getItem(int position) {
		// Returns only the first tag of the row, not the row's slice.
		return objs.get(position * 3);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
