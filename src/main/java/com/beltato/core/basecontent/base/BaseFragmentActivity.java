/*
 * Fragment-capable base activity that adds itself to the AppManager in onCreate. In onDestroy it
 * clears the callbacks and messages of handlers registered through addHandler before calling
 * AppManager.finishActivity. removeHttp cancels the Volley requests that were sent with this
 * activity as their context.
 */
package com.beltato.core.basecontent.base;

import android.os.Bundle;
import android.os.Handler;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.beltato.core.basecontent.helper.AppManager;
import com.beltato.core.basecontent.helper.BaseHelper;
import com.beltato.core.basecontent.helper.HandlerManager;
import com.beltato.core.basecontent.http.VolleyHttpManager;

/**
 * 规范一些操作
 * 
 */
public class BaseFragmentActivity extends SherlockFragmentActivity implements
        BaseHelper {

    
    private HandlerManager mHandlerManager;
    private AppManager mAppManager;
    
    /**
     * Calling init from the constructor makes mHandlerManager and mAppManager available before
     * onCreate and onDestroy run.
     */
    public BaseFragmentActivity(){
        super();
        init();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppManager.addActivity(this);
    }

    private void initActionBar() {
       
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued handler callbacks and messages are removed before the activity is handed to
        // AppManager.finishActivity.
        removeCallbacksAndMessages();
        mAppManager.finishActivity(this);
    }

    @Override
    public void init() {
        mHandlerManager = new HandlerManager();
        mAppManager=AppManager.getAppManager();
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
        VolleyHttpManager.getInstance().stopRequest(this);

    }

}
