/*
 * Presents a flat list of video briefs as rows of three. Each row is a non-scrolling three-column
 * grid with its own VideoItemAdapter, which also handles taps. getCount rounds up to whole rows,
 * and getView copies each row's slice into a new list, so an inner grid never holds more than
 * three videos.
 */
package com.bravira.ui.itemadapter.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bravira.api.data.video.VideoBrief;
import com.bravira.daotachuanqi.R;
import com.bravira.utils.UIHelper;
import com.bravira.widget.GridViewNotScroll;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends BaseAdapter {
	private List<Object> objs;
	private LayoutInflater mInflater = null;
	private Context context;
	
	public VideoListAdapter(Context context, List<Object> objects) {
		objs = objects;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewNotScroll video = (GridViewNotScroll) convertView;
		// Padding, spacing and selector are set only when a grid is created. Recycled grids keep
		// them and only receive a new adapter.
		if (video == null) {
			video = new GridViewNotScroll(context);
			video.setBackgroundResource(R.color.white);
			video.setNumColumns(3);
			int dp_5 = UIHelper.dipToPx(context, 5);
			video.setPadding(dp_5, dp_5, dp_5, dp_5);
			video.setHorizontalSpacing(dp_5);
	        video.setVerticalSpacing(dp_5);
	        Drawable sel = context.getResources().getDrawable(R.drawable.bglistitem_selector_topic);
	        video.setSelector(sel);
		}
		
		List<VideoBrief> videos = new ArrayList<VideoBrief>();
		// Row p takes videos 3p to 3p+2, stopping at the end of the list, so with 5 videos row 1
		// holds videos 3 and 4.
		for (int i = 0; i < 3; i++) {
			int pos = position * 3 + i;
			if (pos < objs.size())
				videos.add((VideoBrief)objs.get(pos));
		}
		
		VideoItemAdapter adapter = new VideoItemAdapter(context, videos);
		video.setAdapter(adapter);
		video.setOnItemClickListener(adapter);
		
		return video;
	}
	
	@Override
	public int getCount() {
		// 5 videos give 5/3 = 1, plus 1 for the remainder of 2, so 2 rows.
		int icount = objs.size() / 3;
		if (objs.size() % 3 > 0)
			icount++;
		return icount;
	}
	
	@Override
	public Object getItem(int position) {
		// Returns only the row's first video.
		return objs.get(position * 3);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
