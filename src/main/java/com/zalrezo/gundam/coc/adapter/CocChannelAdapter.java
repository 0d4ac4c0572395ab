/*
 * Shows a list of PackageInfo entries as channel rows, reusing each row view through a ViewHolder
 * stored as its tag. getView picks one of two row styles from each entry's sharedUserLabel. When
 * it isn't -1, the row shows the application icon and a label chosen by pkgName, and its button
 * opens that package through the shared onClickListener. When it is -1, the row shows a fixed
 * drawable, uses versionName as its text and passes the whole PackageInfo to the download button
 * view.
 */
package com.zalrezo.gundam.coc.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.coc.view.donwload.CocChannleDownloadView;
import com.zalrezo.util.PackageUtil;
import com.beltato.core.basecontent.adapter.BasicAdapter;

import java.util.List;

public class CocChannelAdapter extends BasicAdapter {
    public CocChannelAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the layout's root layout params are not applied to
            // the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.coc_item_option_channel, null);
            viewHolder.mChannelIv = (ImageView) convertView.findViewById(R.id.channel_user_pic);
            viewHolder.mChannelTv = (TextView) convertView.findViewById(R.id.channel_name);
            viewHolder.mChannelBtnTv = (CocChannleDownloadView) convertView.findViewById(R.id.btn_channel_start);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The list must hold PackageInfo objects, or this cast throws ClassCastException.
        PackageInfo info = (PackageInfo) mData.get(position);
        if (info.sharedUserLabel != -1) {
            viewHolder.mChannelIv.setImageDrawable(info.applicationInfo.loadIcon(mContext.getPackageManager()));
            String name = pkgName(info.packageName);
            viewHolder.mChannelTv.setText(name);
            // The row position is stored on the button so the single shared listener can find this
            // entry again in mData.
            viewHolder.mChannelBtnTv.setTag(position);
            viewHolder.mChannelBtnTv.setOnClickListener(onClickListener);
        } else {
            viewHolder.mChannelIv.setImageResource(R.drawable.coc_channle);
            viewHolder.mChannelTv.setText(info.versionName);
            viewHolder.mChannelBtnTv.setInfo(info);
        }
        return convertView;

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (Integer) view.getTag();
            PackageInfo info = (PackageInfo) mData.get(position);
            PackageUtil.lanuchApk(mContext, info.packageName);
        }
    };

    /**
     * Only exact package-name matches get a channel suffix; any other name, such as a different
     * package, falls back to the plain label.
     */
    private String pkgName(String name) {
        if (name.equals("com.supercell.clashofclans.uc")) {
            return "部落战争(9游)";
        } else if (name.equals("com.supercell.clashofclans.qihoo")) {
            return "部落战争(360)";
        } else if (name.equals("com.supercell.clashofclans.baidu")) {
            return "部落战争(百度)";
        } else if (name.equals("com.supercell.clashofclans.kunlun")) {
            return "部落战争(昆仑)";
        } else if (name.equals("com.supercell.clashofclans.wdj")) {
            return "部落战争(豌豆荚)";
        } else {
            return "部落战争";
        }
    }

    private class ViewHolder {
        public ImageView mChannelIv;
        public TextView mChannelTv;
        public CocChannleDownloadView mChannelBtnTv;
    }
}
