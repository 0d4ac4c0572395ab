/*
 * Shows the help center's question list from one GET request and opens feedback from the action
 * bar. loadData sends the request through the inherited mActivityHttpHelper, getData parses the
 * JSON into a HelperCenterResult, and uiDataSuccess or uiDataError then update the list. setInfo
 * stores the page info and items, builds or refreshes the adapter, and always reports the final
 * state to LoadViewHelper.loadIsEmpty.
 */
package com.zalrezo.gundam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.HelperCenterAdapter;
import com.zalrezo.gundam.loadstate.BaseLoadStateActivity;
import com.zalrezo.gundam.loadstate.LoadViewHelper;
import com.zalrezo.gundam.model.HelperCenterItemResult;
import com.zalrezo.gundam.model.HelperCenterResult;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.request.PageRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.ActionBarFactory;
import com.zalrezo.gundam.view.loadview.listview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 帮助中心页面
 */
public class HelpCenterActivity extends BaseLoadStateActivity {
	/** 列表ListView */
	private RefreshListView mRefreshListView;
	/** Adapter */
	private HelperCenterAdapter mAdapter;
	
	private List<HelperCenterItemResult> mInfos;
	
	private PageInfo mPageInfo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helper_center_layout);
		firstdata();
	}

	@Override
	public void initView() {
		mRefreshListView = (RefreshListView) findViewById(R.id.red_money_lv);
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public View getContentView() {
		return mRefreshListView;
	}

	/**
	 * Creates the adapter on first use and afterwards only passes it the current mInfos; setInfo
	 * repeats the same step.
	 */
	@Override
	public void invalidateViews() {
		if (mAdapter == null) {
			mAdapter = new HelperCenterAdapter(this,mInfos);
			mRefreshListView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged(mInfos);
		}
	}

	@Override
	public void initActionBar() {
		// Of the three listeners, the first does nothing, the second finishes this screen, and the
		// third opens FeedbackActivity.
		new ActionBarFactory().initActionbarForSumAct_3(this, getString(R.string.helper_center),
				"反馈", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				},new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(HelpCenterActivity.this,FeedbackActivity.class);
						startActivity(intent);
					}
				});
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void loadData(int loadAction) {
		// loadAction is ignored: every load asks for page 1 with up to 100 items, so the whole
		// list arrives in one request.
		if (mPageInfo == null) {
			mPageInfo = new PageInfo();
		}
		PageRequestInfo pageRequestInfo = new PageRequestInfo();
		pageRequestInfo.setPageSize(100);
		pageRequestInfo.setCurrentPage(1);
		
		try {
			String prames = pageRequestInfo.toPrames();
			String getUrl = "http://app.example/api/GQuestionList?";// 返回数据格式 HelperCenterResult
			String url = getUrl + prames;
			CLog.sysout("首页手动URL=" + url);
			mActivityHttpHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object getData(String json) {
		return HttpUtil.dataSwitch(json, HelperCenterResult.class);
	}

	@Override
	public void uiDataSuccess(Object object) {
		@SuppressWarnings("unchecked")
		ResultWrapper<HelperCenterResult> wrapper = (ResultWrapper<HelperCenterResult>) object;
		HelperCenterResult appListInfo = wrapper.getData();
		// A response with a code other than 1 or without data shows the list's empty state instead
		// of touching mInfos.
		if (wrapper.getCode() == 1 && appListInfo != null) {
			setInfo(appListInfo);
		} else {
			mRefreshListView.onLoadEmpty();
		}
	}
	
	private void setInfo(HelperCenterResult Info) {
		boolean isEmpty = false;
		try {
			mPageInfo = Info.getPages();
			// 2:获取列表
			List<HelperCenterItemResult> info = Info.getRdata();
			// A response for page 1 starts a new list, so a reload replaces the items rather than
			// adding to them; any later page would be appended.
			if (mInfos == null || mPageInfo.getCurrentPage() == 1) {
				mInfos = new ArrayList<HelperCenterItemResult>();
			}
			mInfos.addAll(info);
			// 3:填充Adapter
			if (mAdapter == null) {
				mAdapter = new HelperCenterAdapter(this,mInfos);
				mRefreshListView.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged(mInfos);
			}
			// 4:显示全部
			onLoadSuccess();
			isEmpty = false;
		} catch (Exception e) {
			// Any exception, such as addAll on a null item list, marks the result as empty; the
			// finally block passes that flag, the list and the page info to loadIsEmpty in every
			// case.
			isEmpty = true;
			e.printStackTrace();
		} finally {
			LoadViewHelper.loadIsEmpty(mInfos,isEmpty,mPageInfo,mRefreshListView,this);
		}
	}
	
	@Override
	public void uiDataError(VolleyError error) {
		// With nothing shown yet, the whole screen switches to its failure state; otherwise only
		// the list marks the load as failed and keeps its items.
		if (mInfos == null || mInfos.isEmpty()) {
			onLoadFailed();
		} else {
			mRefreshListView.onLoadFailed();
			// 加载更多失败
			error.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
