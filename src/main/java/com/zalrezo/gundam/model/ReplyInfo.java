package com.zalrezo.gundam.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 微贴下显示的最新回复
 */
public class ReplyInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String RUserName;
    @JsonProperty
    private String Content;
    /** -1是直接评论微贴，否则是被回复的评论ID */
    @JsonProperty
    private long CommentID;
    @JsonProperty
    private String CUserName;

    public String getRUserName() {
        return RUserName;
    }

    public void setRUserName(String rUserName) {
        RUserName = rUserName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public long getCommentID() {
        return CommentID;
    }

    public void setCommentID(long commentID) {
        CommentID = commentID;
    }

    public String getCUserName() {
        return CUserName;
    }

    public void setCUserName(String cUserName) {
        CUserName = cUserName;
    }
}
