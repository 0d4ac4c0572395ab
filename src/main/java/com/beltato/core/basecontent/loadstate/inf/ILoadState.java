package com.beltato.core.basecontent.loadstate.inf;

import android.view.View;

/**
 * 加载状态：加载中、加载失败、数据为空、加载成功四种视图的切换
 */
public interface ILoadState {

    View getContentView();

    View getLoadingView();

    View getLoadFailedView();

    View getEmptyView();

    void initStateViews();

    void invalidateViews();

    void onLoadStart();

    void onLoadSuccess();

    void onLoadFailed();

    void onLoadEmpty();
}
