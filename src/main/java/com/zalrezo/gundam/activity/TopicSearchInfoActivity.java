/*
 * Shows the list of entries for one topic, identified by the STID intent extra. onCreate calls
 * firstdata; loadData builds a page request and sends it through the base class's HTTP helper, and
 * getData turns the JSON reply into a result wrapper. uiDataSuccess passes that wrapper to
 * setData, which replaces the shared mListInfo, adds the header and popup once and binds or
 * refreshes the adapter. An empty result adds a full-height empty footer whose click calls
 * loadData(1) again. The back key runs exit, which dismisses the popup, may open the main screen,
 * restores the image-loader width and finishes.
 */
package com.zalrezo.gundam.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.TopicListAdapter;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.loadstate.BaseLoadStateActivity;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.DownloadApkInfo;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.TopicListInfoResultInfo;
import com.zalrezo.gundam.model.TopicListResultInfo;
import com.zalrezo.gundam.model.TopicsInfo;
import com.zalrezo.gundam.model.request.TopicDetailRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.DialogFatory;
import com.zalrezo.gundam.view.dialog.PWtopicTitleView;
import com.zalrezo.gundam.view.index.IndexListView;
import com.zalrezo.gundam.view.loadview.footview.FootTopicView;
import com.zalrezo.gundam.view.loadview.listview.RefreshListView;
import com.zalrezo.gundam.view.search.SearchView;
import com.zalrezo.gundam.view.search.TopicListHeadView;
import com.zalrezo.util.ScreenUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:专题详情界面
 */
