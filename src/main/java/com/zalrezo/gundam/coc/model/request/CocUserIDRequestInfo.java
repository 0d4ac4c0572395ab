/*
 * Request base that carries the logged-in user's ID and a tool ID. Both are captured when the
 * object is constructed, so later logins do not change a request that already exists.
 */
package com.zalrezo.gundam.coc.model.request;

import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.request.BaseRequestInfo;

public class CocUserIDRequestInfo extends BaseRequestInfo {
    private long UserID = LoginManager.getInstance().getmInfo().getUserID();
    /**
     * Defaults to 3; setToolID can override it for each request.
     */
    private long ToolID = 3l;

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        UserID = userID;
    }

    public long getToolID() {
        return ToolID;
    }

    public void setToolID(long toolID) {
        ToolID = toolID;
    }


}
