/*
 * Shows formation rows in a list view adapter built on BasicAdapter, reusing row views through the
 * Holder stored as each row's tag. For each CocFormationInfo, getView loads the icon URL through
 * the Universal Image Loader with a placeholder drawable and fills in the grade, the name and the
 * mark chips. It also passes the item to the download view. Tapping the icon looks the item up by
 * its position tag and opens a float view with the item's large image through CocFloatViewManager.
 */
package com.zalrezo.gundam.coc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.floatview.doubtful.CocDoubtfulLibraryIcoFv;
import com.zalrezo.gundam.coc.manager.CocFloatViewManager;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.coc.model.CocFormationInfo;
import com.zalrezo.gundam.coc.view.donwload.CocDoubtfulLibDownloadView;
import com.beltato.core.basecontent.adapter.BasicAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 阵型信息列表
 */
public class CocDoubtfulLibListAdapter extends BasicAdapter {

    public CocDoubtfulLibListAdapter(Context context, List datats) {
        super(context, datats);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder myViewHolder;
        if (convertView == null) {
            myViewHolder = new Holder();
            // Inflated with a null parent, so the layout's root layout params are not applied to
            // the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.coc_item_doubtful_lib, null);
            myViewHolder.mIv = (ImageView) convertView.findViewById(R.id.iv_doubtful_lib_pic);
            myViewHolder.mContentTv = (TextView) convertView.findViewById(R.id.tv_doubtful_lib_content);
            myViewHolder.mNumTv = (TextView) convertView.findViewById(R.id.tv_doubtful_lib_num);
            myViewHolder.mStartTv = (CocDoubtfulLibDownloadView) convertView.findViewById(R.id.nodata_ineup);
            myViewHolder.mMarkLayout = (LinearLayout) convertView.findViewById(R.id.lly_doubtful_lib_mark);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (Holder) convertView.getTag();
        }
        // The list must hold CocFormationInfo objects, or this cast throws ClassCastException.
        CocFormationInfo info = (CocFormationInfo) mData.get(position);
        //加载图片
        ImageLoader.getInstance().displayImage(info.getFormationIco(), myViewHolder.mIv, ImageLoaderManager.getDisplayImageOptions(R.drawable.touming));
        addMarkView(myViewHolder.mMarkLayout, info);
        // The position is stored on the image view because that is the view whose clicks the
        // listener handles.
        myViewHolder.mIv.setTag(position);
        myViewHolder.mStartTv.setInfo(info);
        myViewHolder.mIv.setOnClickListener(mOnClickListener);
        myViewHolder.mNumTv.setText(info.getFormationGrade());
        myViewHolder.mContentTv.setText(info.getFormationName());
        return convertView;
    }

    /**
     * Holds the child views found once when a row is first inflated, so recycled rows skip
     * findViewById.
     */
    class Holder {
        ImageView mIv;
        TextView mContentTv;
        TextView mNumTv;
        CocDoubtfulLibDownloadView mStartTv;
        LinearLayout mMarkLayout;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads back the position set in getView; a view given this listener without an
            // Integer tag would throw here.
            int postion = (int) v.getTag();
            CocFormationInfo info = (CocFormationInfo) mData.get(postion);
            // Only the icon view is given this listener, so the icon case is the only one that can
            // match.
            switch (v.getId()) {
                case R.id.iv_doubtful_lib_pic:
                    CocFloatViewManager.getInstance().addOnlyFloatView(new CocDoubtfulLibraryIcoFv(mContext, info.getBigImg()));
                    break;
            }
        }
    };


    /**
     * Rebuilds the mark chips: it clears the old ones from the recycled row and then adds one chip
     * per comma piece. For example "a,b" gives two chips, and "," splits to an empty array and
     * adds none.
     */
    private void addMarkView(LinearLayout linearLayout, CocFormationInfo info) {
        linearLayout.removeAllViews();
        String mark = info.getMark();
        if (mark == null || mark.equals("")) {
            return;
        }
        String[] marks = mark.split(",");
        if (marks == null || marks.length == 0) {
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
