package com.zalrezo.gundam.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.inf.IUpdateUserCallBack;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.view.DialogFatory;

/**
 * 修改头像、昵称
 */
public class UserUpdateDialog extends Dialog {

	public UserUpdateDialog(final Context context, UserInfo info, final IUpdateUserCallBack callBack) {
		super(context, R.style.NoTitleDialog);
		View root = ChangePicPop.createPicView(context, callBack, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		View rename = root.findViewById(R.id.user_name_change_tv);
		rename.setVisibility(View.VISIBLE);
		rename.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				DialogFatory.getInstance().getUserUpdateNameDialog(context, callBack).show();
			}
		});
		setContentView(root);
	}
}
