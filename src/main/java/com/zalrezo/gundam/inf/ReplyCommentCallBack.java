package com.zalrezo.gundam.inf;

/**
 * 回复评论
 */
public interface ReplyCommentCallBack {
    void replycomment(long replyId, long replyUserId);

    void setReplyName(String name);
}
