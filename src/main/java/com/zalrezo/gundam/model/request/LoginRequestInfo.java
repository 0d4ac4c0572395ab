/*
 * Login request with a login type, user name, password, nickname, image path and an open ID; the
 * password is kept only as its MD5 digest, and all other values come from the caller.
 */
package com.zalrezo.gundam.model.request;

import com.zalrezo.util.MD5Util;

public class LoginRequestInfo extends BaseRequestInfo {

    private static final long serialVersionUID = 1L;

    private int LoginType;

    public int getLoginType() {
        return LoginType;
    }

    public void setLoginType(int loginType) {
        LoginType = loginType;
    }

    /**
     * 用户名
     */
    private String UserName;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * 密码
     */
    private String PassWord;

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String passWord) {
        // The digest replaces the argument, so setting a value that is already a digest hashes it
        // a second time.
        PassWord = MD5Util.MD5(passWord);
    }

    /**
     * 昵称
     */
    private String NickName;

    /**
     * 头像
     */
    private String ImgPath;
    
    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    /**
     * Autoboxes the primitive field, so this never returns null; an unset open ID reads as 0.
     */
    public Long getOpenID() {
        return OpenID;
    }

    public void setOpenID(long openID) {
        OpenID = openID;
    }

    /**
     * OpenID
     */
    private long OpenID;
}
