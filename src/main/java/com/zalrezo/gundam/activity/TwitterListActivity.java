/*
 * Shows one user's post list under a profile header, with pull-down reload and scroll-up paging.
 * The overridden hooks split the work: initDataBeforView picks the user from the intent, initView
 * builds the list and header, loadData sends a paged GET request, getData parses the reply, and
 * uiDataSuccess or uiDataError update the list and footer. mInfos, mPageInfo and mUserInfo are
 * shared between these callbacks and the two broadcast receivers. One receiver keeps the header
 * fan count in step with follow changes, and the other deletes an installed APK file.
 */
package com.zalrezo.gundam.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.TwitterAdapter;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.loadstate.BaseLoadStateActivity;
import com.zalrezo.gundam.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.DownloadApkInfo;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.ResultForPageWrapperInfo;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.TwitterUserInfo;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.model.request.TwitterListRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.DialogFatory;
import com.zalrezo.gundam.view.attention.AttentionPersonView;
import com.zalrezo.gundam.view.centre.AuthorLogoImg;
import com.zalrezo.gundam.view.dialog.PWtopicTitleView;
import com.zalrezo.gundam.view.loadview.footview.FootTopicView;
import com.zalrezo.gundam.view.loadview.listview.RefreshListView;
import com.zalrezo.gundam.view.loadview.swiperefresh.ReDefaultSwipeRefreshLayout;
import com.zalrezo.util.ScreenUtil;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TwitterListActivity extends BaseLoadStateActivity implements
		View.OnClickListener {
	/**
	 * Posts gathered across pages. A page-1 response swaps in a new list instead of clearing this
	 * one, so the adapter has to be handed the current list on each refresh.
	 */
	private List<TwitterInfo> mInfos = new ArrayList<TwitterInfo>();
	private TwitterAdapter mAdapter;
	/**
	 * Paging state from the last successful response. loadData creates an empty one when it is
	 * null, so the first request uses PageInfo's default page size.
	 */
	private PageInfo mPageInfo;
	private ReDefaultSwipeRefreshLayout mRefreshLy;
	private PWtopicTitleView mHeadPop;
	private FootTopicView mTopicFootView;

	/**
	 * Profile from the latest successful response. The fan receiver changes its count in place.
	 */
	private TwitterUserInfo mUserInfo;
	/**
	 * User whose posts are listed, taken from the "user_info_key" intent extra.
	 */
	private UserInfo mRequestUserInfo;
	private ImageView mUserPicIv;
	private TextView twitterName;
	private TextView attentionNum;
	private TextView fanNum;
	private TextView twitterAllNum;
	private AttentionPersonView mAddAttention;

	private LinearLayout mLlayWriteBg;
	private AuthorLogoImg mWriteLogo;
	private TextView mWriteTitle;

	/**
	 * Inflated without a parent so invalidateViews can later add it as a list header.
	 */
	private View mHeadView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_user_swipe_refresh_ly);
		// On recreation from saved state, application-wide parameters are set up again before the
		// rest of onCreate runs.
		if (savedInstanceState != null) {
			BaseApplication.getInstance().initParams();
		}
		if (!LoginManager.getInstance().isLoginV70()) {
			IntentUtil.mLoginIntent = this.getIntent();
		}
		firstdata();
		// Unregistered in onDestroy, together with the fan receiver that initView registers.
		installReceiver.registerReceiver(this, new IntentFilter(
				MyValues.getInstance().INSTALL_APP_RESULT));
	}

	@Override
	public void initDataBeforView() {
		UserInfo tempInfo = (UserInfo) this.getIntent().getSerializableExtra(
				"user_info_key");
		// Only replaced when the extra is present, so an intent without it keeps showing the
		// previous user.
		if (tempInfo != null) {
			mRequestUserInfo = tempInfo;
		}
		super.initDataBeforView();
	}

	@Override
	public View getContentView() {
		// Needs mRefreshLy, so initView must have run before this is called.
		return mRefreshLy.getmListView();
	}

	@Override
	public void initData() {
		// Shows the avatar and name from the passed user straight away. setTwitterHeadInfo later
		// overwrites them with server data.
		ImageLoader.getInstance().displayImage(
				mRequestUserInfo.getHeadImgPath(),
				mUserPicIv,
				ImageLoaderManager
						.getDisplayImageOptions(R.drawable.default_user_img));
		twitterName.setText(mRequestUserInfo.getNickName());
	}

	@Override
	public void initListener() {
		mRefreshLy.setUpAndDownRefresh(new RefreshListView.IListViewCallBack() {
			@Override
			public void onUpLoad() {
				mRefreshLy.setRefreshing(false);
				loadData(mPageInfo.getCurrentPage() + 1);
				mRefreshLy.onLoadStart();
			}
		}, new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull-down always asks for page 1, and uiDataSuccess then resets mInfos and the
				// header.
				mRefreshLy.setRefreshing(true);
				loadData(1);
				mRefreshLy.onLoadStart();
			}
		});
		mUserPicIv.setOnClickListener(this);
	}

	@Override
	public void initView() {
		mRefreshLy = (ReDefaultSwipeRefreshLayout) this
				.findViewById(R.id.comm_swipe_refresh_ly);
		mHeadView = LayoutInflater.from(this).inflate(
				R.layout.common_user_head_default_swipe_refresh_ly, null);
		mUserPicIv = (ImageView) mHeadView.findViewById(R.id.user_ico);
		twitterName = (TextView) mHeadView.findViewById(R.id.user_name);
		attentionNum = (TextView) mHeadView.findViewById(R.id.attention_num);
		fanNum = (TextView) mHeadView.findViewById(R.id.fan_num);
		twitterAllNum = (TextView) mHeadView.findViewById(R.id.twitter_num);
		mAddAttention = (AttentionPersonView) mHeadView.findViewById(R.id.add_attention);
		mLlayWriteBg = (LinearLayout) mHeadView.findViewById(R.id.llay_write_bg);
		mWriteLogo = (AuthorLogoImg) mHeadView.findViewById(R.id.write_logo);
		mWriteTitle = (TextView) mHeadView.findViewById(R.id.user_vip_tv);

		mRefreshLy.init();
		brRefreshFans.registerReceiver(this,
				new IntentFilter("send_attention_action"));
	}

	/**
	 * On "send_attention_action", an extra whose attention is 1 adds one fan and any other value
	 * removes one; for example, 10 fans become 11 or 9. It works on mUserInfo, which uiDataSuccess
	 * sets.
	 */
	BroadcastReceiver brRefreshFans = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent arg1) {

			UserInfo info = (UserInfo) arg1
					.getSerializableExtra("user_info_key");
			if (info != null) {
				if (info.getAttention() == 1) {
					mUserInfo.setFansNum(mUserInfo.getFansNum() + 1);
					fanNum.setText(String.format(getString(R.string.fans_num),
							String.valueOf(mUserInfo.getFansNum())));
				} else {
					mUserInfo.setFansNum(mUserInfo.getFansNum() - 1);
					fanNum.setText(String.format(getString(R.string.fans_num),
							String.valueOf(mUserInfo.getFansNum())));
				}
			}
		}
	};
	
	@Override
	public void invalidateViews() {
		// The first call creates the adapter and attaches the header view. Later calls pass mInfos
		// again because a reload may have replaced the list object.
		if (mAdapter == null) {
			mAdapter = new TwitterAdapter(this, mInfos, mRefreshLy);
			mRefreshLy.setAdapter(mAdapter);
			mRefreshLy.getmListView().addHeaderView(mHeadView);
		} else {
			mAdapter.notifyDataSetChanged(mInfos);
		}
	}

	/**
	 * Copies the profile into a TwitterInfo for the follow button and fills the header counters.
	 * The post total comes from the page info's data count, not from mInfos. The author row and
	 * the IF_IS_AUTHOR preference depend on ifAuthentic.
	 */
	private void setTwitterHeadInfo(TwitterUserInfo userInfo,
			PageInfo tempPageInfo) {
		TwitterInfo info = new TwitterInfo();
		info.setHeadImgPath(userInfo.getHeadImgPath());
		info.setNickName(userInfo.getNickName());
		info.setAttention(userInfo.getAttention());
		info.setFansNum(userInfo.getFansNum());
		info.setFriendsNum(userInfo.getFriendsNum());
		info.setUserID(userInfo.getUserID());

		twitterName.setText(info.getNickName());
		ImageLoader.getInstance().displayImage(
				info.getHeadImgPath(),
				mUserPicIv,
				ImageLoaderManager
						.getDisplayImageOptions(R.drawable.default_user_img));
		attentionNum.setText(String.format(
				getString(R.string.attention_num),
				String.valueOf(info.getFriendsNum())));
		fanNum.setText(String.format(getString(R.string.fans_num),
				String.valueOf(info.getFansNum())));
		twitterAllNum.setText(String.format(
				getString(R.string.twitter_all_num),
				tempPageInfo.getDataCount()));
		mAddAttention.initAddAttention(info,
				getString(R.string.add_my_attention));

		// 是否作者：(0:不是 1:是)
		ImageLoader.getInstance().displayImage(
				userInfo.getIco(),
				mWriteLogo,
				ImageLoaderManager
						.getDisplayImageOptions(R.drawable.write_cenghao_logo));
		mWriteLogo.init(userInfo.getIco(), userInfo.getAuthorTitle());
		mWriteTitle.setText(userInfo.getAuthorTitle());
		// With ifAuthentic 1 and the title "  ", the trimmed length is 0, so the row is hidden but
		// the preference is still set to 1.
		if (userInfo.getIfAuthentic() == 1) {
			if (userInfo.getAuthorTitle() != null
					&& userInfo.getAuthorTitle().trim().length() > 0) {
				mLlayWriteBg.setVisibility(View.VISIBLE);
			} else {
				mLlayWriteBg.setVisibility(View.GONE);
			}
			SharepreferenceUtils.setSharePreferencesToInt(
					MyValues.getInstance().IF_IS_AUTHOR, 1);
		} else {
			mLlayWriteBg.setVisibility(View.GONE);
			SharepreferenceUtils.setSharePreferencesToInt(
					MyValues.getInstance().IF_IS_AUTHOR, 0);
		}
	}

	@Override
	public void initActionBar() {
		getActionBar().hide();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_ico:
			// Tapping the avatar scrolls the list back to the top.
			mRefreshLy.smoothScrollToIndex(0);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers are unregistered, and the popup is dismissed so its window does not
		// outlive the activity.
		brRefreshFans.unregisterReceiver();
		if (installReceiver != null) {
			installReceiver.unregisterReceiver();
		}
		if (mHeadPop != null) {
			mHeadPop.dismiss();
			mHeadPop = null;
		}
	}

	@Override
	public void uiDataError(VolleyError error) {
		// If nothing is listed yet, the whole screen shows the failure state. Otherwise the loaded
		// posts stay, and only the footer reports the failure while the spinner stops.
		if (mInfos == null || mInfos.isEmpty()) {
			onLoadFailed();
		} else {
			mRefreshLy.onLoadFailed();
			mRefreshLy.setRefreshing(false);
			error.printStackTrace();
		}
	}

	@Override
	public void uiDataSuccess(Object data) {
		boolean isEmpty = false;
		try {
			// Created only once, on the first response, and placed just below the status bar.
			if (mHeadPop == null) {
				mHeadPop = new PWtopicTitleView(TwitterListActivity.this, 2);
				mHeadPop.showAtLocation(mRefreshLy, Gravity.NO_GRAVITY, 0,
						(int) Util.getStatusBarHeight(TwitterListActivity.this));
			}
			ResultForPageWrapper<?> wrapper = (ResultForPageWrapper<?>) data;
			// Code 1 marks success. Any other code, or any exception such as a failed cast, ends
			// in the empty state in the finally block.
			if (wrapper.getCode() == 1) {
				@SuppressWarnings("unchecked")
				ResultForPageWrapperInfo<TwitterInfo[]> rDataInfo = (ResultForPageWrapperInfo<TwitterInfo[]>) wrapper
						.getData();

				mUserInfo = wrapper.getData().getUserInfo();
				PageInfo tempPageInfo = rDataInfo.getPages();
				// Page 1 starts a new list and redraws the header, while later pages are appended.
				if (mInfos == null || tempPageInfo.getCurrentPage() == 1) {
					mInfos = new ArrayList<TwitterInfo>();
					setTwitterHeadInfo(mUserInfo, tempPageInfo);
				}
				List<TwitterInfo> tempInfos = Arrays.asList(rDataInfo
						.getRdata());
				// Every post is stamped with the list owner's id, name and avatar, with attention
				// 2 and the list flag. Posts with an authorShareGameID above 0 get ifReTrans 3.
				for (TwitterInfo weiBoInfo : tempInfos) {
					weiBoInfo.setTwitterList(true);
					weiBoInfo.setUserID(mUserInfo.getUserID());
					weiBoInfo.setNickName(mUserInfo.getNickName());
					weiBoInfo.setAttention(2);
					weiBoInfo.setHeadImgPath(mUserInfo.getHeadImgPath());

					if (weiBoInfo.getAuthorShareGameID() > 0) {
						weiBoInfo.setIfReTrans(3);
					}
				}
				mInfos.addAll(tempInfos);
				onLoadSuccess();
				// Set after appending so the next load-more counts on from this page.
				mPageInfo = rDataInfo.getPages();
			} else {
				isEmpty = true;
			}
		} catch (Exception e) {
			isEmpty = true;
			e.printStackTrace();
		} finally {
			if (isEmpty) {
				onLoadEmpty();
			} else {
				// A success with zero posts gets a full-width empty footer, two-thirds of the
				// screen height minus 60; for example, 1920 gives 1220. Tapping it reloads page 1,
				// and an existing footer is reused through ShowView(2).
				if (mInfos != null && mInfos.size() == 0) {
					if (mTopicFootView == null) {
						RefreshListView listView = (RefreshListView) mRefreshLy
								.getmListView();
						listView.removeFooterView();
						mTopicFootView = new FootTopicView(this, getResources()
								.getString(R.string.common_load_empty));
						mTopicFootView
								.setIFootTopicCallBack(new FootTopicView.IFootTopicCallBack() {
									@Override
									public void emptyOnClickCallBack() {
										loadData(1);
									}
								});

						int windowHeight = ScreenUtil
								.getCurrentScreenHeight(this);
						int height = (((windowHeight / 3) * 2) - 60);
						AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
								ScreenUtil.getCurrentScreenWidth(this), height);
						mTopicFootView.setLayoutParams(layoutParams);
						listView.addFooterView(mTopicFootView);
					} else {
						mTopicFootView.ShowView(2);
					}
				} else {
					// Once posts exist, the empty footer is removed. An isLastPage of 1 marks the
					// list complete, and any other value leaves more pages to load.
					if (mTopicFootView != null) {
						mRefreshLy.getmListView().removeFooterView(
								mTopicFootView);
						mTopicFootView = null;
					}
					if (mPageInfo.getIsLastPage() == 1) {
						mRefreshLy.onLoadComplete();
					} else {
						mRefreshLy.onLoadSuccess();
					}
				}
			}
		}
	}

	@Override
	public void loadData(int page) {
		// The query holds the logged-in user id, the listed user id, the page and the page size,
		// as formatted by toPrames. An exception while building it is only printed, and no request
		// is sent.
		String url = "http://api.example/api/TwitterListV6?";
		StringBuffer sb = new StringBuffer();
		try {
			if (mPageInfo == null) {
				mPageInfo = new PageInfo();
			}
			TwitterListRequestInfo info = new TwitterListRequestInfo();
			info.setLoginUserID(LoginManager.getInstance().getmInfo()
					.getUserID());
			info.setTwitterUserID(mRequestUserInfo.getUserID());
			info.setCurrentPage(page);
			info.setPageSize(mPageInfo.getPageSize());

			String prames = info.toPrames();
			sb.append(url).append(prames);
			url = sb.toString();

			CLog.sysout("获取个人首页URL=" + url);
			mActivityHttpHelper.sendGetRequest(this, url,
					MyValues.getInstance().TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object getData(String response) {
		// Parses the reply into a page wrapper with a TwitterInfo array, which is the shape
		// uiDataSuccess casts to.
		return HttpUtil.dataSwitch1(response, TwitterInfo[].class);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// When the activity gets a new intent, it adopts that intent, re-reads the user, refreshes
		// the header, shows loading, scrolls to the top and reloads.
		super.onNewIntent(intent);
		this.setIntent(intent);
		initDataBeforView();
		initData();
		onLoadStart();
		mRefreshLy.smoothScrollToIndex(0);
		this.loadData();
	}

	@Override
	public View getEmptyView() {
		// The empty view is built only once mContentView exists, and its retry calls firstdata.
		if (mContentView != null) {
			return LoadstatueViewFactory.getEmptyViewReleased(this,
					mContentView, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							firstdata();
						}
					});
		} else {
			return null;
		}
	}

	/**
	 * When the install result arrives, deletes the APK at saveDir plus saveName, passing the game
	 * name along.
	 */
	private BroadcastReceiver installReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(android.content.Context context, Intent intent) {
			DownloadApkInfo info = (DownloadApkInfo) intent
					.getSerializableExtra(MyValues.getInstance().INSTALL_APP_RESULT_DEMO);// 安装成功
			DialogFatory.getInstance().deleteApk(TwitterListActivity.this,
					info.getSaveDir() + info.getSaveName(), info.getGameName());
		}
	};
	/**
	 * Closes the activity.
	 */
	public void exit() {
		this.finish();
	}

}
