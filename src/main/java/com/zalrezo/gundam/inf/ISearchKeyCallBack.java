package com.zalrezo.gundam.inf;

/**
 * 关闭搜索弹窗
 */
public interface ISearchKeyCallBack {
    void dismissSearchPopupWindow();
}
