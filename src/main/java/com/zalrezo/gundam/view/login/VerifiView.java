/*
 * Compound view for entering an SMS verification code, made of an input field, a countdown label
 * and a resend label. setInfo stores the request parameters and type, starts a 60-second countdown
 * and sends the code request. A Handler ticks once per second, decrementing mTime and updating the
 * label. At zero it hides the countdown and shows the resend label, whose click repeats the
 * request and restarts the countdown. setInfo must run before a resend, because requestVerifiCode
 * builds its query from mInfo.
 */
package com.zalrezo.gundam.view.login;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.request.LoginRegisterRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

/**
 * 输入框，手机号验证码登录验证码
 * 
 *
 */
public class VerifiView extends LinearLayout {
	
	/**
	 * Countdown tick interval in milliseconds; each tick is one delayed Handler message.
	 */
	public static final int DELAYED_TIME = 1 * 1000;

	/**
	 * Starting number of seconds; with one-second ticks the resend label appears after 60 ticks.
	 */
	public static final int MAX_TIME = 60;

	public static final int HANDLER_ID = 1;
	
	/**
	 * Minimum code length checked by getVerifiNum; shorter input triggers a toast.
	 */
	public static final int VERIFI_LENGTH = 4;

	/**
	 * 验证码输入框
	 */
	private EditText mVerifiNumEt;

	/**
	 * 验证码计时器
	 */
	private TextView mTimeTv;

	/**
	 * 验证码重发按钮
	 */
	private TextView mRepeatTv;

	/**
	 *  发送验证码接口参数
	 */
	private LoginRegisterRequestInfo mInfo;

	/**
	 * Seconds left in the countdown, reset to MAX_TIME by startCountDownTime and decremented once
	 * per tick.
	 */
	private int mTime;
	
	/**
	 * 发送验证码类型，1=注册，2=找回密码
	 */
	private int mType;

	private ActivityHttpHelper mActivityHttpHelper;

	/**
	 * Each message decrements mTime, and while it is nonzero the label is updated and the next
	 * tick is posted, so one chain of delayed messages drives the count. Starting from 60, the
	 * label shows 59 down to 1, and the 60th tick swaps the labels.
	 */
	private Handler mTimeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			mTime--;
			if (mTime != 0) {
				mTimeTv.setText(getResources().getString(R.string.login_verifi_time, mTime));
				mTimeHandler.sendEmptyMessageDelayed(HANDLER_ID, DELAYED_TIME);
			} else {
				mTimeTv.setVisibility(View.GONE);
				mRepeatTv.setVisibility(View.VISIBLE);
			}
			super.handleMessage(msg);
		}

	};

	public VerifiView(Context context) {
		super(context);
		init();
	}

	public VerifiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VerifiView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		initView();
		initData();
		initListener();
	}
	
	/**
	 * The response JSON is parsed by HttpUtil.dataSwitch into a wrapper with a String payload.
	 * Code 1 shows the success toast, any other code shows the server message, and a network error
	 * only prints a stack trace.
	 */
	private void initData() {
		mActivityHttpHelper = new ActivityHttpHelper(new IUIDataListener() {

			@Override
			public void uiDataSuccess(Object data) {
				try {
					@SuppressWarnings("unchecked")
					ResultWrapper<String> wrapper = (ResultWrapper<String>) data;
					if (wrapper.getCode() == 1) {
						ToastUtil.showMidToast(getContext(), getResources().getString(R.string.verifi_success));
					} else {
						ToastUtil.showMidToast(getContext(), wrapper.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void uiDataError(VolleyError error) {
				error.printStackTrace();
			}
		}, new IAnalysisJson() {

			@Override
			public Object getData(String json) {
				return HttpUtil.dataSwitch(json, String.class);
			}
		});
	}

	public void initListener() {
		mRepeatTv.setOnClickListener(mClickListener);
	}
	
	public void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.login_verifi_view, this);
		mVerifiNumEt = (EditText) findViewById(R.id.login_verifi_num_et);
		mTimeTv = (TextView) findViewById(R.id.login_verifi_time_tv);
		mRepeatTv = (TextView) findViewById(R.id.login_verifi_num_repeat_send_tv);
	}

	private OnClickListener mClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// A resend sends a new request and restarts the countdown, which hides the resend
			// label again.
			if (id == mRepeatTv.getId()) {
				requestVerifiCode();
				startCountDownTime();
			}
		}
	};

	/**
	 * 设置请求手机验证码需要的参数，并请求网络
	 * @param info = {@link LoginRegisterRequestInfo}
	 * @param type 发送验证码类型，1=注册，2=找回密码
	 */
	public void setInfo(LoginRegisterRequestInfo info, int type) {
		mInfo = info;
		mType = type;
		startCountDownTime();
		requestVerifiCode();
	}

	private void startCountDownTime() {
		// Removing pending ticks first stops a second message chain from starting, which would
		// make the count drop twice per second.
		mTimeHandler.removeMessages(HANDLER_ID);
		mTime = MAX_TIME;
		mTimeTv.setText(getResources().getString(R.string.login_verifi_time, mTime));
		// The labels are swapped back only when the countdown label is hidden, which happens after
		// an earlier countdown has finished.
		if (mTimeTv.getVisibility() == GONE) {
			mTimeTv.setVisibility(VISIBLE);
			mRepeatTv.setVisibility(GONE);
		}
		mTimeHandler.sendEmptyMessageDelayed(HANDLER_ID, DELAYED_TIME);
	}

	/**
	 * Empty input or input shorter than four characters shows a toast, but the trimmed text is
	 * still returned, so callers must check its length themselves.
	 */
	public String getVerifiNum() {
		String num = mVerifiNumEt.getText().toString().trim();
		if (num.equals("")) {
			ToastUtil.showMidToast(getContext(), getResources().getString(R.string.login_verifi_code_empty));
		} else if (num.length() < VERIFI_LENGTH) {
			ToastUtil.showMidToast(getContext(), getResources().getString(R.string.login_verifi_code_four));
		}
		return num;
	}

	private void requestVerifiCode() {
		String url = "";
		// The type selects the endpoint; any type other than 1 or 2 leaves the base empty, so only
		// the parameter string is used.
		if (mType == 1) {
			url = "http://app.example/api/SendRegMsg?";
		} else if (mType == 2) {
			url = "http://app.example/api/SendGetPassWordMsg?";
		} else if (mType == 3) {
		}
		try {
			// mInfo.toPrames supplies the query string; if mInfo is null the exception is caught
			// and no request is sent.
			url = url + mInfo.toPrames();
			CLog.sysout("获取验证码URL=" + url);
			mActivityHttpHelper.sendGetRequest(getContext(), url, MyValues.getInstance().TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
