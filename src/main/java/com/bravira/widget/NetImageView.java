package com.bravira.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.bravira.api.utils.ThreadPool;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class NetImageView extends ImageView {
	private static Handler handler = new Handler(Looper.getMainLooper());
	private int defaultRes = 0;
	private String url;

	public NetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// shown while the image loads, and when it fails
	public void setDefaultRes(int resId) {
		defaultRes = resId;
	}

	public void loadImage(String url) {
		load(url, 0);
	}

	public void load80X80Image(String url) {
		load(url, 80);
	}

	private void load(final String url, final int size) {
		this.url = url;
		setImageResource(defaultRes);
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (bitmap != null && size > 0) {
						bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
					}
				} catch (IOException e) {
					Log.i("NetImageView", "load failed: " + url);
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// a recycled view may have been given another url meanwhile
						if (result != null && url.equals(NetImageView.this.url)) {
							setImageBitmap(result);
						}
					}
				});
			}
		});
	}
}
