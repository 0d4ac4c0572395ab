package com.zalrezo.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PackageUtil {

    /**
     * 打开已安装的应用，未安装时抛出 NameNotFoundException
     */
    public static void getOpenApp(Context context, String packName) throws PackageManager.NameNotFoundException {
        context.getPackageManager().getPackageInfo(packName, 0);
        lanuchApk(context, packName);
    }

    /**
     * 用户安装的应用（非系统应用）
     */
    public static List<PackageInfo> getUserApp(Context context) {
        List<PackageInfo> userApps = new ArrayList<PackageInfo>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (info.applicationInfo == null
                    || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                userApps.add(info);
            }
        }
        return userApps;
    }

    /**
     * 调用系统安装界面安装apk
     */
    public static void installApplicationNormal(Context context, String apkPath) {
        installApplicationNormal(context, new File(apkPath));
    }

    public static void installApplicationNormal(Context context, File apkFile) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(i);
    }

    public static boolean isPackageInstalled(Context context, String packName) {
        try {
            context.getPackageManager().getPackageInfo(packName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 启动应用的入口界面
     */
    public static void lanuchApk(Context context, String packName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
