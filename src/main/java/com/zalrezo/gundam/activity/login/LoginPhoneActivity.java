/*
 * Logs in with a phone number and password, or starts a Sina login through UMManager. submit
 * passes both fields and the cancel callback built in initData to LoginManager.loginPhoneStart. A
 * receiver registered in onCreate and unregistered in onDestroy listens for "send_login_action"
 * broadcasts and reads their login_key extra. On success it opens the main activity on
 * IndexListView, sets IntentUtil.mLoginStatus and closes this screen.
 */
package com.zalrezo.gundam.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.view.ActionBarFactory;
import com.zalrezo.gundam.view.dialog.WaitPopView;
import com.zalrezo.gundam.view.index.IndexListView;
import com.zalrezo.gundam.view.login.PwdView;
import com.zalrezo.gundam.view.login.TelView;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 号码登录界面
 */
public class LoginPhoneActivity extends BaseLocalActionbarActivity {

	private PwdView mPwdEt;
	private TelView mNameEt;
	private TextView mSubmitTv, mForgetTv, mSinaTv;
	/**
	 * Created in initData and handed to LoginManager with each phone login. When the wait popup
	 * calls it, the pending login dialog is cancelled.
	 */
	private WaitPopView.IWaitPopCallBack mBack;

	@Override
	public void initData() {
		mBack = new WaitPopView.IWaitPopCallBack() {

			@Override
			public void waitPopCallBack() {
				LoginManager.getInstance().cacelLoginDialog();
			}
		};
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; without it the receiver would stay registered
		// after the activity is gone.
		mLoginResultReceiver.unregisterReceiver();
		super.onDestroy();
	}

	@Override
	public void initListener() {
		mSubmitTv.setOnClickListener(mClickListener);
		mForgetTv.setOnClickListener(mClickListener);
		mSinaTv.setOnClickListener(mClickListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_phone_activity);
		mLoginResultReceiver.registerReceiver(this, new IntentFilter(
				"send_login_action"));
	}

	@Override
	public void initView() {
		mNameEt = (TelView) findViewById(R.id.login_phone_number_tv);
		mPwdEt = (PwdView) findViewById(R.id.login_pwd_tv);
		mSubmitTv = (TextView) findViewById(R.id.login_submit_tv);
		mForgetTv = (TextView) findViewById(R.id.login_forgot_pwd_tv);
		mSinaTv = (TextView) findViewById(R.id.login_sina_tv);
	}

	@Override
	public void initActionBar() {
		ActionBarFactory actionBarFactory = new ActionBarFactory();
		actionBarFactory.initActionbarForUnRight(this,
				getString(R.string.login_change_phone), null);
	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == mSubmitTv.getId()) {
				UMManager.getInstance().onEvent(LoginPhoneActivity.this,
						"\u53f7\u7801\u767b\u9646\u9875");
				submit();
			} else if (id == mForgetTv.getId()) {
				// Forgot password reuses the register screen in mode 2, which there shows the
				// find-password title and sends operation type 2.
				IntentUtil.toLoginRegisterActivity(LoginPhoneActivity.this, 2);
			} else if (id == mSinaTv.getId()) {
				UMManager.getInstance().onEvent(LoginPhoneActivity.this,
						"\u5fae\u535a\u767b\u9646\u9875");
				UMManager.getInstance().login(LoginPhoneActivity.this,
						SHARE_MEDIA.SINA);
			}
		}
	};

	private void submit() {
		String name = mNameEt.getTel();
		// An empty phone number or password stops the submit silently, with no message to the
		// user.
		if (name == null || name.equals("")) {
			return;
		}
		String pwd = mPwdEt.getPwd();
		if (pwd == null || pwd.equals("")) {
			return;
		}
		LoginManager
				.getInstance()
				.loginPhoneStart(LoginPhoneActivity.this, name, pwd, mBack);
	}

	BroadcastReceiver mLoginResultReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only login_key 1 counts as success. A missing extra gives -1 and, like any other
			// value, leaves the user on this screen, while the keyboard is hidden in every case.
			int resultCode = intent.getIntExtra("login_key", -1);
			if (resultCode == 1) {
				IntentUtil.toGunDamMainActivity(LoginPhoneActivity.this,
						IndexListView.class.getName());
				IntentUtil.mLoginStatus = true;
				LoginPhoneActivity.this.finish();
			}
			Util.keyboardHide(LoginPhoneActivity.this);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		LoginManager.getInstance().clientBackCall(LoginPhoneActivity.this,
				requestCode, resultCode, data);
	}

	public void exit() {
		finish();
	}

}
