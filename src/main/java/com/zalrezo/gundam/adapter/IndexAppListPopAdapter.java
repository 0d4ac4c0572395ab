/*
 * Shows recommended apps in a pop-up list, each with an icon, a name and a check mark, and lets
 * the user pick apps by tapping them. The picks live in MyValues.downMap, keyed by the app ID as a
 * String. A tap adds or removes the item and flips the mark, and each bind sets the mark from the
 * map, so the marks follow the map even when rows are recycled.
 */
package com.zalrezo.gundam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.model.GetPopAppListResultItem;
import com.zalrezo.gundam.utils.MyValues;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页游戏推荐弹出窗ListView的Adapter
 * 
 */
public class IndexAppListPopAdapter extends BaseAdapter {
	private List<GetPopAppListResultItem> mInfoList;// 数据源
	private Context mContext;// 上下文

	public IndexAppListPopAdapter(Context mComtext,
			List<GetPopAppListResultItem> mInfo) {
		mContext = mComtext;
		mInfoList = mInfo;
	}

	@Override
	public int getCount() {
		return mInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.index_app_list_pop_item_layout, null);
			holder.appStoreItemLogo = (ImageView) convertView
					.findViewById(R.id.app_store_pop_item_logo);
			holder.appStoreItemMark = (ImageView) convertView
					.findViewById(R.id.app_store_pop_item_mark);
			holder.appStoreItemName = (TextView) convertView
					.findViewById(R.id.app_store_pop_item_name);
			holder.appStoreItemBox = (LinearLayout) convertView
					.findViewById(R.id.app_store_pop_item_box);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		GetPopAppListResultItem info = mInfoList.get(position);

		ImageLoader.getInstance().displayImage(info.getAppIco(),
				holder.appStoreItemLogo,
				ImageLoaderManager.getDisplayImageOptions(R.drawable.top_mr));// 显示图片
		holder.appStoreItemName.setText(info.getAppName());// 设置名称

		// 绑定数据、选择图标及点击事件
		holder.appStoreItemBox.setTag(info);
		// The mark's view is attached to the row under a second tag key, which must be a resource
		// ID. This lets the one shared click listener reach the mark without a holder.
		holder.appStoreItemBox.setTag(R.id.app_store_pop_item_box,
				holder.appStoreItemMark);
		holder.appStoreItemBox.setOnClickListener(mClickListener);
		// Visibility comes from the map and not from the reused view, so a recycled row shows the
		// mark only if this app's key is stored.
		holder.appStoreItemMark.setVisibility(MyValues.downMap.containsKey(String
				.valueOf(info.getAppID())) ? View.VISIBLE : View.GONE);

		return convertView;
	}

	// 视图缓存
	private class Holder {
		ImageView appStoreItemLogo;// 图标
		ImageView appStoreItemMark;// 选择按钮
		TextView appStoreItemName;// 应用名称
		LinearLayout appStoreItemBox;// 整体容器
	}

	// 点击事件监听器
	private OnClickListener mClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			GetPopAppListResultItem info = (GetPopAppListResultItem) v.getTag();// 取出绑定的对象
			ImageView appStoreItemMark = (ImageView) v
					.getTag(R.id.app_store_pop_item_box);// 取出绑定的选择图标
			String appKey = String.valueOf(info.getAppID());// 获取应用ID
			// 切换选中状态
			if (appStoreItemMark.getVisibility() == View.GONE) {
				if (!MyValues.downMap.containsKey(appKey)) {
					MyValues.downMap.put(appKey, info);
				}
				appStoreItemMark.setVisibility(View.VISIBLE);
			} else if (appStoreItemMark.getVisibility() == View.VISIBLE) {
				if (MyValues.downMap.containsKey(appKey)) {
					MyValues.downMap.remove(appKey);
				}
				appStoreItemMark.setVisibility(View.GONE);

			}
		}
	};
}
