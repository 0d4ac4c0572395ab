/*
 * A text view that hides itself while a broadcast reports the user as logged in, and shows itself
 * otherwise. It listens only while attached to a window: the receiver is registered in
 * onAttachedToWindow and unregistered in onDetachedFromWindow, so those two calls must stay
 * paired.
 */
package com.zalrezo.gundam.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.beltato.core.basecontent.receiver.BroadcastReceiver;

/**
 * 显示登录按钮
 * 
 * 
 */
public class LoginBtnView extends TextView {

	public LoginBtnView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public LoginBtnView(Context context) {
		super(context);

	}

	BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra reads as 0, so any status other than 1, including no extra at all,
			// makes the button visible.
			int status = intent.getIntExtra("login_key", 0);
			if (status == 1) {
				setVisibility(View.GONE);
			} else {
				setVisibility(View.VISIBLE);
			}

		}
	};

	@Override
	protected void onAttachedToWindow() {
		IntentFilter mLoginFilter = new IntentFilter("send_login_action");
		mLoginReceiver.registerReceiver(this.getContext(), mLoginFilter);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		mLoginReceiver.unregisterReceiver();

		super.onDetachedFromWindow();
	}

}
