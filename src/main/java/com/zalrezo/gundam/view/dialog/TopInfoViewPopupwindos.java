package com.zalrezo.gundam.view.dialog;

import android.app.Activity;

import com.zalrezo.gundam.activity.TopicInfoActivity;
import com.zalrezo.gundam.model.TopicInfo;

/**
 * 话题页浮在列表上方的标题栏
 */
public class TopInfoViewPopupwindos extends PWtopicTitleView {

	public TopInfoViewPopupwindos(Activity activity, TopicInfo info) {
		super(activity, 0);
		mTitleTv.setText(info.getTopicName());
	}

	@Override
	protected void back() {
		((TopicInfoActivity) mActivity).exit();
	}
}
