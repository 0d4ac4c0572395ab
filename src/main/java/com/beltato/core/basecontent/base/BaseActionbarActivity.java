package com.beltato.core.basecontent.base;

import android.view.View;

import com.beltato.core.basecontent.loadstate.inf.IInitView;

/**
 * 带 ActionBar 的 activity 基类。子类在 onCreate 中只需 setContentView，随后依次调用
 * initDataBeforView → initView → initListener → initData → initActionBar
 */
public abstract class BaseActionbarActivity extends BaseActivity implements IInitView {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initAll();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initAll();
    }

    private void initAll() {
        initDataBeforView();
        initView();
        initListener();
        initData();
        initActionBar();
    }

    @Override
    public void initDataBeforView() {
    }

    public abstract void initActionBar();
}
