package com.zalrezo.gundam.view.centre;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zalrezo.util.ToastUtil;

/**
 * 作者称号的标志图，点一下显示称号
 */
public class AuthorLogoImg extends ImageView implements View.OnClickListener {

	private Context mContext;
	private String mAuthorTitle;

	public AuthorLogoImg(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public void init(String icoUrl, String authorTitle) {
		init(getContext(), icoUrl, authorTitle);
	}

	public void init(Context context, String icoUrl, String authorTitle) {
		mContext = context;
		mAuthorTitle = authorTitle;
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (mAuthorTitle != null && mAuthorTitle.length() > 0) {
			ToastUtil.showToast(mContext, mAuthorTitle);
		}
	}
}
