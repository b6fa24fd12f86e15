/*
 * Binds strategy articles to rows that show an icon and a title, and opens an article's detail
 * screen when its row is tapped. getView stores each row's article as the row's tag, so the one
 * onClick shared by all rows can read it back. The list is held by reference, so changes to it
 * show after the next notifyDataSetChanged.
 */
package com.bravira.ui.itemadapter.strategy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravira.api.data.strategy.StrategyArticle;
import com.bravira.daotachuanqi.R;
import com.bravira.utils.UIHelper;
import com.bravira.widget.EmojiTextView;
import com.bravira.widget.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class ArticleItemAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Every element must be a StrategyArticle, because getView and onClick cast without checking.
	 */
	private List<Object> objects;
	private LayoutInflater mInflater = null;
	private Context context;
	
	public ArticleItemAdapter(Context context, ArrayList<Object> objects) {
		this.objects = objects;
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public Object getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			v = mInflater.inflate(R.layout.listitem_article_other, null);
		}
		
		StrategyArticle data = (StrategyArticle)getItem(position);
		// The tag is reset on every bind, so a recycled row always opens the article it now shows.
		v.setTag(data);
		v.setOnClickListener(this);
		
		NetImageView img = (NetImageView) v.findViewById(R.id.avatar);
		img.loadImage(data.getIcon());
		
		TextView title = (TextView) v.findViewById(R.id.title);
		title.setText(data.getTitle());
		
		EmojiTextView desc = (EmojiTextView) v.findViewById(R.id.desc);
		// The description is hidden on every bind, recycled rows included.
		desc.setVisibility(View.GONE);
		
		return v;
	}

	@Override
	public void onClick(View v) {
		UIHelper.startStrategyDetail(context, (StrategyArticle)v.getTag());
	}
}
