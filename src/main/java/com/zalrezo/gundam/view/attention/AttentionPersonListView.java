/*
 * A paged list of the users the logged-in user follows, loaded from the server one page at a time
 * and appended into one list behind an adapter. loadData asks for the page after the last one
 * received, and getData parses the response into a page wrapper. uiDataSuccess or uiDataError then
 * updates both the list footer and the layout's load state. Page statistics start on window attach
 * and end on detach.
 */
package com.zalrezo.gundam.view.attention;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.AttentionPersonAdapter;
import com.zalrezo.gundam.inf.SmoothToIndexCallBack;
import com.zalrezo.gundam.loadstate.BaseAttentionLoadStateRelativityLayout;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.ResultForPageWrapperInfo;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.model.request.BaseIndexRequestInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.loadview.footview.FootView;
import com.zalrezo.gundam.view.loadview.listview.RefreshListView;
import com.zalrezo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的关注人列表
 * 
 * 
 */
public class AttentionPersonListView extends BaseAttentionLoadStateRelativityLayout implements SmoothToIndexCallBack {

	private RefreshListView mRefreshLv;
	private AttentionPersonAdapter mAdapter;
	private PageInfo mPageInfo;
	/**
	 * Rows accumulated across all loaded pages; nothing in this class clears it, so each page is
	 * appended.
	 */
	private List<UserInfo> mInfos;

	public AttentionPersonListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AttentionPersonListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AttentionPersonListView(Context context) {
		super(context);
	}

	@Override
	public void initDataBeforView() {
		super.initDataBeforView();
	}

	@Override
	public View getContentView() {
		return mRefreshLv;
	}

	@Override
	public void initData() {
	}

	/**
	 * The adapter is created once, on the first page; after that it is just notified with the same
	 * growing list.
	 */
	private void setInfo(ResultForPageWrapperInfo<UserInfo[]> pageWrapperInfo) {
		mPageInfo = pageWrapperInfo.getPages();
		List<UserInfo> tempInfos = Arrays.asList(pageWrapperInfo.getRdata());
		if (mInfos == null) {
			mInfos = new ArrayList<UserInfo>();
		}
		mInfos.addAll(tempInfos);
		if (mAdapter == null) {
			mAdapter = new AttentionPersonAdapter(mContext, mInfos);
			mRefreshLv.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged(mInfos);
		}
	}

	@Override
	public void initListener() {
		mRefreshLv.setIListViewCallBack(new RefreshListView.IListViewCallBack() {

			@Override
			public void onUpLoad() {
				// loadData ignores its argument; the next page number comes from mPageInfo.
				loadData(1);
			}
		});
	}

	@Override
	public void initView() {
		LayoutInflater.from(mContext).inflate(R.layout.common_adapter_listview, this);
		mRefreshLv = (RefreshListView) findViewById(R.id.comm_refresh_lv);
		mRefreshLv.setDividerHeight(0);
		FootView mFootView = new FootView(mContext);
		mRefreshLv.addBaseFootView(mFootView);
	}

	@Override
	public void invalidateViews() {

	}

	@Override
	public void smoothScrollToIndex() {
		mRefreshLv.smoothScrollToPosition(0);
	}

	@Override
	public void uiDataError(VolleyError error) {

		// If rows are already shown, the failure is reported in the list footer; if there are
		// none, the whole layout shows its failed state.
		if (mInfos != null && !mInfos.isEmpty()) {
			mRefreshLv.onLoadFailed();
		} else {
			onLoadFailed();
		}
		error.printStackTrace();
	}

	@Override
	public void uiDataSuccess(Object data) {
		boolean isEmpty = false;
		try {
			@SuppressWarnings("unchecked")
			ResultForPageWrapper<UserInfo[]> wrapper = (ResultForPageWrapper<UserInfo[]>) data;
			// A code other than 1 shows the server message and returns, but the finally block
			// still runs, with isEmpty set.
			if (wrapper.getCode() != 1) {
				ToastUtil.showMidToast(mContext, wrapper.getMsg());
				isEmpty = true;
				return;
			}
			setInfo(wrapper.getData());
			onLoadSuccess();
		} catch (Exception e) {
			isEmpty = true;
			e.printStackTrace();
		} finally {
			// With rows present, a failed or rejected page shows an empty footer and a good page
			// shows success, and a last-page flag of 1 stops further loading. With no rows at all,
			// the whole layout shows its empty state.
			if (mInfos != null && !mInfos.isEmpty()) {
				if (isEmpty) {
					mRefreshLv.onLoadEmpty();
				} else {
					mRefreshLv.onLoadSuccess();
				}
				if (mPageInfo.getIsLastPage() == 1) {
					mRefreshLv.onLoadComplete();
				}
			} else {
				onLoadEmpty();
			}

		}

	}

	@Override
	public void loadData(int page) {
		try {
			// Before the first response, mPageInfo is a fresh PageInfo and the request asks for
			// its current page plus one. After each response it is replaced by the server's page
			// info, so the next call asks for the following page.
			if (mPageInfo == null) {
				mPageInfo = new PageInfo();
			}
			BaseIndexRequestInfo info = new BaseIndexRequestInfo();
			info.setCurrentPage(mPageInfo.getCurrentPage() + 1);
			info.setUserID(LoginManager.getInstance().getmInfo().getUserID());
			String baseUrl = "http://app.service.example/api/MyAttentionList?";
			String url = baseUrl + info.toPrames();
			mActivityHttpHelper.sendGetRequest(mContext, url, MyValues.getInstance().TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object getData(String json) {
		return HttpUtil.dataSwitch1(json, UserInfo[].class);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		MobclickAgent.onPageStart(getClass().getSimpleName()); // 页面统计
	}

	@Override
	protected void onDetachedFromWindow() {
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		super.onDetachedFromWindow();
	}

}
