package com.zalrezo.gundam.inf;

/**
 * 修改头像、昵称后的回调
 */
public interface IUpdateUserCallBack {
    void updateUSer(String picPath);

    void updateUSer(int resId);

    void updateName(String name);
}
