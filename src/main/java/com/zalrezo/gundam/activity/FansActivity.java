package com.zalrezo.gundam.activity;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.AttentionPersonAdapter;
import com.zalrezo.gundam.loadstate.BaseLoadStateActivity;
import com.zalrezo.gundam.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.ResultForPageWrapperInfo;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.model.request.BaseIndexRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.ActionBarFactory;
import com.zalrezo.gundam.view.loadview.footview.FootView;
import com.zalrezo.gundam.view.loadview.listview.RefreshListView;
import com.zalrezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的粉丝列表
 */
public class FansActivity extends BaseLoadStateActivity {

	private RefreshListView mRefreshLv;
	private AttentionPersonAdapter mAdapter;
	private PageInfo mPageInfo;
	private List<UserInfo> mInfos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_adapter_listview);
		firstdata();
	}

	@Override
	public View getContentView() {
		return mRefreshLv;
	}

	@Override
	public View getEmptyView() {
		if (mContentView != null) {
			return LoadstatueViewFactory.getLoadFansEmpty(this, mContentView, null);
		}
		return null;
	}

	@Override
	public void initView() {
		mRefreshLv = (RefreshListView) findViewById(R.id.comm_refresh_lv);
		mRefreshLv.setDividerHeight(0);
		mRefreshLv.addBaseFootView(new FootView(this));
	}

	@Override
	public void initListener() {
		mRefreshLv.setIListViewCallBack(new RefreshListView.IListViewCallBack() {

			@Override
			public void onUpLoad() {
				loadData(mPageInfo.getCurrentPage() + 1);
			}
		});
	}

	@Override
	public void initData() {
	}

	@Override
	public void invalidateViews() {
	}

	@Override
	public void initActionBar() {
		new ActionBarFactory().initActionbarForUnRight(this, getString(R.string.screens_fans_title), null);
	}

	@Override
	public void loadData(int page) {
		if (mPageInfo == null) {
			mPageInfo = new PageInfo();
		}
		try {
			BaseIndexRequestInfo info = new BaseIndexRequestInfo();
			info.setCurrentPage(page);
			info.setUserID(LoginManager.getInstance().getmInfo().getUserID());
			String url = "http://app.service.example/api/AttentionList?" + info.toPrames();
			CLog.sysout("粉丝列表URL=" + url);
			mActivityHttpHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
			onLoadFailed();
		}
	}

	@Override
	public Object getData(String json) {
		return HttpUtil.dataSwitch1(json, UserInfo[].class);
	}

	private void setInfo(ResultForPageWrapperInfo<UserInfo[]> pageWrapperInfo) {
		mPageInfo = pageWrapperInfo.getPages();
		// 第1页替换列表，之后的页追加
		if (mInfos == null || mPageInfo.getCurrentPage() == 1) {
			mInfos = new ArrayList<UserInfo>();
		}
		mInfos.addAll(Arrays.asList(pageWrapperInfo.getRdata()));
		if (mAdapter == null) {
			mAdapter = new AttentionPersonAdapter(this, mInfos);
			mRefreshLv.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged(mInfos);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void uiDataSuccess(Object data) {
		boolean isEmpty = false;
		try {
			ResultForPageWrapper<UserInfo[]> wrapper = (ResultForPageWrapper<UserInfo[]>) data;
			if (wrapper.getCode() != 1) {
				ToastUtil.showMidToast(this, wrapper.getMsg());
				isEmpty = true;
				return;
			}
			setInfo(wrapper.getData());
			onLoadSuccess();
		} catch (Exception e) {
			isEmpty = true;
			e.printStackTrace();
		} finally {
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
	public void uiDataError(VolleyError error) {
		if (mInfos != null && !mInfos.isEmpty()) {
			mRefreshLv.onLoadFailed();
		} else {
			onLoadFailed();
		}
		error.printStackTrace();
	}
}
