package com.zalrezo.gundam.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.inf.IUpdateUserCallBack;
import com.zalrezo.gundam.model.UserInfo;

/**
 * 修改头像
 */
public class UserUpdateDialog extends Dialog {

	public UserUpdateDialog(Context context, UserInfo info, IUpdateUserCallBack callBack) {
		super(context, R.style.NoTitleDialog);
		setContentView(ChangePicPop.createPicView(context, callBack, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		}));
	}
}
