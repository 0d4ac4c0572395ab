/*
 * Shows the pages of topics the logged-in user follows as a pull-up-to-load list. loadData
 * requests a page, getData turns the JSON into a paged wrapper, and uiDataSuccess merges it
 * through setInfo and then sets the list footer and whole-view load states. mPageInfo holds the
 * last page received; the pull-up callback uses it to ask for the next page, and the success path
 * uses it to detect the last page. Page start and end are reported to analytics while the view is
 * attached.
 */
package com.zalrezo.gundam.view.attention;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.AttentionAdapter;
import com.zalrezo.gundam.inf.SmoothToIndexCallBack;
import com.zalrezo.gundam.loadstate.BaseAttentionLoadStateRelativityLayout;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.ResultForPageWrapperInfo;
import com.zalrezo.gundam.model.TopicInfo;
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
 * 
 * 关注的话题列表
 * 
 */
public class AttentionTopicListView extends BaseAttentionLoadStateRelativityLayout implements SmoothToIndexCallBack {

	/**
	 * Created in initView; initListener, setInfo and both result callbacks use it, so initView has
	 * to run before them.
	 */
	private RefreshListView mRefreshLv;
	private PageInfo mPageInfo;
	private AttentionAdapter mAdapter;
	private List<TopicInfo> mInfos;

	public AttentionTopicListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AttentionTopicListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AttentionTopicListView(Context context) {
		super(context);
	}

	@Override
	public View getContentView() {
		return mRefreshLv;
	}

	@Override
	public void initData() {
	}

	/**
	 * Page 1 starts a fresh list and later pages append. Example: page 1 with 10 topics gives 10
	 * items, then page 2 with 10 more gives 20. A refresh that returns page 1 again drops the old
	 * items.
	 */
	private void setInfo(ResultForPageWrapperInfo<TopicInfo[]> pageWrapperInfo) {
		PageInfo tempPageInfo = pageWrapperInfo.getPages();
		if (mInfos == null || tempPageInfo.getCurrentPage() == 1) {
			mInfos = new ArrayList<TopicInfo>();
		}
		mInfos.addAll(Arrays.asList(pageWrapperInfo.getRdata()));
		// The adapter is built once around the list; later pages only notify it with the grown
		// list.
		if (mAdapter == null) {
			mAdapter = new AttentionAdapter(mContext, mInfos);
			mRefreshLv.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged(mInfos);
		}
		// Stored so the next pull-up asks for currentPage + 1 and uiDataSuccess can check the
		// last-page flag.
		mPageInfo = pageWrapperInfo.getPages();
	}

	@Override
	public void initListener() {
		mRefreshLv.setIListViewCallBack(new RefreshListView.IListViewCallBack() {
			@Override
			public void onUpLoad() {
				// Asks for the page after the last one received, e.g. page 3 after page 2 arrived.
				loadData(mPageInfo.getCurrentPage() + 1);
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
	public void loadData(int page) {
		try {
			// Creates an empty PageInfo on the first call, so mPageInfo is non-null once any
			// request has been made.
			if (mPageInfo == null) {
				mPageInfo = new PageInfo();
			}
			BaseIndexRequestInfo topicRequestInfo = new BaseIndexRequestInfo();
			topicRequestInfo.setCurrentPage(page);
			topicRequestInfo.setUserID(LoginManager.getInstance().getmInfo().getUserID());
			String url = "https://app.example/api/TopicAttentionList?" + topicRequestInfo.toPrames();
			// The response arrives through getData and then uiDataSuccess or uiDataError on this
			// view.
			mActivityHttpHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void smoothScrollToIndex() {
		mRefreshLv.smoothScrollToPosition(0);
	}

	@Override
	public void uiDataError(VolleyError error) {
		// If items are already shown, only the footer reports the failure; with nothing loaded,
		// the whole view shows its failed state.
		if (mInfos != null && !mInfos.isEmpty()) {
			mRefreshLv.onLoadFailed();
		} else {
			onLoadFailed();
		}
		error.printStackTrace();
	}

	@Override
	public void uiDataSuccess(Object data) {
		boolean flag = false;
		try {
			@SuppressWarnings("unchecked")
			ResultForPageWrapper<TopicInfo[]> rw = (ResultForPageWrapper<TopicInfo[]>) data;
			// Code 1 means success; any other code shows the server message and marks the footer
			// as failed.
			if (rw.getCode() == 1) {
				setInfo(rw.getData());
				onLoadSuccess();
			} else {
				flag = true;
				ToastUtil.showMidToast(mContext, rw.getMsg());
			}
		} catch (Exception e) {
			flag = true;
			e.printStackTrace();
		} finally {
			// Runs after success, error code or a cast failure. Nothing loaded shows the empty
			// state for the whole view; otherwise only the footer changes. Example: page 3 returns
			// code 0 with 20 items shown, so the toast appears and the footer gets onLoadEmpty.
			if (mInfos == null || mInfos.isEmpty()) {
				onLoadEmpty();
			} else {
				if (flag) {
					mRefreshLv.onLoadEmpty();
				} else {
					mRefreshLv.onLoadSuccess();
				}
				// An isLastPage value of 1 marks the footer complete after the final page.
				if (mPageInfo.getIsLastPage() == 1) {
					mRefreshLv.onLoadComplete();
				}
			}
		}
	}

	@Override
	public Object getData(String json) {
		// uiDataSuccess casts this result to ResultForPageWrapper<TopicInfo[]>.
		return HttpUtil.dataSwitch1(json, TopicInfo[].class);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}
}
