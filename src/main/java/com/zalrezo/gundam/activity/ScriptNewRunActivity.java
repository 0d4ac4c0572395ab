/*
 * Shows the signed-in user's items as a paged list with pull-to-refresh and load-more.
 * loadData(page) sends a GET request for that page, getData parses the reply, and uiDataSuccess
 * hands it to setInfo. setInfo starts a new list on page 1, appends on later pages, records the
 * returned page info and updates the load state. Errors replace the screen with a failure state
 * only when nothing has been loaded yet; otherwise only the list footer shows the failure.
 */
package com.zalrezo.gundam.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.CollectListAdapter;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.loadstate.BaseLoadStateActivity;
import com.zalrezo.gundam.loadstate.LoadViewHelper;
import com.zalrezo.gundam.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.ResultForPageWrapperInfo;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.request.BaseIndexRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.ActionBarFactory;
import com.zalrezo.gundam.view.loadview.listview.RefreshListView;
import com.zalrezo.gundam.view.loadview.swiperefresh.ReDefaultSwipeRefreshLayout;
import com.zalrezo.gundam.view.search.SearchView;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 
 * <b>摘要:</b><br>
 * 脚本最近运行
 * 
 */
public class ScriptNewRunActivity extends BaseLoadStateActivity {

	private ReDefaultSwipeRefreshLayout mRefreshLayout;
	private CollectListAdapter mAdapter;
	private List<TwitterInfo> mInfos;
	private PageInfo mPageInfo = new PageInfo();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_re_default_swipe_refresh_layout);
		
		if (savedInstanceState != null) {
			// After recreation the application parameters are initialised again before firstdata
			// starts loading, since loadData reads the logged-in user.
			BaseApplication.getInstance().initParams();
		}

		firstdata();
	}
	
	@Override
	public void loadData(int pageIndex) {
		// Guards the load-more arithmetic in initListener, which reads mPageInfo.getCurrentPage().
		if (mPageInfo == null) {
			mPageInfo = new PageInfo();
		}
		String prames;
		String url = "http://app.example/api/MyFavoriteListV4?";
		BaseIndexRequestInfo postInfo = new BaseIndexRequestInfo();
		postInfo.setCurrentPage(pageIndex);
		postInfo.setUserID(LoginManager.getInstance().getmInfo().getUserID());
		try {	
			prames = postInfo.toPrames();
			// The encoded parameters are appended after the '?' already in the base address; if
			// building them throws, the error is printed and no request is sent.
			url+=(prames);
			CLog.sysout("最近运行URL:="+url);			
			this.mActivityHttpHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
			Log.i("FFF", url);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public boolean firstdata() {
		Log.i("FFF", "firstdata");
		return super.firstdata();
	}
	@Override
	public void loadData() {
		Log.i("FFF", "loadData");
		super.loadData();
	}

	@Override
	public View getContentView() {
		return mRefreshLayout;
	}

	@Override
	public void initListener() {
		mRefreshLayout.setUpAndDownRefresh(new RefreshListView.IListViewCallBack() {
			@Override
			public void onUpLoad() {
				mRefreshLayout.setRefreshing(false);
				// The next page comes from the last successful response: after page 2 has loaded
				// this requests page 3. A failed load leaves mPageInfo unchanged, so the next
				// attempt asks for the same page.
				loadData(mPageInfo.getCurrentPage() + 1);
			}
		}, new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mRefreshLayout.setRefreshing(true);
				// Pull-down always reloads from page 1, which makes setInfo replace the list.
				loadData(1);
			}
		});
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		mRefreshLayout = (ReDefaultSwipeRefreshLayout) findViewById(R.id.comm_swipe_refresh_ly);
		mRefreshLayout.init();
	}

	@Override
	public void invalidateViews() {

	}

	@Override
	public void initActionBar() {
		new ActionBarFactory().initActionbarForUnRight(this, getString(R.string.foot_collect_tx), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mRefreshLayout.getmListView().smoothScrollToPosition(0);
			}
		});
	}

	@Override
	public void uiDataSuccess(Object data) {
		ResultForPageWrapper rpw = (ResultForPageWrapper) data;
		setInfo(rpw);

	}

	@Override
	public Object getData(String json) {
		// Parses the reply with TwitterInfo[] as the element type; setInfo casts the result to
		// ResultForPageWrapper.
		return HttpUtil.dataSwitch1(json, TwitterInfo[].class);
	}
	
	
	private void setInfo(ResultForPageWrapper rpw) {
		boolean isEmpty = false;
		try {
			// Only code 1 counts as success; any other code, or any exception while reading the
			// data, marks the result empty.
			if (rpw.getCode().intValue() == 1) {
				ResultForPageWrapperInfo<TwitterInfo> rDataInfo = rpw.getData();
				PageInfo tempPageInfo = rDataInfo.getPages();
				/**
				 * 只有在下拉或者第一次加载时才会新建列表
				 */
				if (mInfos == null || tempPageInfo.getCurrentPage() == 1) {
					mInfos = new ArrayList<TwitterInfo>();
				}
				mInfos.addAll(Arrays.asList((TwitterInfo[]) rpw.getData().getRdata()));
				// The adapter is created once and then only notified with the current list.
				if (mAdapter == null) {
					mAdapter = new CollectListAdapter(this, mInfos);
					this.mRefreshLayout.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged(mInfos);
				}
				// 将当前的页数赋值到,始终为最新的页数
				this.mPageInfo = rDataInfo.getPages();
				// 判断 是什么加载状态 成功 失败
				this.onLoadSuccess();
			} else {
				isEmpty = true;
			}
		} catch (Exception e) {
			isEmpty = true;
			e.printStackTrace();
		} finally {
			// 加载空数据的显示
			LoadViewHelper.loadIsEmpty(mInfos, isEmpty, this.mPageInfo, mRefreshLayout, this);
		}
	}
	
	@Override
	public View getEmptyView() {
		// An empty view is built only once the content view exists; before that null is returned.
		if (mContentView != null) {
			return LoadstatueViewFactory.getEmptyViewNewRun(this, mContentView, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					IntentUtil.toGunDamMainActivity(ScriptNewRunActivity.this,SearchView.class.getName());
				}
			});
		}
		return null;
	}

	@Override
	public void uiDataError(VolleyError error) {
		// With no rows loaded the whole screen shows the failure; with rows loaded, they stay
		// visible and only the refresh and load-more state is reset.
		if (mInfos == null || mInfos.isEmpty()) {
			this.onLoadFailed();
		} else {
			// 将刷新和加载更多置换成状态
			mRefreshLayout.onLoadFailed();
			// 关闭刷新
			mRefreshLayout.setRefreshing(false);
			error.printStackTrace();
		}
	}
}
