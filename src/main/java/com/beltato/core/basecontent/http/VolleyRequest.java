/*
 * Volley request for GET or POST that turns the response body into a UTF-8 string, optionally
 * converts it with an IAnalysisJson, and hands the result to a listener. Each request gets a
 * Content-Serial header built from its full URL and a key chosen by KEY. It runs once with the
 * given timeout and is not cached.
 */
package com.beltato.core.basecontent.http;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.utils.KeyValue;
import com.beltato.core.utils.MD5util;

import java.util.HashMap;
import java.util.Map;

public class VolleyRequest extends Request<Object> {
	// 自动解析类
	private IAnalysisJson mAnalysisJson;

	// 传值
	private Map<String, String> map;
	// 数据结果的回调。
	private Response.Listener<Object> mListener;
	private String mMyHead;

	private static final int TIME_OUT = 10 * 1000;

	/**
	 * Index into KeyValue.keys; a value outside that array makes getHeaders throw.
	 */
	private int KEY;

	public VolleyRequest(int method, String url, Map<String, String> map,
			Response.Listener<Object> listener, Response.ErrorListener errorListener, final int time,
			int K) {
		super(method, url, errorListener);
		mListener = listener;
		mMyHead = url;
		this.KEY = K;
		this.map = map;
		// Timeout of time milliseconds, zero retries and a backoff multiplier of 1, so each
		// request is attempted once.
		setRetryPolicy(new DefaultRetryPolicy(time, 0, 1.0F));
		setShouldCache(false);
	}

	/**
	 * 构造函数。
	 * 
	 * @param url
	 *            请求的网址。
	 */
	public VolleyRequest(String url, Response.Listener<Object> listener,
			Response.ErrorListener errorListener, IAnalysisJson analysisJson, final int time,
			final int K) {
		// GET passes a null map, so getParams returns null for it.
		this(Method.GET, url, null, listener, errorListener, time, K);
		mAnalysisJson = analysisJson;
	}

	public VolleyRequest(String url, Map<String, String> map,
			Response.Listener<Object> listener, Response.ErrorListener errorListener,
			IAnalysisJson analysisJson, final int time, final int K) {
		this(Method.POST, url, map, listener, errorListener, time, K);
		mAnalysisJson = analysisJson;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return map;
	}

	@Override
	public Priority getPriority() {
		return Priority.HIGH;
	}

	@Override
	protected Response<Object> parseNetworkResponse(NetworkResponse response) {
		// 返回结果的解析。
		try {
			// The body is decoded as UTF-8 whatever charset the server declares; any exception
			// here, including one from getData, becomes a ParseError sent to the error listener.
			String json = new String(response.data, "UTF-8");
			Response<Object> returnData = Response.success((Object) json,
					HttpHeaderParser.parseCacheHeaders(response));
			// 如果解析类不为空，直接返回封装好的对像。
			if (null != mAnalysisJson) {
				Object obj = mAnalysisJson.getData(json);

				returnData = Response.success(obj,
						HttpHeaderParser.parseCacheHeaders(response));
			}

			return returnData;

		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(Object response) {
		// 获取结果回调。
		if (null != mListener) {
			// response is whatever mAnalysisJson.getData returned, or the raw JSON string when no
			// parser is set.
			mListener.onResponse(response);
		}
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		HashMap<String, String> header = new HashMap<String, String>();
		// The hashed text is the URL, which already ends in &K=KEY, followed by keys[KEY]; for URL
		// "api?a=1&K=5" it is that URL plus keys[5].
		final String HEAD = mMyHead + KeyValue.keys[this.KEY];
		header.put("Content-Serial", MD5util.MD5(HEAD));
		return header;
	}
}
