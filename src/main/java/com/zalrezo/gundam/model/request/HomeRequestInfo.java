package com.zalrezo.gundam.model.request;

/**
 * 关闭应用时的统计（当前页面模块）
 */
public class HomeRequestInfo extends BaseRequestInfo {

    private static final long serialVersionUID = 1L;

    private long UserID;
    private String UserName;
    private int ModelID;

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        this.UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public int getModelID() {
        return ModelID;
    }

    public void setModelID(int modelID) {
        this.ModelID = modelID;
    }


}
