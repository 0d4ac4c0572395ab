/*
 * Request carrying a phone number, a check code and a password, built on BaseRequestInfo.
 */
package com.zalrezo.gundam.model.request;

import com.zalrezo.util.MD5Util;

public class LoginRegisterRequestInfo extends BaseRequestInfo {

    private static final long serialVersionUID = 1L;

    /**
     * 用户电话
     */
    private String Tel;

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    /**
     * 验证码
     */
    private String CheckCode;

    public String getCheckCode() {
        return CheckCode;
    }

    public void setCheckCode(String checkCode) {
        CheckCode = checkCode;
    }

    /**
     * 密码
     */
    private String PassWord;

    public String getPassWord() {
        return PassWord;
    }

    /**
     * Stores the MD5 digest instead of the given text, so getPassWord returns the digest and
     * passing an already hashed value hashes it again.
     */
    public void setPassWord(String passWord) {
        PassWord = MD5Util.MD5(passWord);
    }
}
