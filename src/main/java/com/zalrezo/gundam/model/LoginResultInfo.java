package com.zalrezo.gundam.model;

import java.io.Serializable;

/**
 * 登录用户信息；IsLoadType 只在本地使用（1 第三方登录，2 手机登录）
 */
public class LoginResultInfo extends UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int IsLoadType;

    /** 未登录时 UserID 为 -1（LoginManager.isLoginV70 以此判断） */
    public LoginResultInfo() {
        setUserID(-1);
    }

    public int getIsLoadType() {
        return IsLoadType;
    }

    public void setIsLoadType(int isLoadType) {
        this.IsLoadType = isLoadType;
    }


}
