/*
 * Shows two pages in a ViewPager, a script list on the left and a game list on the right, under
 * either a TabPageIndicator or a custom two-box tab row, chosen by the application's package name.
 * The index of the current page, mIndex, survives recreation through the saved bundle. It decides
 * which page loads first and which page the action bar click scrolls. On each page change the tab
 * colours are updated, mIndex is set and a delayed handler message is posted that makes that page
 * load its data. An install-result broadcast, registered in onCreate and unregistered in
 * onDestroy, passes the installed file's path and name to DialogFatory.deleteApk.
 */
package com.zalrezo.gundam.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.beltato.core.basecontent.adapter.CommonViewPagerAdapter;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.constants.Constants;
import com.zalrezo.gundam.inf.SmoothToIndexCallBack;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.model.DownloadApkInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.view.ActionBarFactory;
import com.zalrezo.gundam.view.DialogFatory;
import com.zalrezo.gundam.view.maked.HasSendGameView;
import com.zalrezo.gundam.view.maked.HasSendScriptView;
import com.zalrezo.gundam.view.user.BadgeView;
import com.beltato.core.basecontent.loadstate.inf.ILazyLoad;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ReleasedActivity extends BaseLocalActionbarActivity {

	private ViewPager mViewPager;
	/**
	 * Bundle key under which mIndex is saved in onSaveInstanceState and read back in onCreate.
	 */
	private static final String INDEX_KEY = "index_key";
	private String[] mTabs;
	private List<View> mViews = new ArrayList<View>();
	/**
	 * Current page: 0 is the script view and 1 is the game view, matching the order in which
	 * initView adds them to mViews; the handler and the action bar click both read it.
	 */
	private int mIndex = 0;
	private LinearLayout llayTabBox;
	private RelativeLayout rlayLertBorder;
	private RelativeLayout rlayRightBorder;
	private RelativeLayout rlayLeftBox;
	private RelativeLayout rlayRightBox;
	private TextView tvLeftTab;
	private TextView tvRightTab;
	/**
	 * Badge created lazily by showRoundHint and hidden whenever the right page (index 1) is
	 * selected.
	 */
	private BadgeView myRightUpNum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a recreated activity restores its page; a fresh start keeps page 0.
		if (savedInstanceState != null) {
			mIndex = savedInstanceState.getInt(INDEX_KEY);
		}
		setContentView(R.layout.common_viewpager_tabs_ui2);
		// 注册安装广播
		installReceiver.registerReceiver(this, new IntentFilter(MyValues.getInstance().INSTALL_APP_RESULT));
	}

	@Override
	public void initDataBeforView() {
		int size = Constants.attention_array.size();
		// Tab titles handed to CommonViewPagerAdapter in initView.
		mTabs = (String[]) Constants.maked_finish_array.toArray(new String[size]);
		super.initDataBeforView();
	}

	/**
	 * 选中tab
	 * 
	 * @param mark
	 *            0为左边选中，1为右边选中
	 */
	private void setSelectTab(int mark) {
		// A mark of 0 paints the left text and underline yellow and the right ones with the fixed
		// colour value; a mark of 1 does the reverse, and any other mark leaves both unchanged.
		if (mark == 0) {
			tvLeftTab.setTextColor(getResources().getColor(R.color.yellow));
			rlayLertBorder.setBackgroundColor(getResources().getColor(R.color.yellow));
			tvRightTab.setTextColor(-931102592);
			rlayRightBorder.setBackgroundColor(-931102592);
		} else if (mark == 1) {
			tvLeftTab.setTextColor(-931102592);
			rlayLertBorder.setBackgroundColor(-931102592);
			tvRightTab.setTextColor(getResources().getColor(R.color.yellow));
			rlayRightBorder.setBackgroundColor(getResources().getColor(R.color.yellow));
		}
	}

	@Override
	public void initView() {
		TabPageIndicator tabs = (TabPageIndicator) findViewById(R.id.common_viewpager_tabs);
		this.mViewPager = (ViewPager) findViewById(R.id.common_viewpager_content);
		tvLeftTab = (TextView) findViewById(R.id.tv_left_tab);
		tvRightTab = (TextView) findViewById(R.id.tv_right_tab);
		llayTabBox = (LinearLayout) findViewById(R.id.my_tab_box);
		rlayLertBorder = (RelativeLayout) findViewById(R.id.rlay_left_bottom_border);
		rlayRightBorder = (RelativeLayout) findViewById(R.id.rlay_right_bottom_border);
		rlayLeftBox = (RelativeLayout) findViewById(R.id.rlay_left_tab_item);
		rlayRightBox = (RelativeLayout) findViewById(R.id.rlay_right_tab_item);
		setSelectTab(0);
		tvLeftTab.setText("脚本");
		tvRightTab.setText("游戏");
		rlayLeftBox.setOnClickListener(tabClick);
		rlayRightBox.setOnClickListener(tabClick);
		// The add order fixes what each index means; both views are later cast to ILazyLoad and
		// SmoothToIndexCallBack by index.
		mViews.add(new HasSendScriptView(this));
		mViews.add(new HasSendGameView(this));
		CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(mViews, mTabs);
		// The adapter must be set before the indicator is bound to the pager and before
		// setCurrentItem(mIndex) is called.
		this.mViewPager.setAdapter(adapter);

		((ILazyLoad) mViews.get(mIndex)).firstdata();// 预加载当前页

		tabs.setViewPager(mViewPager);
		tabs.setOnPageChangeListener(new PageOnPageChangeListener());
		mViewPager.setCurrentItem(mIndex);
		// The library indicator is shown only when the package name equals this exact string;
		// otherwise the custom tab row, whose boxes use tabClick, is shown instead.
		if ("com.zalrezo.gundam".equals(BaseApplication.getInstance().getPackageName())) {
			tabs.setVisibility(View.VISIBLE);
			llayTabBox.setVisibility(View.GONE);
		} else {
			tabs.setVisibility(View.GONE);
			llayTabBox.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示新消息
	 * 
	 * @param view
	 */
	private void showRoundHint(View view) {
		if (myRightUpNum == null) {
			// One badge is reused across calls; an empty text at 20 by 20 makes it a small marker
			// rather than a count.
			myRightUpNum = new BadgeView(this, view);
		}
		myRightUpNum.setText("");
		myRightUpNum.setWidth(20);
		myRightUpNum.setHeight(20);
		myRightUpNum.setBadgeMargin(10, 15);

		myRightUpNum.show();
	}

	@Override
	public void initActionBar() {
		new ActionBarFactory().initActionbarForUnRight(this, getString(R.string.collect_release_tx),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Casts whichever page mIndex points at and asks it to scroll back
								// to its start.
								SmoothToIndexCallBack back = (SmoothToIndexCallBack) mViews.get(mIndex);
								back.smoothScrollToIndex();
							}
						});
	}

	@Override
	public void initListener() {

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores mIndex so that onCreate can restore the same page after recreation.
		outState.putInt(INDEX_KEY, this.mIndex);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// 取消注册安装广播
		if (installReceiver != null) {
			installReceiver.unregisterReceiver();
		}
		super.onDestroy();
	}

	/**
	 * The page to load is read from mIndex when the message is handled, not when it was sent.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			((ILazyLoad) mViews.get(mIndex)).firstdata();
			super.handleMessage(msg);
		}

	};

	@Override
	public void initData() {

	}

	public class PageOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int index) {
			setSelectTab(index);
			CLog.d("SHADOW_ZENG", "click" + index);
			// Any pending load is cancelled before a new one is posted, so quick swipes load only
			// the last page selected: swiping from 0 to 1 and back to 0 within 200 ms triggers a
			// single firstdata on page 0.
			handler.removeMessages(1);
			mIndex = index;
			handler.sendEmptyMessageDelayed(1, 200);

			if (index == 1) {
				if (myRightUpNum != null) {
					myRightUpNum.hide();
				}
			}

		}
	}

	/**
	 * Tab框点击事件
	 */
	private View.OnClickListener tabClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Each box both moves the pager and recolours the tabs directly.
			if (rlayLeftBox.getId() == id) {
				mViewPager.setCurrentItem(0);
				setSelectTab(0);
			} else if (rlayRightBox.getId() == id) {
				mViewPager.setCurrentItem(1);
				setSelectTab(1);
			}
		}
	};

	/*
	 * 安装广播处理
	 */
	private BroadcastReceiver installReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The file path is the save directory followed directly by the save name, with no
			// separator added.
			DownloadApkInfo	app = (DownloadApkInfo) intent.getSerializableExtra(MyValues.getInstance().INSTALL_APP_RESULT_DEMO);
			DialogFatory.getInstance().deleteApk(ReleasedActivity.this, app.getSaveDir() + app.getSaveName(), app.getGameName());
		}
	};
}
