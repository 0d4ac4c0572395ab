package com.zalrezo.gundam.view.loadview.swiperefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalrezo.gundam.inf.ILoadResult;
import com.zalrezo.gundam.view.loadview.footview.FootView;
import com.zalrezo.gundam.view.loadview.listview.RefreshListView;

/**
 * 下拉刷新、上拉加载更多：包着一个RefreshListView，由init()建出；布局里不要再放子view
 */
public class ReDefaultSwipeRefreshLayout extends SwipeRefreshLayout implements ILoadResult {

	private RefreshListView mListView;

	public ReDefaultSwipeRefreshLayout(Context context) {
		super(context);
	}

	public ReDefaultSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init() {
		mListView = new RefreshListView(getContext());
		mListView.addBaseFootView(new FootView(getContext()));
		// 列表放在一个RelativeLayout里：加载中/空/失败的view加在列表的父view上（LoadstatueViewFactory）
		RelativeLayout box = new RelativeLayout(getContext());
		box.addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 列表没到顶时不下拉刷新 */
	@Override
	public boolean canChildScrollUp() {
		return mListView != null && mListView.canScrollVertically(-1);
	}

	/**
	 * @param upLoad 上拉加载更多
	 * @param refresh 下拉刷新
	 */
	public void setUpAndDownRefresh(RefreshListView.IListViewCallBack upLoad, OnRefreshListener refresh) {
		mListView.setIListViewCallBack(upLoad);
		setOnRefreshListener(refresh);
	}

	public void setAdapter(ListAdapter adapter) {
		mListView.setAdapter(adapter);
	}

	public void addHeaderView(View v) {
		mListView.addHeaderView(v);
	}

	/** 列表头部的view从列表里去掉 */
	@Override
	public void removeView(View view) {
		if (!mListView.removeHeaderView(view)) {
			super.removeView(view);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mListView.setOnItemClickListener(listener);
	}

	public ListView getmListView() {
		return mListView;
	}

	public void smoothScrollToIndex(int index) {
		mListView.smoothScrollToPosition(index);
	}

	public void onLoadStart() {
		mListView.onLoadStart();
	}

	@Override
	public void onLoadSuccess() {
		setRefreshing(false);
		mListView.onLoadSuccess();
	}

	@Override
	public void onLoadEmpty() {
		setRefreshing(false);
		mListView.onLoadEmpty();
	}

	@Override
	public void onLoadFailed() {
		setRefreshing(false);
		mListView.onLoadFailed();
	}

	@Override
	public void onLoadComplete() {
		setRefreshing(false);
		mListView.onLoadComplete();
	}
}
