package com.zalrezo.gundam.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.ImageLoaderManager;

import java.util.List;

/**
 * 游戏截图大图浏览（imgType 1 视频图，2 图片）
 */
public class BigPicPoppuwindow extends PopupWindow {

	private List<String> mUrls;
	private TextView mIndexTv;

	@SuppressLint("InflateParams")
	public BigPicPoppuwindow(Context context, List<String> urls, int startIndex, int imgType) {
		mUrls = urls;
		final int defaultRes = imgType == 1 ? R.drawable.pic_video_normal : R.drawable.fun_img_normal;
		View root = LayoutInflater.from(context).inflate(R.layout.big_img_pager_pop, null);
		mIndexTv = (TextView) root.findViewById(R.id.big_img_index_tv);
		ViewPager viewPager = (ViewPager) root.findViewById(R.id.big_img_vp);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mUrls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = new ImageView(container.getContext());
				ImageLoader.getInstance().displayImage(mUrls.get(position), iv,
						ImageLoaderManager.getDisplayImageOptions(defaultRes));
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
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		viewPager.setCurrentItem(startIndex);
		showIndex(startIndex);
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xff000000));
	}

	private void showIndex(int position) {
		mIndexTv.setText((position + 1) + "/" + mUrls.size());
	}
}
