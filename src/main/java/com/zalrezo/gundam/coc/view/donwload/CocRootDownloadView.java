/*
 * A download view for a root tool. setInfo finds a stored ScriptDownloadInfo whose key is the
 * tool's root URL, or builds a new one if none is stored, and passes it to setDownloadInfo. The
 * inherited mInfo field holds the record, and only the first call while mInfo is null has any
 * effect.
 */
package com.zalrezo.gundam.coc.view.donwload;

import android.content.Context;
import android.util.AttributeSet;

import com.zalrezo.gundam.coc.CocConstants;
import com.zalrezo.gundam.coc.donwload.CocRootDownloadCallBackImpl;
import com.zalrezo.gundam.coc.model.CocToolInfo;
import com.zalrezo.gundam.model.ScriptDownloadInfo;
import com.beltato.download.BaseDownloadOperate;

/**
 * 
 * 类说明：root工具下载View
 *
 */
public class CocRootDownloadView extends CocChannleDownloadView {

    public CocRootDownloadView(Context context) {
        super(context);

    }

    public CocRootDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The root URL serves as both the identification and the download URL. Because of this, the
     * lookup in setInfo by getRootUrl finds this record again. Each new record gets its own
     * CocRootDownloadCallBackImpl and saves under CocConstants.COC_FILE with the tool name.
     */
    private ScriptDownloadInfo createScriptDownloadInfo(CocToolInfo toolInfo) {
        ScriptDownloadInfo info = new ScriptDownloadInfo();
        String url = toolInfo.getRootUrl();
        info.setIdentification(url);
        info.setUrl(url);
        info.setSaveDir(CocConstants.COC_FILE);
        info.setSaveName(toolInfo.getToolName());
        info.setScriptName(toolInfo.getPackAgeName());
        CocRootDownloadCallBackImpl cocRootDownloadCallBack = new CocRootDownloadCallBackImpl();
        info.setCallBack(cocRootDownloadCallBack);
        return info;
    }

    public void setInfo(CocToolInfo info) {
        // Once mInfo is set, later calls with a different tool are ignored, so the view keeps its
        // first record.
        if(this.mInfo == null){
            // The cast assumes any record stored under this URL is a ScriptDownloadInfo.
            ScriptDownloadInfo downloadInfo = (ScriptDownloadInfo) BaseDownloadOperate
                    .getDownloadInfo(this.getContext(), info.getRootUrl());
            if (downloadInfo != null) {
                this.mInfo = downloadInfo;
            } else {
                this.mInfo = createScriptDownloadInfo(info);
            }
            setDownloadInfo(this.mInfo);
        }
    }
}
