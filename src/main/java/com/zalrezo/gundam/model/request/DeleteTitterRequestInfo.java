/*
 * Request naming a user, a script and a TwitterID, with the signed base fields inherited from
 * BaseRequestInfo; all three IDs stay 0 until set.
 */
package com.zalrezo.gundam.model.request;

import org.codehaus.jackson.annotate.JsonProperty;

public class DeleteTitterRequestInfo extends BaseRequestInfo {
    @JsonProperty
    private long UserID;

    @JsonProperty
    private long ScriptID;

    @JsonProperty
    private long TwitterID;

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }

    public long getScriptID() {
        return ScriptID;
    }

    public void setScriptID(long scriptID) {
        ScriptID = scriptID;
    }

    public long getTwitterID() {
        return TwitterID;
    }

    public void setTwitterID(long twitterID) {
        TwitterID = twitterID;
    }

}
