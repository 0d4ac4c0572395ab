/*
 * Float that asks which of three target bases to paste a formation into, or lets the user cancel.
 * When it is built with data, such as text read from a library file, the chosen base gets that
 * text through CocCopyFromData; otherwise it gets CocToolManager.copy with the base number. After
 * either kind of paste the float is removed. Cancel stops pasting in CocToolManager and returns to
 * the decoy toolbar.
 */
package com.zalrezo.gundam.coc.floatview.doubtful;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.base.BaseFloat;
import com.zalrezo.gundam.coc.core.CocToolManager;
import com.zalrezo.gundam.coc.manager.CocFloatViewManager;
import com.zalrezo.util.ScreenUtil;

/**
 * 疑兵工具粘帖悬浮窗
 */

public class CocDoubtfulPasteFv extends BaseFloat implements View.OnClickListener{
    /**
     * 需要粘帖的数据
     */
    private String mData;

    /**
     * 取消
     */
    private TextView mCancleTv;
    /**
     * 粘帖的目标基地 1~3
     */
    private RelativeLayout mWar1Tv;
    private RelativeLayout mWar2Tv;
    private RelativeLayout mWar3Tv;

    public CocDoubtfulPasteFv(Context context,String data) {
        super(context);
        // mData stays null with the single-argument constructor; null and empty both mean there is
        // no data.
        mData = data;
    }

    public CocDoubtfulPasteFv(Context context) {
        super(context);

    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.coc_doubtful_paste_fv, this);
        mCancleTv = (TextView) findViewById(R.id.btn_doubtful_paste_cancel);
        mWar1Tv = (RelativeLayout) findViewById(R.id.btn_doubtful_paste_1);
        mWar2Tv = (RelativeLayout) findViewById(R.id.btn_doubtful_paste_2);
        mWar3Tv = (RelativeLayout) findViewById(R.id.btn_doubtful_paste_3);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mCancleTv.setOnClickListener(this);
        mWar1Tv.setOnClickListener(this);
        mWar2Tv.setOnClickListener(this);
        mWar3Tv.setOnClickListener(this);
    }

    @Override
    protected void setParams(WindowManager.LayoutParams wmParams) {
        // Width is fixed at 485dp, converted to pixels for the current screen density.
        wmParams.width = ScreenUtil.dip2px(getContext(),485);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (mCancleTv.getId() == id){
            // The paste is cancelled before the toolbar float is added.
            CocToolManager.getInstance().canclePaste();
            //取消
            CocFloatViewManager.getInstance().addFloatView(new CocDoubtfulFv(getContext()));
        }else if (mWar1Tv.getId() == id){
            // Base numbers 1 to 3 match the three buttons; for example, button 2 with library data
            // calls CocCopyFromData(mData, 2).
            if (mData != null && !mData.equals("")){
                CocToolManager.getInstance().CocCopyFromData(mData,1);
            }else{
                CocToolManager.getInstance().copy(1);
            }
            // Closes this picker once the paste for base 1 has been started.
            CocFloatViewManager.getInstance().removeFloatView();
        }else if (mWar2Tv.getId() == id){
            if (mData != null && !mData.equals("")){
                CocToolManager.getInstance().CocCopyFromData(mData,2);
            }else {
                CocToolManager.getInstance().copy(2);
            }
            // Same close step after pasting into base 2.
            CocFloatViewManager.getInstance().removeFloatView();
        }else if (mWar3Tv.getId() == id){
            if (mData != null && !mData.equals("")){
                CocToolManager.getInstance().CocCopyFromData(mData,3);
            }else {
                CocToolManager.getInstance().copy(3);
            }
            // Same close step after pasting into base 3.
            CocFloatViewManager.getInstance().removeFloatView();
        }
        
    }
}
