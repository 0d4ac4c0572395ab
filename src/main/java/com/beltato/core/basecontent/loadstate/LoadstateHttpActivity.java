package com.beltato.core.basecontent.loadstate;

import android.view.View;

import com.beltato.core.basecontent.base.BaseActionbarActivity;
import com.beltato.core.basecontent.loadstate.inf.ILazyLoad;
import com.beltato.core.basecontent.loadstate.inf.ILoadState;

/**
 * 带加载状态的 activity：内容、加载中、加载失败、数据为空四种视图一次创建，之后只切换显示
 */
public abstract class LoadstateHttpActivity extends BaseActionbarActivity implements ILoadState, ILazyLoad {

    protected View mContentView;// 数据加载成功视图
    private View mLoadingView;
    private View mLoadFailedView;
    private View mEmptyView;
    private boolean isInit = false;
    private boolean isLoad = true;// 防止多次调用加载

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initStateViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initStateViews();
    }

    @Override
    public void initStateViews() {
        if (!isInit) {
            // 先取内容视图，其余状态视图加在内容视图的父布局中
            mContentView = getContentView();
            mLoadingView = getLoadingView();
            mLoadFailedView = getLoadFailedView();
            mEmptyView = getEmptyView();
            isInit = true;
        }
    }

    @Override
    public void onLoadStart() {
        showState(mLoadingView);
    }

    @Override
    public void onLoadSuccess() {
        isLoad = false;
        showState(mContentView);
        invalidateViews();
    }

    @Override
    public void onLoadFailed() {
        isLoad = true;
        showState(mLoadFailedView);
    }

    @Override
    public void onLoadEmpty() {
        isLoad = true;
        showState(mEmptyView);
    }

    /**
     * 没有加载过数据时显示加载中并加载数据
     */
    @Override
    public boolean firstdata() {
        if (isLoad) {
            onLoadStart();
            loadData();
        }
        return true;
    }

    private void showState(View shown) {
        setVisible(mLoadingView, shown);
        setVisible(mLoadFailedView, shown);
        setVisible(mEmptyView, shown);
        setVisible(mContentView, shown);
    }

    private static void setVisible(View view, View shown) {
        if (view != null) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }
}
