/*
 * Paging request that adds only a user ID, left at 0 until setUserID is called.
 */
package com.zalrezo.gundam.model.request;

import org.codehaus.jackson.annotate.JsonProperty;

public class MyMessageRequestInfo extends PageRequestInfo {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private long UserID;

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }
}
