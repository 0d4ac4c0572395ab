package com.zalrezo.gundam.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zalrezo.gundam.constants.Constants;
import com.zalrezo.gundam.model.TopicListInfoResultInfo;
import com.zalrezo.gundam.model.TwitterInfo;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * 常用的工具方法
 */
public class Util {

    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 网络类型：0 无网络，1 2G，2 3G，3 4G，4 WIFI
     */
    public static int getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 4;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 1;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 3;
            default:
                return 2;
        }
    }

    /**
     * 下载进度（0 到 1）
     */
    public static float getDownloadProgress(long done, long total) {
        if (total <= 0) {
            return 0;
        }
        return (float) done / total;
    }

    /**
     * 删除文件或文件夹
     */
    public static void DeleteFolder(String path) {
        deleteFile(new File(path));
    }

    public static void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFile(f);
                }
            }
        }
        file.delete();
    }

    /**
     * 解压 zip 到 folderPath
     */
    public static void upZipFile(String zipPath, String folderPath) throws ZipException, IOException {
        ZipFile zipFile = new ZipFile(zipPath);
        try {
            String folder = new File(folderPath).getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(folderPath, entry.getName());
                if (!target.getCanonicalPath().startsWith(folder)) {
                    throw new ZipException("zip entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
                out.close();
                in.close();
            }
        } finally {
            zipFile.close();
        }
    }

    public static void keyboardHide(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void keyboardHide(Context context) {
        if (context instanceof Activity) {
            View view = ((Activity) context).getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void keyboardShow(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static float getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 对象转 JSON 字符串，失败时为 ""
     */
    public static String ObjToString(Object object) {
        try {
            return new ObjectMapper().writeValueAsString(object);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 解析 "#话题#内容"：[0] 话题，[1] 内容；没有话题时 [0] 为 ""，[1] 为全文
     */
    public static String[] analysisStr(String content) {
        String[] result = new String[] { "", content == null ? "" : content };
        if (content != null && content.startsWith("#")) {
            int end = content.indexOf("#", 1);
            if (end > 0) {
                result[0] = content.substring(1, end);
                result[1] = content.substring(end + 1);
            }
        }
        return result;
    }

    /**
     * 由微贴内容得到标题和正文
     */
    public static void analysisTwitterContent(TwitterInfo info) {
        String content = info.getTwitterContent() != null ? info.getTwitterContent() : info.getContent();
        if (content == null) {
            return;
        }
        String[] s = analysisStr(content);
        info.setTwitterTitle(s[0]);
        info.setContentStr(s[1]);
    }

    /**
     * time 是否已到（不晚于 now，now 为 null 时取当前时间）
     */
    public static boolean compareTime(String time, String now) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(TIME_PATTERN);
            Date t = sdf.parse(time.replace('/', '-'));
            Date n = now == null ? new Date() : sdf.parse(now.replace('/', '-'));
            return !t.after(n);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * time1 是否晚于 time2
     */
    public static boolean timeBigSmall(String time1, String time2, String pattern) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            return sdf.parse(time1).after(sdf.parse(time2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 两个时间相差的天数
     */
    public static long timeDifference(Date now, Date last) {
        return (now.getTime() - last.getTime()) / (24L * 60 * 60 * 1000);
    }

    /**
     * 是否接收通知：推送通知开启，且不在夜间低扰时段（23:00 到 8:00）
     */
    public static boolean ifReceiveNews() {
        if (!SharepreferenceUtils.getSharedPreferencesToBoolean(MyValues.getInstance().CS_ALL_MESSAGE, true)) {
            return false;
        }
        if (SharepreferenceUtils.getSharedPreferencesToBoolean(MyValues.getInstance().CS_NIGHT_MESSAGE, false)) {
            String now = new SimpleDateFormat("HH:mm:ss").format(new Date());
            if (timeBigSmall(now, MyValues.getInstance().TIME1, "HH:mm:ss")
                    || timeBigSmall(MyValues.getInstance().TIME2, now, "HH:mm:ss")) {
                return false;
            }
        }
        return true;
    }

    /**
     * 欢迎页图片的更新时间比本地保存的新时需要重新下载
     */
    public static boolean isUploadWelcomeImg(String updateTime) {
        String last = SharepreferenceUtils.getSharedPreferencesToString(
                MyValues.getInstance().SPF_IMG_WELCOME_UPD, "2015-01-01 12:34:56");
        return updateTime != null && timeBigSmall(updateTime.replace('/', '-'),
                last.replace('/', '-'), TIME_PATTERN);
    }

    /**
     * 隐式 Intent 转成显式 Intent（只有一个服务能接收时）
     */
    public static Intent getExplicitIntent(Context context, Intent implicitIntent) {
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setClassName(serviceInfo.serviceInfo.packageName, serviceInfo.serviceInfo.name);
        return explicitIntent;
    }

    /**
     * 一键 root 工具的下载信息
     */
    public static TopicListInfoResultInfo initUpdate() {
        TopicListInfoResultInfo info = new TopicListInfoResultInfo();
        info.setName("一键root大师");
        info.setDownPath(ROOT_TOOL_URL);
        info.setPackName(Constants.ROO_TOOL_PACK_NAME);
        return info;
    }

    private static final String ROOT_TOOL_URL = "http://res.vendor.example/attachments/upload/sem/2016/2/23/20160223181700/shuajijingling.apk";

    public static Bitmap optionsBitmap(Context context, String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap optionsBitmap(Context context, int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    private static int sampleSize(BitmapFactory.Options options, int width, int height) {
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
                && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * 应用详情设置页
     */
    public static Intent getAppDetailSettingIntent(Context context, String packageName) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 读系统属性（如 MIUI 版本），读不到时为 null
     */
    public static String getSystemProperty(String name) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class).invoke(null, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
