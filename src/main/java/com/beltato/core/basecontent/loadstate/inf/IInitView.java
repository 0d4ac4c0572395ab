package com.beltato.core.basecontent.loadstate.inf;

/**
 * 界面初始化的顺序：initDataBeforView → initView → initListener → initData
 */
public interface IInitView {

    void initDataBeforView();

    void initView();

    void initListener();

    void initData();
}
