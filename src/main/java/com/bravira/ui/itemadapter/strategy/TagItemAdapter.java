/*
 * Fills one grid of strategy tags, each cell a square icon with the tag name, and sends taps
 * either to the main screen or to that tag's strategy list. ArrayAdapter inflates or recycles the
 * cell, and getView then resizes the icon and overwrites the title.
 */
package com.bravira.ui.itemadapter.strategy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bravira.api.data.strategy.StrategyTag;
import com.bravira.daotachuanqi.R;
import com.bravira.utils.UIHelper;
import com.bravira.widget.NetImageView;

import java.util.List;

public class TagItemAdapter extends ArrayAdapter<StrategyTag> implements AdapterView.OnItemClickListener {
	private int imgWidth;
	private int imgHeight;
	
	public TagItemAdapter(Context context, List<StrategyTag> objects) {
		super(context, R.layout.include_strategytag_item, R.id.title, objects);
		// Cells are square and a third of the screen wide, so a 1080 px screen gives 360 by 360.
		imgWidth = UIHelper.getScreenPixWidth(context) / 3;
		imgHeight = imgWidth;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		StrategyTag data = getItem(position);
		
		NetImageView imgTag = (NetImageView)view.findViewById(R.id.imgTag);
		imgTag.getLayoutParams().width = imgWidth;
		imgTag.getLayoutParams().height = imgHeight;
        
        imgTag.loadImage(data.getIcon());
		
        TextView title = (TextView)view.findViewById(R.id.title);
        title.setText(data.getName());
        
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		StrategyTag data = getItem(position);
		// A tag whose name equals this fixed string opens the main screen, not a strategy list.
		// getName must not return null here.
		if (data.getName().equals("玩家交流"))
			UIHelper.startMainActivity(getContext());
		else
			UIHelper.startStrategyList(getContext(), data);
	}
}
