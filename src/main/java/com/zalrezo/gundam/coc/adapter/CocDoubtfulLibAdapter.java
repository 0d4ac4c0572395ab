/*
 * RecyclerView adapter for formation rows built on CYJHRecyclerAdapter. The work is split across
 * three hooks: onCreateView inflates the row layout, createViewHolder wraps it in MyViewHolder,
 * which finds the child views once, and onMyBindViewHolder fills in the grade, the name and the
 * mark chips. The start view gets the row position as its tag plus one shared listener, which
 * looks the clicked item up in mData by that position.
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
import com.zalrezo.gundam.coc.model.CocFormationInfo;

import java.util.List;

/**
 * 阵型信息列表
 */
public class CocDoubtfulLibAdapter extends CYJHRecyclerAdapter {


    public CocDoubtfulLibAdapter(Context context, List datats) {
        super(context, datats);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.coc_item_doubtful_lib, parent, false);
        return view;
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List datas) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The list must hold CocFormationInfo objects, or this cast throws ClassCastException.
        CocFormationInfo info = (CocFormationInfo) datas.get(position);
        addMarkView(myViewHolder.mMarkLayout, info);
        // The position tag is what lets the shared mOnClickListener find the clicked item.
        myViewHolder.mStartTv.setTag(position);
        myViewHolder.mStartTv.setOnClickListener(mOnClickListener);
        myViewHolder.mNumTv.setText(info.getFormationGrade());
        myViewHolder.mContentTv.setText(info.getFormationName());

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mIv;
        TextView mContentTv;
        TextView mNumTv;
        TextView mStartTv;
        LinearLayout mMarkLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.iv_doubtful_lib_pic);
            mContentTv = (TextView) itemView.findViewById(R.id.tv_doubtful_lib_content);
            mNumTv = (TextView) itemView.findViewById(R.id.tv_doubtful_lib_num);
            mStartTv = (TextView) itemView.findViewById(R.id.nodata_ineup);
            mMarkLayout = (LinearLayout) itemView.findViewById(R.id.lly_doubtful_lib_mark);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int postion = (int) v.getTag();
            CocFormationInfo info = (CocFormationInfo) mData.get(postion);

        }
    };

    /**
     * Turns the comma-separated mark string into one chip view per piece, for example "a,b" gives
     * two chips.
     */
    private void addMarkView(LinearLayout linearLayout, CocFormationInfo info) {
        // Rows are recycled, so chips left from an earlier item must be cleared first or they
        // would pile up.
        linearLayout.removeAllViews();
        String mark = info.getMark();
        if (mark==null||mark.equals("")) {
            return;
        }
        // String.split drops trailing empty pieces: "a,b," gives two chips, "a,,b" gives three
        // with an empty middle one, and "," gives an empty array.
        String[] marks = mark.split(",");
        // split never returns null, so this check only stops inputs that split to nothing, such as
        // ",".
        if(marks==null||marks.length==0){
            return;
        }
        for (int i = 0; i < marks.length; i++) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.coc_item_doubtful_lib_mark, null);
            TextView textView = (TextView) v.findViewById(R.id.tv_doubtful_lib_mark_item);
            textView.setText(marks[i]);
            linearLayout.addView(v);
        }

    }
}
