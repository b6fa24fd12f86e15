/*
 * Pages through one category's videos, with the category id taken from the "cate_id" extra. A
 * pull-down reloads page 1 and replaces the list, and a pull-up fetches the next page and appends
 * it. The isReload flag and the page number on the request are the only shared state between the
 * pull handlers and the response callbacks.
 */
package com.bravira.ui.video;

import android.os.Bundle;

import com.bravira.api.data.StrategyPageList;
import com.bravira.api.http.BaseResponse;
import com.bravira.api.http.request.video.VideoListRequest;
import com.bravira.daotachuanqi.R;
import com.bravira.ui.MainActivity.HTBaseActivity;
import com.bravira.ui.itemadapter.video.VideoListAdapter;
import com.bravira.utils.UIHelper;
import com.bravira.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

// one category's videos, 3 a row
public class VideoListActivity extends HTBaseActivity {
    private PullToRefreshListView listView;
    private VideoListRequest videoListRequest = new VideoListRequest();
    private ArrayList<Object> arrayList = new ArrayList<>();
    private VideoListAdapter videoListAdapter = null;
    /**
     * Set by a pull-down and cleared when its reply or failure is handled, so each callback can
     * tell a reload from a next-page load.
     */
    private boolean isReload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_home);
        titleView.setText("视频列表");

        listView = (PullToRefreshListView) findViewById(R.id.listViewData);
        videoListAdapter = new VideoListAdapter(this, arrayList);
        listView.setAdapter(videoListAdapter);
        listView.setMode(PullToRefreshListView.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener2() {
            @Override
            public void onPullUpToRefresh() {
                // For example, after page 1 a pull-up asks for page 2. The number is raised before
                // execute builds the URL.
                videoListRequest.setCurrentPage(videoListRequest.getCurrentPage() + 1);
                videoListRequest.execute();
            }

            @Override
            public void onPullDownToRefresh() {
                isReload = true;
                // Going back to page 1 makes the reply's items the whole new list, once onSuccess
                // clears the old ones.
                videoListRequest.setCurrentPage(1);
                videoListRequest.execute();
            }
        });

        // A missing extra gives category 0, which is still sent in the query.
        videoListRequest.setCateId(getIntent().getLongExtra("cate_id", 0));
        videoListRequest.setOnResponseListener(this);
        listView.manualRefresh();
    }

    @Override
    public void onFailure(BaseResponse response) {
        super.onFailure(response);
        listView.onRefreshComplete();
        if (isReload) {
            isReload = false;
        } else {
            // Undoes the earlier increment, so a failed request for page 4 leaves 3 and the next
            // pull-up retries 4.
            videoListRequest.setCurrentPage(videoListRequest.getCurrentPage() - 1);
        }
        UIHelper.ToastErrorMessage(this, "加载视频失败\n网络问题");
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        listView.onRefreshComplete();
        // A server rejection returns before the list changes, and the message comes from the
        // reply.
        if (response.getStatus() != 1) {
            UIHelper.ToastErrorMessage(this, response.getError_msg());
            return;
        }
        StrategyPageList pageList = (StrategyPageList) response.getData();
        // For example, a header of page 3 of 3 turns pull-up off, and page 1 of 3 keeps it on.
        listView.setHasMore(pageList.getTotalPage() > pageList.getCurrentPage());
        if (isReload) {
            // Cleared here and not in the pull-down handler, so the old videos stay visible until
            // the replacement arrives.
            arrayList.clear();
            isReload = false;
        }
        arrayList.addAll(pageList);
        videoListAdapter.notifyDataSetChanged();
    }
}
