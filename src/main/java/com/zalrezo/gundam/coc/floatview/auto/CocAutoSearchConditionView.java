/*
 * Builds a vertical stack of rows, one per config item, each with an icon, a name and a seek bar
 * wired through CocAutoSeekBarHelper. Seek bar moves write the new value straight into the item
 * objects of the list given to setInfo, then show the schedule float view at the thumb.
 */
package com.zalrezo.gundam.coc.floatview.auto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.manager.CocFloatViewManager;
import com.zalrezo.gundam.coc.model.CocConfigItemInfo;

import java.util.List;

public class CocAutoSearchConditionView extends LinearLayout {

    /**
     * Icons are picked by row index, so a list passed to setInfo may hold at most eight items
     * before this lookup goes out of bounds.
     */
    private int[] mPicResId = new int[]{R.drawable.coc_jb, R.drawable.coc_ss, R.drawable.coc_hy, R.drawable.coc_jbcjq,
            R.drawable.coc_sscjq, R.drawable.coc_hycjq, R.drawable.coc_jbei, R.drawable.coc_cq};
    private List<CocConfigItemInfo> mInfos;

    public CocAutoSearchConditionView(Context context) {
        super(context);
        init();
    }

    public CocAutoSearchConditionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setInfo(List<CocConfigItemInfo> infos) {
        mInfos = infos;
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, shared by every row.
        LayoutParams LayoutParams1 = new LayoutParams(-1, -2);
        // Each call rebuilds from scratch, dropping the rows and helpers made by an earlier call.
        removeAllViews();
        int size = mInfos.size();
        for (int i = 0; i < size; i++) {
            CocConfigItemInfo info = mInfos.get(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.coc_config_item_view, null);
            ImageView picIv = (ImageView) view.findViewById(R.id.iv_config_item_pic);
            TextView nameTv = (TextView) view.findViewById(R.id.tv_config_item_name);
            nameTv.setText(info.getName());
            picIv.setImageResource(mPicResId[i]);
            CocAutoSeekBarHelper cocSeekBarHelper = new CocAutoSeekBarHelper(view);
            cocSeekBarHelper.setData((int) info.getValue(), info.getStep(), info.getMaxValue(), new CocAutoSeekBarHelper.IUpdateInfoCallBack() {
                @Override
                public void callback(int value, int[] location, float p, int position) {
                    // position is the row index passed to setData, so the change lands in the
                    // matching item of the current list; the owner sees it because the item
                    // objects are shared.
                    mInfos.get(position).setValue(value);
                    CocFloatViewManager.getInstance().addScheduleFloatView(getContext(), value, p, location);
                }
            }, i);
            addView(view, LayoutParams1);
        }
    }
}
