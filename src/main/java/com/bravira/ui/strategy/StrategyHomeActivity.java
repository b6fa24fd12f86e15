/*
 * Entry screen that lists strategy categories for the cat_id from the intent (0 when absent), in a
 * pull-to-refresh list backed by TagListAdapter. Pull-down calls reload, which resets the shared
 * StrategyHomeRequest to page 1 and sets isReload; pull-up calls loadmore, which advances the
 * page. onSuccess and onFailure, the request's listener callbacks, use isReload to decide whether
 * to clear the list or roll the page number back. The activity also starts the push service and
 * registers a broadcast receiver that fetches unread message counts and raises a notification
 * through MessageNew.
 */
package com.bravira.ui.strategy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bravira.api.data.StrategyPageList;
import com.bravira.api.data.message.MsgCounts;
import com.bravira.api.http.BaseResponse;
import com.bravira.api.http.OnResponseListener;
import com.bravira.api.http.request.message.MessageCountRequest;
import com.bravira.api.http.request.strategy.StrategyHomeRequest;
import com.bravira.daotachuanqi.R;
import com.bravira.service.MessageNotification;
import com.bravira.service.PushMessageClient;
import com.bravira.service.PushService;
import com.bravira.ui.HTApplication;
import com.bravira.ui.MainActivity.HTBaseActivity;
import com.bravira.ui.itemadapter.strategy.TagListAdapter;
import com.bravira.utils.UIHelper;
import com.bravira.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Locale;

public class StrategyHomeActivity extends HTBaseActivity implements View.OnClickListener {
    private PullToRefreshListView listView;
    /**
     * One request object is reused for every page. Its current page number is the only paging
     * state, so reload, loadmore and onFailure all adjust it in place.
     */
    private StrategyHomeRequest strategyHomeRequest = new StrategyHomeRequest();
    private ArrayList<Object> arrayList = new ArrayList<>();
    private TagListAdapter tagListAdapter = null;
    /**
     * Set by reload and cleared when the first-page response or failure comes back. It tells
     * onSuccess to replace the list contents rather than append to them.
     */
    private boolean isReload = false;
    private CountMsgReciver countMsgReciver = new CountMsgReciver();

