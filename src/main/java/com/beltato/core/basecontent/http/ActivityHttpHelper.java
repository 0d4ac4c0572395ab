/*
 * Volley helper that sends GET and POST requests and forwards the results to an IUIDataListener.
 * uiDataSuccess gets the parsed object, or the raw JSON string when no IAnalysisJson was given,
 * and uiDataError gets the VolleyError. The overloads fill in a null context or use the helper
 * itself as the tag.
 */
package com.beltato.core.basecontent.http;

import android.content.Context;

import com.android.volley.VolleyError;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

import java.util.Map;

/**
 * Volley 方式获取数据
 * 
 */
public class ActivityHttpHelper extends BaseVolleyHelper {

	private IUIDataListener mDataListener;
	private IAnalysisJson mAnalysisJson;

	public ActivityHttpHelper(IUIDataListener dataListener) {
		mDataListener = dataListener;
	}

	public ActivityHttpHelper(IUIDataListener dataListener,
			IAnalysisJson analysisJson) {
		mDataListener = dataListener;
		mAnalysisJson = analysisJson;

	}

	@Override
	public void onResponse(Object response) {
		mDataListener.uiDataSuccess(response);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (mDataListener != null) {
			mDataListener.uiDataError(error);
		}
	}

	public void sendGetRequest(Object tag, String head, int time) {
		// With a null context the request is not recorded for any screen, so only stopRequest with
		// the same tag can cancel it.
		sendGetRequest(null, tag, head, time);
	}

	public void sendGetRequest(Context context, Object tag, String head, int time) {
		super.sendGetRequest(context, tag, head, mAnalysisJson, time);
	}

	public void sendGetRequest(Context context, String head, int time) {
		// The helper itself is the tag, so each new request from it cancels the previous pending
		// one, and stopRequest() cancels the current one.
		sendGetRequest(context, this, head, time);
	}

	public void sendPostRequest(Object tag, String head,
			Map<String, String> map, int time) {
		sendPostRequest(null, tag, head, map, time);
	}

	public void sendPostRequest(Context context, Object tag, String head,
			Map<String, String> map, int time) {
		super.sendPostRequest(context, tag, head, map, mAnalysisJson, time);
	}

	public void sendPostRequest(Context context, String head,
			Map<String, String> map, int time) {
		sendPostRequest(context, this, head, map, time);
	}

	/**
	 * 停止当前请求。
	 */
	public void stopRequest() {
		stopRequest(this);
	}

	public void stopRequest(Object tag) {
		// The static type here is Object, so the stopRequest(Object) overload is used even when
		// tag is a Context at runtime.
		VolleyHttpManager.getInstance().stopRequest(tag);
	}

}
