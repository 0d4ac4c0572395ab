/*
 * Shows an install package's download, install and launch state as button text, and turns taps
 * into download actions. setInfo finds a saved ScriptDownloadInfo for the package or builds a new
 * one. setDownloadInfo then hands it to the display helper, which picks the text, and to the click
 * helper, which runs the download step. While attached, the view listens to download broadcasts
 * through the display helper and to package add, replace and remove broadcasts through InstallBr,
 * so the text follows both the download and the installed state. init() must run before the view
 * is attached, because attaching uses the display helper that init() creates.
 */
package com.zalrezo.gundam.coc.view.donwload;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.gundam.coc.CocConstants;
import com.zalrezo.gundam.coc.donwload.CocChannelDownloadHelper;
import com.zalrezo.gundam.coc.donwload.CocRootDownloadCallBackImpl;
import com.zalrezo.gundam.coc.view.MyToast;
import com.zalrezo.gundam.coc.view.StrokeTextView;
import com.zalrezo.gundam.model.ScriptDownloadInfo;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.PackageUtil;
import com.zalrezo.util.StringUtil;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;
import com.beltato.download.BaseDownloadClickHelper;
import com.beltato.download.BaseDownloadOperate;
import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.abst.ADownloadDisplayHelper;
import com.beltato.download.intf.IDownloadView;

/**
 * 安装包下载专用控件
 */
