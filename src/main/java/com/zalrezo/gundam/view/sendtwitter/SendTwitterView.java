package com.zalrezo.gundam.view.sendtwitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.PopupWindowManager;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.ScriptInfo;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.model.WeiBoContentInfo;
import com.zalrezo.gundam.model.request.ReleaseTwritterInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

import java.util.List;

/**
 * 发帖页：话题、内容，可添加一个脚本作为附件
 */
public class SendTwitterView extends LinearLayout implements View.OnClickListener {

	private EditText mContentEt;
	private TextView mSendTv;
	private TextView mBackTv;
	private TextView mScriptTv;
	private ImageView mScriptIv;
	private PopupWindowView mPopupWindow;
	private ActivityHttpHelper mActivityHttpHelper;

	private long mScriptId = -1;
	private TopicInfo mTopicInfo;

	public SendTwitterView(Context context) {
		super(context);
		init();
	}

	public SendTwitterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.send_twitter_view, this);
		mContentEt = (EditText) findViewById(R.id.send_twitter_content_et);
		mSendTv = (TextView) findViewById(R.id.send_twitter_send_tv);
		mBackTv = (TextView) findViewById(R.id.send_twitter_back_tv);
		mScriptTv = (TextView) findViewById(R.id.send_twitter_script_tv);
		mScriptIv = (ImageView) findViewById(R.id.send_twitter_script_iv);
		((AddAccessoryView) findViewById(R.id.send_twitter_add_accessory)).initInterface(mShowPoPWindow);
		mSendTv.setOnClickListener(this);
		mBackTv.setOnClickListener(this);
		mActivityHttpHelper = new ActivityHttpHelper(new IUIDataListener() {
			@Override
			public void uiDataSuccess(Object data) {
				PopupWindowManager.getInstance().dismiss();
				mSendTv.setEnabled(true);
				ResultWrapper<?> rw = (ResultWrapper<?>) data;
				if (rw.getCode() == 1) {
					ToastUtil.showToast(getContext(), "发布成功");
					BaseApplication.getInstance().sendBroadcast(new Intent("refresh_index_data_key"));
					Util.keyboardHide(getContext(), mContentEt);
					((Activity) getContext()).finish();
				} else {
					ToastUtil.showToast(getContext(), rw.getMsg());
				}
			}

			@Override
			public void uiDataError(VolleyError error) {
				PopupWindowManager.getInstance().dismiss();
				mSendTv.setEnabled(true);
				ToastUtil.showToast(getContext(), "发布失败");
			}
		}, new IAnalysisJson() {
			@Override
			public Object getData(String json) {
				return HttpUtil.dataSwitch(json);
			}
		});
	}

	/**
	 * 页面传入的参数：附带的脚本、所在话题
	 */
	public void initIntentExtra(long scriptId, String scriptName, String scriptIcoPath, TopicInfo topicInfo,
			WeiBoContentInfo weiBoInfo, boolean isShare) {
		mTopicInfo = topicInfo;
		if (topicInfo != null) {
			((TextView) findViewById(R.id.send_twitter_topic_tv)).setText("#" + topicInfo.getTopicName() + "#");
		}
		if (scriptId > 0) {
			setScript(scriptId, scriptName, scriptIcoPath);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == mBackTv.getId()) {
			Util.keyboardHide(getContext(), mContentEt);
			((Activity) getContext()).finish();
		} else if (v.getId() == mSendTv.getId()) {
			send();
		}
	}

	private void send() {
		String content = mContentEt.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showMidToast(getContext(), "内容不能为空");
			return;
		}
		long topicId = 0;
		if (mTopicInfo != null) {
			topicId = mTopicInfo.getTopicID();
			content = "#" + mTopicInfo.getTopicName() + "#" + content;
		}
		ReleaseTwritterInfo info = new ReleaseTwritterInfo();
		info.setUserID(LoginManager.getInstance().getmInfo().getUserID());
		info.setTopicID(topicId);
		info.setScriptID(mScriptId);
		info.setTwitterContent(content);
		try {
			String url = HttpConstants.API_RELEASE_TWRITTER + info.toPrames();
			mSendTv.setEnabled(false);
			PopupWindowManager.getInstance().getWaitPopForCenter(getContext(), "正在发布...", null);
			mActivityHttpHelper.sendGetRequest(getContext(), url, MyValues.getInstance().TIME_OUT2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ShowPoPWindow mShowPoPWindow = new ShowPoPWindow() {
		@Override
		public void showPPWindow(AddAccessoryView view, List<ScriptInfo> list) {
			mPopupWindow = new PopupWindowView(getContext(), list, mScriptHelp);
			mPopupWindow.showAsDropDown(view);
		}
	};

	private ScriptHelp mScriptHelp = new ScriptHelp() {
		@Override
		public void setScript(long scriptId, String name, String ico) {
			SendTwitterView.this.setScript(scriptId, name, ico);
		}
	};

	private void setScript(long scriptId, String name, String ico) {
		mScriptId = scriptId;
		mScriptTv.setText(name);
		ImageLoader.getInstance().displayImage(ico, mScriptIv, ImageLoaderManager.getDisplayImageOptions(R.drawable.tool_mr));
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}

	/** 弹出脚本列表 */
	public interface ShowPoPWindow {
		void showPPWindow(AddAccessoryView view, List<ScriptInfo> list);
	}

	/** 选中一个脚本 */
	public interface ScriptHelp {
		void setScript(long scriptId, String name, String ico);
	}
}
