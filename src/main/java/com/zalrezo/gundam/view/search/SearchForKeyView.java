package com.zalrezo.gundam.view.search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.HotWorldAdapter;
import com.zalrezo.gundam.inf.ISearchKeyCallBack;
import com.zalrezo.gundam.model.HotWorldResultInfo;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.SearchResultTotalInfo;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.model.request.BaseUserRequestInfo;
import com.zalrezo.gundam.model.request.SearchRequestInfo;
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
 * 搜索页：输入关键字或点热词，结果分为用户和话题
 */
public class SearchForKeyView extends LinearLayout implements View.OnClickListener {

	private ISearchKeyCallBack mCallBack;
	private EditText mKeyEt;
	private View mSearchBtn;
	private View mCancelBtn;
	private GridView mHotGv;
	private View mDefaultLy;
	private LinearLayout mResultLy;
	private TextView mEmptyTv;
	private ActivityHttpHelper mHotHttp;
	private ActivityHttpHelper mSearchHttp;

	public SearchForKeyView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.search_for_key_view, this);
		setFocusable(true);
		setFocusableInTouchMode(true);
		mKeyEt = (EditText) findViewById(R.id.search_key_et);
		mSearchBtn = findViewById(R.id.search_key_btn);
		mCancelBtn = findViewById(R.id.search_cancel_tv);
		mHotGv = (GridView) findViewById(R.id.search_hot_gv);
		mDefaultLy = findViewById(R.id.search_default_ly);
		mResultLy = (LinearLayout) findViewById(R.id.search_result_ly);
		mEmptyTv = (TextView) findViewById(R.id.search_empty_tv);
		mSearchBtn.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
		mKeyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search(mKeyEt.getText().toString().trim());
					return true;
				}
				return false;
			}
		});
		initHttp();
		loadHotWords();
	}

	public void setCallBack(ISearchKeyCallBack callBack) {
		mCallBack = callBack;
	}

	/** 点击热词搜索 */
	public void searchByHot(HotWorldResultInfo info) {
		mKeyEt.setText(info.getKeyTitle());
		mKeyEt.setSelection(mKeyEt.getText().length());
		search(info.getKeyTitle());
	}

	/** 关闭时停止请求、收起键盘 */
	public void exit() {
		mHotHttp.stopRequest();
		mSearchHttp.stopRequest();
		Util.keyboardHide(getContext(), mKeyEt);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == mSearchBtn.getId()) {
			search(mKeyEt.getText().toString().trim());
		} else if (v.getId() == mCancelBtn.getId() && mCallBack != null) {
			mCallBack.dismissSearchPopupWindow();
		}
	}

	private void loadHotWords() {
		try {
			mHotHttp.sendGetRequest(getContext(), HttpConstants.API_GETSEARCHKEY + new BaseUserRequestInfo().toPrames(),
					MyValues.getInstance().TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void search(String key) {
		if (key.equals("")) {
			ToastUtil.showMidToast(getContext(), "请输入搜索内容");
			return;
		}
		Util.keyboardHide(getContext(), mKeyEt);
		SearchRequestInfo info = new SearchRequestInfo();
		info.setSearchKey(key);
		info.setCurrentPage(1);
		info.setPageSize(20);
		try {
			mSearchHttp.stopRequest();
			mSearchHttp.sendGetRequest(getContext(), HttpConstants.API_SEARCHV6 + info.toPrames(),
					MyValues.getInstance().TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showResult(SearchResultTotalInfo info) {
		mDefaultLy.setVisibility(View.GONE);
		mResultLy.removeAllViews();
		List<UserInfo> users = info.getUserList();
		List<TopicInfo> topics = info.getTopicList();
		if (users != null) {
			for (int i = 0; i < users.size(); i++) {
				mResultLy.addView(new SearchKeyPeopleView(getContext(), users.get(i), i == 0 ? 0 : 1));
			}
		}
		if (topics != null) {
			for (int i = 0; i < topics.size(); i++) {
				mResultLy.addView(new SearchKeyTopicsView(getContext(), topics.get(i), i == 0 ? 0 : 1));
			}
		}
		mEmptyTv.setVisibility(mResultLy.getChildCount() == 0 ? View.VISIBLE : View.GONE);
	}

	private void initHttp() {
		mHotHttp = new ActivityHttpHelper(new IUIDataListener() {
			@Override
			public void uiDataSuccess(Object data) {
				ResultWrapper<?> rw = (ResultWrapper<?>) data;
				if (rw != null && rw.getCode() == 1 && rw.getData() instanceof HotWorldResultInfo) {
					List<HotWorldResultInfo> list = ((HotWorldResultInfo) rw.getData()).getRdata();
					if (list != null) {
						mHotGv.setAdapter(new HotWorldAdapter(getContext(), list, SearchForKeyView.this));
					}
				}
			}

			@Override
			public void uiDataError(VolleyError error) {
				error.printStackTrace();
			}
		}, new IAnalysisJson() {
			@Override
			public Object getData(String json) {
				return HttpUtil.dataSwitch(json, HotWorldResultInfo.class);
			}
		});
		mSearchHttp = new ActivityHttpHelper(new IUIDataListener() {
			@Override
			public void uiDataSuccess(Object data) {
				ResultWrapper<?> rw = (ResultWrapper<?>) data;
				if (rw != null && rw.getCode() == 1 && rw.getData() instanceof SearchResultTotalInfo) {
					showResult((SearchResultTotalInfo) rw.getData());
				} else {
					ToastUtil.showMidToast(getContext(), rw == null ? "搜索失败" : rw.getMsg());
				}
			}

			@Override
			public void uiDataError(VolleyError error) {
				ToastUtil.showMidToast(getContext(), "搜索失败");
			}
		}, new IAnalysisJson() {
			@Override
			public Object getData(String json) {
				return HttpUtil.dataSwitch(json, SearchResultTotalInfo.class);
			}
		});
	}
}
