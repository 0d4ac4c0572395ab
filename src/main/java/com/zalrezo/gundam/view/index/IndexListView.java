/*
 * Shows the home feed of posts in a pull-to-refresh list and keeps it in sync with the rest of the
 * app through local broadcasts. loadData first shows the cached first page, then loadData(page)
 * requests a page from the server, and setData merges the reply into the shared mInfos list.
 * setData also inserts an ad row, rebuilds the script header rows and reapplies likes saved on the
 * device. After each reply it fires the app-store switch, popup-list and ad-list requests. The
 * receivers are registered in onAttachedToWindow and unregistered in onDetachedFromWindow, and
 * while attached they reload data or patch rows.
 */
package com.zalrezo.gundam.view.index;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.AddAttentionActivity;
import com.zalrezo.gundam.activity.GunDamMainActivity;
import com.zalrezo.gundam.activity.SendTwitterActivity;
import com.zalrezo.gundam.adapter.TwitterAdapter;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.enums.AdTypeEnum;
import com.zalrezo.gundam.inf.ILoadResult;
import com.zalrezo.gundam.inf.SmoothToIndexCallBack;
import com.zalrezo.gundam.loadstate.BaseLoadStateIndexRelativityLayout;
import com.zalrezo.gundam.manager.ADManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.PopupWindowManager;
import com.zalrezo.gundam.manager.TopicManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.manager.UMMpushManager;
import com.zalrezo.gundam.model.AdResultInfoItem;
import com.zalrezo.gundam.model.GetPopAppListResult;
import com.zalrezo.gundam.model.GetPopAppListResultItem;
import com.zalrezo.gundam.model.IndexResultInfo;
import com.zalrezo.gundam.model.NewRunInfo;
import com.zalrezo.gundam.model.OnOffSetResult;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.model.request.BaseIndexRequestInfo;
import com.zalrezo.gundam.model.request.BaseRequestInfo;
import com.zalrezo.gundam.model.request.BaseUserRequestInfo;
import com.zalrezo.gundam.model.request.LikeRequestInfo;
import com.zalrezo.gundam.redenvelop.view.RedNoDutyView;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.UpDateVersionUtil;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.RippleView;
import com.zalrezo.gundam.view.dialog.IndexAppListPopWin;
import com.zalrezo.gundam.view.dialog.WaitPopView;
import com.zalrezo.gundam.view.loadview.footview.FootIndexView;
import com.zalrezo.gundam.view.loadview.listview.RefreshListView;
import com.zalrezo.gundam.view.loadview.swiperefresh.ReDefaultSwipeRefreshLayout;
import com.zalrezo.gundam.view.user.BadgeView;
import com.zalrezo.util.SharepreferenceUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.basecontent.loadstate.inf.ILoadState;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页down列表
 * 
 */
