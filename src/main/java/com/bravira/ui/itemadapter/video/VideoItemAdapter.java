/*
 * Fills one grid of video briefs, each cell a poster, a shortened release label and the video
 * name, and opens the video's detail screen when tapped. ArrayAdapter inflates or recycles the
 * cell, and getView then resizes the poster and overwrites the texts. The same instance is the
 * grid's item-click listener.
 */
package com.bravira.ui.itemadapter.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bravira.api.data.video.VideoBrief;
import com.bravira.daotachuanqi.R;
import com.bravira.utils.StringUtils;
import com.bravira.utils.UIHelper;
import com.bravira.widget.NetImageView;

import java.util.List;

public class VideoItemAdapter extends ArrayAdapter<VideoBrief> implements AdapterView.OnItemClickListener {
	private int imgWidth;
	private int imgHeight;
	
	public VideoItemAdapter(Context context, List<VideoBrief> objects) {
		super(context, R.layout.include_video_item, R.id.title, objects);
		
		imgWidth = UIHelper.getScreenPixWidth(context) / 3;
		// Posters are a third of the screen wide and 1.3 times as tall, truncated, so a 1080 px
		// screen gives 360 by 468.
		imgHeight = (int) (imgWidth * 1.3);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		VideoBrief data = getItem(position);
		
		NetImageView imgVideo = (NetImageView)view.findViewById(R.id.imgVideo);
		imgVideo.getLayoutParams().width = imgWidth;
		imgVideo.getLayoutParams().height = imgHeight;
        
        imgVideo.loadImage(data.getUrl());
		
        TextView pubRelease = (TextView)view.findViewById(R.id.pubRelease);
        // The release label goes through getLimitString with a limit of 10.
        pubRelease.setText(StringUtils.getLimitString(data.getPubRelease(), 10));
        
        TextView title = (TextView)view.findViewById(R.id.title);
        title.setText(data.getName());
        
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VideoBrief data = getItem(position);
		UIHelper.startVideoDetail(getContext(), data);
	}

}
