/*
 * Draggable toolbar float with three buttons for the decoy tool: the formation library, the paste
 * target picker, and exit to the main page. Each tap builds a new float view and hands it to
 * CocFloatViewManager.addFloatView. onClick tells the buttons apart by comparing view ids, so
 * initView must have filled the three fields before initListener runs or any click arrives. The
 * window sits at offset 0,0, and the drag callbacks do nothing extra.
 */
package com.zalrezo.gundam.coc.floatview.doubtful;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.base.BaseFloatDragView;
import com.zalrezo.gundam.coc.floatview.CocMainPageFV;
import com.zalrezo.gundam.coc.manager.CocFloatViewManager;

/**
 * 疑兵工具悬浮窗
 */

public class CocDoubtfulFv extends BaseFloatDragView implements View.OnClickListener{
    /**
     * 疑兵阵库
     */
    private TextView mLibTv;
    /**
     * 自动粘帖
     */
    private TextView mPasteTv;
    /**
     * 退出疑兵
     */
    private TextView mExitTv;

    public CocDoubtfulFv(Context context) {
        super(context);
    }


    @Override
    protected void setParams(WindowManager.LayoutParams wmParams ) {
        // Anchors the window at offset (0,0); the width and height from the base params are left
        // as they are.
        wmParams.x = 0;
        wmParams.y = 0;
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.coc_doubtful_fv, this);
        mLibTv = (TextView) findViewById(R.id.btn_doubtful_lib);
        mPasteTv = (TextView) findViewById(R.id.btn_doubtful_paste);
        mExitTv = (TextView) findViewById(R.id.btn_doubtful_exit);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mLibTv.setOnClickListener(this);
        mPasteTv.setOnClickListener(this);
        mExitTv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Ids are matched against the fields, not a switch on R.id constants; an id that matches
        // none of the three buttons does nothing.
        int id = v.getId();
        // The library view lists formations, and the paste view opened here has no data, so it
        // falls back to CocToolManager.copy for the base that is picked.
        if (mLibTv.getId() == id){
            //疑兵阵库
            CocFloatViewManager.getInstance().addFloatView(new CocDoubtfulLibraryFv(getContext()));
        }else if (mPasteTv.getId() == id){
            //自动粘帖
            CocFloatViewManager.getInstance().addFloatView(new CocDoubtfulPasteFv(getContext()));
        }else if (mExitTv.getId() == id){
            //退出疑兵
            CocFloatViewManager.getInstance().addFloatView(new CocMainPageFV(getContext()));
        }
    }

    @Override
    public void actionDown(MotionEvent ev) {

    }

    @Override
    public void actionMove(MotionEvent ev) {

    }

    @Override
    public void actionUp(MotionEvent ev) {

    }
}
