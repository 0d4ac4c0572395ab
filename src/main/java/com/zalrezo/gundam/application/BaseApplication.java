package com.zalrezo.gundam.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.CocConstants;
import com.zalrezo.gundam.coc.uitl.CocUtil;
import com.zalrezo.gundam.manager.DownloadApkManager;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.manager.LikeManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.TopicManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.manager.UMMpushManager;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.mobileanjian.ipc.MqAgent;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.SharepreferenceUtil;
import com.beltato.core.basecontent.helper.AppManager;
import com.beltato.core.basecontent.http.VolleyHttpManager;
import com.beltato.download.kernel.DownloadServiceConnection;

import java.io.File;

/**
 * Application subclass. baseApplication holds the instance the system passes to onCreate; code
 * that runs before onCreate only sees what getInstance builds.
 */
public class BaseApplication extends Application {
    protected static BaseApplication baseApplication = null;
    private static boolean isInit = true;

    /**
     * Before onCreate this returns a plain object the system never attached to a context, so
     * context calls on it (getSystemService, getResources) cannot work. After onCreate it returns
     * the system instance.
     */
    public static BaseApplication getInstance() {
        if (baseApplication == null) {
            baseApplication = new BaseApplication();
        }
        return baseApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
        UMMpushManager.getInstance().initPush();//初始化推送
    }

    public void initParams() {
        // isInit is static, so the body runs only once per process however often initParams is
        // called. If a step before the flag is cleared throws, the flag stays true and the next
        // call repeats every step.
        if (isInit) {
            VolleyHttpManager.getInstance().init(this);
            new ImageLoaderManager().initImageConfiguration(this,
                    MyValues.getInstance().IMAGELODER_WIDTH_720);
            LoginManager.getInstance();
            LikeManager.getInstance().init();
            // Passes baseApplication, which is the same object as this only once onCreate has run.
            TopicManager.getInstance().init(baseApplication);
            new DownloadServiceConnection(this).bindDownloadService(null);
            isInit = false;
            FileUtils.createDir(CocConstants.COC_FILE);
        }
    }

