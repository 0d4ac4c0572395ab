package com.zalrezo.gundam.view.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.model.TopicsInfo;

/**
 * 专题游戏列表的头部：专题图、标题和推荐理由
 */
public class TopicListHeadView extends LinearLayout {

	public TopicListHeadView(Activity activity, TopicsInfo info) {
		super(activity);
		LayoutInflater.from(activity).inflate(R.layout.topic_list_head_view, this);
		ImageView imgIv = (ImageView) findViewById(R.id.topic_list_head_iv);
		TextView titleTv = (TextView) findViewById(R.id.topic_list_head_title_tv);
		TextView reasonTv = (TextView) findViewById(R.id.topic_list_head_reason_tv);
		if (info != null) {
			ImageLoader.getInstance().displayImage(info.getSImg(), imgIv,
					ImageLoaderManager.getDisplayImageOptions(R.drawable.topic_head_banner));
			titleTv.setText(info.getSTitle());
			reasonTv.setText(info.getReason());
		}
	}
}
