/*
 * Shows a paged, pull-to-refresh list of TwitterInfo items for the logged-in user, inside a
 * load-state layout that switches between the content, empty and failure views. Pulling down
 * requests page 1, and scrolling up requests the page after the current one. getData parses the
 * response text into a TwitterInfo array, and results come back through the uiDataSuccess and
 * uiDataError overrides. setData replaces or extends mInfos, creates the adapter once and
 * afterwards only notifies it, then passes the final state to LoadViewHelper. A broadcast can
 * reset paging and force the empty view.
 */
package com.zalrezo.gundam.view.maked;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.MakedListAdapter;
import com.zalrezo.gundam.inf.SmoothToIndexCallBack;
import com.zalrezo.gundam.loadstate.BaseAttentionLoadStateRelativityLayout;
import com.zalrezo.gundam.loadstate.LoadViewHelper;
import com.zalrezo.gundam.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.ResultForPageWrapperInfo;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.request.BaseIndexRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.loadview.listview.RefreshListView;
import com.zalrezo.gundam.view.loadview.swiperefresh.ReDefaultSwipeRefreshLayout;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 作者发布脚本列表
 */
public class MakedScriptView extends BaseAttentionLoadStateRelativityLayout
		implements SmoothToIndexCallBack {

	private ReDefaultSwipeRefreshLayout mRefreshLayout;

	/**
	 * Holds every page loaded so far. It is replaced when page 1 arrives and appended to for any
	 * later page.
	 */
	private List<TwitterInfo> mInfos = new ArrayList<TwitterInfo>();

	private MakedListAdapter mAdapter;

	/**
	 * Stays null until loadData or setData runs. The next page number is derived from it: after
	 * page 2 has loaded, onUpLoad requests page 3.
	 */
	private PageInfo mPageInfo;

	// Resets paging and shows the empty state when the list is reported empty
	private BroadcastReceiver brLoadMakedEmpty = new BroadcastReceiver() {
		public void onReceive(Context paramContext, Intent paramIntent) {
			mPageInfo = new PageInfo();
			onLoadEmpty();
		};
	};

	public MakedScriptView(Context context) {
		super(context);
	}

	public MakedScriptView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MakedScriptView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void init() {
	}

	@Override
	public void initView() {
		LayoutInflater
				.from(getContext())
				.inflate(R.layout.common_re_default_swipe_refresh_layout, this);
		mRefreshLayout = (ReDefaultSwipeRefreshLayout) findViewById(R.id.comm_swipe_refresh_ly);
		mRefreshLayout.init();

	}

	@Override
	public void initListener() {
		mRefreshLayout.setUpAndDownRefresh(new RefreshListView.IListViewCallBack() {
			@Override
			public void onUpLoad() {
				// Clears the pull-down spinner so it does not show while the next page loads.
				mRefreshLayout.setRefreshing(false);
				loadData(mPageInfo.getCurrentPage() + 1);
			}
		}, new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mRefreshLayout.setRefreshing(true);
				loadData(1);
			}
		});

	}

	@Override
	public void initData() {

	}

	@Override
	public void smoothScrollToIndex() {
		mRefreshLayout.getmListView().smoothScrollToPosition(0);
	}

	@Override
	public void invalidateViews() {
	}

	@Override
	public void uiDataError(VolleyError error) {
		// With nothing loaded yet, the whole view switches to the failure state. Otherwise the
		// loaded items stay visible, and only the refresh layout reports the failure and stops its
		// spinner.
		if (mInfos == null || mInfos.isEmpty()) {
			onLoadFailed();
		} else {
			
			mRefreshLayout.onLoadFailed();
			mRefreshLayout.setRefreshing(false);
			error.printStackTrace();
		}

	}

	@Override
	public void uiDataSuccess(Object data) {
		try {
			// If the cast fails, the exception is only printed and the view is left as it was.
			ResultForPageWrapper<?> wrapper = (ResultForPageWrapper<?>) data;
			setData(wrapper);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setData(ResultForPageWrapper<?> wrapper) {
		boolean isempty = false;
		try {
			// Unregistering first keeps a repeated success response from registering the receiver
			// a second time.
			brLoadMakedEmpty.unregisterReceiver();
			brLoadMakedEmpty.registerReceiver(getContext(), new IntentFilter("action_load_maked_empty_page"));
			if (wrapper.getCode() == 1) {
				
				ResultForPageWrapperInfo<TwitterInfo> rDataInfo = (ResultForPageWrapperInfo<TwitterInfo>) wrapper.getData();
				
				PageInfo tempPageInfo = rDataInfo.getPages();
				// Page 1 starts a fresh list, so a pull-to-refresh after three pages have loaded
				// discards them. Any other page number appends to the list.
				if (mInfos == null || tempPageInfo.getCurrentPage() == 1) {
					mInfos = new ArrayList<TwitterInfo>();
				}

				// rdata is expected to be a TwitterInfo array, the same type getData parses to.
				List<TwitterInfo> info = Arrays.asList((TwitterInfo[]) wrapper
						.getData().getRdata());
				mInfos.addAll(info);
				onLoadSuccess();

				// Paging advances only after a page has been parsed, so a failed response keeps
				// the previous page number.
				mPageInfo = rDataInfo.getPages();

				if (mAdapter == null) {
					mAdapter = new MakedListAdapter(getContext(), mInfos);
					mRefreshLayout.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged(mInfos);
				}

			} else {
				// Any code other than 1 shows the server message and is treated as empty.
				ToastUtil.showMidToast(getContext(), wrapper.getMsg());
				isempty = true;
			}
		} catch (Exception e) {
			isempty = true;
			e.printStackTrace();
		} finally {
			// Runs after a success, an error code or an exception, so the load state is updated in
			// every case.
			LoadViewHelper.loadIsEmpty(mInfos, isempty, mPageInfo,
					mRefreshLayout, this);
		}

	}

	@Override
	public Object getData(String datasrc) {
		return HttpUtil.dataSwitch1(datasrc, TwitterInfo[].class);
	}

	@Override
	public void loadData(int page) {
		try {
			if (mPageInfo == null) {
				mPageInfo = new PageInfo();
			}
			BaseIndexRequestInfo info = new BaseIndexRequestInfo();
			info.setCurrentPage(page);
			// Any exception while building the request, such as missing login info, is caught
			// below, and no request is sent.
			info.setUserID(LoginManager.getInstance().getmInfo().getUserID());
			String url = "http://app.example/api/MyScriptList?"+info.toPrames();
			CLog.sysout("作者可发布脚本列表URL="+url);
			mActivityHttpHelper.sendGetRequest(this, url,
					MyValues.getInstance().TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View getContentView() {
		return mRefreshLayout;
	}

	@Override
	public View getEmptyView() {
		// The empty view can only be built once mContentView exists; before that, null is
		// returned.
		if (this.mContentView != null) {
			return LoadstatueViewFactory.getEmptyViewMakedTool(getContext(),
					mContentView, new OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					});
		}
		return null;
	}
	
}
