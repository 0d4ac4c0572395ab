package com.zalrezo.gundam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.model.GameStatisticsInfo;
import com.beltato.core.basecontent.adapter.BasicAdapter;

import java.util.List;

/**
 * 游戏统计：每个游戏一行，显示名称、今日下载、昨日下载、累计下载
 */
public class StatisticsGameAdapter extends BasicAdapter<GameStatisticsInfo> {

	public StatisticsGameAdapter(Context context, List<GameStatisticsInfo> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScriptStatisticsAdapter.ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.screens_statistics_item, null);
			holder = new ScriptStatisticsAdapter.ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ScriptStatisticsAdapter.ViewHolder) convertView.getTag();
		}
		GameStatisticsInfo info = mData.get(position);
		holder.mNameTv.setText(info.getGameName());
		holder.mCol1Tv.setText(String.valueOf(info.getTodayDownCount()));
		holder.mCol2Tv.setText(String.valueOf(info.getYesterdayDownCount()));
		holder.mCol3Tv.setText(String.valueOf(info.getDayCount()));
		convertView.setBackgroundColor(mContext.getResources().getColor(
				position % 2 == 1 ? R.color.white_item_background_color : R.color.gray_item_background_color));
		return convertView;
	}
}
