/*
 * Floating panel with two tabs, a settings view (CocSimulationSetView) and an explanation view,
 * plus a start control bound to the simulate switch of CocToolManager. Tab clicks swap which
 * content is visible and which tab gets the selected background. When the start control reports
 * that it is not running, the settings' current info goes to cocSimulate(1, ...) and the floating
 * view closes. When it reports running, cocSimulate(0, null) is called and the control takes the
 * negation of its result.
 */
package com.zalrezo.gundam.coc.floatview.simulation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.base.CocBaseFloat;
import com.zalrezo.gundam.coc.core.CocToolManager;
import com.zalrezo.gundam.coc.manager.CocFloatViewManager;
import com.zalrezo.gundam.coc.view.CocPlugStartFl;

/**
 * 模拟攻打详情悬浮框
 *
 */
public class CocSimulationFv extends CocBaseFloat implements View.OnClickListener {

    private TextView mTabSetTv;
    private TextView mTabExplainTv;
    private CocSimulationSetView mTabSetlly;
    private View mTabExplainLly;

    private CocPlugStartFl mCocPlugStartFl;

    public CocSimulationFv(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.coc_simulation_fv, this);
        mTabSetTv = (TextView) findViewById(R.id.tv_simualtion_tab_set);
        mTabExplainTv = (TextView) findViewById(R.id.tv_simualtion_tab_explain);
        mTabSetlly = (CocSimulationSetView) findViewById(R.id.view_simualtion_tab_set);
        mTabExplainLly = findViewById(R.id.view_simualtion_tab_explain);
        mCocPlugStartFl = (CocPlugStartFl) findViewById(R.id.coc_plug_start_fl);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mTabSetTv.setOnClickListener(this);
        mTabExplainTv.setOnClickListener(this);

        // The control starts in the state that isbIsSimulate() reports.
        mCocPlugStartFl.setStatue(CocToolManager.getInstance().isbIsSimulate());
        mCocPlugStartFl.setCallBack(new CocPlugStartFl.CocPlugStartFlCallBack() {
            @Override
            public void callBack(boolean isRun) {
                if (isRun) {
                    // No settings are passed here, and a true result leaves the control in the
                    // not-running state.
                    mCocPlugStartFl.setStatue(!CocToolManager.getInstance().cocSimulate(0, null));
                } else {
                    // The settings are read when the button is pressed, so any edits made on the
                    // set tab are included even while that tab is hidden.
                    CocToolManager.getInstance().cocSimulate(1, mTabSetlly.getmInfo());
                    CocFloatViewManager.getInstance().removeFloatView();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Exactly one content view is visible at a time. coc_tab_fight_xz goes on the tab whose
        // content is shown and coc_tab_fight_wx on the other.
        if (v.getId() == mTabSetTv.getId()) {
            mTabSetlly.setVisibility(VISIBLE);
            mTabExplainLly.setVisibility(GONE);
            mTabSetTv.setBackgroundResource(R.drawable.coc_tab_fight_xz);
            mTabExplainTv.setBackgroundResource(R.drawable.coc_tab_fight_wx);

        } else if (v.getId() == mTabExplainTv.getId()) {
            mTabSetlly.setVisibility(GONE);
            mTabExplainLly.setVisibility(VISIBLE);
            mTabSetTv.setBackgroundResource(R.drawable.coc_tab_fight_wx);
            mTabExplainTv.setBackgroundResource(R.drawable.coc_tab_fight_xz);

        }
    }
}
