package com.beltato.core.basecontent.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.beltato.core.basecontent.loadstate.inf.IInitView;

/**
 * 自定义布局基类，构造时依次调用 initDataBeforView → initView → initListener → initData
 */
public abstract class BaseRelativeLayout extends RelativeLayout implements IInitView {

    protected Context mContext;

    public BaseRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initDataBeforView();
        initView();
        initListener();
        initData();
    }

    @Override
    public void initDataBeforView() {
    }
}
