/*
 * Hosts a two-page ViewPager of statistics views, one for scripts and one for games, with a tab
 * strip that highlights and switches the current page. The selected index mIndex is shared by the
 * page-change listener, the delayed-load handler, the action bar click and state saving. Page
 * changes update the tab colors at once and trigger the page's first data load after a short
 * delay. The selected index survives recreation through the saved-instance bundle.
 */
package com.zalrezo.gundam.activity;

import android.annotation.SuppressLint;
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
import com.zalrezo.gundam.view.ActionBarFactory;
import com.zalrezo.gundam.view.statistics.GameStatisticsView;
import com.zalrezo.gundam.view.statistics.ScriptStatisticsView;
import com.beltato.core.basecontent.loadstate.inf.ILazyLoad;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
 public class StatisticsActivity extends BaseLocalActionbarActivity {

	/**
	 * Each view added here is cast to both ILazyLoad and SmoothToIndexCallBack by index, so a view
	 * that does not implement both would throw ClassCastException.
	 */
	private List<View> mViews = new ArrayList<View>();

	private ViewPager mViewPager;

	private LinearLayout llayTabBox;

	private RelativeLayout rlayLeftBox;

	private RelativeLayout rlayRightBox;

	private TextView tvLeftTab;

	private TextView tvRightTab;

	private RelativeLayout rlayLertBorder;

	private RelativeLayout rlayRightBorder;

	/**
	 * 当前选中项
	 */
	private int mIndex = 0;
	
	private static final String INDEX_KEY = "index_key";

	/**
	 * Runs the lazy first load for whichever page mIndex points at when the delayed message
	 * arrives, not the page that posted it.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			((ILazyLoad) mViews.get(mIndex)).firstdata();
			super.handleMessage(msg);
		}
	};
	
	/**
	 * 数据
	 */
	private String[] mTabs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Restored before the layout is set so the pager can reopen on the page that was
			// showing.
			mIndex = savedInstanceState.getInt(INDEX_KEY);
		}
		setContentView(R.layout.common_viewpager_tabs_ui2);
	}

	@Override
	public void initDataBeforView() {
		int size = Constants.attention_array.size();
		mTabs = Constants.statistics_array.toArray(new String[size]);
		super.initDataBeforView();

	}

	/**
	 * Only marks 0 and 1 change anything; the chosen tab gets the yellow resource color and the
	 * other gets a fixed int color, so any other mark leaves the colors as they were.
	 */
	private void setSelectTab(int mark) {
		if (mark == 0) {
			this.tvLeftTab.setTextColor(getResources().getColor(R.color.yellow));
			this.rlayLertBorder.setBackgroundColor(getResources().getColor(R.color.yellow));
			this.tvRightTab.setTextColor(-931102592);
			this.rlayRightBorder.setBackgroundColor(-931102592);
		} else if (mark == 1) {
			this.tvLeftTab.setTextColor(-931102592);
			this.rlayLertBorder.setBackgroundColor(-931102592);
			this.tvRightTab.setTextColor(getResources().getColor(R.color.yellow));
			this.rlayRightBorder.setBackgroundColor(getResources().getColor(R.color.yellow));
		}

	}

	@Override
	public void initView() {
		TabPageIndicator tpi = (TabPageIndicator) this.findViewById(R.id.common_viewpager_tabs);
		mViewPager = (ViewPager) this.findViewById(R.id.common_viewpager_content);

		this.tvLeftTab = (TextView) findViewById(R.id.tv_left_tab);
		this.tvRightTab = (TextView) findViewById(R.id.tv_right_tab);
		this.llayTabBox = (LinearLayout) findViewById(R.id.my_tab_box);
		this.rlayLertBorder = (RelativeLayout) findViewById(R.id.rlay_left_bottom_border);
		this.rlayRightBorder = (RelativeLayout) findViewById(R.id.rlay_right_bottom_border);

		this.rlayLeftBox = (RelativeLayout) findViewById(R.id.rlay_left_tab_item);
		this.rlayRightBox = (RelativeLayout) findViewById(R.id.rlay_right_tab_item);
		// The highlight always starts on the left tab here, whatever mIndex holds.
		this.setSelectTab(0);
		tvLeftTab.setText("脚本");
		tvRightTab.setText("游戏");
		this.rlayLeftBox.setOnClickListener(tabClick);
		this.rlayRightBox.setOnClickListener(tabClick);

		mViews.add(new ScriptStatisticsView(this));
		mViews.add(new GameStatisticsView(this));
		CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(mViews, mTabs);
		mViewPager.setAdapter(adapter);

		((ILazyLoad) mViews.get(mIndex)).firstdata();
		
		tpi.setViewPager(mViewPager);
		tpi.setOnPageChangeListener(new PageOnPageChangeListener());

		mViewPager.setCurrentItem(mIndex);
		
		// The library tab indicator is shown only under this package name; any other package gets
		// the custom two-tab box instead.
		if (BaseApplication.getInstance().getPackageName().equals("com.zalrezo.gundam")) {
			tpi.setVisibility(View.VISIBLE);
			this.llayTabBox.setVisibility(View.GONE);
		}else{
			tpi.setVisibility(View.GONE);
			this.llayTabBox.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void initActionBar() {
		ActionBarFactory actionBar = new ActionBarFactory();
		actionBar.initActionbarForUnRight(this, getString(R.string.statistics_name), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Asks the currently shown page to scroll itself, using the same mIndex the pager
				// listener keeps updated.
				SmoothToIndexCallBack xcall = (SmoothToIndexCallBack) mViews.get(mIndex);
				xcall.smoothScrollToIndex();
			}
		});

	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {

	}

	/**
	 * 点击左右选项卡
	 */
	private View.OnClickListener tabClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Tabs are told apart by view id; a click from any other view does nothing.
			if (StatisticsActivity.this.rlayLeftBox.getId() == id) {
				mViewPager.setCurrentItem(0);
				setSelectTab(0);
			} else if (StatisticsActivity.this.rlayRightBox.getId() == id) {
				mViewPager.setCurrentItem(1);
				setSelectTab(1);
			}
		}
	};

	public class PageOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			setSelectTab(arg0);
			// Cancels a pending load before rescheduling, so quick swipes across pages load only
			// the page where the user stops, 200 ms after the last selection.
			handler.removeMessages(1);
			mIndex = arg0;
			handler.sendEmptyMessageDelayed(1, 200);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Written before the super call so the index is in the bundle that onCreate reads back
		// under INDEX_KEY.
		outState.putInt(INDEX_KEY, mIndex);
		super.onSaveInstanceState(outState);
	}

}
