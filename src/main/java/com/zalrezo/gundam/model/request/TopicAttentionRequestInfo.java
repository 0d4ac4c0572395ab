package com.zalrezo.gundam.model.request;

/**
 * 关注、取消关注话题
 */
public class TopicAttentionRequestInfo extends BaseRequestInfo {

    private static final long serialVersionUID = 1L;

    private int OType;
    private long TopicID;
    private long UserID;

    public int getOType() {
        return OType;
    }

    public void setOType(int oType) {
        this.OType = oType;
    }

    public long getTopicID() {
        return TopicID;
    }

    public void setTopicID(long topicID) {
        this.TopicID = topicID;
    }

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        this.UserID = userID;
    }


}
