/*
 * Vertical layout that stacks two CocSeekBarHelper rows, both built from the same layout file, to
 * edit one CocSimulationItemInfo: one row for the quantity and one for the level. The quantity row
 * uses the value scale, chosen by max 999, and the level row uses the info's max level. Each
 * change writes back into the info and shows the schedule float view at the thumb. The callbacks
 * are only installed by setInfo, so before it is called the rows move without updating anything.
 */
package com.zalrezo.gundam.coc.floatview.simulation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.manager.CocFloatViewManager;
import com.zalrezo.gundam.coc.model.CocSimulationItemInfo;

/**
 * 模拟攻打悬浮框
 */
public class CocSimulationSetItemNumView extends LinearLayout{
    private CocSeekBarHelper mCocSeekBarHelper;
    private CocSeekBarHelper mLevelCocSeekBarHelper;
    private TextView mNameTv;
    private TextView mLevelNameTv;

    private CocSimulationItemInfo mInfo;

    private CocSeekBarHelper.IUpdateInfoCallBack mUpdateInfoCallBack = new CocSeekBarHelper.IUpdateInfoCallBack() {
        @Override
        public void callback(int value, int[] location,float percentage,int position) {

            // Stores the shown value after mapping, so dragging to progress 130 stores 1000.
            mInfo.setValue(value);
            CocFloatViewManager.getInstance().addScheduleFloatView(getContext(), value, percentage, location);
        }
    };
    private CocSeekBarHelper.IUpdateInfoCallBack mLevelUpdateInfoCallBack = new CocSeekBarHelper.IUpdateInfoCallBack() {
        @Override
        public void callback(int value, int[] location,float percentage,int position) {
            // The level bar's label shows progress+1, so 1 is subtracted to store the level
            // zero-based again, matching setData(info.getLevel()). For example, level 2 shows as
            // 3, and moving to progress 4 reports 5 and stores 4.
            mInfo.setLevel(value - 1);
            CocFloatViewManager.getInstance().addScheduleFloatView(getContext(), value,percentage, location);
        }
    };



    public CocSimulationSetItemNumView(Context context) {
        super(context);
        initView();
    }

    public CocSimulationSetItemNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        // Each helper gets its own inflated layout with no parent; both are added as children
        // below.
        mCocSeekBarHelper = new CocSeekBarHelper(LayoutInflater.from(getContext()).inflate(R.layout.coc_simulation_set_item_num,null));
        mLevelCocSeekBarHelper = new CocSeekBarHelper(LayoutInflater.from(getContext()).inflate(R.layout.coc_simulation_set_item_num,null));


        mNameTv = (TextView) mCocSeekBarHelper.getView().findViewById(R.id.tv_simulation_set_ame);
        mLevelNameTv = (TextView) mLevelCocSeekBarHelper.getView().findViewById(R.id.tv_simulation_set_ame);

        mLevelNameTv.setText("设置等级:");
        mNameTv.setText("设置数量:");

        addView(mCocSeekBarHelper.getView());
        addView(mLevelCocSeekBarHelper.getView());
    }

    public void setInfo(CocSimulationItemInfo info) {
        mInfo = info;

        // The value is cast to int, max 999 selects the value scale, and each tap of plus or minus
        // moves the progress by 1.
        mCocSeekBarHelper.setData((int)info.getValue(),1,999,mUpdateInfoCallBack);

        // A max level of -1 means the item has no level, so the level row is hidden and not bound
        // to this info.
        if(info.getMaxLevel() == -1){
            mLevelCocSeekBarHelper.getView().setVisibility(View.GONE);
        }else{
            mLevelCocSeekBarHelper.setData(info.getLevel(),1,info.getMaxLevel(),mLevelUpdateInfoCallBack);
            mLevelCocSeekBarHelper.getView().setVisibility(View.VISIBLE);
        }
    }


}
