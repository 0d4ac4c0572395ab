/*
 * Collects a phone number and asks the server whether a verification code may be sent for it. The
 * mode comes from the "login_type_key" extra and picks the title bar, which extra row is visible
 * and the operation type sent. submit hands the number to requestVerifiCode, which sends a GET
 * request through the helper built in initData and shows a wait popup. The helper parses the reply
 * with HttpUtil.dataSwitch; on code 1 it opens the verification screen with the same mode and
 * phone number, otherwise it shows the server's message.
 */
package com.zalrezo.gundam.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.PopupWindowManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.request.LoginCheckRequestInfo;
import com.zalrezo.gundam.model.request.LoginRegisterRequestInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.ActionBarFactory;
import com.zalrezo.gundam.view.dialog.WaitPopView;
import com.zalrezo.gundam.view.login.TelView;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Date;

/**
 * 注册界面
 */
public class LoginRegisterActivity extends BaseLocalActionbarActivity {

	private TelView mPhoneNumEt;
	private TextView mSubmitTv, mPassTv, mSinaTv;
	private LinearLayout mSinaLy;
	private ActivityHttpHelper mActivityHttpHelper;
	private int mType;
	/**
	 * Request of the latest submit, kept in a field because the success callback reads its user
	 * name after the response arrives.
	 */
	private LoginCheckRequestInfo mInfo;

