package com.bravira;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravira.api.data.strategy.StrategyTag;
import com.bravira.api.http.AsyncHttpRequest;
import com.bravira.daotachuanqi.R;
import com.bravira.ui.strategy.StrategyHomeActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// The start, not a test (the plain test run leaves it out): opens the app at its launcher screen against the servers
// at -Dhost, prints the first page of tags and writes the screen to target/screen.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		AsyncHttpRequest.HOST = AsyncHttpRequest.UPLOAD_HOST = AsyncHttpRequest.STRATEGY_HOST = System.getProperty("host");
		StrategyHomeActivity home = Robolectric.setupActivity(StrategyHomeActivity.class);
		ListView list = home.findViewById(R.id.listViewData);
		TestServer.waitFor(() -> list.getChildCount() > 0);
		Thread.sleep(1000);
		TestServer.waitFor(() -> true);

		System.out.println(((TextView) home.findViewById(R.id.header_title)).getText());
		for (int i = 0; i < list.getChildCount(); i++) {
			GridView row = (GridView) list.getChildAt(i);
			for (int j = 0; j < row.getCount(); j++) {
				System.out.println("  " + ((StrategyTag) row.getItemAtPosition(j)).getName());
			}
		}
		View screen = home.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
