package com.zalrezo.gundam.model.request;

/**
 * 点赞、取消赞（OpType 1 赞，0 取消），先存在本地再上传
 */
public class LikeRequestInfo extends BaseUserRequestInfo {

    private static final long serialVersionUID = 1L;

    private long TwitterID;
    private long ReplyID;
    private int OpType;

    public long getTwitterID() {
        return TwitterID;
    }

    public void setTwitterID(long twitterID) {
        this.TwitterID = twitterID;
    }

    public long getReplyID() {
        return ReplyID;
    }

    public void setReplyID(long replyID) {
        this.ReplyID = replyID;
    }

    public int getOpType() {
        return OpType;
    }

    public void setOpType(int opType) {
        this.OpType = opType;
    }


}