public class TopicSearchInfoActivity extends BaseLoadStateActivity implements
		View.OnClickListener {
	private List<TopicListInfoResultInfo> mListInfo;
	private int fromWhere;
	private PageInfo mPageInfo;
	private TopicListHeadView mHeadView;
	private RefreshListView mRefreshLayout;
	private TopicsInfo mTitleInfo;
	private TopicListAdapter mAdapter;

	private PWtopicTitleView mHeadPop;
	private FootTopicView mTopicFootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action-bar feature must be requested before setContentView, so these two lines come
		// first; the bar is hidden straight away.
		this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		this.getActionBar().hide();
		this.setContentView(R.layout.topic_search_info_layout);
		// When the extra is missing the value is 3; exit only navigates when it is 1.
		fromWhere = this.getIntent().getIntExtra(
				MyValues.getInstance().TO_AD_FROM_WHERE,
				3);
		// A non-null bundle means the activity is being recreated, so application parameters are
		// set up again.
		if (savedInstanceState != null) {
			BaseApplication.getInstance().initParams();
		}
		this.firstdata();
		// The image loader uses the 480 width while this screen is open; exit switches it back to
		// 720.
		ImageLoaderManager manager = new ImageLoaderManager();
		manager.initImageConfiguration(this,
				MyValues.getInstance().IMAGELODER_WIDTH_480);

		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		installReceiver.registerReceiver(this,
				new IntentFilter(MyValues.getInstance().INSTALL_APP_RESULT));

	}

	@Override
	public void initView() {
		mRefreshLayout = (RefreshListView) this
				.findViewById(R.id.comm_refresh_lv);

	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
	}

	@Override
	public void invalidateViews() {
		// The adapter is created on the first call only; later calls push the same list object
		// into it.
		if (mAdapter == null) {
			mAdapter = new TopicListAdapter(this, mListInfo);
			mRefreshLayout.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged(mListInfo);
		}

	}

	@Override
	public void initActionBar() {

	}

	@Override
	public View getContentView() {
		return this.mRefreshLayout;
	}

	@Override
	public void loadData(int index) {
		// Stops any request still running before a new one is sent, as happens when the empty
		// footer triggers a reload.
		if (this.mActivityHttpHelper != null) {
			this.mActivityHttpHelper.stopRequest();
		}
		if (mPageInfo == null) {
			mPageInfo = new PageInfo();
		}
		// Falls back to 0 when the extra is absent; the same id is also stored in shared
		// preferences under "STID".
		long stid = getIntent().getLongExtra("STID", 0);
		SharepreferenceUtils.setSharedPreferencesToLong("STID", stid);
		TopicDetailRequestInfo rqustInfo = new TopicDetailRequestInfo();
		rqustInfo.setCurrentPage(index);
		rqustInfo.setUserID(LoginManager.getInstance().getmInfo().getUserID());
		rqustInfo.setSTID(stid);
		// A failure while building or sending the request is only printed; the load state is not
		// changed here.
		try {
			String url = "http://app.topics-api.example/api/GetSTDetailV6?"
					+ rqustInfo.toPrames();
			CLog.sysout("专题列表详情URL=" + url);
			this.mActivityHttpHelper.sendGetRequest(this, url,
					MyValues.getInstance().TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void uiDataError(VolleyError error) {
		// With nothing shown yet the whole screen switches to its failed state; otherwise only the
		// list reports failure and the current items stay visible.
		if (mListInfo == null || mListInfo.isEmpty()) {
			this.onLoadFailed();
		} else {
			this.mRefreshLayout.onLoadFailed();
			error.printStackTrace();
		}
	}

	@Override
	public void uiDataSuccess(Object result) {
		@SuppressWarnings("unchecked")
		ResultWrapper<TopicListResultInfo> results = (ResultWrapper<TopicListResultInfo>) result;
		this.setData(results);
	}

	private void setData(ResultWrapper<TopicListResultInfo> results) {
		try {
			int tag = results.getCode();
			// Only code 1 updates the list; any other code shows the server message as a toast and
			// leaves the old items.
			if (tag == 1) {
				// The list is cleared rather than appended to, so each successful reply replaces
				// the contents: 10 items followed by a reply of 5 leaves 5.
				if (mListInfo == null) {
					mListInfo = new ArrayList<TopicListInfoResultInfo>();
				} else {
					mListInfo.clear();
				}
				List<TopicListInfoResultInfo> list = results.getData()
						.getRdata();
				// A null data list makes addAll throw; the catch below prints it and the finally
				// block still runs.
				mListInfo.addAll(list);

				mTitleInfo = results.getData().getDataInfo();
				// Header and popup are built from the first successful reply only; later replies
				// do not rebuild them.
				if (mHeadView == null) {
					mHeadView = new TopicListHeadView(this, mTitleInfo);
					mRefreshLayout.addHeaderView(mHeadView);
				}
				if (mHeadPop == null) {
					mHeadPop = new PWtopicTitleView(this, 1);
					// The popup is placed at the left edge, pushed down by the status-bar height.
					mHeadPop.showAtLocation(this.mRefreshLayout, Gravity.NO_GRAVITY, 0,
							(int) Util.getStatusBarHeight(this));
				}

				if (this.mAdapter == null) {
					this.mAdapter = new TopicListAdapter(this, this.mListInfo);
					this.mRefreshLayout.setAdapter(this.mAdapter);
				} else {

					this.mAdapter.notifyDataSetChanged(this.mListInfo);
				}

				this.onLoadSuccess();
				this.mRefreshLayout.onLoadComplete();

			} else {
				ToastUtil.showMidToast(this, results.getMsg());
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after success, a non-1 code or an exception alike. The empty footer appears
			// only when the list exists and holds zero items; a null list skips both branches.
			if (this.mListInfo != null && this.mListInfo.size() == 0) {
				if (this.mTopicFootView == null) {
					// The list's own footer is removed before the empty footer is added.
					this.mRefreshLayout.removeFooterView();

					this.mTopicFootView = new FootTopicView(this);

					this.mTopicFootView
							.setIFootTopicCallBack(new FootTopicView.IFootTopicCallBack() {
								@Override
								public void emptyOnClickCallBack() {
									loadData(1);
								}
							});

					// UNSPECIFIED specs let the header report its natural height.
					int width = View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED);
					int height = View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED);
					// Footer height is screen height minus 50 minus header height: a 1920 screen
					// with a 400 header gives 1470.
					int temp = 50;
					int h = temp;
					if (mHeadView != null) {
						mHeadView.measure(width, height);
						h += mHeadView.getMeasuredHeight();
					}
					h = ScreenUtil.getCurrentScreenHeight(this) - h;
					AbsListView.LayoutParams mLayoutParams = new AbsListView.LayoutParams(
							ScreenUtil.getCurrentScreenWidth(this), h);
					mTopicFootView.setLayoutParams(mLayoutParams);
					this.mRefreshLayout.addFooterView(mTopicFootView);
				} else {
					// A footer from an earlier empty reply is reused through ShowView(2) instead
					// of adding a second one.
					this.mTopicFootView.ShowView(2);
				}
			} else {
				// A non-empty list removes the empty footer and clears the field, so a later empty
				// reply builds a new one.
				if (this.mTopicFootView != null) {
					this.mRefreshLayout.removeFooterView(mTopicFootView);
					this.mTopicFootView = null;
				}
			}
		}

	}

	@Override
	public Object getData(String json) {

		return HttpUtil.dataSwitch(json, TopicListResultInfo.class);
	}

	@Override
	public void onClick(View v) {
	}

	public void exit() {
		if (mHeadPop != null) {
			mHeadPop.dismiss();
		}
		// Only a value of 1 opens the main activity, naming IndexListView when logged in and
		// SearchView otherwise.
		if (fromWhere == 1) {
			String className = SearchView.class.getName();
			if (LoginManager.getInstance().isLogin()) {
				className = IndexListView.class.getName();
			}
			IntentUtil.toGunDamMainActivity(this, className);
		} else if (fromWhere == 2) {

		} else if (fromWhere == 3) {

		}
		ImageLoaderManager manager = new ImageLoaderManager();
		manager.initImageConfiguration(this,
				MyValues.getInstance().IMAGELODER_WIDTH_720);
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here so exit's navigation and cleanup run instead of the
		// default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The popup is dismissed again here in case the activity is destroyed without going
		// through exit.
		if (mHeadPop != null) {
			mHeadPop.dismiss();
		}
		if (installReceiver != null) {
			installReceiver.unregisterReceiver();
		}

		super.onDestroy();

	}

	private BroadcastReceiver installReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// The broadcast must carry a DownloadApkInfo; the file path passed on is the save
			// directory joined directly with the save name.
			DownloadApkInfo info = (DownloadApkInfo) arg1
					.getSerializableExtra(MyValues.getInstance().INSTALL_APP_RESULT_DEMO);
			DialogFatory.getInstance().deleteApk(
					TopicSearchInfoActivity.this,
					info.getSaveDir() + info.getSaveName(),
					info.getGameName());

		}
	};
}
