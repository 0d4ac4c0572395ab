/*
 * Shows a paged list of apps that supports pull-to-refresh and load-more. On opening, it saves the
 * current time under a preference key tied to the stored app version. loadData sends the page size
 * and page number, and the response is parsed into an AppStoreResult. setInfo then stores the
 * paging info, starts a new list for page 1 or appends later pages, and binds or refreshes the
 * adapter. Failures show a full-screen error only when no rows are loaded yet.
 */
package com.zalrezo.gundam.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.AppStoreActAdapter;
import com.zalrezo.gundam.loadstate.BaseLoadStateActivity;
import com.zalrezo.gundam.loadstate.LoadViewHelper;
import com.zalrezo.gundam.model.AppStoreResult;
import com.zalrezo.gundam.model.AppStoreResultInfo;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.request.PageRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.ActionBarFactory;
import com.zalrezo.gundam.view.loadview.listview.RefreshListView;
import com.zalrezo.gundam.view.loadview.swiperefresh.ReDefaultSwipeRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppStoreActivity extends BaseLoadStateActivity {
	private ReDefaultSwipeRefreshLayout mRefreshLayout;
	private AppStoreActAdapter mAdapter;
	private List<AppStoreResultInfo> mInfos;
	
	/**
	 * 分页信息
	 */
	private PageInfo mPageInfo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_re_default_swipe_refresh_layout);
		
		// The key joins LAST_OPEN_APPSTORE with the stored version name, which defaults to "0.0"
		// when unset, so each app version keeps its own last-open time.
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date date = new Date();
		String  thisTime= sdf1.format(date);
		String thisVersion=SharepreferenceUtils.getSharedPreferencesToString(MyValues.getInstance().NOW_APP_VERSION_NAME, "0.0");
		SharepreferenceUtils.setSharedPreferencesToString(MyValues.getInstance().LAST_OPEN_APPSTORE+thisVersion, thisTime);
		
		firstdata();
	}
	
	@Override
	public void initView() {
		mRefreshLayout = (ReDefaultSwipeRefreshLayout) findViewById(R.id.comm_swipe_refresh_ly);
		mRefreshLayout.init();
	}

	@Override
	public void initListener() {
		// Reaching the bottom loads the next page. Pulling down reloads page 1, which setInfo
		// treats as a reset of the list.
		mRefreshLayout.setUpAndDownRefresh(new RefreshListView.IListViewCallBack() {

			@Override
			public void onUpLoad() {
				// Guards against load-more firing before any request has created the paging info.
				if (mPageInfo != null) {
					loadData(mPageInfo.getCurrentPage() + 1);
				}

			}
		}, new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				loadData(1);
			}
		});
	}
	
	@Override
	public View getContentView() {
		return mRefreshLayout;
	}
	/**
	 * adapter为null时生成一个adapter，否则直接刷新数据
	 */
	@Override
	public void invalidateViews() {
		if (mAdapter == null) {
			mAdapter = new AppStoreActAdapter(this, mInfos);
			mRefreshLayout.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged(mInfos);
		}
		
	}
	
	@Override
	public void initActionBar() {
		new ActionBarFactory().initActionbarForUnRight(this, getString(R.string.app_store_tj),
				new View.OnClickListener() {
					@Override
					public void onClick(android.view.View v) {
						
					}
				});
		
	}
	
	@Override
	public void initData() {
	}

	@Override
	public void loadData(int pages) {
		if (mPageInfo == null) {
			mPageInfo = new PageInfo();
		}
		PageRequestInfo roomRequestInfo = new PageRequestInfo();
		// Every request sends the page size from the current paging info, so the first request
		// uses a new PageInfo's value.
		roomRequestInfo.setPageSize(mPageInfo.getPageSize());
		roomRequestInfo.setCurrentPage(pages);
		try {
			String prames = roomRequestInfo.toPrames();
			String baseUrl = "http://app.appserver.example/api/GetAppList?";
			String url = baseUrl + prames;
			CLog.sysout("首页手动URL=" + url);
			mActivityHttpHelper.sendGetRequest(this, url, MyValues
					.getInstance().TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public Object getData(String json) {
		return HttpUtil.dataSwitch(json, AppStoreResult.class);
	}

	@Override
	public void uiDataSuccess(Object object) {
		@SuppressWarnings("unchecked")
		ResultWrapper<AppStoreResult> result = (ResultWrapper<AppStoreResult>) object;
		// A code other than 1 only puts the refresh layout into its empty state; LoadViewHelper is
		// not called on this path.
		if (result.getCode() == 1) {
			AppStoreResult appListInfo = (AppStoreResult) result.getData();
			setInfo(appListInfo);
		} else {
			mRefreshLayout.onLoadEmpty();
		}

	}
	/**
	 * 设置数据
	 */
	private void setInfo(AppStoreResult appListInfo) {
		boolean isNull = false;
		try {
			// 存储分页的信息
			mPageInfo = appListInfo.getPages();
			List<AppStoreResultInfo> tempInfos = appListInfo.getRdata();
			// 如果mInfos 没有初始化或者是第一页 则重新new
			if (mInfos == null || (mPageInfo.getCurrentPage() == 1)) {
				mInfos = new ArrayList<AppStoreResultInfo>();
			}
			mInfos.addAll(tempInfos);

			if (mAdapter == null) {
				mAdapter = new AppStoreActAdapter(this,mInfos);
				mRefreshLayout.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged(mInfos);
			}
			onLoadSuccess();
		} catch (Exception e) {
			// An exception, for example from missing response data, sets isNull so the helper can
			// show the empty state.
			e.printStackTrace();
			isNull = true;
		}finally{
		    LoadViewHelper.loadIsEmpty(mInfos, isNull, mPageInfo, mRefreshLayout,this);
		}
	}
	@Override
	public void uiDataError(VolleyError error) {
		if ((mInfos == null) || mInfos.isEmpty()) {
			onLoadFailed();
		} else {
			// When rows are already shown, the failure is reported in the list, the refresh
			// spinner is stopped, and the error is printed.
			mRefreshLayout.onLoadFailed();
			mRefreshLayout.setRefreshing(false);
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
