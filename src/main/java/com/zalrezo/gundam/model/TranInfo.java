package com.zalrezo.gundam.model;

import java.io.Serializable;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 转发微贴的原贴
 */
public class TranInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private long TwitterID;
    @JsonProperty
    private long UserID;
    @JsonProperty
    private String NickName;
    @JsonProperty
    private String ShareContent;

    public long getTwitterID() {
        return TwitterID;
    }

    public void setTwitterID(long twitterID) {
        this.TwitterID = twitterID;
    }

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        this.UserID = userID;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        this.NickName = nickName;
    }

    public String getShareContent() {
        return ShareContent;
    }

    public void setShareContent(String shareContent) {
        this.ShareContent = shareContent;
    }


}
