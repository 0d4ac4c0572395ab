package com.zalrezo.gundam.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.gundam.R;

import java.util.List;

/**
 * 发布游戏时选中图片的大图预览，可删除当前图片
 */
public class BigImgGameSendPW extends PopupWindow {

	private List<Bitmap> mBitmaps;
	private ViewPager mViewPager;
	private TextView mIndexTv;
	private ViewPageReturnAction mReturnAction;

	@SuppressLint("InflateParams")
	public BigImgGameSendPW(Activity activity, List<Bitmap> bitmaps, int index) {
		mBitmaps = bitmaps;
		View root = LayoutInflater.from(activity).inflate(R.layout.big_img_pager_pop, null);
		mViewPager = (ViewPager) root.findViewById(R.id.big_img_vp);
		mIndexTv = (TextView) root.findViewById(R.id.big_img_index_tv);
		TextView deleteTv = (TextView) root.findViewById(R.id.big_img_delete_tv);
		deleteTv.setVisibility(View.VISIBLE);
		deleteTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mReturnAction != null) {
					mReturnAction.returnAction(mViewPager.getCurrentItem());
				}
			}
		});
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mBitmaps.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = new ImageView(container.getContext());
				iv.setImageBitmap(mBitmaps.get(position));
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		mViewPager.setCurrentItem(index);
		showIndex(index);
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xff000000));
	}

	private void showIndex(int position) {
		mIndexTv.setText((position + 1) + "/" + mBitmaps.size());
	}

	public void setViewPageReturnAction(ViewPageReturnAction action) {
		mReturnAction = action;
	}

	/** 点击删除时返回当前页 */
	public interface ViewPageReturnAction {
		void returnAction(int position);
	}
}
