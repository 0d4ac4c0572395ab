/*
 * Base TextView that acts as a follow/unfollow toggle for a user or topic. Each constructor
 * creates an ActivityHttpHelper with this view as both JSON parser and result listener, and
 * registers the view as its own click listener. initAddAttention supplies the AttentionInfo and
 * the label text. A click either opens the login screen or calls the subclass loadData with 1 to
 * follow or 0 to unfollow. The response goes through getData to uiDataSuccess or uiDataError,
 * which end in attentionSucceed (flip state and broadcast) or attentionFail (redraw unchanged
 * state and show a toast).
 */
package com.zalrezo.gundam.view.attention;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.PopupWindowManager;
import com.zalrezo.gundam.model.AttentionInfo;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

/**
 * 
 * 加关注基类（个人和话题）
 * 
 */
public abstract class BaseAddAttentionView extends TextView implements View.OnClickListener, IAnalysisJson, IUIDataListener {

	/** 一直隐藏此控件 */
	public static final int ALWAYS_GONE = 2;

	/**
	 * mInfo carries attention 0 for not followed and 1 for followed; it is shared with subclasses
	 * that cast it to their own model.
	 */
	protected Context mContext;
	protected ActivityHttpHelper mActivityHttpHelper;
	protected AttentionInfo mInfo;
	protected String mAttentionStr;

	public BaseAddAttentionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initData();
		setOnClickListener(this);
	}

	public BaseAddAttentionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initData();
		setOnClickListener(this);
	}

	/**
	 * 初始化加关注的方法
	 * 
	 * @param info
	 * @param attentionStr
	 */
	public void initAddAttention(AttentionInfo info, String attentionStr) {
		this.mAttentionStr = attentionStr;
		// Assigned before isShowView because subclasses read mInfo there. When isShowView returns
		// false, nothing is drawn here.
		mInfo = info;
		if (isShowView(info)) {
			setVisibility(View.VISIBLE);
			mInfo = info;
			setAttentionView(info);
		}
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		mActivityHttpHelper = new ActivityHttpHelper(this, this);
	}

	/**
	 * 发送请求
	 * 
	 * @param type
	 * 
	 */
	public abstract void loadData(int type);

	/**
	 * 发送广播
	 */
	public abstract void sendAttentionBroadcast();

	public abstract boolean isShowView(AttentionInfo info);

	/**
	 * 关注成功后的逻辑
	 */
	protected void attentionSucceed() {
		PopupWindowManager.getInstance().dismiss();
		setAttention();
		sendAttentionBroadcast();
	}

	protected void setAttention() {
		// Runs only after the server confirms, so the local state is flipped here: 0 becomes 1
		// with the followed text, and any other value, including 2, becomes 0 with the label.
		if (mInfo.getAttention() == 0) {
			mInfo.setAttention(1);
			setSelected(true);
			setText(mContext.getString(R.string.add_my_attentioned));
		} else {
			mInfo.setAttention(0);
			setSelected(false);
			setText(mAttentionStr);
		}
	}

	protected void setAttentionView(AttentionInfo info) {
		// Only draws the state and leaves info unchanged; any nonzero value counts as followed.
		if (info.getAttention() == 0) {
			setSelected(false);
			setText(mAttentionStr);
		} else {
			setSelected(true);
			setText(mContext.getString(R.string.add_my_attentioned));
		}
	}

	/**
	 * 关注失败的逻辑
	 */
	protected void attentionFail() {
		PopupWindowManager.getInstance().dismiss();
		// The state was not changed before the request, so it is redrawn as it was. A 0 means the
		// attempt was a follow, which chooses the add-failure toast; otherwise the delete-failure
		// toast is shown.
		if (mInfo.getAttention() == 0) {
			setSelected(false);
			setText(mAttentionStr);
			ToastUtil.showToast(mContext, mContext.getString(R.string.add_attention_fail));
		} else {
			setSelected(true);
			setText(mContext.getString(R.string.add_my_attentioned));
			ToastUtil.showToast(mContext, mContext.getString(R.string.delete_attention_fail));
		}
	}

	public void setAttention(int attention) {
		mInfo.setAttention(attention);
		// Stores the value, but only exactly 1 draws as followed; 0, 2 or other values show the
		// label.
		if (attention == 1) {
			setSelected(true);
			setText(mContext.getString(R.string.add_my_attentioned));
		} else {
			setSelected(false);
			setText(mAttentionStr);
		}
	}

	@Override
	public void onClick(View v) {
		if (!LoginManager.getInstance().isLoginV70()) {
			IntentUtil.toLoginChangeActivity(mContext);
		} else {
			// Sends the opposite of the current state: 0 requests a follow (1), and any other
			// value requests an unfollow (0).
			if (mInfo.getAttention() == 0) {
				loadData(1);
			} else {
				loadData(0);
			}
		}
	}

	@Override
	public void uiDataError(VolleyError error) {
		attentionFail();
		error.printStackTrace();
	}

	@Override
	public void uiDataSuccess(Object data) {
		try {
			ResultWrapper rw = (ResultWrapper) data;
			// Code 1 is success; any other code, or a result that is not a ResultWrapper, is
			// handled as a failure.
			if (rw.getCode() == 1) {
				attentionSucceed();
			} else {
				attentionFail();
			}
		} catch (Exception e) {
			attentionFail();
			e.printStackTrace();
		}
	}

	@Override
	public Object getData(String json) {
		return HttpUtil.dataSwitch(json);
	}
}
