/*
 * Floating panel that inflates one start control and binds it to the keep-online switch of
 * CocToolManager. The control starts in the state that isbIsKeepOnline() reports. Each press calls
 * cocKeepLine with 0 or 1, depending on the isRun flag the control passes back. initListener reads
 * mPlugStartFl, so initView must run before it.
 */
package com.zalrezo.gundam.coc.floatview.keepline;

import android.content.Context;
import android.view.LayoutInflater;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.base.CocBaseFloat;
import com.zalrezo.gundam.coc.core.CocToolManager;
import com.zalrezo.gundam.coc.manager.CocFloatViewManager;
import com.zalrezo.gundam.coc.view.CocPlugStartFl;

/**
 * 一键上线界面
 *
 */
public class CocKeepLineFv extends CocBaseFloat {

    private CocPlugStartFl mPlugStartFl;

    public CocKeepLineFv(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.coc_keepon_detail, this);
        mPlugStartFl = (CocPlugStartFl) findViewById(R.id.coc_plug_start_fl);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mPlugStartFl.setStatue(CocToolManager.getInstance().isbIsKeepOnline());
        mPlugStartFl.setCallBack(new CocPlugStartFl.CocPlugStartFlCallBack() {
            @Override
            public void callBack(boolean isRun) {
                if (isRun) {
                    // cocKeepLine(0) is called and the control is set to the negation of its
                    // result, so a true return leaves the control in the not-running state.
                    mPlugStartFl.setStatue(!CocToolManager.getInstance().cocKeepLine(0));
                } else {
                    // The result of cocKeepLine(1) is ignored, and the whole floating view is then
                    // closed.
                    CocToolManager.getInstance().cocKeepLine(1);
                    CocFloatViewManager.getInstance().removeFloatView();
                }
            }
        });
    }

}
