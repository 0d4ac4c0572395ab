package com.zalrezo.gundam.view.dialog;

import android.content.Context;
import android.view.ViewGroup;

import com.zalrezo.gundam.inf.IUpdateUserCallBack;

/**
 * 全屏的头像选择弹窗
 */
public class UserPicChangePop extends ChangePicPop {

	public UserPicChangePop(Context context, IUpdateUserCallBack callBack) {
		super(context, callBack);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
	}
}
