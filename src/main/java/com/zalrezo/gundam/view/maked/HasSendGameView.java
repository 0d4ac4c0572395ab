/*
 * Shows a paged list of the logged-in user's released games inside a swipe-refresh layout that
 * supports pull-down refresh and load-more. loadData builds a GET request with GameOrScript=1 and
 * the page number, and getData parses the response into a paged wrapper of TwitterInfo arrays.
 * Results arrive in uiDataSuccess or uiDataError. On success, setData replaces the list for page 1
 * or appends to it, marks each item as a game entry, reconciles likes with locally saved likes and
 * keeps the returned page info for the next load-more. A stored author flag decides the empty
 * state and which empty view is shown.
 */
package com.zalrezo.gundam.view.maked;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.ReleasedGameAdapter;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.enums.TwitterHeadEnum;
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
import com.zalrezo.gundam.model.request.LikeRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.loadview.listview.RefreshListView;
import com.zalrezo.gundam.view.loadview.swiperefresh.ReDefaultSwipeRefreshLayout;
import com.zalrezo.util.SharepreferenceUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 已发布游戏
 *
 */
public class HasSendGameView extends BaseAttentionLoadStateRelativityLayout implements SmoothToIndexCallBack {

	private ReDefaultSwipeRefreshLayout mRefreshLayout;
	/**
	 * Items accumulated across pages; this is replaced with a new list whenever page 1 arrives.
	 */
	private List<TwitterInfo> mInfos = new ArrayList<TwitterInfo>();
	private ReleasedGameAdapter mAdapter;

	/**
	 * Paging state from the last successful response; load-more reads it to request the following
	 * page.
	 */
	private PageInfo mPageInfo;

	public HasSendGameView(Context context) {
		super(context);
	}

