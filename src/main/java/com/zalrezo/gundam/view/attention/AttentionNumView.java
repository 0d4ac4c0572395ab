package com.zalrezo.gundam.view.attention;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.model.request.BaseIndexRequestInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

/**
 * 个人中心的“关注”入口：显示用户关注的人数（取关注列表第一页的总数）
 */
public class AttentionNumView extends LinearLayout implements IUIDataListener, IAnalysisJson {

	private TextView mNumTv;
	private ActivityHttpHelper mHttpHelper;

	public AttentionNumView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		mNumTv = new TextView(context);
		mNumTv.setText("0");
		addView(mNumTv);
		TextView labelTv = new TextView(context);
		labelTv.setText(R.string.widgets_attention);
		addView(labelTv);
	}

	public void setInfo(UserInfo info) {
		try {
			if (mHttpHelper == null) {
				mHttpHelper = new ActivityHttpHelper(this, this);
			}
			BaseIndexRequestInfo requestInfo = new BaseIndexRequestInfo();
			requestInfo.setCurrentPage(1);
			requestInfo.setUserID(info.getUserID());
			String url = "http://app.service.example/api/MyAttentionList?" + requestInfo.toPrames();
			mHttpHelper.sendGetRequest(getContext(), url, MyValues.getInstance().TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object getData(String json) {
		return HttpUtil.dataSwitch1(json, UserInfo[].class);
	}

	@Override
	public void uiDataSuccess(Object data) {
		try {
			@SuppressWarnings("unchecked")
			ResultForPageWrapper<UserInfo[]> wrapper = (ResultForPageWrapper<UserInfo[]>) data;
			if (wrapper.getCode() == 1) {
				mNumTv.setText(String.valueOf(wrapper.getData().getPages().getDataCount()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void uiDataError(VolleyError error) {
		error.printStackTrace();
	}
}
