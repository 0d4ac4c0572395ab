package com.beltato.core.basecontent.receiver;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 记住注册时的 Context，注销时不需要再传入
 */
public abstract class BroadcastReceiver extends android.content.BroadcastReceiver {

    private Context mContext;

    public void registerReceiver(Context context, IntentFilter filter) {
        mContext = context;
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregisterReceiver() {
        if (mContext != null) {
            try {
                mContext.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                // 没有注册过
            }
            mContext = null;
        }
    }
}
