package com.beltato.core.basecontent.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 一组固定页面的 ViewPager 适配器，带标题时供 TabPageIndicator 使用
 */
public class CommonViewPagerAdapter extends PagerAdapter {

    private List<View> mViews;
    private String[] mTitles;

    public CommonViewPagerAdapter(List<View> views) {
        mViews = views;
    }

    public CommonViewPagerAdapter(List<View> views, String[] titles) {
        mViews = views;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles == null ? null : mTitles[position];
    }
}
