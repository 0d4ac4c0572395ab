/*
 * Feeds a list adapter of topics, inflating a row with an image and a name and reusing rows
 * through a holder kept in the view tag. Each image gets the same square LayoutParams, built once
 * in the constructor.
 */
package com.zalrezo.gundam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.util.ScreenUtil;
import com.beltato.core.basecontent.adapter.BasicAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 功能：此为搜索关键字适配器
 */
public class SearchKeyAdapter extends BasicAdapter<TopicInfo> {
    LinearLayout.LayoutParams mLayoutParams;

    public SearchKeyAdapter(Context context, List<TopicInfo> data) {
        super(context, data);
        // 60dp is converted to pixels for both width and height, e.g. 180px at density 3. This
        // reads the base-class mContext after the super call has run.
        int hight = ScreenUtil.dip2px(mContext, 60);

        mLayoutParams = new LinearLayout.LayoutParams(hight, hight);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means there is no row to recycle, so a row is inflated and its two
        // child views are cached in a holder on its tag. Otherwise the cached holder is reused and
        // the lookups are skipped.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.search_key_item, null);

            holder = new ViewHolder();

            holder.mPicIv = (ImageView) convertView.findViewById(R.id.search_key_item_iv);
            holder.mNameTv = (TextView) convertView.findViewById(R.id.search_key_item_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TopicInfo info = mData.get(position);

        ImageLoader.getInstance().displayImage(info.getImgPath(), holder.mPicIv,
                ImageLoaderManager.getDisplayImageOptions(R.drawable.top_mr));

        // This is reapplied on every bind, so each row's image is forced to the fixed square size.
        holder.mPicIv.setLayoutParams(mLayoutParams);
        holder.mNameTv.setText(info.getTopicName());

        return convertView;
    }

    private class ViewHolder {
        private ImageView mPicIv;

        private TextView mNameTv;
    }
}
