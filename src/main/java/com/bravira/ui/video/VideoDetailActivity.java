/*
 * Lists a video's comments with paging in both directions. A pull-down reloads from page 1 and
 * replaces the list, and a pull-up asks for the next page and appends it. The video arrives as a
 * VideoBrief under "video" and gives the title and the id for VideoCommentRequest. isReload
 * records which kind of pull is in flight, so the callbacks know whether to clear the list or step
 * the page back.
 */
package com.bravira.ui.video;

import android.os.Bundle;

import com.bravira.api.data.StrategyPageList;
import com.bravira.api.data.video.VideoBrief;
import com.bravira.api.http.BaseResponse;
import com.bravira.api.http.request.video.VideoCommentRequest;
import com.bravira.daotachuanqi.R;
import com.bravira.ui.MainActivity.HTBaseActivity;
import com.bravira.ui.itemadapter.video.VideoCommentAdapter;
import com.bravira.utils.UIHelper;
import com.bravira.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

// a video's comments
public class VideoDetailActivity extends HTBaseActivity {
    private PullToRefreshListView listView;
    private VideoCommentRequest videoCommentRequest = new VideoCommentRequest();
    private ArrayList<Object> arrayList = new ArrayList<>();
    private VideoCommentAdapter commentAdapter = null;
    /**
     * True from a pull-down until its reply or failure is handled.
     */
    private boolean isReload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_home);

        // The caller must put a VideoBrief under "video", since both the title and the request's
        // videoId come from it.
        VideoBrief video = (VideoBrief) getIntent().getSerializableExtra("video");
        titleView.setText(video.getName());

        listView = (PullToRefreshListView) findViewById(R.id.listViewData);
        commentAdapter = new VideoCommentAdapter(this, arrayList);
        listView.setAdapter(commentAdapter);
        listView.setMode(PullToRefreshListView.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener2() {
            @Override
            public void onPullUpToRefresh() {
                // The page is advanced before sending. For example, with page 2 shown, a pull-up
                // asks for page 3.
                videoCommentRequest.setCurrentPage(videoCommentRequest.getCurrentPage() + 1);
                videoCommentRequest.execute();
            }

            @Override
            public void onPullDownToRefresh() {
                // The flag is set before the request, so the reply knows to clear the old
                // comments.
                isReload = true;
                videoCommentRequest.setCurrentPage(1);
                videoCommentRequest.execute();
            }
        });

        videoCommentRequest.setVideoId(video.getId());
        videoCommentRequest.setOnResponseListener(this);
        // The id and listener are set before the first refresh starts, so the first request
        // already names the video.
        listView.manualRefresh();
    }

    @Override
    public void onFailure(BaseResponse response) {
        super.onFailure(response);
        listView.onRefreshComplete();
        // A failed reload leaves the page at 1. A failed next page steps back, so a failed page 3
        // returns to 2 and the next pull-up asks for 3 again.
        if (isReload) {
            isReload = false;
        } else {
            videoCommentRequest.setCurrentPage(videoCommentRequest.getCurrentPage() - 1);
        }
        UIHelper.ToastErrorMessage(this, "加载评论失败\n网络问题");
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        listView.onRefreshComplete();
        // A server rejection returns here, before the list or the more flag changes.
        if (response.getStatus() != 1) {
            UIHelper.ToastErrorMessage(this, response.getError_msg());
            return;
        }
        StrategyPageList pageList = (StrategyPageList) response.getData();
        // The header decides whether pull-up stays enabled. For example, page 2 of 5 allows more,
        // and page 5 of 5 stops it.
        listView.setHasMore(pageList.getTotalPage() > pageList.getCurrentPage());
        if (isReload) {
            // The list is cleared only once the new first page has arrived, so a failed reload
            // keeps the old comments on screen.
            arrayList.clear();
            isReload = false;
        }
        // The page's items are appended in server order after any clear, so a reload shows only
        // the new page 1.
        arrayList.addAll(pageList);
        commentAdapter.notifyDataSetChanged();
    }
}
