package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for the Umeng push SDK's UTrack, not the real thing: there is no push server to report
 * clicks and dismissals to, so it only counts them.
 */
public class UTrack {

    private static UTrack mInstance;

    private int mClicks;

    private int mDismissals;

    public static synchronized UTrack getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new UTrack();
        }
        return mInstance;
    }

    public void trackMsgClick(UMessage msg) {
        mClicks++;
    }

    public void trackMsgDismissed(UMessage msg) {
        mDismissals++;
    }
}
