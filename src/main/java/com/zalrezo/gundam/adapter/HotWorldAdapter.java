/*
 * Lists hot search keywords from a HotWorldResultInfo list and shows each keyword title. A tap on
 * a row is passed to the SearchForKeyView given at construction, through searchByHot. The list is
 * read directly on every call, so its size and order are whatever the caller's list holds.
 */
package com.zalrezo.gundam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.model.HotWorldResultInfo;
import com.zalrezo.gundam.view.search.SearchForKeyView;

import java.util.List;

/**
 * 关键词搜索View中热门搜索词列表的Adapter
 * 
 */
public class HotWorldAdapter extends BaseAdapter {

	private List<HotWorldResultInfo> mList;
	private LayoutInflater inflater;
	private Context mContext;
	private SearchForKeyView mView;

	public HotWorldAdapter(Context context, List<HotWorldResultInfo> list,
			SearchForKeyView fview) {
		this.mContext = context;
		this.mList = list;
		this.mView = fview;
		// The inflater is fetched once here and reused for every new row that getView creates.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder h;
		if (null == convertView) {
			h = new Holder();
			convertView = inflater.inflate(R.layout.search_key_view_item, null);
			h.tvHotName = (TextView) convertView
					.findViewById(R.id.tv_search_history);
			h.llaySearch = (LinearLayout) convertView
					.findViewById(R.id.llay_hot_search_item);

			convertView.setTag(h);
		} else {
			h = (Holder) convertView.getTag();
		}
		final HotWorldResultInfo info = mList.get(position);
		h.tvHotName.setText(info.getKeyTitle());
		// A new listener is set on every bind and captures this row's final info. A recycled row
		// therefore searches for the keyword it now shows, not an earlier one.
		h.llaySearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mView.searchByHot(info);
			}
		});
		return convertView;
	}

	class Holder {
		TextView tvHotName;
		LinearLayout llaySearch;
	}
}
