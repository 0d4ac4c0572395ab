package com.zalrezo.gundam.view.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.utils.IntentUtil;

/**
 * 用户头像，点击进入该用户的微贴列表
 */
public class CanSetImageView extends ImageView implements View.OnClickListener {

	private UserInfo mInfo;

	public CanSetImageView(Context context) {
		super(context);
	}

	public CanSetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInfo(UserInfo info) {
		mInfo = info;
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		IntentUtil.toTwitterListActivity(getContext(), mInfo);
	}
}
