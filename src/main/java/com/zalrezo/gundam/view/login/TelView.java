/*
 * Phone-number input box for SMS-code login: getTel trims the text, shows a toast when it is empty
 * or fails the pattern, and returns "" in both cases, so callers treat an empty result as invalid.
 */
package com.zalrezo.gundam.view.login;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zalrezo.gundam.R;
import com.zalrezo.util.RegexUtil;
import com.zalrezo.util.ToastUtil;

/**
 * 输入框，手机号验证码登录填写手机号
 * 
 *
 */
public class TelView extends EditText {

	public TelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TelView(Context context) {
		super(context);
	}

	/**
	 * The pattern allows an optional +86 or 12593 prefix and an optional space, then 1, a digit
	 * from 3 to 9, one more digit, and two four-digit groups, each optionally preceded by a
	 * hyphen, e.g. 138-1234-5678.
	 */
	public String getTel() {
		String tel = getText().toString().trim();
		if (tel.equals("")) {
			ToastUtil.showMidToast(getContext(), getResources().getString(R.string.login_phone_empty));
			tel = "";
		} else if (!RegexUtil.match("(\\+86|12593)?\\s?(1)(3|4|5|6|7|8|9){1}\\d{1}(-)?\\d{4}(-)?\\d{4}", tel)
				) {
			ToastUtil.showMidToast(getContext(), getResources().getString(R.string.login_phone_error));
			tel = "";
		}
		return tel;
	}
}
