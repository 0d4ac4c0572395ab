/*
 * Same pattern as BaseRequestInfoData: construction reads the current login's user ID into UserID,
 * which a caller may still overwrite through setUserID.
 */
package com.zalrezo.gundam.model.request;

import com.zalrezo.gundam.manager.LoginManager;

public class BaseUserRequestInfo extends BaseRequestInfo {

    private static final long serialVersionUID = 1L;

    public BaseUserRequestInfo() {
        setUserID(LoginManager.getInstance().getmInfo().getUserID());
    }

    /**
     * userid
     */
    private long UserID;

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }

}
