/*
 * Shows one row per ScriptStatisticsInfo with its date and daily count, and shades rows white and
 * gray in turn by position.
 */
package com.zalrezo.gundam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.model.ScriptStatisticsInfo;
import com.beltato.core.basecontent.adapter.BasicAdapter;

import java.util.List;

public class GameStatisticsDetailAdapter extends BasicAdapter<ScriptStatisticsInfo>
{


    public GameStatisticsDetailAdapter(Context context, List<ScriptStatisticsInfo> data)
    {
        super(context, data);
       
    }

   

  

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A new row inflates the layout and caches its two text views in a ViewHolder tag, and
        // recycled rows reuse them.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.scrpit_statistics_item, null);
            holder = new ViewHolder();
            holder.mDateTv = (TextView) convertView.findViewById(R.id.date_tv);
            holder.mNumTv = (TextView) convertView.findViewById(R.id.script_total_tv);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        ScriptStatisticsInfo mScriptStatisticsInfo = mData.get(position);
        holder.mDateTv.setText(mScriptStatisticsInfo.getDTime());
        // The count is turned into a String first because TextView.setText with an int would treat
        // the value as a string resource ID.
        holder.mNumTv.setText(String.valueOf(mScriptStatisticsInfo.getDayCount()));
        // Odd positions get white and even positions get gray: position 3 gives 3 % 2 == 1, so it
        // is white. Both branches set a color, so a recycled row never keeps its old shade.
        if (position % 2 == 1)
        {
            convertView.setBackgroundColor(this.mContext.getResources().getColor(
                    R.color.white_item_background_color));
        }
        else
        {
            convertView.setBackgroundColor(this.mContext.getResources().getColor(
                    R.color.gray_item_background_color));
        }
        return convertView;
    }

    private class ViewHolder
    {
        TextView mDateTv;
        TextView mNumTv;
    }

}
