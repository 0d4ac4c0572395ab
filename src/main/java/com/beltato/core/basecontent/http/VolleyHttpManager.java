package com.beltato.core.basecontent.http;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Volley 网络请求封装类。
 * 
 * 
 */
public class VolleyHttpManager {

	private RequestQueue mQueue;

	private static VolleyHttpManager manager;
	public static final String TAG = "VolleyHttpManager";

	private Map<Context, HashSet<Request>> mContextRequestMap = new HashMap<Context, HashSet<Request>>();

	private VolleyHttpManager() {

	}

	/**
	 * There is no locking, so the first call should happen on a single thread.
	 */
	public static VolleyHttpManager getInstance() {
		if (null == manager) {
			manager = new VolleyHttpManager();
		}
		return manager;
	}

	/**
	 * 最初需要初始化队列对象，只需初始化一次
	 * 
	 * @param context
	 *            设置
	 */
	public void init(Context context) {
		// Until this has run, every add and stop only logs.
		mQueue = Volley.newRequestQueue(context);
	}

	/**
	 * 向请求队列中添加一条网络请求。
	 * 
	 * @param tag
	 *            请求的TAG
	 * @param request
	 *            封装好的请求对象。
	 */
	public void addRequest(Object tag, Request request) {
		if (null != mQueue) {
			// A pending request with the same tag is cancelled first, so one tag keeps at most one
			// queued request. start() follows to make sure the dispatchers are running.
			stopRequest(tag);
			request.setTag(tag);
			mQueue.add(request);
			mQueue.start();
		} else {
			Log.i(TAG, "你应该在 application中初始化队列");
		}
	}

	/**
	 * 向请求队列中添加一条网络请求。
	 * 
	 * @param context
	 *            请求发出的界面。有可能切换界面取消请求
	 * @param request
	 *            封装好的请求对象。
	 */
	public void addRequest(Context context, Object tag, Request request) {
		if (null != mQueue) {

			// A null context skips the per-context bookkeeping, but the request is still sent.
			if (null != context) {
				HashSet<Request> gs = mContextRequestMap.get(context);
				if (null == gs) {
					gs = new HashSet<Request>();
					mContextRequestMap.put(context, gs);
				}
				gs.add(request);
			}

			stopRequest(tag);

			request.setTag(tag);
			mQueue.add(request);
			mQueue.start();
		} else {
			Log.i(TAG, "你应该在 application中初始化队列");
		}
	}

	/**
	 * 停止指定请求中正在等待的请求列表。
	 * 
	 * @param tag
	 *            请求的TAG
	 */
	public void stopRequest(Object tag) {
		if (null != mQueue) {
			// cancelAll matches by tag; the dispatchers keep running for other requests.
			mQueue.cancelAll(tag);
		} else {
			Log.i(TAG, "你应该在 application中初始化队列");
		}
	}

	/**
	 * 停止指定请求中正在等待的请求列表。
	 * 
	 * @param context
	 *            请求发出的界面。有可能切换界面取消请求
	 */
	public void stopRequest(Context context) {
		if (null != mQueue) {
			// Nothing happens if no requests are recorded for this context.
			HashSet<Request> gs = mContextRequestMap.remove(context);
			if (null != gs) {
				for (Request request : gs) {

					mQueue.cancelAll(request.getTag());

				}
			}
		} else {
			Log.i(TAG, "你应该在 application中初始化队列");
		}
	}

}
