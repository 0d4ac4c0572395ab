/*
 * Floating panel with five toggles, all backed by one CocResToolInfo loaded through
 * CocDefaultUtil.loadTjgzyData(). zy and cb form a pair that stays mutually exclusive, while jb,
 * yb and sq are independent 0/1 switches. Each click changes mInfo, repaints every toggle through
 * show(), and saves the whole object as JSON to COC_YJGZY_CONFIG_PATH. The download button is
 * given the first plugin info, if there is one.
 */
package com.zalrezo.gundam.coc.floatview.resuretools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.CocConstants;
import com.zalrezo.gundam.coc.base.CocBaseFloat;
import com.zalrezo.gundam.coc.manager.CocPlugManager;
import com.zalrezo.gundam.coc.model.CocPlugInfo;
import com.zalrezo.gundam.coc.model.CocResToolInfo;
import com.zalrezo.gundam.coc.uitl.CocDefaultUtil;
import com.zalrezo.gundam.coc.view.donwload.CocPlugDownloadView;
import com.zalrezo.util.FileUtils;
import com.google.gson.Gson;

import java.util.List;

/**
 * 应急功能悬浮框
 *
 */
public class CocResureToolsFv extends CocBaseFloat implements View.OnClickListener {


    private CocPlugDownloadView mStartBtn;

    private LinearLayout mZyLly;
    private LinearLayout mCbLly;

    private ImageView mZyIv;
    private ImageView mCbIv;
    private ImageView mJbIv;
    private ImageView mYbIv;
    private ImageView mSqIv;


    /**
     * Every flag in this object counts as on only when it equals 1; any other value counts as off.
     * It is set in initData, and onClick and show both read it, so initData must run before
     * either.
     */
    private CocResToolInfo mInfo;

    public CocResureToolsFv(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.coc_resource_detail, this);
        mStartBtn = (CocPlugDownloadView) findViewById(R.id.btn_detail_start);
        mZyLly = (LinearLayout) findViewById(R.id.lly_res_tools_zy);
        mCbLly = (LinearLayout) findViewById(R.id.lly_res_tools_cb);
        mZyIv = (ImageView) findViewById(R.id.iv_res_tools_zy);
        mCbIv = (ImageView) findViewById(R.id.iv_res_tools_cb);
        mJbIv = (ImageView) findViewById(R.id.iv_res_tools_jb);
        mYbIv = (ImageView) findViewById(R.id.iv_res_tools_yb);
        mSqIv = (ImageView) findViewById(R.id.iv_res_tools_sq);
    }

    @Override
    public void initData() {
        mInfo = new CocDefaultUtil().loadTjgzyData();
        List<CocPlugInfo> infos = CocPlugManager.getInstance().getPlugInfos(getContext());
        // A null or empty plugin list leaves the start button with no info.
        if (infos != null && !infos.isEmpty()) {
            mStartBtn.setInfo(infos.get(0));
        }
        // Paints the loaded state right away, so the toggles match the stored config before the
        // first click.
        show();
    }

    @Override
    public void initListener() {
        // zy and cb listen on their whole rows, while the other three listen on the image itself.
        mZyLly.setOnClickListener(this);
        mCbLly.setOnClickListener(this);
        mJbIv.setOnClickListener(this);
        mYbIv.setOnClickListener(this);
        mSqIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicking either row of the pair always leaves exactly one of zy and cb at 1. For
        // example, with zy=1 and cb=0, clicking the zy row gives zy=0 and cb=1. Clicking the cb
        // row when cb is not 1 gives the same result.
        if (mZyLly.getId() == v.getId()) {
            if (mInfo.getZy() == 1) {
                mInfo.setZy(0);
                mInfo.setCb(1);
            } else {
                mInfo.setZy(1);
                mInfo.setCb(0);
            }
        } else if (mCbLly.getId() == v.getId()) {
            if (mInfo.getCb() == 1) {
                mInfo.setZy(1);
                mInfo.setCb(0);
            } else {
                mInfo.setZy(0);
                mInfo.setCb(1);
            }
        } else if (mJbIv.getId() == v.getId()) {
            // A stored value other than 0 or 1 counts as off, so one click turns it into 1.
            if (mInfo.getJb() == 1) {
                mInfo.setJb(0);
            } else {
                mInfo.setJb(1);
            }
        } else if (mYbIv.getId() == v.getId()) {
            if (mInfo.getYb() == 1) {
                mInfo.setYb(0);
            } else {
                mInfo.setYb(1);
            }
        } else if (mSqIv.getId() == v.getId()) {
            if (mInfo.getSq() == 1) {
                mInfo.setSq(0);
            } else {
                mInfo.setSq(1);
            }
        }
        // Repaints before saving, so the screen is updated even if the write fails.
        show();

        Gson gson = new Gson();
        // The full info is serialized with Gson after every click, so the saved file follows the
        // on-screen state toggle by toggle.
        FileUtils.writeFile(CocConstants.COC_YJGZY_CONFIG_PATH, gson.toJson(mInfo), false);
    }

    /**
     * The pair uses checkbox drawables and the three switches use the open/off tab drawables. All
     * five images are reset on every call, whichever flag changed.
     */
    public void show() {
        if (mInfo.getZy() == 1) {
            mZyIv.setImageResource(R.drawable.bg_checkbox_green);
        } else {
            mZyIv.setImageResource(R.drawable.bg_checkbox_white);
        }
        if (mInfo.getCb() == 1) {
            mCbIv.setImageResource(R.drawable.bg_checkbox_green);
        } else {
            mCbIv.setImageResource(R.drawable.bg_checkbox_white);
        }
        if (mInfo.getJb() == 1) {
            mJbIv.setImageResource(R.drawable.coc_bg_tab_open);
        } else {
            mJbIv.setImageResource(R.drawable.coc_bg_tab_off);
        }
        if (mInfo.getYb() == 1) {
            mYbIv.setImageResource(R.drawable.coc_bg_tab_open);
        } else {
            mYbIv.setImageResource(R.drawable.coc_bg_tab_off);
        }
        if (mInfo.getSq() == 1) {
            mSqIv.setImageResource(R.drawable.coc_bg_tab_open);
        } else {
            mSqIv.setImageResource(R.drawable.coc_bg_tab_off);
        }
    }
}
