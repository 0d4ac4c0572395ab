package com.umeng.message;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Umeng push SDK's PushAgent, not the real thing: there is no push channel here.
 * A message handed to deliver() reaches the app's push service (set with setPushIntentServiceClass)
 * as an Intent with the message JSON in the extra "body", as the real SDK delivers it.
 */
public class PushAgent {

    private static PushAgent mInstance;

    private final Context mContext;

    private Class<? extends UmengBaseIntentService> mServiceClass;

    private boolean mEnabled;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PushAgent(context);
        }
        return mInstance;
    }

    public void setPushIntentServiceClass(Class<? extends UmengBaseIntentService> cls) {
        mServiceClass = cls;
    }

    public void enable() {
        mEnabled = true;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void onAppStart() {
    }

    /** No device is registered with a push server here. */
    public String getRegistrationId() {
        return "";
    }

    /** Hands a message (the UMessage JSON) to the app's push service. */
    public void deliver(String messageJson) {
        if (mServiceClass == null) {
            return;
        }
        Intent intent = new Intent(mContext, mServiceClass);
        intent.putExtra("body", messageJson);
        mContext.startService(intent);
    }
}
