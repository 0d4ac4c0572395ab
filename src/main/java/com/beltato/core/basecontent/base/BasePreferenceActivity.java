/*
 * Preference-screen base activity with the same handler and AppManager bookkeeping as the other
 * base activities: init in the constructor, registration in onCreate, and removal of handler
 * messages followed by AppManager.finishActivity in onDestroy.
 */
package com.beltato.core.basecontent.base;

import android.os.Bundle;
import android.os.Handler;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.beltato.core.basecontent.helper.AppManager;
import com.beltato.core.basecontent.helper.BaseHelper;
import com.beltato.core.basecontent.helper.HandlerManager;
import com.beltato.core.basecontent.http.VolleyHttpManager;

public class BasePreferenceActivity extends SherlockPreferenceActivity implements
		BaseHelper {

	private HandlerManager mHandlerManager;
	private AppManager mAppManager;

	public BasePreferenceActivity() {
		super();
		init();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAppManager.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Handler cleanup comes before finishActivity, in the same order as the other base
		// activities.
		removeCallbacksAndMessages();
		mAppManager.finishActivity(this);
	}

	@Override
	public void init() {
		mHandlerManager = new HandlerManager();
		mAppManager = AppManager.getAppManager();
	}

	@Override
	public void addHandler(Handler handler) {
		mHandlerManager.addHandler(handler);
	}

	@Override
	public void removeHandler(final Handler handler) {
		mHandlerManager.removeHandler(handler);

	}

	@Override
	public void removeCallbacksAndMessages() {
		mHandlerManager.removeCallbacksAndMessages();
	}

	@Override
	public void removeHttp() {
		// Because this is a Context, the stopRequest(Context) overload runs and cancels only the
		// requests recorded for this activity by addRequest(Context, Object, Request).
		VolleyHttpManager.getInstance().stopRequest(this);

	}

}
