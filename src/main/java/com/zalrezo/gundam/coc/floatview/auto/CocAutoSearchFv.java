/*
 * Floating panel for auto-search settings: it loads a list of config entries and shows one toggle
 * row per entry, plus a nested CocAutoSearchConditionView of seek bars for entries that have child
 * items. Toggles and seek bar moves change the same CocConfigInfo objects held in mInfos, and that
 * list is saved when the view leaves the window. The start control either calls cocSearch with
 * mode 0, or packs the settings into an AutoSearchInfo, calls cocSearch with mode 1 and closes the
 * float views.
 */
package com.zalrezo.gundam.coc.floatview.auto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.base.CocBaseFloat;
import com.zalrezo.gundam.coc.core.CocToolManager;
import com.zalrezo.gundam.coc.manager.CocFloatViewManager;
import com.zalrezo.gundam.coc.model.AutoSearchInfo;
import com.zalrezo.gundam.coc.model.CocConfigInfo;
import com.zalrezo.gundam.coc.model.CocConfigItemInfo;
import com.zalrezo.gundam.coc.uitl.CocDefaultUtil;
import com.zalrezo.gundam.coc.uitl.CocUtil;
import com.zalrezo.gundam.coc.view.CocPlugStartFl;

import java.util.List;

public class CocAutoSearchFv extends CocBaseFloat {

    private LinearLayout mLy;
    /**
     * Entries are read by fixed index in initListener, so the loaded list needs at least five, and
     * the first needs at least eight child items when it is checked.
     */
    private List<CocConfigInfo> mInfos;
    private CocPlugStartFl mCocPlugStartFl;

    public CocAutoSearchFv(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.coc_fish_detail, this);
        mLy = (LinearLayout) findViewById(R.id.lly_auto_search_cofig);
        mCocPlugStartFl = (CocPlugStartFl) findViewById(R.id.coc_plug_start_fl);
    }

    @Override
    public void initData() {
        // mLy comes from initView, so this relies on initView having run first.
        mInfos = new CocDefaultUtil().loadData(getContext());
        int size = mInfos.size();
        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.coc_include_config_ck, null);
            // The holder is not stored; it stays reachable through the click listener it sets on
            // its toggle image.
            new MyViewHolder(view, i);
            mLy.addView(view);
        }
        // The start control's state is taken from CocToolManager's isSearch result.
        mCocPlugStartFl.setStatue(CocToolManager.getInstance().isSearch());
    }

    @Override
    public void initListener() {
        mCocPlugStartFl.setCallBack(new CocPlugStartFl.CocPlugStartFlCallBack() {
            @Override
            public void callBack(boolean isStartPlugin) {
                if (isStartPlugin) {
                    mCocPlugStartFl.setStatue(!CocToolManager.getInstance().cocSearch(0, null));
                } else {
                    AutoSearchInfo autoSearchInfo = new AutoSearchInfo();
                    // Flags are sent as the strings "1" or "0", except entry 1, which sends
                    // distance "5" when checked.
                    if (mInfos.get(4).isCheck()) {
                        autoSearchInfo.setCondition_search_toast_vibrator("1");
                    } else {
                        autoSearchInfo.setCondition_search_toast_vibrator("0");
                    }
                    if (mInfos.get(3).isCheck()) {
                        autoSearchInfo.setCondition_search_toast_sound("1");
                    } else {
                        autoSearchInfo.setCondition_search_toast_sound("0");
                    }
                    if (mInfos.get(2).isCheck()) {
                        autoSearchInfo.setCondition("1");
                    } else {
                        autoSearchInfo.setCondition("0");
                    }
                    if (mInfos.get(1).isCheck()) {
                        autoSearchInfo.setDistance("5");
                    } else {
                        autoSearchInfo.setDistance("0");
                    }
                    // When entry 0 is unchecked the resource fields are left unset on the
                    // AutoSearchInfo; when it is checked, its eight child values are copied in
                    // child order.
                    if (mInfos.get(0).isCheck()) {
                        List<CocConfigItemInfo> itemInfos = mInfos.get(0).getInfos();
                        autoSearchInfo.setGold(String.valueOf(itemInfos.get(0).getValue()));
                        autoSearchInfo.setWater(String.valueOf(itemInfos.get(1).getValue()));
                        autoSearchInfo.setOil(String.valueOf(itemInfos.get(2).getValue()));
                        autoSearchInfo.setGoldCollector(String.valueOf(itemInfos.get(3).getValue()));
                        autoSearchInfo.setElixirCollector(String.valueOf(itemInfos.get(4).getValue()));
                        autoSearchInfo.setDarkElixirCollector(String.valueOf(itemInfos.get(5).getValue()));
                        autoSearchInfo.setCup(String.valueOf(itemInfos.get(6).getValue()));
                        autoSearchInfo.setBuilding(String.valueOf(itemInfos.get(7).getValue()));
                    }
                    CocToolManager.getInstance().cocSearch(1, autoSearchInfo);
                    // The panel closes only on this branch; the other branch keeps it open and
                    // only updates the control state.
                    CocFloatViewManager.getInstance().removeFloatView();
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Saving here, before the base detach, persists both toggle states and seek bar values,
        // since both were written into the objects in mInfos.
        CocUtil.saveClass(getContext(), "coc_share_file", "coc_share_auto_search_config_node", mInfos);
        super.onDetachedFromWindow();
    }

    private class MyViewHolder {
        ImageView mValue;
        TextView mNameTv;
        CocAutoSearchConditionView mCocAutoSearchConditionView;
        /**
         * Shared by the holder's toggle: the tag set in the constructor gives the entry index, and
         * a click flips that entry's check flag and redraws it.
         */
        private View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                CocConfigInfo info = mInfos.get(index);
                info.setIsCheck(!info.isCheck());
                showOptionCk(info);
            }
        };

        public MyViewHolder(View itemView, int index) {
            mNameTv = (TextView) itemView.findViewById(R.id.tv_config_name);
            mValue = (ImageView) itemView.findViewById(R.id.ck_config_value);
            mCocAutoSearchConditionView = (CocAutoSearchConditionView) itemView.findViewById(R.id.ck_config_content);
            CocConfigInfo info = mInfos.get(index);
            mNameTv.setText(info.getName());
            mValue.setTag(index);
            mValue.setOnClickListener(mOnClickListener);
            // Draws the initial state, so rows for checked entries show their child settings at
            // once.
            showOptionCk(info);
        }

        private void showOptionCk(CocConfigInfo info) {
            if (info.isCheck()) {
                mValue.setImageResource(R.drawable.coc_bg_tab_open);
            } else {
                mValue.setImageResource(R.drawable.coc_bg_tab_off);
            }
            showChildSet(info);
        }

        private void showChildSet(CocConfigInfo info) {
            // Entries without child items return here, and their content view keeps its inflated
            // visibility.
            if (info.getInfos() == null || info.getInfos().isEmpty()) {
                return;
            }
            if (info.isCheck()) {
                mCocAutoSearchConditionView.setVisibility(View.VISIBLE);
                // setInfo rebuilds the child rows on every check, reading the current values from
                // the shared items.
                mCocAutoSearchConditionView.setInfo(info.getInfos());
            } else {
                mCocAutoSearchConditionView.setVisibility(View.GONE);
            }
        }
    }
}
