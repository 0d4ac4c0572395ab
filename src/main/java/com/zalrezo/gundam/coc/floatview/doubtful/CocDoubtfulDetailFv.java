/*
 * Detail float for the decoy tool with a single start switch whose state mirrors
 * CocToolManager.isCopy(). Tapping the switch while it is running cancels the paste and turns the
 * switch off. Tapping it while stopped stores false in preferences and opens the CocDoubtfulFv
 * toolbar.
 */
package com.zalrezo.gundam.coc.floatview.doubtful;

import android.content.Context;
import android.view.LayoutInflater;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.base.CocBaseFloat;
import com.zalrezo.gundam.coc.core.CocToolManager;
import com.zalrezo.gundam.coc.manager.CocFloatViewManager;
import com.zalrezo.gundam.coc.view.CocPlugStartFl;
import com.zalrezo.util.SharepreferenceUtil;

/**
 * 疑兵工具详情界面
 */
public class CocDoubtfulDetailFv extends CocBaseFloat {
    private CocPlugStartFl mPlugStartFl;

    public CocDoubtfulDetailFv(final Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.coc_ineup_detail, this);
        mPlugStartFl = (CocPlugStartFl) findViewById(R.id.coc_plug_start_fl);
    }

    @Override
    public void initData() {
        // The switch starts from the manager's current copy state rather than a stored flag, so it
        // matches the manager each time this view is built.
        mPlugStartFl.setStatue(CocToolManager.getInstance().isCopy());
        mPlugStartFl.setCallBack(new CocPlugStartFl.CocPlugStartFlCallBack() {
            @Override
            public void callBack(boolean isRun) {
                // isRun is the switch's state at the moment of the tap, so a tap while running
                // means stop.
                if (isRun) {
                    CocToolManager.getInstance().canclePaste();
                    mPlugStartFl.setStatue(false);
                } else {
                    // Records false under this key in coc_share_file before the toolbar float is
                    // added.
                    SharepreferenceUtil.putSharePreBoolean(getContext(), "coc_share_file", "coc_share_plug_detail_doubtful_node", false);
                    CocFloatViewManager.getInstance().addFloatView(new CocDoubtfulFv(getContext()));
                }
            }
        });
    }

    @Override
    public void initListener() {

    }
}
