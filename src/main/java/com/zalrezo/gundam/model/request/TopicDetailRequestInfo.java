/*
 * Paging request that adds a user ID and an STID, both 0 until set; @JsonProperty lets Jackson map
 * these private fields.
 */
package com.zalrezo.gundam.model.request;

import org.codehaus.jackson.annotate.JsonProperty;

public class TopicDetailRequestInfo extends PageRequestInfo {

    private static final long serialVersionUID = 1L;

    /**
     * userid
     */
    @JsonProperty
    private long UserID;

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }

    /**
     * STID
     */
    @JsonProperty
    private long STID;

    public long getSTID() {
        return STID;
    }

    public void setSTID(long sTID) {
        STID = sTID;
    }
}
