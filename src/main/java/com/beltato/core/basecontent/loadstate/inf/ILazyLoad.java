package com.beltato.core.basecontent.loadstate.inf;

/**
 * 延迟加载：界面显示时才加载数据
 */
public interface ILazyLoad {

    /**
     * 没有加载过数据时加载数据
     */
    boolean firstdata();

    void loadData();

    /**
     * 加载指定页的数据
     */
    void loadData(int page);
}