	@Override
	public void initData() {
		mActivityHttpHelper = new ActivityHttpHelper(new IUIDataListener() {

			@Override
			public void uiDataSuccess(Object result) {
				try {
					// This local mInfo hides the field, so the phone number is taken through
					// LoginRegisterActivity.this.mInfo.
					ResultWrapper<String> mInfo = (ResultWrapper<String>) result;
					if (mInfo.getCode() == 1) {
						LoginRegisterRequestInfo mRegisterRequestInfo = new LoginRegisterRequestInfo();
						mRegisterRequestInfo
								.setTel(LoginRegisterActivity.this.mInfo
										.getUserName());
						IntentUtil.toLoginVerifiActivity(
								LoginRegisterActivity.this, mType,
								mRegisterRequestInfo);
					} else {
						ToastUtil.showMidToast(LoginRegisterActivity.this,
								mInfo.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Dismissed in finally, so the wait popup closes on success, on a server
					// message and on a failed cast alike.
					PopupWindowManager.getInstance().dismiss();
				}
			}

			@Override
			public void uiDataError(VolleyError error) {
				error.printStackTrace();
				PopupWindowManager.getInstance().dismiss();
			}
		}, new IAnalysisJson() {
			@Override
			public Object getData(String json) {
				return HttpUtil.dataSwitch(json);
			}
		});
		// mSinaLy and mPassTv come from initView and mType from initDataBeforView, so both have to
		// run before this.
		if (mType == 1) {
			mSinaLy.setVisibility(View.VISIBLE);
		} else if (mType == 2) {

		} else if (mType == 3) {
			mPassTv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_register_activity);
	}

	@Override
	public void initListener() {
		mSubmitTv.setOnClickListener(mClickListener);
		mPassTv.setOnClickListener(mClickListener);
		mSinaTv.setOnClickListener(mClickListener);
		// Back pressed while the number field has focus finishes the screen and returns true, so
		// the key is not handled further.
		mPhoneNumEt.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void initView() {
		mPhoneNumEt = (TelView) findViewById(R.id.login_phone_num_et);
		mSubmitTv = (TextView) findViewById(R.id.login_submit_tv);
		mPassTv = (TextView) findViewById(R.id.login_pass_tv);
		mSinaTv = (TextView) findViewById(R.id.login_sina_tv);
		mSinaLy = (LinearLayout) findViewById(R.id.login_sina_ly);
	}

	@Override
	public void initActionBar() {
		if (mType == 1) {
			ActionBarFactory actionBarFactory = new ActionBarFactory();
			actionBarFactory.initActionbarForUnRight2(this,
					getString(R.string.login_register_title),
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							finish();
						}
					});
		} else if (mType == 2) {
			ActionBarFactory actionBarFactory = new ActionBarFactory();
			actionBarFactory.initActionbarForUnRight(this,
					getString(R.string.login_find_pwd_title), null);
		} else if (mType == 3) {
			ActionBarFactory actionBarFactory = new ActionBarFactory();
			actionBarFactory.initActionbarForUnRight(this,
					getString(R.string.login_bind_title), null);
		}
	}

	@Override
	public void initDataBeforView() {
		super.initDataBeforView();
		// Defaults to 0 when the extra is missing, which matches none of the branches on mType: no
		// title is set, no extra row is shown and no operation type is sent.
		mType = getIntent().getIntExtra("login_type_key", 0);
	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == mSubmitTv.getId()) {
				submit();
			} else if (id == mPassTv.getId()) {
			} else if (id == mSinaTv.getId()) {
				UMManager.getInstance().onEvent(LoginRegisterActivity.this,
						"\u5fae\u535a\u767b\u9646\u9875");
				UMManager.getInstance().login(LoginRegisterActivity.this,
						SHARE_MEDIA.SINA);
			}
		}
	};

	private void submit() {
		// A blank number stops here without a message or an event.
		String name = mPhoneNumEt.getTel();
		if (name == null || name.equals("")) {
			return;
		}
		UMManager.getInstance().onEvent(LoginRegisterActivity.this,
				"\u77ed\u4fe1\u9a8c\u8bc1\u9875");
		requestVerifiCode(name);
	}

	/**
	 * 判断是否可以发送验证码
	 */
	private boolean canSend() {
		// The stored weekday defaults to 33, outside the 0 to 6 range that Date.getDay returns, so
		// with nothing stored the count check is always reached. Example: with the count at 4, a
		// call stores 5 and returns true. The next call finds 5, stores today's weekday and shows
		// the toast. After that, any call on the same weekday returns false at once.
		boolean canSend = false;
		int day = SharepreferenceUtils.getSharedPreferencesToInt(
				"DAYDAYDAY", 33);
		Date date = new Date();
		int dayNow = date.getDay();
		if (day != dayNow) {
			int touchNum = SharepreferenceUtils.getSharedPreferencesToInt(
					"TouchNum_TouchNum", 0);
			if (touchNum < 5) {
				touchNum += 1;
				SharepreferenceUtils.setSharePreferencesToInt("TouchNum_TouchNum", touchNum);
				canSend = true;
			} else {
				SharepreferenceUtils.setSharePreferencesToInt("DAYDAYDAY",
						dayNow);
				Toast.makeText(this, "短信请求太频繁", Toast.LENGTH_SHORT).show();
			}
		}
		return canSend;
	}

	/**
	 * 请求验证码
	 */
	private void requestVerifiCode(String name) {
		// A fresh request object is built for each submit; mode 3 leaves the operation type unset.
		mInfo = new LoginCheckRequestInfo();
		mInfo.setUserName(name);
		if (mType == 1) {
			mInfo.setOpType(1);
		} else if (mType == 2) {
			mInfo.setOpType(2);
		} else if (mType == 3) {

		}
		try {
			// toPrames builds the query string. An exception here or while sending is printed, and
			// no popup is shown.
			String url = "https://app.service.example/api/CheckUserName?" + mInfo.toPrames();
			mActivityHttpHelper.sendGetRequest(this, url,
					MyValues.getInstance().TIME_OUT);
			// The popup is shown after the request is queued. Cancelling it stops the request, and
			// both response callbacks dismiss it.
			PopupWindowManager
					.getInstance()
					.getWaitPopForCenter(this,
							getString(R.string.login_tel_ok),
							new WaitPopView.IWaitPopCallBack() {

								@Override
								public void waitPopCallBack() {
									mActivityHttpHelper.stopRequest();
								}
							});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LoginManager.getInstance().clientBackCall(LoginRegisterActivity.this,
				requestCode, resultCode, data);
	}

}
