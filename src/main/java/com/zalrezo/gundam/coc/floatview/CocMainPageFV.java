/*
 * A main floating menu offers a download entry and four switchable features: doubtful, simulation,
 * auto, and keep-line. For each feature's small button, a shared-preference flag decides whether a
 * detail panel opens first, and CocToolManager holds whether the feature is running. Tapping a
 * button either stops the running feature, opens its detail panel, or starts it directly with
 * stored defaults. Tapping a row always opens that tool's detail panel through
 * CocFloatViewManager. Each time the menu is added it requests tool info from a remote service; a
 * successful reply is saved as plug infos and root config, fills the download entry, and sets the
 * static function id read by CocDoubtfulLibraryFv.
 */
package com.zalrezo.gundam.coc.floatview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.base.CocBaseFloat;
import com.zalrezo.gundam.coc.core.CocToolManager;
import com.zalrezo.gundam.coc.floatview.auto.CocAutoSearchFv;
import com.zalrezo.gundam.coc.floatview.doubtful.CocDoubtfulDetailFv;
import com.zalrezo.gundam.coc.floatview.doubtful.CocDoubtfulFv;
import com.zalrezo.gundam.coc.floatview.doubtful.CocDoubtfulLibraryFv;
import com.zalrezo.gundam.coc.floatview.keepline.CocKeepLineFv;
import com.zalrezo.gundam.coc.floatview.resuretools.CocResureToolsFv;
import com.zalrezo.gundam.coc.floatview.simulation.CocSimulationFv;
import com.zalrezo.gundam.coc.manager.CocFloatViewManager;
import com.zalrezo.gundam.coc.manager.CocPlugManager;
import com.zalrezo.gundam.coc.model.AutoSearchInfo;
import com.zalrezo.gundam.coc.model.CocConfigInfo;
import com.zalrezo.gundam.coc.model.CocMainPageInfo;
import com.zalrezo.gundam.coc.model.CocPlugInfo;
import com.zalrezo.gundam.coc.model.request.CocUserIDRequestInfo;
import com.zalrezo.gundam.coc.uitl.CocDefaultUtil;
import com.zalrezo.gundam.coc.uitl.CocUtil;
import com.zalrezo.gundam.coc.view.MyToast;
import com.zalrezo.gundam.coc.view.donwload.CocPlugDownloadView;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.util.ScreenUtil;
import com.zalrezo.util.SharepreferenceUtil;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

import java.util.List;

public class CocMainPageFV extends CocBaseFloat implements View.OnClickListener, IUIDataListener, IAnalysisJson {

    private TextView mXuYunTv;
    private RelativeLayout mRl1;
    private RelativeLayout mRl2;
    private RelativeLayout mRl3;
    private RelativeLayout mRl4;
    private RelativeLayout mRl5;

    /**
     * mBtn1 is the download entry; mBtn2 to mBtn5 are the per-feature toggle buttons, paired in
     * order with the rows mRl2 to mRl5.
     */
    private CocPlugDownloadView mBtn1;
    private TextView mBtn2;
    private TextView mBtn3;
    private TextView mBtn4;
    private TextView mBtn5;

    public CocMainPageFV(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.coc_mainpage_fv, this);
        // Bound to btn_feekback; a tap opens CocFeedbackFv.
        mXuYunTv = (TextView) findViewById(R.id.btn_feekback);

        mBtn1 = (CocPlugDownloadView) findViewById(R.id.btn_resource);
        mBtn2 = (TextView) findViewById(R.id.btn_detail);
        mBtn3 = (TextView) findViewById(R.id.btn_fight);
        mBtn4 = (TextView) findViewById(R.id.btn_fish);
        mBtn5 = (TextView) findViewById(R.id.btn_keep_on);

