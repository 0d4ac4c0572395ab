/*
 * Shows the discovery-page topic list in a swipe-refresh list, loads it over HTTP through the
 * inherited helper, and moves through the base class's load states (start, success, empty,
 * failed). A successful response goes from getData to uiDataSuccess to setInfo. setInfo rebuilds
 * mInfos, inserts list ads, attaches the adapter and header views, and may open a topic pop-up
 * that a stored status flag limits to one showing (37 not yet shown, 36 shown). Tapping the search
 * header scrolls this view with a Scroller driven by a Handler, then opens a search pop-up;
 * dismissing the pop-up scrolls back. Broadcast receivers, registered on attach and removed on
 * detach, reload the data and the login buttons after login or user updates.
 */
package com.zalrezo.gundam.view.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.TopicsMianAdapter;
import com.zalrezo.gundam.enums.AdTypeEnum;
import com.zalrezo.gundam.inf.SmoothToIndexCallBack;
import com.zalrezo.gundam.loadstate.BaseLoadStateIndexRelativityLayout;
import com.zalrezo.gundam.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.gundam.manager.ADManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.TopicManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.model.AdResultInfoItem;
import com.zalrezo.gundam.model.AllTopicInfo;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.model.TopicsInfo;
import com.zalrezo.gundam.model.TopicsResultTotalInfo;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.model.request.BaseRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.UpDateVersionUtil;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.RippleView;
import com.zalrezo.gundam.view.dialog.MyPlayingGamePopWin;
import com.zalrezo.gundam.view.loadview.listview.RefreshListView;
import com.zalrezo.gundam.view.loadview.swiperefresh.ReDefaultSwipeRefreshLayout;
import com.zalrezo.util.SharepreferenceUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页FindView
 */