public class IndexListView extends BaseLoadStateIndexRelativityLayout implements
		View.OnClickListener, SmoothToIndexCallBack {

	/**
	 * The swipe layout owns the list, its header views and its footer; every header add and remove
	 * goes through it.
	 */
	private ReDefaultSwipeRefreshLayout mRefreshLy;
	private RippleView mAbLeftBtn, mAbRightBtn;
	private TwitterAdapter mAdapter;
	/**
	 * Paging state from the last reply; loadData(int) creates a default one when it is null so the
	 * page size can be read before the first reply.
	 */
	private PageInfo mPageInfo;
	private IndexHeadView headView;

	private RedNoDutyView noDutyView;
	/**
	 * The rows the adapter shows. This field is reassigned on cache load and on page 1, so
	 * refreshData always hands the current reference back to the adapter.
	 */
	private List<TwitterInfo> mInfos = new ArrayList<TwitterInfo>();
	private ActivityHttpHelper mNewRunHttpHelper, mAppStoreDoor, mAppStorePop;// 获取最后运行，版本升级
	private ScriptNewRunView mNewRunView;
	private ScriptLastRunView mLastRunViewList;
	private ImageView mIvOpenAppStore;
	private TextView mIvOpenHelper, titleTx, mNetErrorTv;
	private RelativeLayout mBantouming;
	private LinearLayout mDowmBox;

	private BadgeView myRightUpNum;// 开放平台下小圆点
	private IndexAppListPopWin playingGamePop;
	/**
	 * Callback for the centred wait popup shown while a login runs; it is built in initData.
	 */
	private WaitPopView.IWaitPopCallBack mBack;// 等待

	BroadcastReceiver mRefreshIndexData = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// When the sender asks to jump to the home tab, the hosting context must be a
			// GunDamMainActivity for this cast to hold.
			if (intent.hasExtra("isToIndex")
					&& intent.getBooleanExtra("isToIndex", false)) {
				GunDamMainActivity mActivity = (GunDamMainActivity) IndexListView.this.mContext;
				mActivity.setIndexPage();
			}
			// Scrolls to the top before reloading page 1, so the fresh first page is not shown
			// below an old scroll offset.
			mRefreshLy.getmListView().setSelectionFromTop(0, 0);
			loadData(1);
		}
	};

	BroadcastReceiver brAddNewProResult = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			addIndexHeadView();
		}
	};

	BroadcastReceiver brUpdateIndexLikesNums = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			TwitterInfo newBoInfo = (TwitterInfo) intent
					.getSerializableExtra("updateLikesNum");
			if (mInfos != null && mInfos.size() != 0 && mAdapter != null) {
				for (TwitterInfo oldInfo : mInfos) {
					if (oldInfo.getTwitterID() == newBoInfo.getTwitterID()) {
						if (newBoInfo.getIfLike() == 0) {
							oldInfo.setIfLike(0);
							oldInfo.setLikes(oldInfo.getLikes() - 1);
						} else {
							oldInfo.setIfLike(1);
							oldInfo.setLikes(oldInfo.getLikes() + 1);
						}
						break;
					}
				}
				refreshData();
			}
		}
	};

	private BroadcastReceiver mUpdateUserReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The default of 2 means an intent without the key is ignored; only key 1 reloads the
			// feed and the title.
			int key = intent.getIntExtra("update_user_key", 2);
			if (key == 1) {
				loadData(1);
				setTitle();
			}
		}
	};

	BroadcastReceiver mLoginResultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 1 reloads with cache and refreshes the title, 3 opens the login-change screen when
			// the current user's load type is 1, and 4 shows the login wait popup.
			int resultCode = intent.getIntExtra("login_key", -1);
			if (resultCode == 1) {
				loadData();
				setTitle();
			} else if (resultCode == 3) {
				if (LoginManager.getInstance().getmInfo().getIsLoadType() == 1) {
					IntentUtil.toLoginChangeActivity(IndexListView.this.mContext);
				}
			} else if (resultCode == 4) {
				PopupWindowManager.getInstance().getWaitPopForCenter(
						IndexListView.this.mContext,
						BaseApplication.getInstance().getString(R.string.login_ing),
						mBack);
			}
		}
	};

	BroadcastReceiver mUpdateAttentionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			UserInfo contentInfo = (UserInfo) intent
					.getSerializableExtra("user_info_key");
			// Reloads page 1 only when the broadcast carries a user object.
			if (contentInfo != null) {
				loadData(1);
			}
		}
	};

	BroadcastReceiver mUpdateTopicReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadData(1);
		}
	};

	BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Only builds the last-script URL from a fresh user request and logs it; no
				// request is sent here.
				String url = "http://api.example/api/LastScript?"
						+ new BaseUserRequestInfo().toPrames();
				CLog.sysout("首页自动URL=" + url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public IndexListView(Context context) {
		super(context);
	}

	public IndexListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public IndexListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void loadData() {
		try {
			addCacheData();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			onLoadStart();
			super.loadData();
		}
	}

	/**
	 * 添加缓存数据
	 */
	private void addCacheData() {
		// Replaces the list that holds the rows, so onLoadSuccess is reached only when the cache
		// has at least one post.
		mInfos = new ArrayList<TwitterInfo>();
		mInfos = readCacheData();
		if (mInfos != null && mInfos.size() > 0) {
			onLoadSuccess();
		}
	}

	/**
	 * 显示缓存数据
	 * 
	 * @return
	 */
	private List<TwitterInfo> readCacheData() {
		List<TwitterInfo> infos = new ArrayList<TwitterInfo>();
		// An empty stored string means no cache, and the method then returns an empty list.
		String cacheStr = SharepreferenceUtil.getSharePreString(mContext,
				"data_file", "indexlist_cache_data_node", "");
		if (!cacheStr.equals("")) {
			infos = SharepreferenceUtil.jsonToList(cacheStr);
		}
		return infos;
	}

	@Override
	public View getContentView() {
		return mRefreshLy;
	}

	@Override
	public void initData() {
		// Requests script info for a separate flow. Each reply is put in the list twice, so the
		// list always holds two entries and the branch depends only on whether the payload is
		// null.
		mNewRunHttpHelper = new ActivityHttpHelper(new IUIDataListener() {
			@Override
			public void uiDataSuccess(Object object) {
				try {
					ResultWrapper<NewRunInfo> resultWrapper = (ResultWrapper<NewRunInfo>) object;
					if (resultWrapper.getCode() == 1) {
						List<NewRunInfo> newRunInfo = new ArrayList<NewRunInfo>();
						newRunInfo.add(resultWrapper.getData());
						newRunInfo.add(resultWrapper.getData());
						addNodutyView();
						if (newRunInfo.size() > 1) {
							if (resultWrapper.getData() == null) {
								initNewRunView(newRunInfo.get(0));
							} else {
								initNewRunViewList(newRunInfo);
							}
						} else {
							initNewRunView(newRunInfo.get(0));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void uiDataError(VolleyError error) {
			}
		}, new IAnalysisJson() {
			@Override
			public Object getData(String json) {
				return HttpUtil.dataSwitch(json, NewRunInfo.class);
			}
		});

		// If the user cancels the login wait popup, the pending login dialog is cancelled and the
		// login-change screen opens with argument 1.
		mBack = new WaitPopView.IWaitPopCallBack() {

			@Override
			public void waitPopCallBack() {
				LoginManager.getInstance().cacelLoginDialog();
				IntentUtil.toLoginChangeActivity(mContext, 1);
			}
		};
	}

	/**
	 * Adds the no-duty header once; later calls do nothing because the view is kept in noDutyView.
	 */
	private void addNodutyView() {
		if (noDutyView == null) {
			noDutyView = new RedNoDutyView(getContext(), 1);
			mRefreshLy.addHeaderView(noDutyView);
		}
	}

	/**
	 * Merges one page reply into mInfos. Page 1 replaces the list, writes the cache and allows an
	 * ad row, while later pages are appended. The finally block always starts the side requests
	 * and sets the load state, even when the code is not 1 or parsing throws.
	 */
	private void setData(ResultWrapper<IndexResultInfo> wrapper) {
		boolean isEmpty = false;
		int mark = 0;
		try {
			if (wrapper.getCode() == 1) {
				PageInfo tempPageInfo = wrapper.getData().getPages();
				List<TwitterInfo> infos = wrapper.getData().getRData();
				// Posts with an author share game ID above 0 are marked with retrans type 3 before
				// they reach the adapter.
				for (TwitterInfo t : infos) {
					if (t.getAuthorShareGameID() > 0) {
						t.setIfReTrans(3);
					}
				}

				addNodutyView();
				List<NewRunInfo> newRunInfo = new ArrayList<NewRunInfo>();
				NewRunInfo lastOld = wrapper.getData().getLastScript();
				NewRunInfo lastNew = wrapper.getData().getNewVersion();

				// With no new-version entry only the last-script header is shown; otherwise both
				// entries go to the two-item list header, with the old one first.
				if (lastNew == null) {
					initNewRunView(lastOld);
				} else {
					newRunInfo.add(lastOld);
					newRunInfo.add(lastNew);
					initNewRunViewList(newRunInfo);
				}

				int currentPage = tempPageInfo.getCurrentPage();
				if (currentPage == 1) {
					mInfos = new ArrayList<TwitterInfo>();
					// 保存缓存数据
					SharepreferenceUtil.saveArray(mContext, "data_file",
							"indexlist_cache_data_node", infos);
					mark = 1;
				}

				// mark is 1 only for page 1, so an ad is looked up only when the list starts over.
				TwitterInfo ad = addAD(mark);
				mInfos.addAll(infos);

				// The ad becomes the fourth row when at least 3 posts exist. For example, 10 posts
				// give the ad index 3; with 2 posts it is appended as the third row.
				if (ad != null) {
					if (mInfos.size() >= 3) {
						mInfos.add(3, ad);
					} else {
						mInfos.add(ad);
					}
				}
				refreshData();
				if (mInfos.size() > 0) {
					compareLikeInfo();
				}
				// Saves the paging state only after a successful merge; onUpLoad reads its current
				// page to request the next one.
				mPageInfo = wrapper.getData().getPages();

				onLoadSuccess();
			} else {
				ToastUtil.showToast(mContext, wrapper.getMsg());
				isEmpty = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isEmpty = true;
		} finally {
			// These requests run after every index reply, page loads included, and the ad list is
			// fetched again for the next first page.
			initAppstoreDoorRequest();
			initAppstorePopRequest();
			ADManager.getInstance().getAdList();

			if (wrapper.getData() != null) {
				loadIsEmpty(mInfos, isEmpty, mPageInfo, mRefreshLy, this,
						wrapper.getData().getLastScript(),
						wrapper.getData().getNewVersion());
			} else {
				loadIsEmpty(mInfos, isEmpty, mPageInfo, mRefreshLy, this, null,
						null);
			}
		}
	}

	/**
	 * Treats the feed as having content when there are rows or either script entry is present,
	 * since the header alone is worth showing. In that case the list footer shows empty or success
	 * and marks completion on the last page; otherwise the whole view switches to its empty state.
	 */
	void loadIsEmpty(List data, boolean isEmpty, PageInfo info,
			ILoadResult loadResult, ILoadState iLoadState,
			NewRunInfo lastOld,NewRunInfo lastNew) {
		if ((data != null && !data.isEmpty()) || lastOld!=null || lastNew !=null) {
			if (isEmpty) {
				loadResult.onLoadEmpty();
			} else {
				loadResult.onLoadSuccess();
			}
			// info must not be null here; setData passes mPageInfo, which loadData(int) creates
			// before any request.
			if (info.getIsLastPage() == 1) {
				loadResult.onLoadComplete();
			}
		} else {
			iLoadState.onLoadEmpty();
		}
	}

	private void refreshData() {
		// Posts to the UI thread because receivers and HTTP callbacks call this. The view's
		// context must be an Activity.
		Activity activity = (Activity) getContext();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mAdapter != null) {
					// Passes mInfos again because the field may point to a new list since the
					// adapter was created.
					mAdapter.notifyDataSetChanged(mInfos);
				}
			}
		});
	}

	/**
	 * 添加广告
	 */
	private TwitterInfo addAD(int mark) {
		// Goes through all cached ads and keeps the last one whose page and type match the home
		// list, copying its fields into a post with retrans type 2. It returns null for pages
		// after the first or when nothing matches.
		TwitterInfo adInfo = null;
		if (mark == 1) {
			List<AdResultInfoItem> adResultInfo = ADManager.getInstance()
					.readAdInfo();
			if (adResultInfo != null) {
				for (AdResultInfoItem adItem : adResultInfo) {
					if (adItem.getAdPage() == AdTypeEnum.getIntValue("首页")
							&& adItem.getAdType() == AdTypeEnum.getIntValue("列表")) {
						adInfo = new TwitterInfo();
						adInfo.setIfReTrans(2);// 2广告类型
						adInfo.setAdAddUrl(adItem.getAdUrl());
						adInfo.setAdImgUrl(adItem.getAdImg());
						adInfo.setAdName(adItem.getAdName());
						adInfo.setAdObject(adItem.getAdObject());
						adInfo.setSTID(adItem.getSTID());
						adInfo.setIfBrower(adItem.getIfBrower());

						// The ad name and URL are also written into the title and link fields that
						// normal rows use.
						adInfo.setSTitle(adItem.getAdName());
						adInfo.setUrl(adItem.getAdUrl());
					}
				}
			}
		}
		return adInfo;
	}

	/**
	 * Reapplies like changes saved on the device to the freshly loaded posts. For example, a saved
	 * opType 1 for post 5 turns ifLike 0 with 10 likes into ifLike 1 with 11. Posts whose state
	 * already matches stay as they are.
	 */
	private void compareLikeInfo() {
		String oldInfos = SharepreferenceUtil.getSharePreString(
				BaseApplication.getInstance(), "data_file", "save_likes_info_current_time",
				"");

		if (oldInfos != null && !oldInfos.equals("")) {
			List<LikeRequestInfo> mLikeInfos = SharepreferenceUtil
					.jsonToList(oldInfos);

			if (mLikeInfos == null || mLikeInfos.size() == 0) {
				return;
			}

			for (LikeRequestInfo oldInfo : mLikeInfos) {
				for (TwitterInfo newInfo : mInfos) {
					if (oldInfo.getTwitterID() == newInfo.getTwitterID()) {
						// Only a mismatch changes the count, so a like the server already knows
						// about is not counted twice.
						if (oldInfo.getOpType() != newInfo.getIfLike()) {
							newInfo.setIfLike(oldInfo.getOpType());

							if (oldInfo.getOpType() == 0) {// 点了取消赞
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

	@Override
	public void initListener() {
		mAbLeftBtn.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
			@Override
			public void onComplete(RippleView rippleView) {
				UMManager.getInstance().onEvent(getContext(),
						"首页左上角添加关注按钮");
				mContext.startActivity(new Intent(mContext,
						AddAttentionActivity.class));
			}
		});

		mAbRightBtn.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
			@Override
			public void onComplete(RippleView rippleView) {
				CLog.d("SHADOW_ZENG", "device_token:="+UMMpushManager.getInstance().getDeviceToken(getContext()));
				UpDateVersionUtil.haveFengWoDefaultVersion(getContext());
				mContext.startActivity(new Intent(mContext,
						SendTwitterActivity.class));
			}
		});
		findViewById(R.id.ab_title_rv).setOnClickListener(this);
		// Loading more asks for the page after the last one received; pull-to-refresh always asks
		// for page 1.
		mRefreshLy.setUpAndDownRefresh(new RefreshListView.IListViewCallBack() {
			@Override
			public void onUpLoad() {
				loadData(mPageInfo.getCurrentPage() + 1);
			}
		}, new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData(1);
			}
		});

		mIvOpenAppStore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opening the app store clears its red-dot badge if one was created.
				if (myRightUpNum != null) {
					myRightUpNum.hide();
				}
				IntentUtil.toAppStoreActivity(getContext());
			}
		});
		mIvOpenHelper.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtil.toHelpCenterActivity(getContext());
			}
		});
	}

	public void setTitle() {
		// Shows the nickname when it is set and falls back to the user name.
		if (!TextUtils.isEmpty(LoginManager.getInstance().getmInfo()
				.getNickName())) {
			titleTx.setText(LoginManager.getInstance().getmInfo().getNickName());
		} else {
			titleTx.setText(LoginManager.getInstance().getmInfo().getUserName());
		}
	}

	@Override
	public void initView() {
		// Inflates into this view itself, so the lookups below search this layout.
		LayoutInflater.from(mContext).inflate(R.layout.index_first_list_view,
				this);
		mRefreshLy = (ReDefaultSwipeRefreshLayout) findViewById(R.id.comm_swipe_refresh_ly);
		mRefreshLy.init();
		RefreshListView listView = (RefreshListView) mRefreshLy.getmListView();
		FootIndexView footIndexView = new FootIndexView(mContext);
		// Replaces the list's footer with the index footer, which starts in the complete state
		// until a load changes it.
		listView.replaceFooterView(footIndexView);
		footIndexView.onLoadComplete();
		mAbLeftBtn = (RippleView) findViewById(R.id.ab_left_btn);
		mAbRightBtn = (RippleView) findViewById(R.id.ab_right_btn);

		titleTx = (TextView) findViewById(R.id.actionbar_header_name_tv);
		mNetErrorTv = (TextView) findViewById(R.id.network_error_tv);
		mIvOpenAppStore = (ImageView) findViewById(R.id.iv_open_app_store);
		mIvOpenHelper = (TextView) findViewById(R.id.iv_open_helper_center);
		mBantouming = (RelativeLayout) findViewById(R.id.rlay_bantouming);
		mDowmBox = (LinearLayout) findViewById(R.id.down_box);
	}

	/**
	 * 刷新视图
	 */
	@Override
	public void invalidateViews() {
		// Builds the adapter on the first call over the current mInfos; later calls only push the
		// list again. The guide header is rebuilt either way.
		if (mAdapter == null) {
			mAdapter = new TwitterAdapter(mContext, mInfos, mRefreshLy);
			mRefreshLy.setAdapter(mAdapter);
		} else {
			refreshData();
		}
		addIndexHeadView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ab_title_rv:
			smoothScrollToIndex();
			break;

		default:
			break;
		}
	}

	// 更新关注
	public void updateAttention(TwitterInfo contentInfo) {
		if (null != mAdapter) {
			mAdapter.updateAttention(contentInfo);
		}
	}

	/**
	 * 有可安装的话题时，添加引导页
	 */
	private void addIndexHeadView() {
		if (mContext != null) {
			if (mRefreshLy != null) {
				SharepreferenceUtil.getSharePreInt(mContext,
						"data_file", "start_app_nums", 0);
				removeHeadView();
				List<TopicInfo> newTopicInfo = TopicManager.getInstance()
						.getTopicForInstall(0, 2);
				if (newTopicInfo != null && newTopicInfo.size() != 0) {
					headView = new IndexHeadView(mContext);
					mRefreshLy.addHeaderView(headView);
				} else {
					SharepreferenceUtil.putSharePreInt(mContext, "data_file",
							"start_app_nums", 0);
				}
			}
		}
	}

	public void removeHeadView() {
		// Removing does not clear headView, so the new-run methods can still reorder it.
		if (headView != null) {
			mRefreshLy.getmListView().removeHeaderView(headView);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Each receiver here has a matching unregister in onDetachedFromWindow; keep the two lists
		// in step when adding one.
		mUpdateAttentionReceiver.registerReceiver(mContext, new IntentFilter(
				"send_attention_action"));
		mUpdateUserReceiver.registerReceiver(mContext, new IntentFilter(
				"update_user_action"));
		mLoginResultReceiver.registerReceiver(mContext, new IntentFilter(
				"send_login_action"));
		brAddNewProResult.registerReceiver(mContext, new IntentFilter(
				"action_add_new_pro_result"));
		brUpdateIndexLikesNums.registerReceiver(mContext, new IntentFilter(
				"action_update_index_likes_num"));
		mBroadcastReceiver.registerReceiver(mContext, new IntentFilter(
				"new_run_action"));
		mRefreshIndexData.registerReceiver(mContext, new IntentFilter(
				"refresh_index_data_key"));
		// 友盟统计
		MobclickAgent.onPageStart(this.getClass().getSimpleName());

		mUpdateTopicReceiver.registerReceiver(getContext(), new IntentFilter(
				"send_attention_topic_action"));
	}

	@Override
	protected void onDetachedFromWindow() {
		mRefreshIndexData.unregisterReceiver();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		mLoginResultReceiver.unregisterReceiver();
		mUpdateUserReceiver.unregisterReceiver();
		mUpdateAttentionReceiver.unregisterReceiver();
		brAddNewProResult.unregisterReceiver();
		brUpdateIndexLikesNums.unregisterReceiver();
		mBroadcastReceiver.unregisterReceiver();
		mUpdateTopicReceiver.unregisterReceiver();
		super.onDetachedFromWindow();
	}

	@Override
	public void smoothScrollToIndex() {
		mRefreshLy.smoothScrollToIndex(0);
	}

	/**
	 * A null entry removes the single script header. Otherwise it swaps out the two-item header,
	 * re-adds the single one with the new info, and re-adds the guide header so it stays below it.
	 */
	private void initNewRunView(NewRunInfo info) {
		if (info == null) {
			if (mNewRunView != null) {
				mRefreshLy.getmListView().removeHeaderView(mNewRunView);
				mNewRunView = null;
			}
		} else {
			if (mLastRunViewList != null) {
				mRefreshLy.getmListView().removeHeaderView(mLastRunViewList);
			}

			if (mNewRunView == null) {
				mNewRunView = new ScriptNewRunView(mContext);
				mNewRunView.setInfo(info);
				mRefreshLy.addHeaderView(mNewRunView);
			} else {
				try {
					// Removes before adding so the same view is never added twice; any error from
					// the removal is ignored.
					mRefreshLy.getmListView().removeHeaderView(mNewRunView);
				} catch (Exception e) {
				}
				mNewRunView.setInfo(info);
				mRefreshLy.addHeaderView(mNewRunView);
			}

			if (headView != null) {
				mRefreshLy.getmListView().removeHeaderView(headView);
				mRefreshLy.addHeaderView(headView);
			}
		}
	}

	/**
	 * The list counterpart of initNewRunView. A null list removes the two-item header; otherwise
	 * the single header is taken out and a new ScriptLastRunView is always built and added.
	 */
	private void initNewRunViewList(List<NewRunInfo> info) {
		if (info == null) {
			if (mLastRunViewList != null) {
				mRefreshLy.getmListView().removeHeaderView(mLastRunViewList);
				mLastRunViewList = null;
			}
		} else {
			if (mNewRunView != null) {
				mRefreshLy.getmListView().removeHeaderView(mNewRunView);
			}

			if (mLastRunViewList == null) {
				mLastRunViewList = new ScriptLastRunView(mContext);
				mLastRunViewList.setInfo(info);
				mRefreshLy.addHeaderView(mLastRunViewList);
			} else {
				try {
					mRefreshLy.getmListView().removeHeaderView(mLastRunViewList);
					mLastRunViewList = null;
				} catch (Exception e) {
				}
				mLastRunViewList = null;
				mLastRunViewList = new ScriptLastRunView(mContext);
				mLastRunViewList.setInfo(info);
				mRefreshLy.addHeaderView(mLastRunViewList);
			}

			// Removing and re-adding moves the guide header after the script header, because
			// headers are appended in the order they are added.
			if (headView != null) {
				mRefreshLy.getmListView().removeHeaderView(headView);
				mRefreshLy.addHeaderView(headView);
			}
		}
	}

	@Override
	public void uiDataError(VolleyError error) {
		// With nothing on screen the whole view shows the failure state. When rows exist they stay
		// visible, only the footer shows the failure and the spinner stops.
		if (mInfos == null || mInfos.isEmpty()) {
			onLoadFailed();
		} else {
			// mPageInfo is expected to be set here, since a non-empty list comes from the cache or
			// from an earlier request that created it.
			if (mPageInfo.getDataCount() == 0) {
				onLoadSuccess();
			}
			mRefreshLy.onLoadFailed();
			mRefreshLy.setRefreshing(false);
			error.printStackTrace();
		}
	}

	@Override
	public void uiDataSuccess(Object object) {
		ResultWrapper<IndexResultInfo> wrapper = (ResultWrapper<IndexResultInfo>) object;
		setData(wrapper);
	}

	@Override
	public void loadData(int page) {
		if (mPageInfo == null) {
			mPageInfo = new PageInfo();
		}
		BaseIndexRequestInfo info = new BaseIndexRequestInfo();
		info.setCurrentPage(page);
		info.setPageSize(mPageInfo.getPageSize());
		info.setUserID(LoginManager.getInstance().getmInfo().getUserID());
		try {
			String prames = info.toPrames();
			String baseUrl = "http://api.example/api/DefaultPageV6?";
			String url = baseUrl + prames;
			CLog.sysout("首页手动URL=" + url);
			mActivityHttpHelper.sendGetRequest(mContext, url,
					MyValues.getInstance().TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object getData(String json) {
		// Parses the raw index JSON into a result wrapper holding IndexResultInfo, which
		// uiDataSuccess casts and hands to setData.
		return HttpUtil.dataSwitch(json, IndexResultInfo.class);
	}

	/**
	 * 网络连接上
	 */
	@Override
	public void connectNetWorkConnect() {
		mNetErrorTv.setVisibility(View.GONE);
	}

	/**
	 * 网络断开连接
	 */
	@Override
	public void disconnectNetWork() {
		mNetErrorTv.setVisibility(View.VISIBLE);
	}

	/**
	 * 开放平台开关请求
	 */
	private void initAppstoreDoorRequest() {
		// Shows the app-store entry when the switch reply has code 1 and ifOpen 1, and hides it
		// with its badge otherwise. A new helper is made on each call.
		mAppStoreDoor = new ActivityHttpHelper(new IUIDataListener() {

			@Override
			public void uiDataSuccess(Object object) {
				try {
					ResultWrapper<OnOffSetResult> wrapper = (ResultWrapper<OnOffSetResult>) object;
					OnOffSetResult onOffSetResult = wrapper.getData();

					if (wrapper != null && wrapper.getCode() == 1
							&& onOffSetResult != null
							&& onOffSetResult.getIfOpen() == 1) {
						mIvOpenAppStore.setVisibility(View.VISIBLE);
						// 取出本地版本，看该版本是否浏览过
						String nowVersion = SharepreferenceUtils
								.getSharedPreferencesToString(
										MyValues.getInstance().NOW_APP_VERSION_NAME,
										"0.0");
						String lastTime = SharepreferenceUtils
								.getSharedPreferencesToString(
										MyValues.getInstance().LAST_OPEN_APPSTORE
												+ nowVersion, "");

						// Shows the dot when this version never opened the store, when the
						// server's update time is newer than the last open, or when the time
						// difference equals exactly 7.
						if ("".equals(lastTime)) {
							showDoorRed();
						} else {
							boolean ifBigger = Util.timeBigSmall(
									onOffSetResult.getLastUpdateTime(),
									lastTime, "yyyy/MM/dd HH:mm:ss");
							if (ifBigger) {
								showDoorRed();
							} else {
								Date now = new Date();
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy/MM/dd HH:mm:ss");
								// Expects the stored time in the same yyyy/MM/dd HH:mm:ss pattern;
								// a parse failure is caught below and leaves the badge as it is.
								Date last = sdf.parse(lastTime);
								long daysBetween = Util.timeDifference(now, last);
								if (daysBetween == 7) {
									showDoorRed();

								}
							}
						}
					} else {
						if (myRightUpNum != null) {
							myRightUpNum.hide();
						}
						mIvOpenAppStore.setVisibility(View.GONE);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void uiDataError(VolleyError error) {
			}
		}, new IAnalysisJson() {
			@Override
			public Object getData(String json) {
				return HttpUtil.dataSwitch(json, OnOffSetResult.class);
			}
		});
		BaseRequestInfo baseRequestInfo = new BaseIndexRequestInfo();
		try {
			String prames = baseRequestInfo.toPrames();
			String baseUrl = "http://api.example/api/OnOffSet?";
			String url = baseUrl + prames;
			mAppStoreDoor.sendGetRequest(getContext(), url,
					MyValues.getInstance().TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showDoorRed() {
		// The badge is created once and attached to the store icon; empty text with a 17 by 17
		// size makes it a dot.
		if (myRightUpNum == null) {
			myRightUpNum = new BadgeView(mContext, mIvOpenAppStore);
		}
		myRightUpNum.setText("");
		myRightUpNum.setWidth(17);
		myRightUpNum.setHeight(17);
		myRightUpNum.setBadgeMargin(3, 3);
		myRightUpNum.show();
	}

	/**
	 * 请求弹窗应用列表
	 */
	private void initAppstorePopRequest() {
		mAppStorePop = new ActivityHttpHelper(new IUIDataListener() {

			@Override
			public void uiDataSuccess(Object object) {
				ResultWrapper<GetPopAppListResult> wrapper = (ResultWrapper<GetPopAppListResult>) object;
				// Code 0 is shown as a toast; any other code with a payload is treated as data.
				if (wrapper.getCode() == 0) {
					ToastUtil.showToast(mContext, wrapper.getMsg());
				} else if (wrapper.getData() != null) {
					GetPopAppListResult onOffSetResult = wrapper.getData();
					List<GetPopAppListResultItem> list = onOffSetResult
							.getRdata();
					// A popup is built only when the reply carries dataInfo for its title.
					// Otherwise playingGamePop keeps any popup from an earlier reply.
					if (onOffSetResult.getDataInfo() != null) {
						playingGamePop = new IndexAppListPopWin(getContext(),
								list, onOffSetResult.getDataInfo().getPopTitle());
					}
					if (playingGamePop != null) {
						// The flag defaults to true and is set to false after showing, so the
						// popup appears at most once while the stored flag stays false.
						if (SharepreferenceUtils.getSharedPreferencesToBoolean(
								"playingGamePopplayingGamePop", true)) {
							// 显示
							SharepreferenceUtils
									.setSharePreferencesToBoolean(
											"playingGamePopplayingGamePop2",
											false);
							playingGamePop.showAtLocation(mRefreshLy,
									Gravity.CENTER, 0, 0);
							// The see-through overlay stays visible while the popup is open and is
							// hidden again in onDismiss.
							mBantouming.setVisibility(View.VISIBLE);
							playingGamePop
									.setOnDismissListener(new IndexAppListPopWin.OnDismissListener() {
										@Override
										public void onDismiss() {
											mBantouming.setVisibility(View.GONE);
										}

										@Override
										public void downloadStart(
												List<GetPopAppListResultItem> selectApp) {

										}
									});
							SharepreferenceUtils.setSharePreferencesToBoolean(
									"playingGamePopplayingGamePop", false);
						}
					}
				}
			}

			@Override
			public void uiDataError(VolleyError error) {
			}
		}, new IAnalysisJson() {
			@Override
			public Object getData(String json) {
				return HttpUtil.dataSwitch(json, GetPopAppListResult.class);
			}
		});
		// Sends the popup-list request with only the base index parameters; failures to build them
		// are printed and no request is made.
		BaseRequestInfo baseRequestInfo = new BaseIndexRequestInfo();
		try {
			String prames = baseRequestInfo.toPrames();
			String baseUrl = "http://api.example/api/GetPopAppList?";
			String url = baseUrl + prames;
			mAppStorePop.sendGetRequest(getContext(), url,
					MyValues.getInstance().TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
