package com.zalrezo.gundam.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zalrezo.gundam.model.OtherApkMessageItem;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.utils.http.HttpConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上报手机上安装的其它应用（在后台线程调用）
 */
public class GetOtherApkMsg {

    private static GetOtherApkMsg mInstance;

    public static GetOtherApkMsg getInstances() {
        if (mInstance == null) {
            mInstance = new GetOtherApkMsg();
        }
        return mInstance;
    }

    public void request(Context context) {
        PackageManager pm = context.getPackageManager();
        List<OtherApkMessageItem> items = new ArrayList<OtherApkMessageItem>();
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !app.packageName.equals(context.getPackageName())) {
                OtherApkMessageItem item = new OtherApkMessageItem();
                item.setAppName(String.valueOf(pm.getApplicationLabel(app)));
                items.add(item);
            }
        }
        Map<String, String> data = new HashMap<String, String>();
        data.put("Data", Util.ObjToString(items));
        new EventManager().requestEventPost(HttpConstants.GET_USER_APP, context, data);
    }
}
