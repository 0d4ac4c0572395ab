package com.beltato.download.kernel;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltato.download.BaseDownloadClickHelper;
import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.BaseDownloadWorker;
import com.beltato.download.abst.ADownloadDisplayHelper;
import com.beltato.download.intf.IDownloadState;

/**
 * 下载信息：标识、地址、保存位置、大小、状态、回调和下载处理类
 */
public class BaseDownloadInfo implements Parcelable {

    private String identification;
    private String url;
    private String saveDir;
    private String saveName;
    /** 文件总大小 */
    private long fSize;
    /** 已下载大小 */
    private long dSize;
    private IDownloadState state = BaseDownloadStateFactory.getState(BaseDownloadStateFactory.State.NEW);
    private BaseDownloadWorker.DownloadCallBack callBack;
    private String downloadWorkerClassName = BaseDownloadWorker.class.getName();

    public BaseDownloadInfo() {
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public String getSaveName() {
        return saveName;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public long getfSize() {
        return fSize;
    }

    public void setfSize(long fSize) {
        this.fSize = fSize;
    }

    public long getdSize() {
        return dSize;
    }

    public void setdSize(long dSize) {
        this.dSize = dSize;
    }

    public IDownloadState getState() {
        return state;
    }

    public void setState(BaseDownloadStateFactory.State state) {
        this.state = BaseDownloadStateFactory.getState(state);
    }

    public BaseDownloadWorker.DownloadCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(BaseDownloadWorker.DownloadCallBack callBack) {
        this.callBack = callBack;
    }

    public String getDownloadWorkerClassName() {
        return downloadWorkerClassName;
    }

    public void setDownloadWorkerClassName(Class<? extends BaseDownloadWorker> cls) {
        this.downloadWorkerClassName = cls.getName();
    }

    /**
     * 按当前状态处理点击
     */
    public void onClick(BaseDownloadClickHelper<?> helper) {
        state.onClick(helper);
    }

    /**
     * 按当前状态刷新显示
     */
    public void display(ADownloadDisplayHelper<?> helper) {
        state.display(helper);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identification);
        dest.writeString(url);
        dest.writeString(saveDir);
        dest.writeString(saveName);
        dest.writeLong(fSize);
        dest.writeLong(dSize);
        dest.writeParcelable(state, flags);
        dest.writeParcelable(callBack, flags);
        dest.writeString(downloadWorkerClassName);
    }

    /**
     * 只读本类的字段，子类在其后读自己的字段
     */
    public void readFromParcel(Parcel p) {
        ClassLoader loader = BaseDownloadInfo.class.getClassLoader();
        identification = p.readString();
        url = p.readString();
        saveDir = p.readString();
        saveName = p.readString();
        fSize = p.readLong();
        dSize = p.readLong();
        state = p.readParcelable(loader);
        callBack = p.readParcelable(getClass().getClassLoader());
        downloadWorkerClassName = p.readString();
    }

    public static final Parcelable.Creator<BaseDownloadInfo> CREATOR = new Parcelable.Creator<BaseDownloadInfo>() {
        @Override
        public BaseDownloadInfo createFromParcel(Parcel source) {
            BaseDownloadInfo info = new BaseDownloadInfo();
            info.readFromParcel(source);
            return info;
        }

        @Override
        public BaseDownloadInfo[] newArray(int size) {
            return new BaseDownloadInfo[size];
        }
    };
}
