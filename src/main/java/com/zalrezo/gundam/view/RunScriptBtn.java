/*
 * A run-script button that, on click, requires a logged-in user, records an analytics event,
 * optionally sends an add-favorite request, and then hands off to the parent view's own click
 * handling. setInfo stores the item and the add flag and forwards the item to the parent's
 * initData(info). The HTTP helper is built in initData, which is reached through init.
 */
package com.zalrezo.gundam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.request.BaseIndexRequestInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.view.download.RunScriptView;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.basecontent.loadstate.inf.IInitView;

/**
 * 自定义脚本列表运行脚本按钮
 * 
 * 
 */
public class RunScriptBtn extends RunScriptView implements IInitView {

	private TwitterInfo mInfo;

	private ActivityHttpHelper mActivityHttpHelper;
	private boolean mIsAdd;

	public RunScriptBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RunScriptBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RunScriptBtn(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context) {
		super.init(context);
		initDataBeforView();
		initView();
		initData();
		initListener();
	}

	@Override
	public void onClick(View v) {
		// Without a login the user is sent to the login screen, and the parent's click handling is
		// skipped entirely.
		if (!LoginManager.getInstance().isLogin()) {

			IntentUtil.toLoginChangeActivity(mContext);
			return;
		}

		UMManager.getInstance().onEvent(getContext(), "\u8fd0\u884c");
		// The favorite request goes out only when setInfo passed isAdd as true and the item is not
		// yet a favorite (getFavorite() == 0). This means mInfo must have been set before a
		// logged-in click.
		if (mIsAdd && mInfo.getFavorite() == 0) {
			BaseIndexRequestInfo info = new BaseIndexRequestInfo();
			info.setUserID(LoginManager.getInstance().getmInfo().getUserID());
			info.setTwitterID(mInfo.getTwitterID());
			try {
				String prames = info.toPrames();
				String baseUrl = "http://app.service.example/api/AddFavorite?";
				String url = baseUrl + prames;
				mActivityHttpHelper.sendGetRequest(mContext, url, MyValues.getInstance().TIME_OUT3);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		super.onClick(v);
	}

	@Override
	public void initData() {
		// Response parsing returns null and the success callback is empty, so the request's
		// outcome never changes this view; errors are only printed.
		mActivityHttpHelper = new ActivityHttpHelper(new IUIDataListener() {

			@Override
			public void uiDataSuccess(Object data) {

			}

			@Override
			public void uiDataError(VolleyError error) {
				error.printStackTrace();
			}
		}, new IAnalysisJson() {

			@Override
			public Object getData(String json) {
				return null;
			}
		});
	}

	@Override
	public void initDataBeforView() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void initListener() {
	}

	public void setInfo(TwitterInfo info, boolean isAdd) {
		this.mInfo = info;
		this.mIsAdd = isAdd;
		initData(info);
	}

}