    /**
     * 杀死进程
     */
    public void onKillProcess() {
        // Undoes what initParams set up: it stops the services, releases the managers, removes the
        // download notification, and calls AppExit last.
        IntentUtil.toCocServiceStop(this, "");
        IntentUtil.toFloatServiceStop(this);
        UMManager.getInstance().destroy(this);
        LoginManager.getInstance().destory();
        TopicManager.getInstance().destory();
        LikeManager.getInstance().destory();
        DownloadApkManager.getInstance().removeNotification();
        AppManager.getAppManager().AppExit(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        WindowManager wm = (WindowManager) getInstance().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay();
        MqAgent.getInstance().notifyRotationStatus();
        optionCocFloat(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 分辨率变化的时候，操作coc浮动窗口
     */
    private void optionCocFloat(Configuration newConfig) {
        // The floating window starts only when the screen is landscape and the game is in the
        // foreground. A portrait screen, or a background game, sends the end key.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                && CocUtil.foreground(this)) {
            IntentUtil.toCocService(this, "key_coc_start");
        } else {
            IntentUtil.toCocService(this, "key_coc_end");
        }
    }

    public String getAppInstallPath(Context context) {
        File fileRoot = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + MyValues.getInstance().FENGWO);
        if (!fileRoot.exists()) {
            // mkdir creates only the last directory level. The path is returned whether or not
            // creation succeeded.
            fileRoot.mkdir();
        }
        String fileName = context.getString(R.string.app_my_name) + ".apk";
        String fileInstallPath = Environment.getExternalStorageDirectory()
                + MyValues.getInstance().FENGWO + "/" + fileName;
        return fileInstallPath;
    }

    public String getGameInstallPath(Context context, String gameName) {
        File fileRoot = new File(Environment.getExternalStorageDirectory()
                + MyValues.getInstance().FENGWO);
        if (!fileRoot.exists()) {
            fileRoot.mkdir();
        }
        String fileName = gameName + ".apk";
        String fileInstallPath = Environment.getExternalStorageDirectory()
                + MyValues.getInstance().FENGWO + "/" + fileName;
        return fileInstallPath;
    }

    public String getWelcomeImgPath(Context context) {
        File fileRoot = new File(Environment.getExternalStorageDirectory()
                + MyValues.getInstance().IMG_WELCOME);
        if (!fileRoot.exists()) {
            fileRoot.mkdirs();
        }
        // The ".9.png" suffix gives the file the nine-patch name form.
        String fileName = context.getString(R.string.wel_img_name) + ".9.png";
        String fileInstallPath = Environment.getExternalStorageDirectory()
                + MyValues.getInstance().IMG_WELCOME + "/" + fileName;
        return fileInstallPath;
    }

    public String getErrorLogPath(Context context, String fileName) {
        File fileRoot = new File(Environment.getExternalStorageDirectory()
                + MyValues.getInstance().ERROR_LOG);
        if (!fileRoot.exists()) {
            fileRoot.mkdirs();
        }
        String fileInstallPath = Environment.getExternalStorageDirectory()
                + MyValues.getInstance().ERROR_LOG + "/" + fileName;
        return fileInstallPath;
    }

    public String getCachePath() {
        File fileRoot = new File(Environment.getExternalStorageDirectory()
                + MyValues.getInstance().CACHE_PATH);
        if (!fileRoot.exists()) {
            fileRoot.mkdirs();
        }
        String fileInstallPath = Environment.getExternalStorageDirectory()
                + MyValues.getInstance().CACHE_PATH;
        return fileInstallPath;
    }

    /**
     * 已登录但昵称为空时取消登录
     */
    public void delLoginCache() {
        // Does nothing when nobody is logged in. A null or empty nickname cancels the login.
        if (LoginManager.getInstance().getmInfo() != null) {
            if ((LoginManager.getInstance().getmInfo().getNickName() == null || ""
                    .equals(LoginManager.getInstance().getmInfo().getNickName()))) {
                LoginManager.getInstance().cancelLogin();
            }
        }
    }

    /**
     * 只执行一次：清空列表、搜索和点赞时间的缓存数据
     */
    public void delCache(Context context) {
        // The flag defaults to true, so the first call clears the caches. It is written false
        // last, so if the call is cut off before that, the next call clears them again.
        if (SharepreferenceUtil.getSharePreBoolean(context, "data_file",
                "del_cache_node", true)) {
            SharepreferenceUtil.putSharePreStr(context, "data_file",
                    "indexlist_cache_data_node", "");
            SharepreferenceUtil.putSharePreStr(context, "data_file",
                    "search_cache_data_node", "");
            SharepreferenceUtil.putSharePreStr(context, "data_file",
                    "save_likes_info_current_time", "");
            SharepreferenceUtil.putSharePreBoolean(context, "data_file",
                    "del_cache_node", false);
        }
    }

    /**
     * Converts dp to pixels and adds py. With density 2.0, dp 10 and py 5 the result is 25. The
     * int cast truncates: density 1.5 and dp 3 give 4. Returns 0 if reading the metrics throws.
     */
    public int getDensity(int dp, int py) {
        int densityWidth = 0;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            dm = getResources().getDisplayMetrics();
            float density = dm.density;
            densityWidth = (int) (dp * density + py);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return densityWidth;
    }

    /**
     * Returns 0 if reading the metrics throws, so callers that divide by it must handle 0.
     */
    public float getDensity() {
        float density = 0;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            dm = getResources().getDisplayMetrics();
            density = dm.density;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return density;
    }

    /**
     * 获取友盟的渠道号
     */
    public String getChannel() {
        String msg = "default";
        ApplicationInfo appInfo;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            // Only NameNotFoundException is caught. If the UMENG_CHANNEL entry is absent,
            // getString returns null, not "default".
            msg = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return msg;
    }
    
}
