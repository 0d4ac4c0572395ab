package com.zalrezo.gundam.model.request;

/**
 * 检查用户名（手机号）
 */
public class LoginCheckRequestInfo extends BaseRequestInfo {

    private static final long serialVersionUID = 1L;

    private String UserName;
    private int OpType;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public int getOpType() {
        return OpType;
    }

    public void setOpType(int opType) {
        this.OpType = opType;
    }


}
