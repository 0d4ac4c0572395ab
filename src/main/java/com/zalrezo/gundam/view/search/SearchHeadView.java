/*
 * Shows a grid of recommended search topics, four per batch, with a text control that swaps in
 * another batch. updateData asks TopicManager for a fresh list and keeps the index it returns,
 * passing it back on the next call. The adapter is built once and then given each new list. A tap
 * on a grid cell opens the topic search results for the topic at that position in mInfos.
 */
package com.zalrezo.gundam.view.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.SearchKeyAdapter;
import com.zalrezo.gundam.manager.TopicManager;
import com.zalrezo.gundam.model.SearchKeyInfo;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.beltato.core.basecontent.base.BaseRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索 推荐列表
 */
public class SearchHeadView extends BaseRelativeLayout implements View.OnClickListener,AdapterView.OnItemClickListener{

	/**确认列表*/
	private GridView mConfirmGv;
	private TextView mChangeTv;
	
	public SearchHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	public SearchHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public SearchHeadView(Context context) {
		super(context);
	}
	
	 
	@Override
	public void initData() {
		updateData();
	}

	
	private List<TopicInfo> mInfos;
	private int mIndex;
	private SearchKeyAdapter mAdapter;
	/**
	 * Batch size passed to getTopicList with every request.
	 */
	private final static int TOPIC_NUM = 4;
	/**
	 * Needs initView to have run first, since it touches mConfirmGv. A new list is made on each
	 * call, and it is the same object the adapter shows and onItemClick reads.
	 */
	private void updateData(){
		mInfos=null;
		mInfos = new ArrayList<TopicInfo>();
		mIndex=TopicManager.getInstance().getTopicList(mInfos, mIndex, TOPIC_NUM);
		
		if(mAdapter==null){
			mAdapter = new SearchKeyAdapter(mContext, mInfos);
			mConfirmGv.setAdapter(mAdapter);
		}else{
			mAdapter.notifyDataSetChanged(mInfos);
		}
	}
	

	@Override
	public void initListener() {
		mConfirmGv.setOnItemClickListener(this);
		mChangeTv.setOnClickListener(this);
	}

	@Override
	public void initView() {
		LayoutInflater.from(mContext).inflate(R.layout.search_head_view, this);
		
		mConfirmGv=(GridView)findViewById(R.id.search_key_confirm_gv);
		mChangeTv=(TextView)findViewById(R.id.search_key_confirm_change_tv);
		
		// Colour 0 is fully transparent, so pressed cells show no highlight.
		mConfirmGv.setSelector(new ColorDrawable(0));
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
	
		// Only the change text triggers a refresh; clicks on any other view are ignored.
		if (id == mChangeTv.getId()) {
			updateData();
		} 
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		SearchKeyInfo info=new SearchKeyInfo();
		// position comes from the grid, so it indexes the same mInfos list that the adapter was
		// last given.
		TopicInfo topicInfo = mInfos.get(position);
		info.setTopicID(topicInfo.getTopicID());
		info.setTopicName(topicInfo.getTopicName());
		IntentUtil.toSearchForTopicResultActivity(mContext, info.getTopicID());
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
}
