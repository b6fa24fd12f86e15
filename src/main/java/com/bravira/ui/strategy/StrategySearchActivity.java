/*
 * Searches strategy articles by a keyword typed into the search box and lists the paged results
 * with ArticleItemAdapter, reusing the video search layout. Nothing loads until the search button
 * is pressed. onClick trims the input and calls search, which stores the key on the shared
 * StrategySearchRequest, resets to page 1 and shows the progress dialog. After that, pull-down
 * reload repeats the same key from page 1 and pull-up loadmore asks for the next page. The success
 * and failure callbacks dismiss the dialog and replace or append items in the same way as the
 * other list screens.
 */
package com.bravira.ui.strategy;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.bravira.api.data.StrategyPageList;
import com.bravira.api.http.BaseResponse;
import com.bravira.api.http.request.strategy.StrategySearchRequest;
import com.bravira.daotachuanqi.R;
import com.bravira.ui.MainActivity.HTBaseActivity;
import com.bravira.ui.itemadapter.strategy.ArticleItemAdapter;
import com.bravira.utils.UIHelper;
import com.bravira.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class StrategySearchActivity extends HTBaseActivity implements View.OnClickListener {
    private EditText search_key;
    private Button bt_search;
    private PullToRefreshListView listView;
    /**
     * Holds the current key between calls; reload and loadmore reuse the key set by the last
     * search.
     */
    private StrategySearchRequest strategySearchRequest = new StrategySearchRequest();
    private ArrayList<Object> arrayList = new ArrayList<>();
    private ArticleItemAdapter strategyItemAdapter = null;
    /**
     * Set by search and reload so that the next successful response replaces the previous results
     * instead of being appended to them.
     */
    private boolean isReload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_search);
        titleView.setText(R.string.strategy_search);
        flMsg.setVisibility(View.GONE);

        search_key = (EditText) findViewById(R.id.search_key);
        bt_search = (Button) findViewById(R.id.btn_search);
        bt_search.setOnClickListener(this);
        search_key.setHint(R.string.search_strategy_input_hint);
        listView = (PullToRefreshListView) findViewById(R.id.listViewData);
        strategyItemAdapter = new ArticleItemAdapter(this, arrayList);
        listView.setAdapter(strategyItemAdapter);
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
                if (index < 0 || index >= strategyItemAdapter.getCount()) {
                    return;
                }
            }
        });

        // Unlike the list screens, no request is sent here; the first one comes from search.
        strategySearchRequest.setStrategy(true);
        strategySearchRequest.setOnResponseListener(this);
    }

    public void reload() {
        // Before any search the key is null, so a pull-down just ends the refresh animation and
        // sends nothing.
        if (strategySearchRequest.getKey() == null) {
            listView.onRefreshComplete();
            return;
        }
        isReload = true;
        strategySearchRequest.setCurrentPage(1);
        strategySearchRequest.execute();
    }

    public void loadmore() {
        // Moves to the next page for the same key, e.g. 1 to 2; a failure moves it back.
        strategySearchRequest.setCurrentPage(strategySearchRequest.getCurrentPage() + 1);
        strategySearchRequest.execute();
    }

    @Override
    public void onFailure(BaseResponse response) {
        // The dialog is dismissed first because search shows it. A failed new search clears
        // isReload without a rollback, since the page is already 1, and the old results stay on
        // screen.
        progressDialog.dismiss();
        if (response.getRequestType() == 0) {
            listView.onRefreshComplete();
            if (isReload) {
                isReload = false;
            } else {
                strategySearchRequest.setCurrentPage(strategySearchRequest.getCurrentPage() - 1);
            }
        }
        UIHelper.ToastErrorMessage(this, "搜索出错");
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        progressDialog.dismiss();
        if (response.getRequestType() == 0) {
            listView.onRefreshComplete();
            StrategyPageList pageList = (StrategyPageList) response.getData();
            // The same outcome rules as the other strategy lists apply: a null page or a non-zero
            // status shows a toast, and otherwise totalPage greater than currentPage (for example
            // 4 against 1) keeps pull-up enabled.
            if (pageList == null) {
                UIHelper.ToastErrorMessage(this, "网络问题，请稍后重试");
            } else if (pageList.getStatus() != 0) {
                UIHelper.ToastErrorMessage(this, pageList.getDesc());
            } else if (pageList.getTotalPage() > pageList.getCurrentPage()) {
                listView.setHasMore(true);
            } else {
                listView.setHasMore(false);
            }

            // A new search or reload clears the previous results only here, after the response
            // arrives, so the old matches stay visible while the request is in flight.
            if (isReload) {
                arrayList.clear();
                isReload = false;
            }
            if (pageList != null && pageList.getStatus() == 0)
                arrayList.addAll(pageList);
            strategyItemAdapter.notifyDataSetChanged();
        }
    }

    private void search(String key) {
        isReload = true;
        strategySearchRequest.setKey(key);
        strategySearchRequest.setCurrentPage(1);
        // The request is started before the dialog is shown; both callbacks dismiss it.
        strategySearchRequest.execute();
        progressDialog.setMsgText("正在努力...");
        progressDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Only the search button is registered with this listener, so any click runs this code.
        // Surrounding spaces are trimmed, so input made of only spaces counts as empty and gets
        // the prompt toast instead of a request.
        String key = search_key.getText().toString().trim();
        if (key.length() > 0) {
            search(key);
        } else {
            UIHelper.ToastMessage(this, "请输入搜索条件");
        }
    }
}
