/*
 * Describes one app store entry read from JSON: identity, download details, level, update time, an
 * optional boutique title and a nested ResList of AppStoreResultItemInfo. Jackson binds each field
 * under its own name, and the accessors pass values through unchanged.
 */
package com.zalrezo.gundam.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class AppStoreResultInfo implements Serializable {
    
    @JsonProperty
    private long AppID;
    @JsonProperty
    private String AppName;
    /**
     * The explicit name ties the JSON key AppICO to this field, even though the accessors are
     * named getAppIco and setAppIco.
     */
    @JsonProperty("AppICO")
    private String AppICO;
    /**
     * Size arrives as text, so any unit or format is whatever the server sends.
     */
    @JsonProperty
    private String AppSize;
    @JsonProperty
    private String PackageName;
    @JsonProperty
    private String DownLoadPath;
    @JsonProperty
    private String AppVersion;
    @JsonProperty
    private String AppType;
    /**
     * Primitive int, so a missing AppLevel key leaves 0.
     */
    @JsonProperty
    private int AppLevel;
    /**
     * Update time kept as a String and never parsed here.
     */
    @JsonProperty
    private String AppUpdateTime;
    @JsonProperty
    private String Remark;
    /**
     * Primitive boolean, read through isIfBoutique; a missing key leaves false.
     */
    @JsonProperty
    private boolean IfBoutique;
    @JsonProperty
    private String BoutiqueTitle;
    /**
     * Nested list that stays null when the JSON has no ResList key.
     */
    @JsonProperty
    private List<AppStoreResultItemInfo> ResList;
    @JsonProperty
    private String Slogan;
    public long getAppID() {
        return AppID;
    }
    public void setAppID(long appID) {
        AppID = appID;
    }
    public String getAppName() {
        return AppName;
    }
    public void setAppName(String appName) {
        AppName = appName;
    }
    public String getAppIco() {
        return AppICO;
    }
    public void setAppIco(String appIco) {
        this.AppICO = appIco;
    }
    public String getAppSize() {
        return AppSize;
    }
    public void setAppSize(String appSize) {
        this.AppSize = appSize;
    }
    public String getPackageName() {
        return PackageName;
    }
    public void setPackageName(String packageName) {
        this.PackageName = packageName;
    }
    public String getAppVersion() {
        return AppVersion;
    }
    public void setAppVersion(String appVersion) {
        this.AppVersion = appVersion;
    }
    public String getDownLoadPath() {
        return DownLoadPath;
    }
    public void setDownLoadPath(String downLoadPath) {
        this.DownLoadPath = downLoadPath;
    }
    public String getAppType() {
        return AppType;
    }
    public void setAppType(String appType) {
        this.AppType = appType;
    }
    public int getAppLevel() {
        return AppLevel;
    }
    public void setAppLevel(int appLevel) {
        this.AppLevel = appLevel;
    }
    public String getAppUpdateTime() {
        return AppUpdateTime;
    }
    public void setAppUpdateTime(String appUpdateTime) {
        this.AppUpdateTime = appUpdateTime;
    }
    public String getRemark() {
        return Remark;
    }
    public void setRemark(String remark) {
        this.Remark = remark;
    }
    public boolean isIfBoutique() {
        return IfBoutique;
    }
    public void setIfBoutique(boolean ifBoutique) {
        this.IfBoutique = ifBoutique;
    }
    public String getBoutiqueTitle() {
        return BoutiqueTitle;
    }
    public void setBoutiqueTitle(String boutiqueTitle) {
        this.BoutiqueTitle = boutiqueTitle;
    }
    public List<AppStoreResultItemInfo> getResList() {
        return ResList;
    }
    public void setResList(List<AppStoreResultItemInfo> resList) {
        this.ResList = resList;
    }
    public String getSlogan() {
        return Slogan;
    }
    public void setSlogan(String slogan) {
        this.Slogan = slogan;
    }
    
    

}
