/*
 * Request holding a user ID, STID and game ID, all 0 until set.
 */
package com.zalrezo.gundam.model.request;

public class UserCentreRequestInfo extends BaseRequestInfo {

    public UserCentreRequestInfo() {
    }
    
    /**
     * Unlike BaseUserRequestInfo, neither constructor reads the login; the no-argument one leaves
     * UserID at 0.
     */
    public UserCentreRequestInfo(long userid){
        setUserID(userid);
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

    private long STID;

    public long getSTID() {
        return STID;
    }

    public void setSTID(long sTID) {
        STID = sTID;
    }
    private long GameID;

    public long getGameID() {
        return GameID;
    }

    public void setGameID(long gameID) {
        GameID = gameID;
    }

}
