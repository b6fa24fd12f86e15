/*
 * Lists the articles under one StrategyTag passed as the "tag" extra. It queries a paged
 * StrategyListRequest by the tag's cat_id and tag_id and shows the results through
 * ArticleItemAdapter. It reuses the home layout and the same paging scheme: pull-down reload
 * resets to page 1 and flags isReload, and pull-up loadmore advances the page. The request's
 * success and failure callbacks then replace or append items, or roll the page back. The tag must
 * be present in the intent, because its ids are read in onCreate without a null check.
 */
package com.bravira.ui.strategy;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bravira.api.data.StrategyPageList;
import com.bravira.api.data.strategy.StrategyTag;
import com.bravira.api.http.BaseResponse;
import com.bravira.api.http.request.strategy.StrategyListRequest;
import com.bravira.daotachuanqi.R;
import com.bravira.ui.MainActivity.HTBaseActivity;
import com.bravira.ui.itemadapter.strategy.ArticleItemAdapter;
import com.bravira.utils.UIHelper;
import com.bravira.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class StrategyListActivity extends HTBaseActivity {
    private PullToRefreshListView listView;
    /**
     * Shared by every load; its current page number is the only paging state.
     */
    private StrategyListRequest strategyListRequest = new StrategyListRequest();
    private ArrayList<Object> arrayList = new ArrayList<>();
    private ArticleItemAdapter strategyItemAdapter = null;
    /**
     * True from reload until the first-page response or failure arrives, so onSuccess clears the
     * list before adding the new page.
     */
    private boolean isReload = false;
    StrategyTag tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_home);

        tag = (StrategyTag) getIntent().getSerializableExtra("tag");
        titleView.setText(R.string.special_articles);
        flMsg.setVisibility(View.GONE);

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

        // The filters are set once here from the tag. Reload and loadmore change only the page
        // number, so every page stays within the same category and tag.
        strategyListRequest.setStrategy(true);
        strategyListRequest.setCat_id(tag.getCat_id());
        strategyListRequest.setTag_id(tag.getTag_id());

        strategyListRequest.setOnResponseListener(this);
        listView.manualRefresh();
    }

    public void reload() {
        isReload = true;
        strategyListRequest.setCurrentPage(1);
        strategyListRequest.execute();
    }

    public void loadmore() {
        // Advances before the request, e.g. from 2 to 3. onFailure undoes the step, so a page that
        // failed is asked for again on the next pull-up.
        strategyListRequest.setCurrentPage(strategyListRequest.getCurrentPage() + 1);
        strategyListRequest.execute();
    }

    @Override
    public void onFailure(BaseResponse response) {

        // A failed first-page load keeps page 1 and just drops the reload flag, while a failed
        // later page is rolled back by one. Responses with a non-zero request type only get the
        // toast.
        if (response.getRequestType() == 0) {
            listView.onRefreshComplete();
            if (isReload) {
                isReload = false;
            } else {
                strategyListRequest.setCurrentPage(strategyListRequest.getCurrentPage() - 1);
            }
        }
        UIHelper.ToastErrorMessage(this, "加载列表失败\n网络问题");
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getRequestType() == 0) {
            listView.onRefreshComplete();
            StrategyPageList pageList = (StrategyPageList) response.getData();
            // Has-more is set only for a valid page with status 0: totalPage 3 with currentPage 2
            // allows another pull-up, while 3 with 3 ends paging.
            if (pageList == null) {
                UIHelper.ToastErrorMessage(this, "网络问题，请稍后重试");
            } else if (pageList.getStatus() != 0) {
                UIHelper.ToastErrorMessage(this, pageList.getDesc());
            } else if (pageList.getTotalPage() > pageList.getCurrentPage()) {
                listView.setHasMore(true);
            } else {
                listView.setHasMore(false);
            }

            // Clearing happens for any first-page response, so a reload that returns an error
            // status empties the list; items are added only when the status is 0.
            if (isReload) {
                arrayList.clear();
                isReload = false;
            }
            if (pageList != null && pageList.getStatus() == 0)
                arrayList.addAll(pageList);
            strategyItemAdapter.notifyDataSetChanged();
        }
    }
}
