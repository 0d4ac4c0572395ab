package com.zalrezo.gundam.model.request;

/**
 * 评论、回复（ReplyID 为 -1 时是评论微贴）
 */
public class SendCommentRequestInfo extends BaseRequestInfo {

    private static final long serialVersionUID = 1L;

    private long UserID;
    private long TwitterID;
    private long TwitterUID;
    private long ReplyID;
    private long ReplyUID;
    private String ReplyContent;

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

    public long getTwitterUID() {
        return TwitterUID;
    }

    public void setTwitterUID(long twitterUID) {
        this.TwitterUID = twitterUID;
    }

    public long getReplyID() {
        return ReplyID;
    }

    public void setReplyID(long replyID) {
        this.ReplyID = replyID;
    }

    public long getReplyUID() {
        return ReplyUID;
    }

    public void setReplyUID(long replyUID) {
        this.ReplyUID = replyUID;
    }

    public String getReplyContent() {
        return ReplyContent;
    }

    public void setReplyContent(String replyContent) {
        this.ReplyContent = replyContent;
    }


}
