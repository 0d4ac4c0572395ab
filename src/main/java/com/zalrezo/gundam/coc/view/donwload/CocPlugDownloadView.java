/*
 * Shows a plugin's download state as button text and turns taps into download actions, logging
 * each tap as an analytics event. setInfo binds a CocPlugInfo once, reusing a saved
 * ScriptDownloadInfo for its URL or building one. setDownloadInfo passes that info to the display
 * helper and to CocPlugDownloadHelper before rendering. Every state except none has its own label,
 * and a new download shows launch when its zip already exists. init() must run before the view is
 * attached, since attaching registers the display helper's download receiver.
 */
package com.zalrezo.gundam.coc.view.donwload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.gundam.coc.CocConstants;
import com.zalrezo.gundam.coc.donwload.CocPlugDownloadCallBackImpl;
import com.zalrezo.gundam.coc.donwload.CocPlugDownloadHelper;
import com.zalrezo.gundam.coc.model.CocPlugInfo;
import com.zalrezo.gundam.coc.view.MyToast;
import com.zalrezo.gundam.coc.view.StrokeTextView;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.model.ScriptDownloadInfo;
import com.zalrezo.util.MD5Util;
import com.zalrezo.util.StringUtil;
import com.beltato.download.BaseDownloadClickHelper;
import com.beltato.download.BaseDownloadOperate;
import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.abst.ADownloadDisplayHelper;
import com.beltato.download.intf.IDownloadView;

import java.io.File;

/**
 * 插件下载专用控件
 *
 */
public class CocPlugDownloadView extends StrokeTextView implements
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

    public CocPlugDownloadView(Context context) {
        super(context);
    }

    public CocPlugDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        // Paired with the unregister in onDetachedFromWindow, so updates arrive only while
        // attached.
        mDisplayHelper.registerDownloadReceiver();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        mDisplayHelper.unregisterDownloadReceiver();
        super.onDetachedFromWindow();
    }

    @Override
    public void init() {
        super.init();
        setOnClickListener(this);

        mDisplayHelper = new PulgDownloadButtonDisplayHelper(this);
        mClickHelper = new CocPlugDownloadHelper(this);
    }

    @Override
    public void onClick(View v) {
        if (mInfo == null) {
            MyToast.showToast(getContext(), "还没获取到下载地址");
        } else {
            // The event is sent before the info handles the tap, and only when an info is bound.
            UMManager.getInstance().onEvent(getContext(), "coc_res_tool");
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

        // Both helpers get the info first, so display shows this info's state.
        mInfo.display(mDisplayHelper);
    }

    @Override
    public boolean checkDownloadState(ScriptDownloadInfo info) {
        // With no info bound this is false; otherwise matching is by identification alone.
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

    public class PulgDownloadButtonDisplayHelper extends
            ADownloadDisplayHelper<ScriptDownloadInfo> {
        public PulgDownloadButtonDisplayHelper(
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
            // The saved file is checked directly: if the zip from an earlier download is still
            // there, the button offers launch instead of download.
            File file = new File(mInfo.getSaveDir() + mInfo.getSaveName());
            if (file.exists()) {
                setText("启动");
            } else {
                setText("下载");
            }
        }

        @Override
        public void onDownloadWaitDisplay() {
            setText("等待");
        }

        @Override
        public void onDownloadingDisplay() {
            // The 1.0f makes this a float division, so 300 of 1200 gives 0.25 instead of 0 before
            // formatting.
            String s = StringUtil.getMemoryPercentString(mInfo.getdSize() * 1.0f
                    / mInfo.getfSize());
            setText(s);
        }

        @Override
        public void onDownloadedDisplay() {
            // A finished download offers launch at once, the same as a new one whose file already
            // exists.
            setText("启动");
        }

        @Override
        public void onDownloadPausingDisplay() {
            setText("暂停中");
        }

        @Override
        public void onDownloadPausedDisplay() {
            setText("暂停");
        }

        @Override
        public void onDownloadCancelingDisplay() {
            setText("取消中");
        }

        @Override
        public void onDownloadFailedDisplay() {
            setText("下载失败");
        }

        @Override
        public void onDownloadNoneDisplay() {

        }

        @Override
        public void onDownloadConnectDisplay() {
            setText("连接");
        }
    }

    private ScriptDownloadInfo createScriptDownloadInfo(CocPlugInfo plugInfo) {
        ScriptDownloadInfo info = new ScriptDownloadInfo();
        // The plugin URL is the identification, the download URL and the lookup key used in
        // setInfo.
        String url = plugInfo.getFUrl();
        info.setIdentification(url);
        info.setUrl(url);
        info.setSaveDir(CocConstants.COC_FILE);
        // MD5 of the URL plus .zip gives one fixed file per URL in CocConstants.COC_FILE, which
        // onDownloadNewDisplay checks for.
        info.setSaveName(MD5Util.MD5(url) + ".zip");

        CocPlugDownloadCallBackImpl callBack = new CocPlugDownloadCallBackImpl();
        info.setCallBack(callBack);
        return info;
    }

    public void setInfo(CocPlugInfo info) {
        // Only the first call binds an info; later calls, even with a different plugin, change
        // nothing.
        if (mInfo == null) {
            ScriptDownloadInfo downloadInfo = (ScriptDownloadInfo) BaseDownloadOperate.getDownloadInfo(getContext(),
                    info.getFUrl());
            if (downloadInfo != null) {
                mInfo = downloadInfo;
            } else {
                mInfo = createScriptDownloadInfo(info);
            }
            setDownloadInfo(mInfo);
        }
    }
}
