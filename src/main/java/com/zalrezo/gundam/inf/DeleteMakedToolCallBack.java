package com.zalrezo.gundam.inf;

/**
 * 删除制作的工具成功后的回调
 */
public interface DeleteMakedToolCallBack {
    void deleteSucceed(int position);
}
