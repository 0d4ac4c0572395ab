package com.zalrezo.gundam.model.request;

/**
 * 个人主页的微贴列表
 */
public class TwitterListRequestInfo extends PageRequestInfo {

    private static final long serialVersionUID = 1L;

    private long LoginUserID;
    private long TwitterUserID;

    public long getLoginUserID() {
        return LoginUserID;
    }

    public void setLoginUserID(long loginUserID) {
        this.LoginUserID = loginUserID;
    }

    public long getTwitterUserID() {
        return TwitterUserID;
    }

    public void setTwitterUserID(long twitterUserID) {
        this.TwitterUserID = twitterUserID;
    }


}
