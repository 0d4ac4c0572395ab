package com.zalrezo.gundam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.model.HelperCenterItemResult;
import com.zalrezo.gundam.utils.IntentUtil;
import com.beltato.core.basecontent.adapter.BasicAdapter;

import java.util.List;

/**
 * 帮助中心问题列表，点击进入问题详情
 */
public class HelperCenterAdapter extends BasicAdapter<HelperCenterItemResult> {

	public HelperCenterAdapter(Context context, List<HelperCenterItemResult> data) {
		super(context, data);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			HelperCenterItemResult info = (HelperCenterItemResult) v.getTag(R.id.screens_helper_title_tv);
			IntentUtil.toHelperConterInfoAct(mContext, info);
		}
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.screens_helper_center_item, null);
			holder.titleTv = (TextView) convertView.findViewById(R.id.screens_helper_title_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		HelperCenterItemResult info = mData.get(position);
		holder.titleTv.setText(info.getTitle());
		convertView.setTag(R.id.screens_helper_title_tv, info);
		convertView.setOnClickListener(onClickListener);
		return convertView;
	}

	class Holder {
		TextView titleTv;
	}
}
