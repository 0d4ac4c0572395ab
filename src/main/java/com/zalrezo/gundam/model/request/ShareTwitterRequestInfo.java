package com.zalrezo.gundam.model.request;

/**
 * 转发微贴
 */
public class ShareTwitterRequestInfo extends BaseRequestInfo {

    private static final long serialVersionUID = 1L;

    private long ShareUserID;
    private String ShareContent;
    private long UserID;
    private long TwitterID;
    private long BeShareUserID;
    private long BeShareTwitterID;
    private long ScriptID;

    public long getShareUserID() {
        return ShareUserID;
    }

    public void setShareUserID(long shareUserID) {
        this.ShareUserID = shareUserID;
    }

    public String getShareContent() {
        return ShareContent;
    }

    public void setShareContent(String shareContent) {
        this.ShareContent = shareContent;
    }

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        this.UserID = userID;
    }

    public long getTwitterID() {
        return TwitterID;
    }

    public void setTwitterID(long twitterID) {
        this.TwitterID = twitterID;
    }

    public long getBeShareUserID() {
        return BeShareUserID;
    }

    public void setBeShareUserID(long beShareUserID) {
        this.BeShareUserID = beShareUserID;
    }

    public long getBeShareTwitterID() {
        return BeShareTwitterID;
    }

    public void setBeShareTwitterID(long beShareTwitterID) {
        this.BeShareTwitterID = beShareTwitterID;
    }

    public long getScriptID() {
        return ScriptID;
    }

    public void setScriptID(long scriptID) {
        this.ScriptID = scriptID;
    }


}
