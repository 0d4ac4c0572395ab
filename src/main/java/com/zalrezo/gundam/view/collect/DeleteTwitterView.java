package com.zalrezo.gundam.view.collect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.adapter.TwitterAdapter;
import com.zalrezo.gundam.dialog.DeleteTwitterDialog;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.request.DeleteTitterRequestInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

/**
 * 发布页「删除」按钮：确认后删除帖子（type 1 脚本帖，2 游戏帖）
 */
public class DeleteTwitterView extends TextView implements View.OnClickListener {

	private TwitterInfo mInfo;
	private TwitterAdapter.DeleteTwitterCallBack mCallBack;
	private int mPosition;
	private int mType;
	private DeleteTwitterDialog mDialog;
	private ActivityHttpHelper mActivityHttpHelper;

	public DeleteTwitterView(Context context) {
		super(context);
		init();
	}

	public DeleteTwitterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DeleteTwitterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setText("删除");
		setOnClickListener(this);
		mActivityHttpHelper = new ActivityHttpHelper(new IUIDataListener() {
			@Override
			public void uiDataSuccess(Object result) {
				ResultWrapper<?> rw = (ResultWrapper<?>) result;
				if (rw != null && rw.getCode() != null && rw.getCode() == 1) {
					ToastUtil.showToast(getContext(), "删除成功");
					onDeleted(mPosition);
				} else {
					ToastUtil.showToast(getContext(), rw == null ? "删除失败" : rw.getMsg());
				}
			}

			@Override
			public void uiDataError(VolleyError error) {
				ToastUtil.showToast(getContext(), "删除失败");
			}
		}, new IAnalysisJson() {
			@Override
			public Object getData(String json) {
				return HttpUtil.dataSwitch(json, null);
			}
		});
	}

	public void initInfo(TwitterInfo info, TwitterAdapter.DeleteTwitterCallBack callBack, int position, int type) {
		mInfo = info;
		mCallBack = callBack;
		mPosition = position;
		mType = type;
	}

	/** 删除请求的地址 */
	protected String getDeleteUrl() {
		return mType == 2 ? HttpConstants.API_DELETE_TWITTER_V65 : HttpConstants.API_DELETE_TWITTER;
	}

	/** 删除成功 */
	protected void onDeleted(int position) {
		if (mCallBack != null) {
			mCallBack.deleteSucceed(position);
		}
	}

	/** 绑定要删除的内容 */
	protected void bind(TwitterInfo info, int position) {
		mInfo = info;
		mPosition = position;
	}

	@Override
	public void onClick(View v) {
		if (mInfo == null) {
			return;
		}
		mDialog = new DeleteTwitterDialog(getContext());
		mDialog.initInfo(mInfo, new DeleteTwitterDialog.BtnListener() {
			@Override
			public void setCancleListener() {
				mDialog.dismiss();
			}

			@Override
			public void setOkListener() {
				mDialog.dismiss();
				sendDelete();
			}
		});
		mDialog.show();
	}

	private void sendDelete() {
		DeleteTitterRequestInfo info = new DeleteTitterRequestInfo();
		info.setUserID(LoginManager.getInstance().getmInfo().getUserID());
		info.setScriptID(mInfo.getScriptID());
		info.setTwitterID(mInfo.getTwitterID());
		try {
			mActivityHttpHelper.sendGetRequest(getContext(), getDeleteUrl() + info.toPrames(),
					MyValues.getInstance().TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
