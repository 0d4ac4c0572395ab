/*
 * Builds a four-page settings panel: it inflates a layout, loads a CocSimulationInfo from
 * CocDefaultUtil, and wraps four of its lists in CocSimulationSetItemView pages shown by a
 * ViewPager. Four tab views above the pager switch pages when clicked. Page changes, from a tap or
 * a swipe, repaint the tab backgrounds so only the current tab looks selected. The pages edit the
 * info object held in mInfo, and CocUtil.saveClass saves that object when the view leaves the
 * window.
 */
package com.zalrezo.gundam.coc.floatview.simulation;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.model.CocSimulationInfo;
import com.zalrezo.gundam.coc.uitl.CocDefaultUtil;
import com.zalrezo.gundam.coc.uitl.CocUtil;
import com.beltato.core.basecontent.adapter.CommonViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CocSimulationSetView extends LinearLayout
{

	private ViewPager mViewPager;
	private List<View> mTabs;
	private List<View> mViews;
	private CocSimulationInfo mInfo;

	/**
	 * These icon arrays are passed to the pages. The enemy-troops page reuses this same array as
	 * the my-troops page, and the owner array repeats it and adds the last three medicine icons.
	 */
	int[] mTroopsPicArrs = new int[] { R.drawable.coc_ymr, R.drawable.coc_gjs,
			R.drawable.coc_gbl, R.drawable.coc_jr, R.drawable.coc_zdr,
			R.drawable.coc_qqb, R.drawable.coc_fs, R.drawable.coc_ts,
			R.drawable.coc_fl, R.drawable.coc_pkcr, R.drawable.coc_wl,
			R.drawable.coc_yzqs, R.drawable.coc_wjlws, R.drawable.coc_glst,
			R.drawable.coc_nw, R.drawable.coc_rylq, };
	int[] mMedicinePicArrs = new int[] { R.drawable.coc_ldfs,
			R.drawable.coc_lsfs, R.drawable.coc_kbfs, R.drawable.coc_ttfs,
			R.drawable.coc_bdfs, R.drawable.coc_dyfs, R.drawable.coc_dzfs,
			R.drawable.coc_jsfs, };
	int[] mOwnerTroopsPicArrs = new int[] { R.drawable.coc_ymr,
			R.drawable.coc_gjs, R.drawable.coc_gbl, R.drawable.coc_jr,
			R.drawable.coc_zdr, R.drawable.coc_qqb, R.drawable.coc_fs,
			R.drawable.coc_ts, R.drawable.coc_fl, R.drawable.coc_pkcr,
			R.drawable.coc_wl, R.drawable.coc_yzqs, R.drawable.coc_wjlws,
			R.drawable.coc_glst, R.drawable.coc_nw, R.drawable.coc_rylq,
			R.drawable.coc_dyfs, R.drawable.coc_dzfs, R.drawable.coc_jsfs, };

	public CocSimulationSetView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public CocSimulationSetView(Context context)
	{
		super(context);
		init();
	}

	private void init()
	{
		LayoutInflater.from(getContext()).inflate(
				R.layout.coc_simulation_set, this);
		mViewPager = (ViewPager) findViewById(R.id.common_viewpager_content);
		// Tab order here must match the order in which pages are added to mViews below, because
		// each tab's index becomes its tag and is used as the page number.
		mTabs = new ArrayList<View>();
		mTabs.add(findViewById(R.id.tv_simualtion_my_troops));
		mTabs.add(findViewById(R.id.tv_simualtion_my_medicine));
		mTabs.add(findViewById(R.id.tv_simualtion_my_reinforcements));
		mTabs.add(findViewById(R.id.tv_simualtion_opposite_reinforcements));

		mViews = new ArrayList<View>();
		mInfo = new CocDefaultUtil().loadDefaultSimulationSetInfo(getContext());

		mViews.add(new CocSimulationSetItemView(getContext(), mInfo
				.getMyTroops(), mTroopsPicArrs));
		mViews.add(new CocSimulationSetItemView(getContext(), mInfo
				.getMyMedicine(), mMedicinePicArrs));
		mViews.add(new CocSimulationSetItemView(getContext(), mInfo
				.getOwnerTroops(), mOwnerTroopsPicArrs));
		mViews.add(new CocSimulationSetItemView(getContext(), mInfo
				.getEnemyTroops(), mTroopsPicArrs));

		CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(mViews);
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(new PageOnPageChangeListener());
		// Nothing in init calls setSelectTab, so tab highlighting first appears only through the
		// page listener or a tab click.
		mViewPager.setCurrentItem(0);
		for (int i = 0; i < mTabs.size(); i++)
		{
			View v = mTabs.get(i);
			v.setTag(i);
			v.setOnClickListener(mOnClickListener);
		}
	}

	private OnClickListener mOnClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// The tag is the tab's index, set in init. Changing the page also fires
			// onPageSelected, so setSelectTab can run twice, which only sets the same backgrounds
			// again.
			int i = (Integer) v.getTag();
			mViewPager.setCurrentItem(i);
			setSelectTab(i);
		}
	};

	/**
	 * Gives the tab at index mark the selected background and every other tab the unselected one;
	 * a mark outside 0 to 3 leaves all four unselected.
	 */
	private void setSelectTab(int mark)
	{
		for (int i = 0; i < mTabs.size(); i++)
		{
			View v = mTabs.get(i);
			if (i == mark)
			{
				v.setBackgroundResource(R.drawable.coc_btn_fight_list_xz);
			}
			else
			{
				v.setBackgroundResource(R.drawable.coc_btn_fight_list_wx);
			}
		}
	}

	public class PageOnPageChangeListener implements ViewPager.OnPageChangeListener
	{

		@Override
		public void onPageScrollStateChanged(int arg0)
		{

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{

		}

		@Override
		public void onPageSelected(int arg0)
		{
			// Keeps tab highlighting in step with swipes as well as tab clicks.
			setSelectTab(arg0);
		}
	}

	/**
	 * Returns the same object the pages edit and that is saved on detach.
	 */
	public CocSimulationInfo getmInfo()
	{
		return mInfo;
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Edits are written only when the view leaves the window; the file and key names here must
		// match wherever the saved info is read back.
		CocUtil.saveClass(getContext(), "coc_share_file",
				"coc_share_simulation_set_node", mInfo);
	}
}
