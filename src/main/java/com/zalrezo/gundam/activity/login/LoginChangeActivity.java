/*
 * Offers the login choices and routes each tap. The phone option opens the phone login screen, and
 * the Sina option starts a Sina login through UMManager. Register opens the register screen in
 * mode 1, and the back image or back key leaves through back(). The int extra
 * "login_change_type_key" is copied into key on create, start and restart, and back() reads it to
 * choose what happens before finish(). Activity results go straight to LoginManager.
 */
package com.zalrezo.gundam.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.view.search.SearchView;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 登录预览activity
 */
public class LoginChangeActivity extends BaseLocalActionbarActivity {

	private TextView mPhoneTv, mSinaTv, mRegisterTv;
	private ImageView mBackIv;
	/**
	 * 0 when the extra is missing, which makes back() only finish.
	 */
	private int key;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_change_activity);
		key = getIntent().getIntExtra("login_change_type_key", 0);
		CLog.sysout("--------onCreate---=" + key);
	}

	@Override
	public void initActionBar() {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, the getIntent() reads in onStart and onRestart would keep returning
		// the first launch intent and would miss a new key.
		setIntent(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		key = getIntent().getIntExtra("login_change_type_key", 0);
		CLog.sysout("--------start---=" + key);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		key = getIntent().getIntExtra("login_change_type_key", 0);
		CLog.sysout("--------reStart---=" + key);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
		mBackIv.setOnClickListener(mClickListener);
		mPhoneTv.setOnClickListener(mClickListener);
		mSinaTv.setOnClickListener(mClickListener);
		mRegisterTv.setOnClickListener(mClickListener);
	}

	@Override
	public void initView() {
		mBackIv = (ImageView) findViewById(R.id.login_change_back_iv);
		mPhoneTv = (TextView) findViewById(R.id.login_change_phone_tv);
		mSinaTv = (TextView) findViewById(R.id.login_change_sina_tv);
		mRegisterTv = (TextView) findViewById(R.id.login_register_tv);
	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Matching by id lets one listener serve all four views; clicks carrying any other id
			// are ignored.
			if (id == mPhoneTv.getId()) {
				UMManager.getInstance().onEvent(LoginChangeActivity.this,
						"\u767b\u9646");
				IntentUtil.toLoginPhoneActivity(LoginChangeActivity.this);
			} else if (id == mSinaTv.getId()) {
				UMManager.getInstance().onEvent(LoginChangeActivity.this,
						"\u5fae\u535a\u767b\u9646\u9875");
				UMManager.getInstance().login(LoginChangeActivity.this,
						SHARE_MEDIA.SINA);
			} else if (id == mRegisterTv.getId()) {
				UMManager.getInstance().onEvent(LoginChangeActivity.this,
						"\u6ce8\u518c\u9875");
				IntentUtil.toLoginRegisterActivity(LoginChangeActivity.this, 1);
			} else if (id == mBackIv.getId()) {
				back();
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// back() already calls finish(); the event still goes on to the superclass.
			back();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void back() {
		// Example: key 1 reopens the main activity with SearchView's class name, and key 2 asks
		// BaseApplication to kill the process. A key of 0 or any other value only finishes this
		// screen.
		switch (key) {
		case 1:
			IntentUtil.toGunDamMainActivity(this, SearchView.class.getName());
			break;
		case 2:
			BaseApplication.getInstance().onKillProcess();
			break;

		default:
			break;
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LoginManager.getInstance().clientBackCall(LoginChangeActivity.this,
				requestCode, resultCode, data);
	}

}
