/*
 * Builds VolleyRequest objects and queues them through VolleyHttpManager, with the helper acting
 * as both success and error listener. Subclasses therefore receive results in onResponse and
 * onErrorResponse.
 */
package com.beltato.core.basecontent.http;

import android.content.Context;

import com.android.volley.Response;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.utils.KeyValue;

import java.util.Map;

public abstract class BaseVolleyHelper implements Response.Listener<Object>,
		Response.ErrorListener {

	// 仅仅获取
	public VolleyRequest getRequestForGet(String head, IAnalysisJson analysisJson,
			final int time) {
		// A random K is appended as a query parameter and also passed to VolleyRequest, which uses
		// it to pick the key for the signed header; for head "api?a=1" and K 5 the URL is
		// "api?a=1&K=5".
		final int K = KeyValue.getRandomInt();
		String url = head + "&K=" + K;
		VolleyRequest request = new VolleyRequest(url, BaseVolleyHelper.this,
				BaseVolleyHelper.this, analysisJson, time, K);
		return request;
	}

	public VolleyRequest getRequestForGPost(String head, Map<String, String> map,
			IAnalysisJson analysisJson, final int time) {
		final int K = KeyValue.getRandomInt();
		String url = head + "&K=" + K;
		VolleyRequest request = new VolleyRequest(url, map,
				BaseVolleyHelper.this, BaseVolleyHelper.this, analysisJson,
				time, K);
		return request;
	}

	public void sendGetRequest(Context context, Object tag, String head,
			IAnalysisJson analysisJson, final int time) {
		// Passing the context records the request for that screen, and the tag cancels any earlier
		// pending request with the same tag.
		VolleyHttpManager.getInstance().addRequest(
				context,
				tag,
				getRequestForGet(head, analysisJson, time));
	}

	public void sendPostRequest(Context context, Object tag, String head,
			Map<String, String> map, IAnalysisJson analysisJson, final int time) {
		VolleyHttpManager.getInstance().addRequest(
				context,
				tag,
				getRequestForGPost(head, map, analysisJson, time));

	}

}
