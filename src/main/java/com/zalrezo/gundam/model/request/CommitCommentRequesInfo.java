/*
 * Request holding a user ID and name, FeedBackInfo text, app and system versions and a phone type,
 * all supplied by the caller.
 */
package com.zalrezo.gundam.model.request;

public class CommitCommentRequesInfo extends BaseRequestInfo {

    private long UserID;

    private String UserName;

    /**
     * Unset string fields stay null; BaseRequestInfo.toPrames would send them as the text "null".
     */
    private String FeedBackInfo;

    /**
     * Separate from the inherited versionName, which is read from preferences at construction, so
     * both values are present and may differ.
     */
    private String AppVersion;

    private String SysVersion;

    private String TelType;

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getFeedBackInfo() {
        return FeedBackInfo;
    }

    public void setFeedBackInfo(String feedBackInfo) {
        FeedBackInfo = feedBackInfo;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public String getSysVersion() {
        return SysVersion;
    }

    public void setSysVersion(String sysVersion) {
        SysVersion = sysVersion;
    }

    public String getTelType() {
        return TelType;
    }

    public void setTelType(String telType) {
        TelType = telType;
    }
}