	public HasSendGameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HasSendGameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.common_re_default_swipe_refresh_layout, this);
		mRefreshLayout = (ReDefaultSwipeRefreshLayout) findViewById(R.id.comm_swipe_refresh_ly);
		mRefreshLayout.init();
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {
		mRefreshLayout.setUpAndDownRefresh(new RefreshListView.IListViewCallBack() {

			@Override
			public void onUpLoad() {
				// Load-more stops the pull-down spinner and asks for the page after the last one
				// received.
				mRefreshLayout.setRefreshing(false);
				loadData(mPageInfo.getCurrentPage() + 1);
			}
		}, new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-down reloads from page 1, which setData treats as a full replacement of the
				// list.
				mRefreshLayout.setRefreshing(true);
				loadData(1);
			}
		});
	}

	@Override
	public void smoothScrollToIndex() {
		mRefreshLayout.smoothScrollToIndex(0);
	}

	@Override
	public void invalidateViews() {
		// The first call creates the adapter over mInfos. Later calls pass the current list again,
		// which matters because setData may have swapped mInfos for a new list object.
		if (mAdapter == null) {
			mAdapter = new ReleasedGameAdapter(getContext(), mInfos, mRefreshLayout);
			mRefreshLayout.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged(mInfos);
		}
	}

	@Override
	public void loadData(int pageIndex) {
		try {
			if (mPageInfo == null) {
				mPageInfo = new PageInfo();
			}
			BaseIndexRequestInfo info = new BaseIndexRequestInfo();
			info.setCurrentPage(pageIndex);
			// The request needs the logged-in user's ID; any exception while building it is
			// caught, and then no request is sent.
			info.setUserID(LoginManager.getInstance().getmInfo().getUserID());
			String url = "http://app.example/api/MyReleaseListV6?";
			String prames = info.toPrames();
			
			// GameOrScript=1 goes ahead of the paging parameters, so the query reads
			// GameOrScript=1& followed by the toPrames output.
			url += "GameOrScript=1&";
			url += prames;
			
			CLog.sysout("已发布页面游戏:url=" + url);
			mActivityHttpHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object getData(String json) {
		// The parsed result is a paged wrapper whose data holds a TwitterInfo array; uiDataSuccess
		// and setData cast it to match.
		return HttpUtil.dataSwitch1(json, TwitterInfo[].class);
	}

	@Override
	public void uiDataError(VolleyError error) {
		// If items are already shown, only the list reports the failure; with no items, the whole
		// view switches to its failed state.
		if (mInfos != null && !mInfos.isEmpty()) {
			mRefreshLayout.onLoadFailed();
			error.printStackTrace();
		} else {
			onLoadFailed();
		}
	}

	@Override
	public void uiDataSuccess(Object data) {
		// isEmpty is set for a non-1 code or a cast or parse failure. The finally block runs the
		// empty check and the author check after every response.
		boolean isEmpty = false;
		try {
			@SuppressWarnings("unchecked")
			ResultForPageWrapper<TwitterInfo[]> wrapper = (ResultForPageWrapper<TwitterInfo[]>) data;
			if (wrapper.getCode() == 1) {
				setData(wrapper);
			} else {
				isEmpty = true;
				ToastUtil.showMidToast(getContext(), wrapper.getMsg());
			}
		} catch (Exception e) {
			isEmpty = true;
			e.printStackTrace();
		} finally {
			LoadViewHelper.loadIsEmpty(mInfos, isEmpty, mPageInfo, mRefreshLayout, this);
			// When the stored author flag is 0, which is also the default when it is unset, the
			// refresh layout is put into its empty state even after data has loaded.
			int isAuthor = SharepreferenceUtils.getSharedPreferencesToInt(MyValues.getInstance().IF_IS_AUTHOR, 0);
			if (isAuthor == 0) {
				mRefreshLayout.onLoadEmpty();
			}
		}
	}

	/**
	 * 填充数据
	 * 
	 * @param wrapper
	 */
	@SuppressWarnings("unchecked")
	private void setData(ResultForPageWrapper<?> wrapper) {
		// The same data object is read as page-info wrapper and, through getRdata, as the item
		// array. Arrays.asList gives a fixed-size view, so the items are copied into mInfos with
		// addAll.
		ResultForPageWrapperInfo<TwitterInfo> rDataInfo = (ResultForPageWrapperInfo<TwitterInfo>) wrapper.getData();
		List<TwitterInfo> infos = Arrays.asList((TwitterInfo[]) wrapper.getData().getRdata());
		PageInfo tempPageInfo = rDataInfo.getPages();
		// Page 1 starts a new list and other pages append; for example, page 2 adds its items
		// after page 1's items.
		if (mInfos == null || tempPageInfo.getCurrentPage() == 1) {
			mInfos = new ArrayList<TwitterInfo>();
		}
		for (TwitterInfo wInfo : infos) {
			wInfo.setHeadType(TwitterHeadEnum.GAME_HEAD);
			// Items with a positive AuthorShareGameID get reTrans flag 3; all items get the game
			// head type.
			if(wInfo.getAuthorShareGameID() > 0){
				wInfo.setIfReTrans(3);
			}
		}
		mInfos.addAll(infos);
		// Like reconciliation runs over the whole list each time, including items from earlier
		// pages.
		compareLikeInfo(mInfos);
		onLoadSuccess();
		// Page info is stored only after the items are added, so the next onUpLoad asks for this
		// page number plus one.
		mPageInfo = tempPageInfo;
	}

	@Override
	public View getContentView() {
		return mRefreshLayout;
	}

	@Override
	public View getEmptyView() {
		// No empty view is returned until mContentView exists. Author flag 0 gives the not-author
		// page, and 1 gives the author's empty page, whose click calls firstdata. Any other value
		// returns null.
		if (mContentView != null) {
			int isAuthor = SharepreferenceUtils.getSharedPreferencesToInt(MyValues.getInstance().IF_IS_AUTHOR, 0);
			if (isAuthor == 0) {
				return LoadstatueViewFactory.getNotAuthor(getContext(), mContentView);
			} else if (isAuthor == 1) {
				return LoadstatueViewFactory.getAuthorGameEmpty(getContext(), mContentView, new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						firstdata();
					}
				});
			}
		}
		return null;
	}

	/**
	 * 将数据的赞和取消赞数据与缓存中点赞数据对比，确定标识和赞数量的一致
	 * 
	 * @param releaseListInfo
	 */
	private void compareLikeInfo(List<TwitterInfo> releaseListInfo) {
		// Saved likes are read as JSON from the data_file preferences; a missing or empty value
		// means there is nothing to reconcile.
		String oldInfos = SharepreferenceUtil.getSharePreString(BaseApplication.getInstance(), "data_file",
				"save_likes_info_current_time", "");
		if (oldInfos != null && !oldInfos.equals("")) {
			List<LikeRequestInfo> mLikeInfos = SharepreferenceUtil
					.jsonToList(oldInfos);
			if (mLikeInfos != null && mLikeInfos.size() != 0) {
				for (LikeRequestInfo oldInfo : mLikeInfos) {
					for (TwitterInfo newInfo : releaseListInfo) {
						// When a saved like matches an item's twitter ID and its op type differs
						// from the item's like flag, the item takes the saved op type. Op type 0
						// subtracts one like and any other value adds one: likes 10, ifLike 0 and
						// saved op 1 give ifLike 1 and 11 likes.
						if (oldInfo.getTwitterID() == newInfo.getTwitterID()) {
							if (oldInfo.getOpType() != newInfo.getIfLike()) {
								newInfo.setIfLike(oldInfo.getOpType());
								if (oldInfo.getOpType() == 0) {
									newInfo.setLikes(newInfo.getLikes() - 1);
								} else {
									newInfo.setLikes(newInfo.getLikes() + 1);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * On any broadcast it receives, this receiver puts the view into its empty state; the intent
	 * contents are not read.
	 */
	private BroadcastReceiver brloadEmptyPage = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			onLoadEmpty();
		}
	};
}
