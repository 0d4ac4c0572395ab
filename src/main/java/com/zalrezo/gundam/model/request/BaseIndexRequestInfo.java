/*
 * Query holder that adds UserID, AddAttUserID, TwitterID, UserName, Type and TopicIDStr filters to
 * the paging fields of PageRequestInfo; every value is set by the caller and nothing is derived
 * here.
 */
package com.zalrezo.gundam.model.request;

public class BaseIndexRequestInfo extends PageRequestInfo {

    private long UserID;

    private String AddAttUserID;
    
    private long TwitterID;
    
    private String UserName;

    /**
     * Defaults to -1 rather than 0, so an instance whose setType is never called still carries -1.
     */
    private int Type=-1;
    
    private String TopicIDStr;
    
    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }

    public String getAddAttUserID() {
        return AddAttUserID;
    }

    public void setAddAttUserID(String addAttUserID) {
        AddAttUserID = addAttUserID;
    }

    public long getTwitterID() {
        return TwitterID;
    }

    public void setTwitterID(long twitterID) {
        TwitterID = twitterID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getTopicIDStr() {
        return TopicIDStr;
    }

    public void setTopicIDStr(String topicIDStr) {
        TopicIDStr = topicIDStr;
    }

    
}
