package com.zalrezo.gundam.model.request;

/**
 * 发微贴：话题、附带的脚本（-1 为不带）、内容；取用户的脚本列表时只用到 UserID
 */
public class ReleaseTwritterInfo extends BaseUserRequestInfo {

    private static final long serialVersionUID = 1L;

    private long TopicID;

    private long ScriptID = -1;

    private String TwitterContent = "";

    public long getTopicID() {
        return TopicID;
    }

    public void setTopicID(long topicID) {
        TopicID = topicID;
    }

    public long getScriptID() {
        return ScriptID;
    }

    public void setScriptID(long scriptID) {
        ScriptID = scriptID;
    }

    public String getTwitterContent() {
        return TwitterContent;
    }

    public void setTwitterContent(String twitterContent) {
        TwitterContent = twitterContent;
    }
}
