package com.zalrezo.gundam.coc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.gundam.coc.manager.CocFloatViewManager;

/**
 * 关闭按钮：关闭当前浮动窗口（关闭阵库时 CocFloatViewManager 会回到疑兵工具窗口）
 */
public class CocCloseBtn extends StrokeTextView implements View.OnClickListener {

    public CocCloseBtn(Context context) {
        super(context);
    }

    public CocCloseBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CocCloseBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CocFloatViewManager.getInstance().removeFloatView();
    }
}
