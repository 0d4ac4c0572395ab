/*
 * Binds a button to the download of one formation data file named by a CocFormationInfo, and turns
 * taps into download actions. setInfo reuses a saved ScriptDownloadInfo for the file URL or builds
 * one. setDownloadInfo passes it to the display helper and to CocDoubtfulLibDataHelper before
 * rendering. Only the new state sets text, "start formation"; every other state keeps whatever
 * text the button already had. The display helper's download receiver is registered only while the
 * view is attached, which needs init() to have created the helper first.
 */
package com.zalrezo.gundam.coc.view.donwload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.gundam.coc.CocConstants;
import com.zalrezo.gundam.coc.donwload.CocDoubtfulLibDataCallBackImpl;
import com.zalrezo.gundam.coc.donwload.CocDoubtfulLibDataHelper;
import com.zalrezo.gundam.coc.model.CocFormationInfo;
import com.zalrezo.gundam.coc.view.MyToast;
import com.zalrezo.gundam.coc.view.StrokeTextView;
import com.zalrezo.gundam.model.ScriptDownloadInfo;
import com.zalrezo.util.MD5Util;
import com.beltato.download.BaseDownloadClickHelper;
import com.beltato.download.BaseDownloadOperate;
import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.abst.ADownloadDisplayHelper;
import com.beltato.download.intf.IDownloadView;

/**
 * 摆阵数据下载专用控件
 */
public class CocDoubtfulLibDownloadView extends StrokeTextView implements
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

    public CocDoubtfulLibDownloadView(Context context) {
        super(context);
    }

    public CocDoubtfulLibDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        // Paired with the unregister in onDetachedFromWindow; mDisplayHelper exists only after
        // init() has run.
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

        mDisplayHelper = new DownloadButtonDisplayHelper(this);
        // Taps are passed to this helper, which receives the info through setDownloadInfo.
        mClickHelper = new CocDoubtfulLibDataHelper(this);
    }

    @Override
    public void onClick(View v) {
        if (mInfo == null) {
            // Shown when tapped before setInfo or setDownloadInfo; the text says the download
            // address is not yet known.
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

        // Both helpers receive the info before display runs, so the state shown belongs to this
        // info.
        mInfo.display(mDisplayHelper);
    }

    @Override
    public boolean checkDownloadState(ScriptDownloadInfo info) {
        // False when no info is set; otherwise two infos count as the same download when their
        // identifications match.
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
            // This is the only state with a label; the other callbacks below leave the text
            // untouched.
            setText("开始摆阵");
        }

        @Override
        public void onDownloadWaitDisplay() {

        }

        @Override
        public void onDownloadingDisplay() {

        }

        @Override
        public void onDownloadedDisplay() {

        }

        @Override
        public void onDownloadPausingDisplay() {

        }

        @Override
        public void onDownloadPausedDisplay() {

        }

        @Override
        public void onDownloadCancelingDisplay() {

        }

        @Override
        public void onDownloadFailedDisplay() {

        }

        @Override
        public void onDownloadNoneDisplay() {

        }

        @Override
        public void onDownloadConnectDisplay() {

        }
    }

    private ScriptDownloadInfo createBaseDownloadInfo(CocFormationInfo info) {
        ScriptDownloadInfo dinfo = new ScriptDownloadInfo();
        // The file URL serves as the identification, the download URL and the key setInfo uses to
        // find a saved download.
        dinfo.setIdentification(info.getFileUrl());
        dinfo.setUrl(info.getFileUrl());
        dinfo.setSaveDir(CocConstants.COC_DOUBTFUL_LIB);
        // Hashing the URL gives each URL one fixed file name in CocConstants.COC_DOUBTFUL_LIB, so
        // the same data is saved to and found at the same path every time.
        dinfo.setSaveName(MD5Util.MD5(info.getFileUrl()) + ".txt");

        CocDoubtfulLibDataCallBackImpl callBack = new CocDoubtfulLibDataCallBackImpl();
        dinfo.setCallBack(callBack);
        return dinfo;
    }

    public void setInfo(CocFormationInfo info) {
        ScriptDownloadInfo downloadInfo = (ScriptDownloadInfo) BaseDownloadOperate.getDownloadInfo(getContext(),
                info.getFileUrl());
        if (downloadInfo != null) {
            mInfo = downloadInfo;
        } else {
            mInfo = createBaseDownloadInfo(info);
        }
        setDownloadInfo(mInfo);
    }
}
