/*
 * Base activity that registers itself with the AppManager in onCreate. In onDestroy it cancels the
 * Volley requests recorded for it, clears the callbacks and messages of handlers added through
 * addHandler, and then calls AppManager.finishActivity. Both collaborators are set in the
 * constructor, before the framework calls onCreate.
 */
package com.beltato.core.basecontent.base;

import android.os.Bundle;
import android.os.Handler;

import com.actionbarsherlock.app.SherlockActivity;
import com.beltato.core.basecontent.helper.AppManager;
import com.beltato.core.basecontent.helper.BaseHelper;
import com.beltato.core.basecontent.helper.HandlerManager;
import com.beltato.core.basecontent.http.VolleyHttpManager;

/**
 * 应用基础化的activity
 * 
 * 规范方法管理
 */
public abstract class BaseActivity extends SherlockActivity implements
        BaseHelper {

    private HandlerManager mHandlerManager;
    private AppManager mActivityManager;

    /**
     * init runs here rather than in onCreate, so both fields are set before any lifecycle method
     * uses them.
     */
    public BaseActivity() {
        super();
        init();
    }

    @Override
    public void init() {
        mHandlerManager = new HandlerManager();
        mActivityManager=AppManager.getAppManager();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityManager.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeHttp();
        removeCallbacksAndMessages();
        mActivityManager.finishActivity(this);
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
        // Because this is an Activity and so a Context, the stopRequest(Context) overload is
        // chosen: only requests sent with this activity as their context are cancelled.
        VolleyHttpManager.getInstance().stopRequest(this);

    }

}
