/*
 * A TextView that acts as a button: each click fetches the logged-in user's accessory script list
 * from the server and passes it to a ShowPoPWindow callback for display. A click calls loadData,
 * which shows a waiting popup and sends a GET request through one shared ActivityHttpHelper. The
 * helper's parser turns the response into a ScriptInfo array, and the success callback then
 * dismisses the popup and either hands the list on or shows a toast. initInterface must be called
 * before a successful response arrives, since the success path calls showPWindow.
 */
package com.zalrezo.gundam.view.sendtwitter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.PopupWindowManager;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.ScriptInfo;
import com.zalrezo.gundam.model.request.ReleaseTwritterInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.util.StringUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 添加配件自定义view
 * */
public class AddAccessoryView extends TextView implements View.OnClickListener {
	private Context mContext;
	/**
	 * The helper is created once in initData and reused for every click.
	 */
	private ActivityHttpHelper mActivityHttpHelper;
	// PoPuWindow接口
	private SendTwitterView.ShowPoPWindow showPWindow;
	// 配件信息集合
	private List<ScriptInfo> scriptInfo = new ArrayList<ScriptInfo>();

	public AddAccessoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	public AddAccessoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public AddAccessoryView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init() {
		// initData runs before the listener is set, so the helper exists before any click can use
		// it.
		initData();
		setOnClickListener(this);
	}

	public void initInterface(SendTwitterView.ShowPoPWindow showPWindow) {
		this.showPWindow = showPWindow;
	}

	/**
	 * 加载配件列表信息
	 * */
	private void loadData() {
		// The waiting popup is shown first; both the success and error callbacks dismiss it.
		PopupWindowManager.getInstance().getWaitPopForCenter(mContext,
				StringUtil.StrForResId(mContext, R.string.add_accessry_message),
				null);
		ReleaseTwritterInfo twritterInfo = new ReleaseTwritterInfo();
		twritterInfo
				.setUserID(LoginManager.getInstance().getmInfo().getUserID());
		try {
			String params = twritterInfo.toPrames();
			String URL = "http://api.example/api/GetScriptList?";
			String url = URL + params;
			// TIME_OUT2 from MyValues sets the request timeout.
			mActivityHttpHelper.sendGetRequest(mContext, url,
					MyValues.getInstance().TIME_OUT2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initData() {
		mActivityHttpHelper = new ActivityHttpHelper(new IUIDataListener() {

			@Override
			public void uiDataSuccess(Object data) {
				PopupWindowManager.getInstance().dismiss();
				try {
					ResultForPageWrapper<?> resultForPageWrapper = (ResultForPageWrapper<?>) data;
					// Only code 1 counts as success; any other code just closes the popup
					// silently.
					if (resultForPageWrapper.getCode() == 1) {// 获取配件列表成功
						ScriptInfo[] strInfo = (ScriptInfo[]) resultForPageWrapper
								.getData().getRdata();
						// The list is replaced on each successful load. An empty array leads to
						// the empty toast, and any cast or parse exception leads to the failure
						// toast.
						scriptInfo = Arrays.asList(strInfo);
						if (null != scriptInfo && scriptInfo.size() > 0) {
							showPWindow.showPPWindow(AddAccessoryView.this,
									scriptInfo);
						} else {
							ToastUtil.showMidToast(mContext, mContext
									.getString(R.string.get_accessry_info_empty));
						}
					}
				} catch (Exception e) {
					ToastUtil.showMidToast(mContext,
							mContext.getString(R.string.get_accessry_info_fail));
					e.printStackTrace();
				}
			}

			@Override
			public void uiDataError(VolleyError error) {
				PopupWindowManager.getInstance().dismiss();
				error.printStackTrace();
				ToastUtil.showMidToast(mContext,
						mContext.getString(R.string.get_accessry_info_fail));
			}
		}, new IAnalysisJson() {

			@Override
			public Object getData(String response) {
				// This parser output is the wrapper that uiDataSuccess casts, with its rdata typed
				// as ScriptInfo[].
				return HttpUtil.dataSwitch1(response, ScriptInfo[].class);
			}
		});

	}

	@Override
	public void onClick(View arg0) {
		loadData();
	}
}
