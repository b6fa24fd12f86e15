package com.bravira.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bravira.utils.UIHelper;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
	private final static int PULL_THRESHOLD_DP = 80;

	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnRefreshListener2 {
		void onPullDownToRefresh();

		void onPullUpToRefresh();
	}

	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener onRefreshListener;
	private OnRefreshListener2 onRefreshListener2;
	private boolean hasMore = false;
	private boolean refreshing = false;
	private float downY = -1;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2 listener) {
		onRefreshListener2 = listener;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void manualRefresh() {
		pullDown();
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	// one pull-down reloads once: OnRefreshListener2 has it when both listeners are set
	private void pullDown() {
		refreshing = true;
		if (onRefreshListener2 != null) {
			onRefreshListener2.onPullDownToRefresh();
		} else if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
			downY = atTop ? ev.getY() : -1;
		} else if (ev.getAction() == MotionEvent.ACTION_UP && downY >= 0 && !refreshing && mode != Mode.PULL_FROM_END
		        && ev.getY() - downY > UIHelper.dipToPx(getContext(), PULL_THRESHOLD_DP)) {
			pullDown();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (hasMore && !refreshing && mode != Mode.PULL_FROM_START && totalItemCount > 0
		        && firstVisibleItem + visibleItemCount >= totalItemCount && onRefreshListener2 != null) {
			refreshing = true;
			onRefreshListener2.onPullUpToRefresh();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
