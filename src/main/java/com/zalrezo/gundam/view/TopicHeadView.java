/*
 * A topic header layout that inflates its own child views and, when given a topic, sizes itself
 * and loads the background image, the picture image and an attention button. initView must have
 * run before setInfo, because setInfo writes to the views that initView looks up.
 */
package com.zalrezo.gundam.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.view.attention.AttentionTopicView;
import com.zalrezo.util.ScreenUtil;
import com.beltato.core.basecontent.base.BaseRelativeLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 话题头部view
 * 
 * 
 */
public class TopicHeadView extends BaseRelativeLayout {

	private ImageView mBgIv;
	private ImageView mPicIv;
	private AttentionTopicView mAttentionTopicView;
	private TopicInfo mInfo;

	@Override
	public void initData() {

	}

	public TopicHeadView(Context context) {
		super(context);
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initView() {
		LayoutInflater.from(mContext).inflate(R.layout.topic_info_head_view, this);
		mBgIv = (ImageView) findViewById(R.id.topic_bg_iv);
		mPicIv = (ImageView) findViewById(R.id.topic_pic_iv);
		mAttentionTopicView = (AttentionTopicView) findViewById(R.id.attention_topic_view);
	}

	public void setInfo(TopicInfo info) {
		this.mInfo = info;
		int w = ScreenUtil.getCurrentScreenWidth(mContext);
		// The header is full screen width with a 2:1 aspect ratio; on a 1080-pixel-wide screen it
		// becomes 1080 by 540.
		int h = w / 2;
		// This params type expects the parent to be an AbsListView, such as a list that holds this
		// view as a header.
		AbsListView.LayoutParams mLayoutParams = new AbsListView.LayoutParams(w, h);
		setLayoutParams(mLayoutParams);
		ImageLoader.getInstance().displayImage(mInfo.getBgImg(), mBgIv, ImageLoaderManager.getDisplayImageOptions(R.drawable.topic_head_banner));
		ImageLoader.getInstance().displayImage(mInfo.getImgPath(), mPicIv, ImageLoaderManager.getDisplayImageOptions(R.drawable.top_mr));
		mAttentionTopicView.initAddAttention(info, "+\u5173\u6ce8\u8bdd\u9898");

	}
}
