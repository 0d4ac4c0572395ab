package com.zalrezo.gundam.view.login;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zalrezo.gundam.R;
import com.zalrezo.util.ToastUtil;

/**
 * 输入框，填写密码（与TelView同一做法）
 */
public class PwdView extends EditText {

	private static final int PWD_MIN_LENGTH = 6;

	public PwdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PwdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PwdView(Context context) {
		super(context);
	}

	/** 不合格时提示并返回"" */
	public String getPwd() {
		String pwd = getText().toString().trim();
		if (pwd.equals("")) {
			ToastUtil.showMidToast(getContext(), getResources().getString(R.string.login_pwd_empty));
		} else if (pwd.length() < PWD_MIN_LENGTH) {
			ToastUtil.showMidToast(getContext(), getResources().getString(R.string.login_pwd_short));
			pwd = "";
		}
		return pwd;
	}
}
