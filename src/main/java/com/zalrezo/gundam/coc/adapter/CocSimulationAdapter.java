/*
 * RecyclerView adapter for simulation setting rows. mPicResIds supplies each row's picture by
 * position. Binding sets the name and picture, gives the item to the number view and shows or
 * hides that view according to the item's switch state. The one shared click listener finds the
 * item by the position tag, then either steps its value by 1 or flips its switch.
 * notifyItemChanged then rebinds that row so showSetView picks up the new state.
 */
package com.zalrezo.gundam.coc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.floatview.simulation.CocSimulationSetItemNumView;
import com.zalrezo.gundam.coc.model.CocSimulationItemInfo;

import java.util.List;

/**
 * 模拟操作里面的item列表
 */
public class CocSimulationAdapter extends CYJHRecyclerAdapter {
    /**
     * Parallel to the data list: it must have at least as many entries as there are items, or
     * binding a later row throws ArrayIndexOutOfBoundsException.
     */
    public int[] mPicResIds;

    public CocSimulationAdapter(Context context, List datats, int[] pics) {
        super(context, datats);
        mPicResIds = pics;
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.coc_simulation_my_item, parent, false);
        return view;
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List datas) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        CocSimulationItemInfo info = (CocSimulationItemInfo) datas.get(position);
        myViewHolder.mNameTv.setText(info.getName());
        myViewHolder.mPicIv.setImageResource(mPicResIds[position]);
        // Only the switch layout is given the listener here, and its tag is what the listener uses
        // to find the item.
        myViewHolder.mSwitchlly.setTag(position);
        myViewHolder.mSwitchlly.setOnClickListener(mOnClickListener);
        myViewHolder.mNumView.setInfo(info);
        showSetView(myViewHolder, info);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mNameTv;
        ImageView mPicIv;
        LinearLayout mSwitchlly;
        private CocSimulationSetItemNumView mNumView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.tv_simulation_name);
            mPicIv = (ImageView) itemView.findViewById(R.id.iv_simulation_pic);
            mNumView = (CocSimulationSetItemNumView) itemView.findViewById(R.id.view_simualtion_set_item_num);
            mSwitchlly = (LinearLayout) itemView.findViewById(R.id.lly_simulation_switch);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            CocSimulationItemInfo info = (CocSimulationItemInfo) mData.get(position);
            // The minus and plus cases only run for views that carry this listener and an Integer
            // position tag.
            switch (v.getId()) {
                case R.id.iv_simulation_minus://点击了-号
                    info.setValue(info.getValue() - 1);
                    break;
                case R.id.iv_simulation_add://点击了+号
                    info.setValue(info.getValue() + 1);
                    break;
                case R.id.lly_simulation_switch://点击了开关
                    info.setIsCheck(!info.isCheck());
                    break;
            }
            // Rebinding runs showSetView again; for example, an item that was off becomes checked,
            // so the row gets the open background and the number view becomes visible.
            notifyItemChanged(position);
        }
    };

    /**
     * GONE rather than INVISIBLE, so a switched-off row takes up no space for the number view.
     */
    private void showSetView(MyViewHolder holder, CocSimulationItemInfo info) {
        //根据开关状态显示或隐藏数值设置
        if (info.isCheck()) {
            holder.mSwitchlly.setBackgroundResource(R.drawable.coc_bg_tab_open);
            holder.mNumView.setVisibility(View.VISIBLE);
        } else {
            holder.mSwitchlly.setBackgroundResource(R.drawable.coc_bg_tab_off);
            holder.mNumView.setVisibility(View.GONE);
        }
    }
}