    private long cat_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_home);
        titleView.setText(R.string.app_name);

        // The home screen has no back navigation: the back button is hidden and its layout's click
        // listener is cleared. The strategy header with the search box is shown instead, and
        // tapping the search box opens strategy search through onClick.
        btnBack.setVisibility(View.GONE);
        flMsg.setVisibility(View.GONE);
        RelativeLayout rlyBack = (RelativeLayout)findViewById(R.id.rl_header_back);
        rlyBack.setOnClickListener(null);
        RelativeLayout ly_strategy_header = (RelativeLayout) findViewById(R.id.ly_strategy_header);
        ly_strategy_header.setVisibility(View.VISIBLE);
        LinearLayout ly_search_layout = (LinearLayout) findViewById(R.id.ly_search_layout);
        ly_search_layout.setOnClickListener(this);

        cat_id = getIntent().getLongExtra("cat_id", 0);
        listView = (PullToRefreshListView) findViewById(R.id.listViewData);
        tagListAdapter = new TagListAdapter(this, arrayList);
        listView.setAdapter(tagListAdapter);
        listView.setMode(PullToRefreshListView.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener2() {
            @Override
            public void onPullUpToRefresh() {
                loadmore();
            }

            @Override
            public void onPullDownToRefresh() {
                reload();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int index = i - listView.getHeaderViewsCount();
                if (index < 0 || index >= tagListAdapter.getCount()) {
                    return;
                }
            }
        });

        // The request gets the category id and this activity as its listener before manualRefresh
        // starts the list's first refresh.
        strategyHomeRequest.setStrategy(true);
        strategyHomeRequest.setId(cat_id);
        strategyHomeRequest.setOnResponseListener(this);
        listView.manualRefresh();

        // The receiver is registered before the push service starts and is unregistered in
        // onDestroy. MessageNew is then called once with the counts cached in HTApplication, so a
        // pending count is notified at launch without waiting for a broadcast.
        PushMessageClient.registerCountMsgReceiver(countMsgReciver);
        PushService.startService(HTApplication.getAppContext());
        MessageNew(HTApplication.getMsgCounts());
    }

    @Override
    protected void onDestroy() {
        PushMessageClient.unregisterCountMsgReceiver(countMsgReciver);
        super.onDestroy();
    }

    public void reload() {
        isReload = true;
        strategyHomeRequest.setCurrentPage(1);
        strategyHomeRequest.execute();
    }

    public void loadmore() {
        // Advances the page before the request is sent, e.g. from 3 to 4; onFailure steps it back
        // if the request fails.
        strategyHomeRequest.setCurrentPage(strategyHomeRequest.getCurrentPage() + 1);
        strategyHomeRequest.execute();
    }

    @Override
    public void onFailure(BaseResponse response) {

        // Only responses with request type 0 touch the list. A failed reload just clears isReload,
        // since the page is already 1. A failed loadmore rolls the page back, e.g. 4 to 3, so the
        // next pull-up asks for page 4 again. The toast is shown for every failure, whatever the
        // type.
        if (response.getRequestType() == 0) {
            listView.onRefreshComplete();
            if (isReload) {
                isReload = false;
            } else {
                strategyHomeRequest.setCurrentPage(strategyHomeRequest.getCurrentPage() - 1);
            }
        }
        UIHelper.ToastErrorMessage(this, "加载分类失败\n网络问题");
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getRequestType() == 0) {
            listView.onRefreshComplete();
            StrategyPageList pageList = (StrategyPageList) response.getData();
            // A null page or a non-zero status shows a toast and leaves the has-more flag as it
            // was. Otherwise more pages exist when totalPage exceeds currentPage: 5 against 4
            // keeps pull-up loading, while 5 against 5 stops it.
            if (pageList == null) {
                UIHelper.ToastErrorMessage(this, "网络问题，请稍后重试");
            } else if (pageList.getStatus() != 0) {
                UIHelper.ToastErrorMessage(this, pageList.getDesc());
            } else if (pageList.getTotalPage() > pageList.getCurrentPage()) {
                listView.setHasMore(true);
            } else {
                listView.setHasMore(false);
            }

            // A reload clears the old items even when the response carried no usable data, so a
            // reload that returns a non-zero status leaves an empty list. Items are appended only
            // for status 0, and the StrategyPageList itself is the collection that gets added.
            if (isReload) {
                arrayList.clear();
                isReload = false;
            }
            if (pageList != null && pageList.getStatus() == 0)
                arrayList.addAll(pageList);
            tagListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_search_layout:
                UIHelper.startStrategySearch(this);
                break;
            default:
                break;
        }
    }

    /**
     * Any broadcast delivered to this receiver triggers a fresh unread-count request; the intent's
     * contents are not read.
     */
    private class CountMsgReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            startMessageCountReq();
        }
    }

    /**
     * Returns early for null or zero counts. Otherwise it caches the counts in HTApplication,
     * posts a notification whose text carries the total (3 gives "你有3条新消息"), and broadcasts a
     * message-tip update.
     */
    private void MessageNew(MsgCounts msgCounts) {
        if (msgCounts == null || 0 == msgCounts.getAll())
            return;

        HTApplication.setMsgCounts(msgCounts);
        String szTitle = "新通知";
        String szMsg = String.format(Locale.getDefault(), "你有%d条新消息", msgCounts.getAll());
        MessageNotification.shareInstance().NotifyMessage(szTitle, szMsg);
        PushMessageClient.sendMsgTipBroadcast();
    }

    private void startMessageCountReq() {
        // A new request is made for each broadcast, with its own listener, so the response never
        // reaches this activity's onSuccess. Failures are ignored, and only status 1 with a
        // positive total leads to MessageNew.
        MessageCountRequest messageCountRequest = new MessageCountRequest();
        messageCountRequest.setOnResponseListener(new OnResponseListener() {
            @Override
            public void onStart(BaseResponse response) {
            }

            @Override
            public void onFailure(BaseResponse response) {

            }

            @Override
            public void onSuccess(BaseResponse response) {
                if (response.getStatus() == 1) {
                    MsgCounts msgCounts = (MsgCounts) response.getData();
                    long unReadCount = msgCounts == null ? 0 : msgCounts.getAll();
                    Log.i("消息数量", Long.toString(unReadCount));
                    if (unReadCount > 0) {
                        MessageNew(msgCounts);
                    }
                }
            }
        });
        messageCountRequest.execute();
    }
}
