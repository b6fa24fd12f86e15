/*
 * Shows one section per video category: a header naming it, a "more" link and a non-scrolling grid
 * of the category's videos. The link does not navigate from here. It sends a broadcast carrying
 * the category id through PushMessageClient, and whatever receives it decides what happens. Each
 * bind builds a new VideoItemAdapter over category.getVideos(), which fills the grid and opens a
 * video's detail when tapped.
 */
package com.bravira.ui.itemadapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravira.api.data.video.VideoCategory;
import com.bravira.daotachuanqi.R;
import com.bravira.service.PushMessageClient;
import com.bravira.widget.GridViewNotScroll;

import java.util.List;

public class VideoHomeAdapter extends BaseAdapter {
	private List<Object> objs;
	private LayoutInflater mInflater = null;
	private Context context;
	
	public VideoHomeAdapter(Context context, List<Object> objects) {
		objs = objects;
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return objs.size();
	}

	@Override
	public Object getItem(int position) {
		return objs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are category ids, so every element must be a VideoCategory.
		VideoCategory category = (VideoCategory) getItem(position);
		return category.getCateID();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.include_video_home_item,
					null);
		}
		RelativeLayout typeHeader = (RelativeLayout) convertView
				.findViewById(R.id.typeHeader);
		typeHeader.setVisibility(View.VISIBLE);
		
		final VideoCategory category = (VideoCategory) getItem(position);
		
		TextView jumpVideo = (TextView) convertView.findViewById(R.id.jumpVideo);
		jumpVideo.setTag(category);
		// The handler closes over this bind's category, so a recycled row broadcasts the id of the
		// category it now shows.
		jumpVideo.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				PushMessageClient.sendMoreVideoBroadcast(category.getCateID());
			}
		});

		TextView videoCate = (TextView) convertView
				.findViewById(R.id.videoCate);
		videoCate.setText(category.getName());

		GridViewNotScroll gridVideo = (GridViewNotScroll) convertView
				.findViewById(R.id.video);
		VideoItemAdapter adapter = new VideoItemAdapter(context, category.getVideos());
		gridVideo.setAdapter(adapter);
		gridVideo.setOnItemClickListener(adapter);

		return convertView;
	}
}
