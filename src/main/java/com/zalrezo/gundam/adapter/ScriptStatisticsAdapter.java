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

/**
 * 脚本统计：每个脚本一行，显示名称、昨日活跃、新增用户、累计用户
 */
public class ScriptStatisticsAdapter extends BasicAdapter<ScriptStatisticsInfo> {

	public ScriptStatisticsAdapter(Context context, List<ScriptStatisticsInfo> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.screens_statistics_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ScriptStatisticsInfo info = mData.get(position);
		holder.mNameTv.setText(info.getScriptName());
		holder.mCol1Tv.setText(String.valueOf(info.getDayLiving()));
		holder.mCol2Tv.setText(String.valueOf(info.getNewLiving()));
		holder.mCol3Tv.setText(String.valueOf(info.getAllLiving()));
		convertView.setBackgroundColor(mContext.getResources().getColor(
				position % 2 == 1 ? R.color.white_item_background_color : R.color.gray_item_background_color));
		return convertView;
	}

	static class ViewHolder {
		TextView mNameTv;
		TextView mCol1Tv;
		TextView mCol2Tv;
		TextView mCol3Tv;

		ViewHolder(View v) {
			mNameTv = (TextView) v.findViewById(R.id.screens_statistics_name_tv);
			mCol1Tv = (TextView) v.findViewById(R.id.screens_statistics_col1_tv);
			mCol2Tv = (TextView) v.findViewById(R.id.screens_statistics_col2_tv);
			mCol3Tv = (TextView) v.findViewById(R.id.screens_statistics_col3_tv);
		}
	}
}
