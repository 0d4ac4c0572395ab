package com.zalrezo.gundam.model.request;

/**
 * 脚本、游戏的每日统计
 */
public class DailyLivingRequestInfo extends PageRequestInfo {

    private static final long serialVersionUID = 1L;

    private String OnlyID;
    private long UserID;

    public String getOnlyID() {
        return OnlyID;
    }

    public void setOnlyID(String onlyID) {
        this.OnlyID = onlyID;
    }

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        this.UserID = userID;
    }


}
