/*
 * Runs a verification screen whose flow type (1, 2 or 3) and request object come from the
 * launching intent. The type picks the endpoint, the submit label and the action bar title, and
 * submit sends the entered code and password as a GET request. initData dereferences the views and
 * mInfo, so initView and initDataBeforView must run before it. A shared wait popup is shown while
 * the request runs and is dismissed on error and on success; a successful result goes to
 * LoginManager.
 */
package com.zalrezo.gundam.activity.login;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.PopupWindowManager;
import com.zalrezo.gundam.model.LoginResultInfo;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.request.LoginRegisterRequestInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.ActionBarFactory;
import com.zalrezo.gundam.view.dialog.WaitPopView;
import com.zalrezo.gundam.view.login.PwdView;
import com.zalrezo.gundam.view.login.VerifiView;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

public class LoginVerifiActivity extends BaseLocalActionbarActivity {

	/**
	 * One listener serves all three views registered in initListener and dispatches by comparing
	 * view ids.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == mSubmitTv.getId()) {
				submit();
			} else if (id == mPwdShowIv.getId()) {
				showPwd();
			} else if (id == mPassTv.getId()) {
			}
		}

	};

	private VerifiView mVerifiView;
	private TextView mSubmitTv;
	private PwdView mPwdEt;
	private TextView mPhoneNumTv;
	private ImageView mPwdShowIv;
	private TextView mPassTv;
	private LoginRegisterRequestInfo mInfo;
	/**
	 * Defaults to 0 when the intent extra is missing; only 1, 2 and 3 set an endpoint, a label and
	 * a title.
	 */
	private int mType = 0;
	/**
	 * Prefix ending in '?' to which submit appends the query string built from mInfo.
	 */
	private String mUrl;

	private ActivityHttpHelper mActivityHttpHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.login_verifi_activity);
	}

	@Override
	public void initData() {
		mActivityHttpHelper = new ActivityHttpHelper(new IUIDataListener() {

			@Override
			public void uiDataError(VolleyError arg0) {
				PopupWindowManager.getInstance().dismiss();
			}

			@Override
			public void uiDataSuccess(Object obj) {
				// obj is whatever getData returned. A failed cast or a null lands in the catch,
				// and the finally dismisses the popup on every path, including the early return.
				try {
					ResultWrapper<LoginResultInfo> wrapper = (ResultWrapper<LoginResultInfo>) obj;
					// A code of 1 means success; any other code shows the server message and
					// stops.
					if (wrapper.getCode().intValue() != 1) {
						ToastUtil.showMidToast(LoginVerifiActivity.this, wrapper.getMsg());
						return;
					}
					LoginResultInfo info = wrapper.getData();
					LoginManager.getInstance().registerSuccess(LoginVerifiActivity.this, info);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					PopupWindowManager.getInstance().dismiss();
				}

			}

		}, new IAnalysisJson() {

			@Override
			public Object getData(String result) {
				// Its return value is what uiDataSuccess receives and casts to ResultWrapper.
				return HttpUtil.dataSwitch(result, LoginResultInfo.class);
			}

		});

		if (mType == 2) {
			mUrl = "http://app.backend.example/api/ResetPassWordV7?";
			mSubmitTv.setText(R.string.edit_pwd);
		} else if (mType == 1) {
			mUrl = "http://app.backend.example/api/RegV7?";
			mSubmitTv.setText(R.string.login_change_register);
		} else if (mType == 3) {
			// Type 3 clears the endpoint, hides the password field and shows the pass label
			// instead.
			mUrl = "";
			mSubmitTv.setText(R.string.login_bind_title);
			mPassTv.setVisibility(View.VISIBLE);
			mPwdEt.setVisibility(View.GONE);
		}

		// The fixed prefix means a stored tel of "123" displays as "+86 123".
		mPhoneNumTv.setText("+86 " + mInfo.getTel());

		mVerifiView.setInfo(mInfo, mType);

	}

	@Override
	public void initListener() {
		mPwdShowIv.setOnClickListener(mClickListener);
		mSubmitTv.setOnClickListener(mClickListener);
		mPassTv.setOnClickListener(mClickListener);
	}

	@Override
	public void initView() {
		mVerifiView = (VerifiView) findViewById(R.id.login_verifi_view);
		mPwdEt = (PwdView) findViewById(R.id.login_verifi_pwd_tv);
		mSubmitTv = (TextView) findViewById(R.id.login_verifi_submit_tv);
		mPassTv = (TextView) findViewById(R.id.login_verifi_pass_tv);
		mPhoneNumTv = (TextView) findViewById(R.id.login_verifi_phone_num_tv);
		mPwdShowIv = (ImageView) findViewById(R.id.login_verifi_pwd_open_tv);
	}

	@Override
	public void initActionBar() {
		if (mType == 2) {
			new ActionBarFactory().initActionbarForUnRight(this, getString(R.string.login_find_pwd_title), null);
		} else if (mType == 1) {
			new ActionBarFactory().initActionbarForUnRight(this, getString(R.string.login_register_title), null);
		} else if (mType == 3) {
			new ActionBarFactory().initActionbarForUnRight(this, getString(R.string.login_bind_title), null);
		}
	}

	@Override
	public void initDataBeforView() {
		super.initDataBeforView();
		mType = this.getIntent().getIntExtra("login_type_key", 0);
		mInfo = (LoginRegisterRequestInfo) this.getIntent().getSerializableExtra("login_requestinfo_key");
	}

	/**
	 * Only the exact visible combination counts as visible, so any other starting type switches to
	 * visible on the first tap. The icon becomes pwd_close while the text shows and pwd_open while
	 * it is hidden.
	 */
	private void showPwd() {
		if (mPwdEt.getInputType() == (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
			mPwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
			mPwdShowIv.setBackgroundResource(R.drawable.pwd_open);
		} else {
			mPwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
			mPwdShowIv.setBackgroundResource(R.drawable.pwd_close);
		}
	}

	/**
	 * An empty code or password returns silently. The code is stored before the password is
	 * checked, so an early return can still leave mInfo updated. Exceptions from building the
	 * query or sending are only printed.
	 */
	private void submit() {
		String checkCode = mVerifiView.getVerifiNum();
		if (checkCode == null || checkCode.equals("")) {
			return;
		}
		mInfo.setCheckCode(checkCode);
		String pwd = mPwdEt.getPwd();
		if (pwd == null || pwd.equals("")) {
			return;
		}
		mInfo.setPassWord(pwd);
		try {
			String url = mUrl + mInfo.toPrames();
			mActivityHttpHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
			PopupWindowManager.getInstance().getWaitPopForCenter(this, getString(R.string.login_submit), new WaitPopView.IWaitPopCallBack() {

				@Override
				public void waitPopCallBack() {
					// Cancelling the wait popup stops the pending request through the same helper.
					mActivityHttpHelper.stopRequest();
				}
			});
			Util.keyboardHide(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