public class SearchView extends BaseLoadStateIndexRelativityLayout implements
		SmoothToIndexCallBack {

	private SearchHeadView2 mHeadView2;

	private ReDefaultSwipeRefreshLayout mRefreshLy;
	private SearchPoppuWindow mPoppuWindow;
	/**
	 * Created in initData; both the outward and the return header scroll read their positions from
	 * it.
	 */
	private Scroller mScroller;
	private LinearLayout mKeyView;
	/**
	 * Null until the first setInfo, and afreshData resets it to null; setInfo saves the cache copy
	 * only when it finds it null. uiDataError and uiDataSuccess use null-or-empty to choose the
	 * failed or empty state.
	 */
	private List<TopicsInfo> mInfos;
	/**
	 * Built once on the first setInfo; later responses reuse it through
	 * notifyDataSetChanged(mInfos).
	 */
	private TopicsMianAdapter mianAdapter;
	private RippleView mLoginTv, tvRegister;
	private TextView textTitle;
	private TextView mNetErrorTv;

	public SearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		// Passing this as the root attaches the layout's children to this view directly;
		// mRefreshLy.init() must run before any adapter or header is added to it.
		LayoutInflater.from(mContext).inflate(R.layout.search_view, this);
		mRefreshLy = (ReDefaultSwipeRefreshLayout) findViewById(R.id.comm_swipe_refresh_ly);
		mPopFather = (RelativeLayout) findViewById(R.id.pop_father);
		mBantouming = (RelativeLayout) findViewById(R.id.rlay_bantouming);
		mRefreshLy.init();
		mLoginTv = (RippleView) findViewById(R.id.search_login_rv);
		textTitle = (TextView) findViewById(R.id.actionbar_header_name_tv);
		mNetErrorTv = (TextView) findViewById(R.id.network_error_tv);
		// 注册
		tvRegister = (RippleView) findViewById(R.id.findview_register_tv_rv);

	}

	@Override
	public void loadData() {
		super.loadData();
		try {
			// Shows the loading state before the request is sent; any exception while sending is
			// only printed.
			onLoadStart();
			updateData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 重新加载数据
	 */
	public void updateData() {
		// Keeps mInfos, so setInfo clears and refills the existing list and writes no cache; the
		// response comes back through getData and uiDataSuccess because this view is the listener.
		try {
			BaseRequestInfo requestInfo = new BaseRequestInfo();
			String url = "http://app.sample.example/api/GetSTList?"
					+ requestInfo.toPrames();
			mActivityHttpHelper.sendGetRequest(this, url,
					MyValues.getInstance().TIME_OUT);
			CLog.sysout("发现页UTL1=" + url);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取数据
	 */
	public void afreshData() {
		try {

			// Does nothing while the helper is null. Nulling mInfos makes the next setInfo create
			// a fresh list and cache the response again.
			if (mActivityHttpHelper != null) {
				onLoadStart();
				mInfos = null;
				BaseRequestInfo requestInfo = new BaseRequestInfo();
				String url = "http://app.sample.example/api/GetSTList?"
						+ requestInfo.toPrames();
				mActivityHttpHelper.sendGetRequest(this, url,
						MyValues.getInstance().TIME_OUT);
				CLog.sysout("发现页UTL2=" + url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public View getContentView() {
		// The base class swaps this swipe layout with its loading, empty and error views.
		return mRefreshLy;
	}

	@Override
	public void initData() {
		mScroller = new Scroller(mContext);
		textTitle.setText(R.string.head_find);
	}

	/**
	 * 填充话题列表并插入发现页列表广告
	 *
	 * @param info
	 */
	private void setInfo(TopicsResultTotalInfo info) {

		List<TopicsInfo> infos = info.getRdata();
		if (mInfos == null) {
			mInfos = new ArrayList<TopicsInfo>();
			// The whole response is cached only on the first fill of a null list.
			SharepreferenceUtils.saveClass(mContext,
					"data_file",
					"search_cache_data_node", info);
		} else {
			mInfos.clear();
		}
		// Topics pass through TopicManager before they are shown, so the list may differ from the
		// raw response.
		infos = TopicManager.getInstance().topicsInfo(mContext, infos);
		mInfos.addAll(infos);
		List<AdResultInfoItem> adResultInfo = ADManager.getInstance()
				.readAdInfo();
		if (adResultInfo != null) {
			for (AdResultInfoItem adItem : adResultInfo) {
				// Each ad matching both the discovery page and the list type is inserted at index
				// 3 when at least three rows exist, otherwise appended. With 5 topics and two
				// matching ads, the first goes to index 3, then the second also goes to index 3
				// and pushes the first to index 4.
				if (adItem.getAdPage() == AdTypeEnum.getIntValue("发现页")
						&& adItem.getAdType() == AdTypeEnum.getIntValue("列表")) {

					TopicsInfo adInfo = new TopicsInfo();
					adInfo.setIsAd(1);
					adInfo.setAdAddUrl(adItem.getAdUrl());
					adInfo.setAdImgUrl(adItem.getAdImg());
					adInfo.setAdName(adItem.getAdName());
					adInfo.setAdObject(adItem.getAdObject());
					adInfo.setSTID(adItem.getSTID());
					adInfo.setSTitle(adItem.getAdName());
					adInfo.setUrl(adItem.getAdUrl());
					if (mInfos.size() >= 3) {
						mInfos.add(3, adInfo);
					} else {
						mInfos.add(adInfo);
					}
				}
			}
		}

		if (mianAdapter == null) {
			mianAdapter = new TopicsMianAdapter(mContext, mInfos);

			mRefreshLy.setAdapter(mianAdapter);
		} else {
			mianAdapter.notifyDataSetChanged(mInfos);
		}
		// Safe to call on every refresh because initHeadView adds each header only once.
		initHeadView();
		onLoadSuccess();

		// 首页上层POP
		int getMyPlayingGameShowStatus = SharepreferenceUtils
				.getSharedPreferencesToInt(
						MyValues.getInstance().MY_PLAYING_GAME_STATUS, 37);
		// A missing value reads as 37, so the pop-up check runs until some path stores 36.
		if (getMyPlayingGameShowStatus == 37) {
			if (!UpDateVersionUtil.haveFengWoDefaultVersion(getContext())) {

				// This local shadows the field and holds the topic list TopicManager keeps
				// locally. When it yields nothing to pop up, the topics are fetched instead.
				// initHttpInfo must run first because it creates the helper that LoadDataForTopic
				// uses.
				List<TopicInfo> mInfos = TopicManager.getInstance()
						.getTopicList2(getContext());
				if (mInfos != null) {
					List<TopicInfo> mInfoFinaly = TopicManager.getInstance()
							.getPoPTopic(mContext, mInfos);

					// The flag is set to 36 before the pop-up opens, so later successful loads
					// skip this block.
					if (mInfoFinaly != null && mInfoFinaly.size() > 0) {
						// 标识已经展示话题
						SharepreferenceUtils
								.setSharePreferencesToInt(
										MyValues.getInstance().MY_PLAYING_GAME_STATUS,
										36);
						showMyPlayingGame(mInfoFinaly);
					} else {
						initHttpInfo();
						LoadDataForTopic();
					}
				} else {
					initHttpInfo();
					LoadDataForTopic();
				}
			}
		}

	}

	private boolean isshowmygame = true;

	/**
	 * Shows the existing pop-up again, centred over the list; does nothing before
	 * showMyPlayingGame has created it.
	 */
	public void showMygamePOP() {
		if (playingGamePop != null) {
			isshowmygame = true;
			playingGamePop.showAtLocation(mRefreshLy, Gravity.CENTER, 0, 0);
		}
	}

	public void hideMygamePOP() {
		if (playingGamePop != null) {
			isshowmygame = false;
			playingGamePop.dismiss();
		}
	}

	public ActivityHttpHelper mMyPlayingGameListHttp;
	private MyPlayingGamePopWin playingGamePop;
	private MyPlayingGamePopWin myPlayingGamePopWinTwo;
	private RelativeLayout mPopFather;
	private RelativeLayout mBantouming;

	private void showMyPlayingGame(List<TopicInfo> mInfos) {
		// Both pop-ups are built from the same list with modes 1 and 0, but only the mode 0 one is
		// shown here. The dim overlay mBantouming stays visible until its dismiss listener hides
		// it.
		myPlayingGamePopWinTwo = new MyPlayingGamePopWin(getContext(), mInfos,
				1);
		playingGamePop = new MyPlayingGamePopWin(getContext(), mInfos, 0);

		playingGamePop.showAtLocation(mRefreshLy, Gravity.CENTER, 0, 0);
		mBantouming.setVisibility(View.VISIBLE);
		playingGamePop.setOnDismissListener(new MyPlayingGamePopWin.OnDismissListener() {
			@Override
			public void onDismiss() {
				mBantouming.setVisibility(View.GONE);
			}
		});

	}

	public void showMyplayingPOP() {
	}

	private void initHeadView() {

		// The null checks add each header once. The search key view is added first, so it sits
		// above mHeadView2.
		if (mKeyView == null) {
			mKeyView = (LinearLayout) LayoutInflater.from(mContext).inflate(
					R.layout.search_edit_key_view, null);
			mRefreshLy.addHeaderView(mKeyView);
			mKeyView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					UMManager.getInstance().onEvent(mContext, "发现页搜索");

					// Scrolls this view down by the height of common_head_index over 500 ms.
					// Message 1 starts the frame loop and, when the loop ends, opens the search
					// pop-up.
					mScroller.startScroll(0, 0, 0, findViewById(
							R.id.common_head_index).getHeight(), 500);
					mScollHandle.sendEmptyMessage(1);
				}
			});
		}

		if (mHeadView2 == null) {
			mHeadView2 = new SearchHeadView2(mContext);
			mHeadView2.initData();
			mRefreshLy.addHeaderView(mHeadView2);
		}

	}

	@SuppressLint("HandlerLeak")
	private Handler mScollHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each message moves one step and reposts the same what until the Scroller finishes.
			// At the end only what 1 opens the search pop-up, placed below the status bar; what 2,
			// the return scroll, just stops.
			if (mScroller.computeScrollOffset()) {
				scrollTo(0, mScroller.getCurrY());
				if (msg.what == 2) {
				}
				mScollHandle.sendEmptyMessage(msg.what);
			} else {
				if (msg.what == 1) {
					mPoppuWindow = new SearchPoppuWindow(mContext, mPopCallBack);
					mPoppuWindow.showAtLocation(SearchView.this, Gravity.TOP,
							0, (int) Util.getStatusBarHeight(mContext));

				}
			}
			super.handleMessage(msg);
		}

	};

	private SearchPoppuWindow.IPopCallBack mPopCallBack = new SearchPoppuWindow.IPopCallBack() {
		@Override
		public void dismissCallBack() {
			// Scrolls from the head height back to 0. Removing pending 1 messages ends any outward
			// loop still running, so it cannot reopen the pop-up after the return scroll starts.
			mScroller.startScroll(0, findViewById(R.id.common_head_index)
					.getHeight(), 0,
					-findViewById(R.id.common_head_index).getHeight(), 500);
			mScollHandle.removeMessages(1);
			mScollHandle.sendEmptyMessage(2);
		}

	};

	@Override
	public void initListener() {
		mRefreshLy.setUpAndDownRefresh(new RefreshListView.IListViewCallBack() {
			@Override
			public void onUpLoad() {
				try {
					// Load-more sends the same list request, and setInfo clears the rows before
					// refilling, so the result replaces the list rather than extending it.
					BaseRequestInfo requestInfo = new BaseRequestInfo();
					String url = "http://app.sample.example/api/GetSTList?"
							+ requestInfo.toPrames();
					mActivityHttpHelper.sendGetRequest(this, url,
							MyValues.getInstance().TIME_OUT);
					CLog.sysout("发现页UTL3=" + url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}, new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				updateData();
			}
		});
		mLoginTv.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

			@Override
			public void onComplete(RippleView rippleView) {
				// 友盟统计 登陆
				UMManager.getInstance().onEvent(mContext, "登陆");


				IntentUtil.toLoginPhoneActivity(mContext);
			}
		});

		// A tap on the title bar scrolls the list back to its first row.
		findViewById(R.id.ab_title_rv).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						smoothScrollToIndex();
					}
				});

		// 注册
		tvRegister.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

			@Override
			public void onComplete(RippleView rippleView) {
				// 友盟统计 注册
				UMManager.getInstance().onEvent(mContext, "注册");

				IntentUtil.toLoginRegisterActivity(mContext, 1);
			}
		});

	}

	@Override
	public void invalidateViews() {

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 接收登录广播
		mAttentionBroadcast.registerReceiver(mContext, new IntentFilter(
				"send_attention_action"));
		mLoginResultReceiver.registerReceiver(mContext, new IntentFilter(
				"send_login_action"));
		// 用户更新广播
		mUpdateUserReceiver.registerReceiver(mContext, new IntentFilter(
				"update_user_action"));

		// Re-checks login on every attach, because login may have changed while the view was
		// detached.
		loginTvVisibility();

		MobclickAgent.onPageStart(getClass().getSimpleName());

	}

	@Override
	protected void onDetachedFromWindow() {
		mAttentionBroadcast.unregisterReceiver();
		mLoginResultReceiver.unregisterReceiver();
		mUpdateUserReceiver.unregisterReceiver();
		super.onDetachedFromWindow();
		MobclickAgent.onPageEnd(getClass().getSimpleName());

	}

	private BroadcastReceiver mAttentionBroadcast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			UserInfo contentInfo = (UserInfo) intent
					.getSerializableExtra("user_info_key");
			if (contentInfo == null || mianAdapter == null)
				return;
		}
	};
	private BroadcastReceiver mUpdateUserReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra reads as 2; only 1 reloads the list.
			int key = intent.getIntExtra("update_user_key",
					2);
			if (key == 1) {
				afreshData();

			}

		}
	};
	BroadcastReceiver mLoginResultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int resultCode = intent.getIntExtra(
					"login_key", -1);
			// 1 reloads the data and updates the buttons, 2 updates only the buttons, and any
			// other value, including the default -1, is ignored.
			if (resultCode == 1) {
				afreshData();
				loginTvVisibility();
			} else if (resultCode == 2) {
				loginTvVisibility();
			}
		}
	};

	public void loginTvVisibility() {
		// Login and register buttons are shown together, and only while no user is logged in.
		if (LoginManager.getInstance().isLoginV70()) {
			mLoginTv.setVisibility(GONE);
			tvRegister.setVisibility(GONE);
		} else {
			mLoginTv.setVisibility(VISIBLE);
			tvRegister.setVisibility(VISIBLE);
		}
	}

	private TopicsResultTotalInfo loadCacheData() {
		TopicsResultTotalInfo info = null;
		// Reads the JSON string that setInfo saved under the same file and key; returns null when
		// nothing has been cached.
		String cacheStr = SharepreferenceUtil.getSharePreString(mContext,
				"data_file",
				"search_cache_data_node", "");

		if (!cacheStr.equals("")) {
			info = (TopicsResultTotalInfo) SharepreferenceUtils
					.jsonToClass(cacheStr);
		}
		return info;
	}

	@Override
	public void smoothScrollToIndex() {
		mRefreshLy.smoothScrollToIndex(0);
	}

	@Override
	public void loadData(int index) {

	}

	@Override
	public Object getData(String json) {
		// Parses into the wrapper type that uiDataSuccess casts to
		// ResultWrapper<TopicsResultTotalInfo>.
		return HttpUtil.dataSwitch(json, TopicsResultTotalInfo.class);
	}

	@Override
	public View getEmptyView() {
		// Returns null until mContentView is set; the retry click calls firstdata in the base
		// class.
		if (mContentView != null) {
			return LoadstatueViewFactory.getEmptyViewFind(mContext,
					mContentView, new OnClickListener() {

						@Override
						public void onClick(View v) {
							firstdata();
						}
					});
		}
		return null;
	}

	@Override
	public void uiDataError(VolleyError error) {
		// With no rows the full failure view is shown. Otherwise the old list stays, and only the
		// refresh and load-more indicators are stopped.
		if (mInfos == null || mInfos.isEmpty()) {
			onLoadFailed();
		} else {
			onLoadSuccess();
			// 刷新 失败
			mRefreshLy.onLoadFailed();
			mRefreshLy.setRefreshing(false);
			error.printStackTrace();
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void uiDataSuccess(Object response) {

		try {
			ResultWrapper<TopicsResultTotalInfo> wrapper = (ResultWrapper<TopicsResultTotalInfo>) response;

			// Code 1 means success; any other code only shows the server message as a toast and
			// leaves the list unchanged.
			if (wrapper.getCode() == 1) {
				setInfo(wrapper.getData());
				mRefreshLy.onLoadComplete();

				// 获取展示话题列表
				TopicManager.getInstance().LoadDataForTopic();

			} else {

				ToastUtil.showMidToast(mContext, wrapper.getMsg());
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after every response, success or failure, and after setInfo. So the ads setInfo
			// inserted are whatever ADManager held before this call.
			ADManager.getInstance().getAdList();// 获取所有广告

			// Covers both a non-success code and a success with no rows, which then shows the
			// empty view.
			if (mInfos == null || mInfos.isEmpty()) {
				onLoadEmpty();
			}
		}

	}

	@Override
	public void connectNetWorkConnect() {
		// Network state only toggles the error banner; no reload is triggered here.
		mNetErrorTv.setVisibility(GONE);
	}

	@Override
	public void disconnectNetWork() {
		mNetErrorTv.setVisibility(VISIBLE);
	}

	// 话题展示拉取列表开始
	public void LoadDataForTopic() {

		try {

			BaseRequestInfo requestInfo = new BaseRequestInfo();
			// mMyPlayingGameListHttp must already exist, which initHttpInfo ensures; the reply
			// goes to the listener built there, not to this view.
			String url = "http://app.sample.example/api/GetAllTopic?"
					+ requestInfo.toPrames();

			CLog.sysout("获取话题栏URL=" + url);
			mMyPlayingGameListHttp.sendGetRequest(this, url,
					MyValues.getInstance().TIME_OUT);

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	// 初始化Http
	private void initHttpInfo() {
		// Each call replaces the helper with a new one. On code 1 the flag becomes 36 whether or
		// not a pop-up is shown, so the topic fetch is not repeated. Other codes store 37 so a
		// later setInfo tries again. A network error is only printed and leaves the flag as it
		// was.
		mMyPlayingGameListHttp = new ActivityHttpHelper(
				new IUIDataListener() {

					@SuppressWarnings("unchecked")
					@Override
					public void uiDataSuccess(Object response) {
						try {

							ResultWrapper<AllTopicInfo> wrapper = (ResultWrapper<AllTopicInfo>) response;
							if (wrapper.getCode() == 1) {

								List<TopicInfo> mInfos = wrapper.getData()
										.getRData();

								if (mInfos != null) {
									List<TopicInfo> mInfoFinaly = TopicManager
											.getInstance().getPoPTopic(mContext,
													mInfos);

									if (mInfoFinaly != null && mInfoFinaly.size() > 0) {

										//标识已经展示过了
										SharepreferenceUtils.setSharePreferencesToInt(MyValues
																.getInstance().MY_PLAYING_GAME_STATUS,
														36);

										showMyPlayingGame(mInfoFinaly);
									} else {
										// 标识已经展示Pop
										SharepreferenceUtils
												.setSharePreferencesToInt(
														MyValues.getInstance().MY_PLAYING_GAME_STATUS,
														36);
									}
								} else {
									// 标识已经展示Pop
									SharepreferenceUtils
											.setSharePreferencesToInt(
													MyValues.getInstance().MY_PLAYING_GAME_STATUS,
													36);
								}

							} else {
								SharepreferenceUtils
										.setSharePreferencesToInt(
												MyValues.getInstance().MY_PLAYING_GAME_STATUS,
												37);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void uiDataError(VolleyError error) {
						error.printStackTrace();
					}

				}, new IAnalysisJson() {
			@Override
			public Object getData(String json) {
				// Parses the topic reply into AllTopicInfo, which the listener above unwraps with
				// getRData.
				return HttpUtil.dataSwitch(json, AllTopicInfo.class);
			}

		});

	}
	// 话题栏拉取结束

}
