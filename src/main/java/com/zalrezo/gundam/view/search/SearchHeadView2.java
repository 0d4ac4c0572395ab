/*
 * Shows recommended topics in a horizontal RecyclerView and reloads them when an
 * update_topic_action broadcast arrives while the view is attached. The constructor only stores
 * the context, so the owner must call initData to inflate the layout and load the list. The
 * receiver is registered on attach and unregistered on detach, so broadcasts are handled only
 * between the two.
 */
package com.zalrezo.gundam.view.search;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.SearchHeadAdapter;
import com.zalrezo.gundam.manager.TopicManager;
import com.zalrezo.gundam.model.TopicInfo;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;

import java.util.List;

/**
 * 搜索 推荐列表
 */
public class SearchHeadView2 extends LinearLayout {

	private RecyclerView mRecyclerView;
	private Context mContext;
	public SearchHeadView2(Context context) {
		super(context);
		this.mContext = context;
	}

	public void initData() {
		try {
			initView();
			initListener();
			setValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private List<TopicInfo> mInfos;

	private SearchHeadAdapter mAdapter;

	public void initListener() {

	}

	/**
	 * A null list leaves the current display as it is. Otherwise a new layout manager and a new
	 * adapter replace the old ones on each call. Any exception is caught and printed, including
	 * one raised when a broadcast arrives before initView has set mRecyclerView.
	 */
	private void setValue() {
		try {
			mInfos = TopicManager.getInstance().getTopicList2(getContext());
			if (mInfos != null) {
				LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
						mContext);
				linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				mRecyclerView.setLayoutManager(linearLayoutManager);
				mAdapter = new SearchHeadAdapter(
						mContext, mInfos);
				mRecyclerView.setAdapter(mAdapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initView() {
		LayoutInflater.from(mContext).inflate(R.layout.comm_recyclerview, this);
		mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);
	}

	@Override
	protected void onAttachedToWindow() {

		super.onAttachedToWindow();
		mBroadcastReceiver.registerReceiver(mContext, new IntentFilter(
				"update_topic_action"));
	}

	@Override
	protected void onDetachedFromWindow() {
		mBroadcastReceiver.unregisterReceiver();
		super.onDetachedFromWindow();
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			setValue();
		}
	};

}