public class CocChannleDownloadView extends StrokeTextView implements
        IDownloadView<ScriptDownloadInfo>, View.OnClickListener {

    /**
     * 界面显示工具类
     */
    protected ADownloadDisplayHelper mDisplayHelper;

    /**
     * 实体
     */
    protected ScriptDownloadInfo mInfo;

    /**
     * 点击工具类
     */
    protected BaseDownloadClickHelper mClickHelper;

    /**
     * 应用安装/卸载监听器
     */
    protected InstallBr mInstallBr;

    public CocChannleDownloadView(Context context) {
        super(context);
    }

    public CocChannleDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        // Registered here and unregistered in onDetachedFromWindow, so download updates arrive
        // only while the view is attached.
        mDisplayHelper.registerDownloadReceiver();

        // 应用安装/卸载监听器注册
        mInstallBr = new InstallBr();
        IntentFilter ift = new IntentFilter();
        ift.addAction(Intent.ACTION_PACKAGE_ADDED);
        ift.addAction(Intent.ACTION_PACKAGE_REPLACED);
        ift.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry the package name in a package: data URI, and an IntentFilter
        // with actions but no data scheme does not match intents that carry data, so without this
        // line the receiver would get nothing.
        ift.addDataScheme("package");
        mInstallBr.registerReceiver(getContext(), ift);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        mDisplayHelper.unregisterDownloadReceiver();
        // Each attach creates a new InstallBr, and this unregisters the one made by the latest
        // attach.
        mInstallBr.unregisterReceiver();
        super.onDetachedFromWindow();
    }

    @Override
    public void init() {
        super.init();
        setOnClickListener(this);

        // Both helpers are given the view itself and get the info later through setDownloadInfo.
        mDisplayHelper = new DownloadButtonDisplayHelper(this);
        mClickHelper = new CocChannelDownloadHelper(this);
    }

    @Override
    public void onClick(View v) {
        // Null until setInfo or setDownloadInfo has run; a tap before then only shows a toast
        // saying the download address is not yet known.
        if (mInfo == null) {
            MyToast.showToast(getContext(), "还没获取到下载地址");
        } else {
            mInfo.onClick(mClickHelper);
        }
    }

    @Override
    public ScriptDownloadInfo getDownloadInfo() {
        return mInfo;
    }

    @Override
    public void setDownloadInfo(ScriptDownloadInfo info) {
        mInfo = info;
        mDisplayHelper.setDownloadInfo(info);
        mClickHelper.setDownloadInfo(info);

        // Both helpers get the new info before display is called, so the text chosen reflects this
        // info and not the previous one.
        mInfo.display(mDisplayHelper);
    }

    @Override
    public boolean checkDownloadState(ScriptDownloadInfo info) {
        // Matches by identification only; with no info set it returns false for every download.
        return mInfo != null
                && mInfo.getIdentification().equals(info.getIdentification());
    }

    @Override
    public void cancel() {

    }

    @Override
    public void pause() {

    }

    @Override
    public BaseDownloadStateFactory.State getState() {
        return mInfo.getState().getState();
    }

    private class DownloadButtonDisplayHelper extends
            ADownloadDisplayHelper<ScriptDownloadInfo> {
        public DownloadButtonDisplayHelper(
                IDownloadView<ScriptDownloadInfo> downloadView) {
            super(downloadView);
        }

        @Override
        public void setDownloadInfo(ScriptDownloadInfo info) {
            mInfo = info;
        }

        @Override
        public ScriptDownloadInfo getDownloadInfo() {
            return mInfo;
        }

        @Override
        public void onDownloadNewDisplay() {
            downloadNewDisplay();
        }

        @Override
        public void onDownloadWaitDisplay() {
            setText("等待");
        }

        @Override
        public void onDownloadingDisplay() {
            // Multiplying by 1.0f forces a float division, so 512 of 2048 bytes gives 0.25 rather
            // than the integer 0 before formatting.
            String s = StringUtil.getMemoryPercentString(mInfo.getdSize() * 1.0f
                    / mInfo.getfSize());
            setText(s);
        }

        @Override
        public void onDownloadedDisplay() {
            // The file is downloaded but not yet installed, so the next step offered is install.
            setText("安装");
        }

        @Override
        public void onDownloadPausingDisplay() {

        }

        @Override
        public void onDownloadPausedDisplay() {
            setText("继续");
        }

        @Override
        public void onDownloadCancelingDisplay() {

        }

        @Override
        public void onDownloadFailedDisplay() {
            // Failed uses the same "continue" label as paused.
            setText("继续");
        }

        @Override
        public void onDownloadNoneDisplay() {

        }

        @Override
        public void onDownloadConnectDisplay() {

        }
    }

    private ScriptDownloadInfo createScriptDownloadInfo(PackageInfo downInfo) {
        ScriptDownloadInfo info = new ScriptDownloadInfo();
        // The package's sharedUserId serves as both the identification and the URL, and setInfo
        // looks up saved downloads by the same value.
        String url = downInfo.sharedUserId;
        info.setIdentification(url);
        info.setUrl(url);
        info.setSaveDir(CocConstants.COC_FILE);
        // The file is named after the version, e.g. versionName 3.1 saves as 3.1.apk in
        // CocConstants.COC_FILE.
        info.setSaveName(downInfo.versionName + ".apk");
        // This package name is what InstallBr and downloadNewDisplay compare against installed
        // packages.
        info.setScriptName(downInfo.packageName);
        CocRootDownloadCallBackImpl callBack = new CocRootDownloadCallBackImpl();
        info.setCallBack(callBack);

        return info;
    }

    public void setInfo(PackageInfo info) {
        // Reusing the saved info keeps the state and progress the download layer already holds; a
        // fresh info is built only when none exists.
        ScriptDownloadInfo downloadInfo = (ScriptDownloadInfo) BaseDownloadOperate.getDownloadInfo(getContext(),
                info.sharedUserId);
        if (downloadInfo != null) {
            mInfo = downloadInfo;
        } else {
            mInfo = createScriptDownloadInfo(info);
        }
        setDownloadInfo(mInfo);
    }

    private class InstallBr extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // For package broadcasts the scheme-specific part of the data URI is the package name.
            String packageName = intent.getData().getSchemeSpecificPart();
            // Ignores every package except the one this view downloads, and every package while
            // no info is set yet.
            if (packageName == null || mInfo == null || !packageName.equals(mInfo.getScriptName())) {
                return;
            }

            // Added and replaced both mean the package is now installed, so the button offers
            // launch; removed sends it back to download.
            if (action.equals(Intent.ACTION_PACKAGE_ADDED)
                    || action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
                setText("启动");
            }
            if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                setText("下载");
            }
        }

    }

    /**
     * 显示下载样式
     */
    protected void downloadNewDisplay() {
        // Checked in order: an installed package wins over a downloaded file, which wins over
        // having neither.
        if (PackageUtil.isPackageInstalled(getContext(), mInfo.getScriptName())) {
            setText("启动");
        } else {
            // Directory and name are joined with no separator added, so saveDir must end with one
            // for the path to be right.
            boolean isFileExits = FileUtils.isFileExits(mInfo.getSaveDir()
                    + mInfo.getSaveName());
            if (isFileExits) {
                setText("安装");

            } else {
                setText("下载");
            }
        }
    }
}
