/*
 * Shows the video categories from VideoHomeRequest in a pull-to-refresh list, and each refresh
 * sends the same request again. A successful reply replaces the whole list. The activity also
 * listens for the more-video broadcast and opens VideoListActivity for the category id it carries.
 * The activity is its own response listener, so its overrides extend HTBaseActivity's dialog
 * handling.
 */
package com.bravira.ui.MainActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.bravira.api.http.BaseResponse;
import com.bravira.api.http.request.video.VideoHomeRequest;
import com.bravira.daotachuanqi.R;
import com.bravira.service.MessageNotification;
import com.bravira.service.PushMessageClient;
import com.bravira.ui.itemadapter.video.VideoHomeAdapter;
import com.bravira.ui.video.VideoListActivity;
import com.bravira.utils.UIHelper;
import com.bravira.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

// the community entry: the video categories
public class MainActivity extends HTBaseActivity {
    private PullToRefreshListView listView;
    /**
     * One request object is reused for every refresh, since it has no parameters.
     */
    private VideoHomeRequest videoHomeRequest = new VideoHomeRequest();
    private ArrayList<Object> arrayList = new ArrayList<>();
    private VideoHomeAdapter videoHomeAdapter = null;

    private BroadcastReceiver moreVideoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent list = new Intent(MainActivity.this, VideoListActivity.class);
            // The id passes from the broadcast's "cate_id" extra to the new activity's extra of
            // the same name, and is 0 if the broadcast lacks it.
            list.putExtra("cate_id", intent.getLongExtra("cate_id", 0));
            startActivity(list);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_home);
        titleView.setText("玩家交流");

        // opened from the message notification: the next message notifies again
        if (getIntent().getIntExtra("onMessage", 0) == 1) {
            MessageNotification.shareInstance().cleanNotify();
        }

        // setContentView must run before this, because the list and the header fields come from
        // that layout.
        listView = (PullToRefreshListView) findViewById(R.id.listViewData);
        videoHomeAdapter = new VideoHomeAdapter(this, arrayList);
        listView.setAdapter(videoHomeAdapter);
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                videoHomeRequest.execute();
            }
        });
        // Registered only while this activity exists. A more-video broadcast sent when it doesn't
        // exist opens nothing from here.
        registerReceiver(moreVideoReceiver, new IntentFilter(PushMessageClient.ACTION_MORE_VIDEO));

        // The listener is set before the first refresh starts, so the first reply reaches the
        // callbacks below.
        videoHomeRequest.setOnResponseListener(this);
        listView.manualRefresh();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(moreVideoReceiver);
        super.onDestroy();
    }

    @Override
    public void onFailure(BaseResponse response) {
        super.onFailure(response);
        // The pull indicator is reset on failure too, so the user can pull again. The old list
        // stays on screen.
        listView.onRefreshComplete();
        UIHelper.ToastErrorMessage(this, "加载视频失败\n网络问题");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        listView.onRefreshComplete();
        // Any status other than 1 keeps the current list and shows only the server's message.
        if (response.getStatus() != 1) {
            UIHelper.ToastErrorMessage(this, response.getError_msg());
            return;
        }
        // Clears and refills the list the adapter was given, then notifies it. Assigning a new
        // list to the field would leave the adapter showing the old one.
        arrayList.clear();
        arrayList.addAll((List<Object>) response.getData());
        videoHomeAdapter.notifyDataSetChanged();
    }
}
