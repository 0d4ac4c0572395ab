/*
 * RecyclerView adapter for a single-choice list of type labels. check(position) sets the isCheck
 * flag on exactly one item, clears it on all the others and refreshes the whole list. Each bind
 * then styles the label as selected or unselected from that flag. getCheckTypeInfo returns the
 * item at the last position passed to check.
 */
package com.zalrezo.gundam.coc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.model.CocTypesInfo;

import java.util.List;

/**
 * 适配器_列表
 */
public class CocDoubtfulLibTypeAdapter extends CYJHRecyclerAdapter {
    /**
     * Starts at 0, so before any call to check, getCheckTypeInfo returns the first item. On an
     * empty list, get(0) throws IndexOutOfBoundsException.
     */
    private int mCheckOpsition;

    public CocDoubtfulLibTypeAdapter(Context context, List datats) {
        super(context, datats);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.coc_item_doubtful_lib_type, parent, false);
        return view;
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List datas) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        final CocTypesInfo info = (CocTypesInfo) datas.get(position);
        myViewHolder.mTv.setText(info.getLableName());
        // The selected style sets a background drawable and a colored shadow and text; the other
        // branch resets all three so recycled rows don't keep the selected look.
        if (info.isCheck()) {
            myViewHolder.mTv.setBackgroundResource(R.drawable.coc_btn_level_list_item);
            myViewHolder.mTv.setShadowLayer(2, 0, 2, mContext.getResources().getColor(R.color.coc_lib_color));
            myViewHolder.mTv.setTextColor(mContext.getResources().getColor(R.color.coc_level_color_text));
        } else {
            // A resource id of 0 removes the background.
            myViewHolder.mTv.setBackgroundResource(0);
            myViewHolder.mTv.setShadowLayer(2, 0, 2, mContext.getResources().getColor(R.color.back));
            myViewHolder.mTv.setTextColor(mContext.getResources().getColor(R.color.list_view_item_unselect));
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    /**
     * For example, check(2) on four items sets item 2 to true and items 0, 1 and 3 to false. A
     * position outside the list leaves every item false, but it is still stored.
     */
    public void check(int position) {
        int size = mData.size();
        mCheckOpsition = position;
        for (int i = 0; i < size; i++) {
            CocTypesInfo cocTypesInfo = (CocTypesInfo) mData.get(i);
            if (position == i) {
                cocTypesInfo.setIsCheck(true);
            } else {
                cocTypesInfo.setIsCheck(false);
            }
        }
        // A full refresh is needed because both the old and the new selected rows change style.
        notifyDataSetChanged();
    }

    public CocTypesInfo getCheckTypeInfo() {
        return mData != null ? (CocTypesInfo) mData.get(mCheckOpsition) : null;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTv = (TextView) itemView.findViewById(R.id.btn_item_coc_lib);
        }
    }
}
