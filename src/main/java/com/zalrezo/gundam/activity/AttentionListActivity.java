/*
 * Shows two lazily loaded pages, followed topics and followed people, in a ViewPager with a tab
 * header. The page index is kept across recreation through the saved state, and the page at that
 * index loads its first data when the views are built. Page changes update the tab colours and,
 * after a 200 ms debounce on a Handler, load the newly selected page. Which header is shown
 * depends on the running application's package name: the TabPageIndicator or a two-item custom tab
 * box.
 */
package com.zalrezo.gundam.activity;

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
import com.zalrezo.gundam.view.attention.AttentionPersonListView;
import com.zalrezo.gundam.view.attention.AttentionTopicListView;
import com.beltato.core.basecontent.loadstate.inf.ILazyLoad;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class AttentionListActivity extends BaseLocalActionbarActivity {

	private static final String INDEX_KEY = "index_key";

	private ViewPager mViewPager;
	private String[] mTabs;

	private List<View> mViews = new ArrayList<View>();

	private TextView tvLeftTab;
	private TextView tvRightTab;
	private LinearLayout llayTabBox;
	private RelativeLayout rlayLertBorder;
	private RelativeLayout rlayRightBorder;
	private RelativeLayout rlayLeftBox;
	private RelativeLayout rlayRightBox;

	/**
	 * Index of the selected page; restored in onCreate, updated on page selection and read by the
	 * Handler and the action bar callback.
	 */
	private int mIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mIndex = savedInstanceState.getInt(INDEX_KEY);
		}
		setContentView(R.layout.common_viewpager_tabs_ui2);
	}

	@Override
	public void initDataBeforView() {
		int size = Constants.attention_array.size();
		// mTabs must be filled before initView runs, because the pager adapter there takes it as
		// the tab titles.
		mTabs = (String[]) Constants.attention_array.toArray(new String[size]);
		super.initDataBeforView();
	}

	private void setSelectTab(int mark) {
		if (mark == 0) {
			tvLeftTab.setTextColor(getResources().getColor(R.color.yellow));
			rlayLertBorder
					.setBackgroundColor(getResources().getColor(R.color.yellow));
			// 0xc8808080 is ARGB grey with alpha 0xc8, marking the unselected tab; the selected
			// tab uses the yellow resource.
			tvRightTab.setTextColor(0xc8808080);
			rlayRightBorder.setBackgroundColor(0xc8808080);
		} else if (mark == 1) {
			tvLeftTab.setTextColor(0xc8808080);
			rlayLertBorder.setBackgroundColor(0xc8808080);
			tvRightTab.setTextColor(getResources().getColor(R.color.yellow));
			rlayRightBorder
					.setBackgroundColor(getResources().getColor(R.color.yellow));
		}
	}

	@Override
	public void initView() {
		TabPageIndicator tabs = (TabPageIndicator) findViewById(R.id.common_viewpager_tabs);
		mViewPager = (ViewPager) findViewById(R.id.common_viewpager_content);

		tvLeftTab = (TextView) findViewById(R.id.tv_left_tab);
		tvRightTab = (TextView) findViewById(R.id.tv_right_tab);
		llayTabBox = (LinearLayout) findViewById(R.id.my_tab_box);
		rlayLertBorder = (RelativeLayout) findViewById(R.id.rlay_left_bottom_border);
		rlayRightBorder = (RelativeLayout) findViewById(R.id.rlay_right_bottom_border);
		rlayLeftBox = (RelativeLayout) findViewById(R.id.rlay_left_tab_item);
		rlayRightBox = (RelativeLayout) findViewById(R.id.rlay_right_tab_item);

		setSelectTab(0);
		tvLeftTab.setText("关注的话题");
		tvRightTab.setText("关注的人");
		rlayLeftBox.setOnClickListener(tabClick);
		rlayRightBox.setOnClickListener(tabClick);

		// The order matters: index 0 is the topics page and index 1 the people page, matching
		// setSelectTab and tabClick.
		mViews.add(new AttentionTopicListView(this));
		mViews.add(new AttentionPersonListView(this));

		CommonViewPagerAdapter viewPagerAdapter = new CommonViewPagerAdapter(
				mViews, mTabs);
		mViewPager.setAdapter(viewPagerAdapter);

		((ILazyLoad) mViews.get(mIndex)).firstdata();

		// The indicator is bound after the adapter is set, since it reads the pager's adapter for
		// its titles.
		tabs.setViewPager(mViewPager);
		tabs.setOnPageChangeListener(new PageOnPageChangeListener());

		// Restores the saved page; with no saved state mIndex is 0 and the first page opens.
		mViewPager.setCurrentItem(mIndex);

		if ("com.zalrezo.gundam".equals(BaseApplication.getInstance()
				.getPackageName())) {
			tabs.setVisibility(View.VISIBLE);
			llayTabBox.setVisibility(View.GONE);
		} else {
			tabs.setVisibility(View.GONE);
			llayTabBox.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initActionBar() {
		new ActionBarFactory().initActionbarForUnRight(this,
				getString(R.string.attention), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Assumes every page view implements SmoothToIndexCallBack; the action bar
						// click scrolls the current page back.
						SmoothToIndexCallBack smoothToIndexCallBack = (SmoothToIndexCallBack) mViews
								.get(mIndex);
						smoothToIndexCallBack.smoothScrollToIndex();
					}
				});
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {

	}

	private View.OnClickListener tabClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();

			if (rlayLeftBox.getId() == id) {
				mViewPager.setCurrentItem(0);
				setSelectTab(0);
			} else if (rlayRightBox.getId() == id) {
				// The custom tab box switches the page and recolours itself directly, without
				// waiting for the page change callback.
				mViewPager.setCurrentItem(1);
				setSelectTab(1);
			}
		}
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the current page so onCreate can reopen it after the activity is recreated.
		outState.putInt(INDEX_KEY, mIndex);
		super.onSaveInstanceState(outState);
	}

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
			// Cancelling the pending message before queuing a new one debounces swipes; for
			// example, moving 0 to 1 to 0 within 200 ms leaves one message, which loads page 0.
			handler.removeMessages(1);
			mIndex = arg0;
			handler.sendEmptyMessageDelayed(1, 200);
		}

	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			((ILazyLoad) mViews.get(mIndex)).firstdata();
			super.handleMessage(msg);
		};
	};

}
