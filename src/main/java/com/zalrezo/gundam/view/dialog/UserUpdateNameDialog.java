package com.zalrezo.gundam.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.inf.IUpdateUserCallBack;
import com.zalrezo.util.ToastUtil;

/**
 * 修改昵称
 */
public class UserUpdateNameDialog extends Dialog implements View.OnClickListener {

	private IUpdateUserCallBack mCallBack;
	private EditText mNameEt;
	private View mOkBtn;

	public UserUpdateNameDialog(Context context, IUpdateUserCallBack callBack) {
		super(context, R.style.NoTitleDialog);
		mCallBack = callBack;
		setContentView(R.layout.user_update_name_dialog);
		mNameEt = (EditText) findViewById(R.id.user_name_et);
		mOkBtn = findViewById(R.id.user_name_ok_btn);
		mOkBtn.setOnClickListener(this);
		findViewById(R.id.user_name_cancel_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == mOkBtn.getId()) {
			String name = mNameEt.getText().toString().trim();
			if (name.equals("")) {
				ToastUtil.showMidToast(getContext(), "昵称不能为空");
				return;
			}
			mCallBack.updateName(name);
		}
		dismiss();
	}
}
