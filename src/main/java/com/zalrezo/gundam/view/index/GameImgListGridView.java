package com.zalrezo.gundam.view.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.BigImgGameActivity;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏截图的九宫格，一行三张；点一张打开大图，从点的那张开始看
 */
public class GameImgListGridView extends LinearLayout {

	private static final int COLUMNS = 3;

	public GameImgListGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void init(List<String> thumbUrls, List<String> bigUrls, View parent) {
		init(getContext(), thumbUrls, bigUrls, parent);
	}

	/**
	 * @param thumbUrls 显示用的缩略图
	 * @param bigUrls 同样顺序的大图，点开时传给大图页
	 * @param parent 所在的条目
	 */
	public void init(final Context context, List<String> thumbUrls, final List<String> bigUrls, View parent) {
		removeAllViews();
		if (thumbUrls == null || thumbUrls.isEmpty()) {
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		int size = ScreenUtil.getCurrentScreenWidth(context) / COLUMNS;
		LinearLayout row = null;
		for (int i = 0; i < thumbUrls.size(); i++) {
			if (i % COLUMNS == 0) {
				row = new LinearLayout(context);
				addView(row);
			}
			ImageView iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setPadding(2, 2, 2, 2);
			LayoutParams lp = new LayoutParams(0, size, 1);
			row.addView(iv, lp);
			ImageLoader.getInstance().displayImage(thumbUrls.get(i), iv,
					ImageLoaderManager.getDisplayImageOptions(R.drawable.game_image_default));
			final int index = i;
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, BigImgGameActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable(MyValues.getInstance().SHOW_GEMA_BIG_IMAGES,
							(Serializable) new ArrayList<String>(bigUrls));
					intent.putExtra(MyValues.getInstance().SHOW_GEMA_BIG_IMAGES_SELECT, index);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
		}
		// 最后一行不满三张时补空位，让每张一样宽
		while (row.getChildCount() < COLUMNS) {
			row.addView(new View(context), new LayoutParams(0, size, 1));
		}
	}
}
