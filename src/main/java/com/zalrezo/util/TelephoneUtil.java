package com.zalrezo.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephoneUtil {

    /**
     * 设备的 IMEI，无权限或取不到时返回 null
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }
}
