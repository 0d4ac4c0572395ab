package com.zalrezo.gundam.model;

import java.io.Serializable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalrezo.gundam.download.DownloadStatueEnum;

/**
 * 游戏、应用 apk 的下载信息（数据库表，见 DownloadApkDao）
 */
@DatabaseTable
public class DownloadApkInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true)
    private String id;
    @DatabaseField()
    private String url;
    @DatabaseField(columnName = "packName")
    private String packName;
    @DatabaseField()
    private String saveDir;
    @DatabaseField()
    private String saveName;
    @DatabaseField()
    private String gameName;
    @DatabaseField()
    private long dSize;
    @DatabaseField()
    private long fSize;
    /** 新建的下载信息为未下载 */
    @DatabaseField()
    private DownloadStatueEnum downloadStatue = DownloadStatueEnum.NON;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 未设置 id 时以下载地址作为 id
     */
    public void setUrl(String url) {
        this.url = url;
        if (id == null) {
            id = url;
        }
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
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

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public long getdSize() {
        return dSize;
    }

    public void setdSize(long dSize) {
        this.dSize = dSize;
    }

    public long getfSize() {
        return fSize;
    }

    public void setfSize(long fSize) {
        this.fSize = fSize;
    }

    public DownloadStatueEnum getDownloadStatue() {
        return downloadStatue;
    }

    public void setDownloadStatue(DownloadStatueEnum downloadStatue) {
        this.downloadStatue = downloadStatue;
    }
}
