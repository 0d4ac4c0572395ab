/*
 * Search request over paging fields, holding a search key, a topic ID and topic ID string, an
 * operation type that starts at 0 and the searching user's ID.
 */
package com.zalrezo.gundam.model.request;

import com.zalrezo.gundam.manager.LoginManager;

public class SearchRequestInfo extends PageRequestInfo {

    private static final long serialVersionUID = 1L;
    private int OPType = 0;

    /**
     * Read from the current login once, when the object is built; a later login change does not
     * update it. Spelled UserId, unlike the UserID fields of the other requests, which matters to
     * code reading fields by name.
     */
    private long UserId = LoginManager.getInstance().getmInfo().getUserID();

    private String TopicIDStr;

    public String getTopicIDStr() {
        return TopicIDStr;
    }

    public void setTopicIDStr(String topicIDStr) {
        TopicIDStr = topicIDStr;
    }

    public long getUserId() {
        return UserId;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    public int getOPType() {
        return OPType;
    }

    /**
     * 话题ID
     */
    private long TopicID;

    public long getTopicID() {
        return TopicID;
    }

    public void setTopicID(long topicID) {
        TopicID = topicID;
    }

    /**
     * 搜索key
     */
    private String SearchKey;

    public String getSearchKey() {
        return SearchKey;
    }

    public void setSearchKey(String searchKey) {
        SearchKey = searchKey;
    }

    public void setOPType(int oPType) {
        OPType = oPType;
    }

}
