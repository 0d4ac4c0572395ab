/*
 * Shows one row per ScriptStatisticsInfo with its date and day count, reusing rows through a
 * ViewHolder kept in the plain view tag and striping the row backgrounds by position.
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

public class ScriptStatisticsDetailAdapter extends
		BasicAdapter<ScriptStatisticsInfo> {

	public ScriptStatisticsDetailAdapter(Context context,
			List<ScriptStatisticsInfo> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.scrpit_statistics_item, null);
			holder = new ViewHolder();
			holder.mDateTv = (TextView) convertView.findViewById(R.id.date_tv);
			holder.mNumTv = (TextView) convertView
					.findViewById(R.id.script_total_tv);
			// Stored in the plain tag, so the else branch reads it back with getTag() and no key.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ScriptStatisticsInfo mScriptStatisticsInfo = mData.get(position);

		holder.mDateTv.setText(mScriptStatisticsInfo.getDTime());
		holder.mNumTv
				.setText(String.valueOf(mScriptStatisticsInfo.getDayLiving()));

		// Odd positions get the white background and even ones get gray, so position 0 is gray and
		// position 1 is white; the color is set on every bind because rows are reused.
		if ((position % 2) == 1) {
			convertView.setBackgroundColor(mContext.getResources().getColor(
					R.color.white_item_background_color));
		} else {
			convertView.setBackgroundColor(mContext.getResources().getColor(
					R.color.gray_item_background_color));
		}

		return convertView;
	}

	private class ViewHolder {
		TextView mDateTv;
		TextView mNumTv;
	}
}