        mRl1 = (RelativeLayout) findViewById(R.id.rl_res_tools);
        mRl2 = (RelativeLayout) findViewById(R.id.rl_doubtful);
        mRl3 = (RelativeLayout) findViewById(R.id.rl_simulation);
        mRl4 = (RelativeLayout) findViewById(R.id.rl_auto);
        mRl5 = (RelativeLayout) findViewById(R.id.rl_key_line);

    }

    @Override
    public void cancle(MotionEvent ev) {
        super.cancle(ev);
    }

    @Override
    public void initData() {
        // Plug infos saved from an earlier reply fill the download entry before the network
        // refresh; if none are saved it stays unset until setData runs.
        List<CocPlugInfo> cocPlugInfos = CocPlugManager.getInstance().getPlugInfos(getContext());
        if (cocPlugInfos != null && !cocPlugInfos.isEmpty()) {
            mBtn1.setInfo(cocPlugInfos.get(0));
        }
        // Each button gets its label from its own preference key together with that feature's
        // current running state in CocToolManager.
        showOptionText(mBtn2, "coc_share_plug_detail_doubtful_node", CocToolManager.getInstance().isCopy());
        showOptionText(mBtn3, "coc_share_plug_detail_simulation_node", CocToolManager.getInstance().isbIsSimulate());
        showOptionText(mBtn4, "coc_share_plug_detail_auto_node", CocToolManager.getInstance().isSearch());
        showOptionText(mBtn5, "coc_share_plug_detail_keep_line_node", CocToolManager.getInstance().isbIsKeepOnline());
    }

    /**
     * Picks the label in priority order. If the preference flag for mark is true (the default when
     * it was never written), the button shows 详情 whatever the state. Otherwise it shows 停止 on a
     * red background when running, or 启动. For example, flag false and running true gives 停止.
     */
    private void showOptionText(TextView mBtn, String mark, boolean onOrOff) {
        if (SharepreferenceUtil.getSharePreBoolean(getContext(), "coc_share_file", mark, true)) {
            mBtn.setText("详情");
            mBtn.setBackgroundResource(R.drawable.coc_btn_small_style);
        } else if (onOrOff) {
            mBtn.setText("停止");
            mBtn.setBackgroundResource(R.drawable.coc_btn_small_red_style);
        } else {
            mBtn.setText("启动");
            mBtn.setBackgroundResource(R.drawable.coc_btn_small_style);
        }
    }

    @Override
    public void initListener() {
        mXuYunTv.setOnClickListener(this);
        mBtn2.setOnClickListener(this);
        mBtn3.setOnClickListener(this);
        mBtn4.setOnClickListener(this);
        mBtn5.setOnClickListener(this);
        mRl1.setOnClickListener(this);
        mRl2.setOnClickListener(this);
        mRl3.setOnClickListener(this);
        mRl4.setOnClickListener(this);
        mRl5.setOnClickListener(this);
    }

    /**
     * Dispatch compares view ids, with buttons checked before rows, so each of these ten views
     * needs its own id in the layout or the earlier branch takes the click.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (mBtn2.getId() == id) {
            doubtfulOnClick();
        } else if (mBtn3.getId() == id) {
            simulationOnClick();
        } else if (mBtn4.getId() == id) {
            autoOnClick();
        } else if (mBtn5.getId() == id) {
            keepLineOnClick();
        } else if (mRl1.getId() == id) {
            //资源道具
            CocFloatViewManager.getInstance().addFloatView(new CocResureToolsFv(getContext()));
        } else if (mRl2.getId() == id) {
            //怀疑库
            CocFloatViewManager.getInstance().addFloatView(new CocDoubtfulDetailFv(getContext()));
        } else if (mRl3.getId() == id) {
            //模拟攻打
            CocFloatViewManager.getInstance().addFloatView(new CocSimulationFv(getContext()));
        } else if (mRl4.getId() == id) {
            //自动捞
            CocFloatViewManager.getInstance().addFloatView(new CocAutoSearchFv(getContext()));
        } else if (mRl5.getId() == id) {
            //自动保持在线
            CocFloatViewManager.getInstance().addFloatView(new CocKeepLineFv(getContext()));
        } else if (mXuYunTv.getId() == id) {
            //云端反馈
            CocFloatViewManager.getInstance().addFloatView(new CocFeedbackFv(getContext()));
        }
    }

    /**
     * When running, canclePaste stops the feature and the label is reset at once. When stopped,
     * the flag (default true) opens the detail panel, otherwise CocDoubtfulFv; this feature has no
     * direct start from the menu.
     */
    private void doubtfulOnClick() {
        if (CocToolManager.getInstance().isCopy()) {
            CocToolManager.getInstance().canclePaste();
            mBtn2.setText("启动");
            mBtn2.setBackgroundResource(R.drawable.coc_btn_small_style);
        } else {
            if (SharepreferenceUtil.getSharePreBoolean(getContext(), "coc_share_file", "coc_share_plug_detail_doubtful_node", true)) {
                CocFloatViewManager.getInstance().addFloatView(new CocDoubtfulDetailFv(getContext()));
            } else {
                CocFloatViewManager.getInstance().addFloatView(new CocDoubtfulFv(getContext()));
            }
        }
    }

    /**
     * cocKeepLine(0) stops and cocKeepLine(1) starts; the stop branch resets the label here, while
     * the start branch relies on the menu closing.
     */
    private void keepLineOnClick() {
        if (CocToolManager.getInstance().isbIsKeepOnline()) {
            CocToolManager.getInstance().cocKeepLine(0);
            mBtn5.setText("启动");
            mBtn5.setBackgroundResource(R.drawable.coc_btn_small_style);
        } else {
            if (SharepreferenceUtil.getSharePreBoolean(getContext(), "coc_share_file", "coc_share_plug_detail_keep_line_node", true)) {
                CocFloatViewManager.getInstance().addFloatView(new CocKeepLineFv(getContext()));
            } else {
                // The menu is removed only when the start call returns true, so a refused start
                // leaves it open with its label unchanged.
                if (CocToolManager.getInstance().cocKeepLine(1)) {
                    CocFloatViewManager.getInstance().removeFloatView();
                }
            }
        }
    }

    /**
     * Same stop/detail/start pattern as keep-line, but the start call is given the default
     * simulation settings from CocDefaultUtil.
     */
    private void simulationOnClick() {
        if (CocToolManager.getInstance().isbIsSimulate()) {
            CocToolManager.getInstance().cocSimulate(0, null);
            mBtn3.setText("启动");
            mBtn3.setBackgroundResource(R.drawable.coc_btn_small_style);
        } else {
            if (SharepreferenceUtil.getSharePreBoolean(getContext(), "coc_share_file", "coc_share_plug_detail_simulation_node", true)) {
                CocFloatViewManager.getInstance().addFloatView(new CocSimulationFv(getContext()));
            } else {
                // Defaults are loaded fresh on each direct start; the menu closes only if
                // cocSimulate reports success.
                if (CocToolManager.getInstance().cocSimulate(1, new CocDefaultUtil().loadDefaultSimulationSetInfo(getContext()))) {
                    CocFloatViewManager.getInstance().removeFloatView();
                }
            }
        }
    }

    /**
     * Direct start first loads the stored config list, converts it to an AutoSearchInfo, and then
     * passes that to cocSearch(1, ...).
     */
    private void autoOnClick() {
        if (CocToolManager.getInstance().isSearch()) {
            CocToolManager.getInstance().cocSearch(0, null);
            mBtn4.setText("启动");
            mBtn4.setBackgroundResource(R.drawable.coc_btn_small_style);
        } else {
            if (SharepreferenceUtil.getSharePreBoolean(getContext(), "coc_share_file", "coc_share_plug_detail_auto_node", true)) {
                CocFloatViewManager.getInstance().addFloatView(new CocAutoSearchFv(getContext()));
            } else {
                CocDefaultUtil cocDefaultUtil = new CocDefaultUtil();
                List<CocConfigInfo> cocConfigInfos = cocDefaultUtil.loadData(getContext());
                AutoSearchInfo autoSearchInfo = cocDefaultUtil.cocConfigInfoToAutoSearchInfo(cocConfigInfos);
                if (CocToolManager.getInstance().cocSearch(1, autoSearchInfo)) {
                    CocFloatViewManager.getInstance().removeFloatView();
                }
            }
        }
    }

    /**
     * The base class adds the view first; loadData then refreshes tool info on every add, not just
     * the first one.
     */
    @Override
    public void addFloat() {
        super.addFloat();
        loadData();
    }

    public void loadData() {
        try {
            // A new helper is created for each request, again with this view as both listener and
            // parser.
            ActivityHttpHelper mActivityHttpHelper = new ActivityHttpHelper(this, this);
            CocUserIDRequestInfo cocUserIDRequestInfo = new CocUserIDRequestInfo();
            // The only request parameters are those produced by CocUserIDRequestInfo.toPrames.
            String url = "http://service.example/api/GetToolInfo?" + cocUserIDRequestInfo.toPrames();
            mActivityHttpHelper.sendGetRequest(getContext(), url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object getData(String data) {
        // Unlike the feedback panel, the reply is parsed with CocMainPageInfo as the data type.
        return HttpUtil.dataSwitch(data, CocMainPageInfo.class);
    }

    @Override
    public void uiDataSuccess(Object response) {
        try {
            ResultWrapper<CocMainPageInfo> result = (ResultWrapper<CocMainPageInfo>) response;
            // Code 1 means success. Any other code only toasts the server message and leaves the
            // current display and saved data untouched.
            if (result.getCode() != 1) {
                MyToast.showToast(getContext(), result.getMsg());
            } else {
                setData(result.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData(CocMainPageInfo cocMainPageInfo) {
        // A null or empty list skips all saving, so data stored by an earlier call stays in place.
        if (cocMainPageInfo.getRdata() == null || cocMainPageInfo.getRdata().isEmpty()) return;
        // The saved list is what initData reads the next time the menu is built.
        CocPlugManager.getInstance().savePlugInfos(getContext(), cocMainPageInfo.getRdata());
        // Tool info is stored under the root-node key in the same preference file that holds the
        // detail flags.
        CocUtil.saveClass(getContext(),"coc_share_file","coc_share_root_node",cocMainPageInfo.getToolInfo());
        mBtn1.setInfo(cocMainPageInfo.getRdata().get(0));
        // Assumes at least two entries; the second one supplies the FID written to the static
        // CocDoubtfulLibraryFv.funId, which is shared with that panel.
        CocPlugInfo cocPlugInfo = cocMainPageInfo.getRdata().get(1);
        CocDoubtfulLibraryFv.funId = cocPlugInfo.getFID();
    }

    @Override
    public void uiDataError(VolleyError error) {
        // Network errors are only printed; the menu keeps whatever it showed from saved data.
        error.printStackTrace();
    }

    @Override
    protected void setParams(WindowManager.LayoutParams params) {
        super.setParams(params);
        // Height is fixed at 256 dp converted to pixels for the device; other parameters come from
        // the base class.
        params.height = ScreenUtil.dip2px(getContext(), 256);
    }

}
