package com.zalrezo.gundam.view.loadview.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zalrezo.gundam.inf.ILoadResult;
import com.zalrezo.gundam.view.loadview.footview.FootView;

/**
 * 上拉加载更多的列表：滑到底部停下时回调onUpLoad，底部控件显示加载的状态
 */
public class RefreshListView extends ListView implements ILoadResult, AbsListView.OnScrollListener {

	private FootView mFootView;
	private IListViewCallBack mCallBack;
	/** 正在加载下一页 */
	private boolean isLoading;
	/** 已是最后一页 */
	private boolean isComplete;

	public RefreshListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setIListViewCallBack(IListViewCallBack callBack) {
		mCallBack = callBack;
	}

	/** 设置底部控件，已有的先去掉 */
	public void addBaseFootView(FootView footView) {
		removeFooterView();
		mFootView = footView;
		addFooterView(footView);
	}

	public void replaceFooterView(FootView footView) {
		addBaseFootView(footView);
	}

	/** 去掉底部控件 */
	public void removeFooterView() {
		if (mFootView != null) {
			removeFooterView(mFootView);
			mFootView = null;
		}
	}

	public FootView getmFootView() {
		return mFootView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() == getCount() - 1
				&& !isLoading && !isComplete && mCallBack != null) {
			onLoadStart();
			mCallBack.onUpLoad();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public void onLoadStart() {
		isLoading = true;
		if (mFootView != null) {
			mFootView.onLoadStart();
		}
	}

	@Override
	public void onLoadSuccess() {
		isLoading = false;
		isComplete = false;
		if (mFootView != null) {
			mFootView.onLoadStart();
		}
	}

	@Override
	public void onLoadComplete() {
		isLoading = false;
		isComplete = true;
		if (mFootView != null) {
			mFootView.onLoadComplete();
		}
	}

	@Override
	public void onLoadEmpty() {
		isLoading = false;
		if (mFootView != null) {
			mFootView.onLoadEmpty();
		}
	}

	@Override
	public void onLoadFailed() {
		isLoading = false;
		if (mFootView != null) {
			mFootView.onLoadFailed();
		}
	}

	/** 上拉加载更多的回调 */
	public interface IListViewCallBack {
		void onUpLoad();
	}
}
