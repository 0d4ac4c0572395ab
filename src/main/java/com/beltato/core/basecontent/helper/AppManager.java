package com.beltato.core.basecontent.helper;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

    private static Stack<Activity> mActivityStack = new Stack<Activity>();
    private static AppManager mInstance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (mInstance == null) {
            mInstance = new AppManager();
        }
        return mInstance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    /**
     * 界面销毁时移出堆栈
     */
    public void finishActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * 结束所有Activity并退出应用程序
     */
    public void AppExit(Context context) {
        for (Activity activity : new ArrayList<Activity>(mActivityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivityStack.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
