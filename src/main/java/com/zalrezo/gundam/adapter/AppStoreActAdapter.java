/*
 * Renders app store entries as list rows and reuses each inflated row through a Holder kept in its
 * tag, so child views are looked up once per row. getView binds the icon, name, size, slogan and
 * download control for the item at that position and shows a badge for boutique items. A single
 * click listener shared by all rows opens the detail screen and finds the item through a tag keyed
 * by the row's id rather than by position.
 */
package com.zalrezo.gundam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.model.AppStoreResultInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.view.AppStoreDownView;
import com.beltato.core.basecontent.adapter.BasicAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AppStoreActAdapter extends BasicAdapter<AppStoreResultInfo> {

	public AppStoreActAdapter(Context context, List<AppStoreResultInfo> data) {
		super(context, data);
	}

	public AppStoreActAdapter(Context context) {
		super(context);
	}

	/**
	 * The item comes from the keyed tag set in getView, so it matches the row's latest binding
	 * even after recycling.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rlay_app_store_list_item:
				AppStoreResultInfo itemInfo = (AppStoreResultInfo) v.getTag(R.id.rlay_app_store_list_item);
				IntentUtil.toAppStoreInfoActivity(mContext, itemInfo);
				break;
			}
		}
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.app_store_list_item_layout, null);
			holder.appGoodLogo = (ImageView) convertView.findViewById(R.id.app_store_goodlogo);
			holder.appLogo = (ImageView) convertView.findViewById(R.id.app_store_applogo);
			holder.appName = (TextView) convertView.findViewById(R.id.app_store_appname);
			holder.appSize = (TextView) convertView.findViewById(R.id.app_store_appsize);
			holder.appInfo = (TextView) convertView.findViewById(R.id.app_store_appinfo);
			holder.appDown = (TextView) convertView.findViewById(R.id.app_store_down);
			holder.appDown = (TextView) convertView.findViewById(R.id.app_store_down);
			holder.appDownSpeed = (TextView) convertView.findViewById(R.id.app_store_preogress_speed);
			holder.appDownDone = (TextView) convertView.findViewById(R.id.app_srtore_preogress_size);
			holder.appDownPro = (ProgressBar) convertView.findViewById(R.id.app_store_progress_horizontal);
			holder.appDownStart = (AppStoreDownView) convertView.findViewById(R.id.app_store_down_start);
			holder.appStoreItem = (RelativeLayout) convertView.findViewById(R.id.rlay_app_store_list_item);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		AppStoreResultInfo itemInfo = mData.get(position);

		// The default icon shows until the image from getAppIco loads.
		ImageLoader.getInstance().displayImage(itemInfo.getAppIco(), holder.appLogo, ImageLoaderManager.getDisplayImageOptions(R.drawable.game_image_default_9));
		holder.appName.setText(itemInfo.getAppName());
		// The size is shown in megabytes by appending "M", so 12.5 becomes "12.5M".
		holder.appSize.setText(itemInfo.getAppSize() + "M");
		holder.appInfo.setText(itemInfo.getSlogan());

		holder.appDownStart.setData(itemInfo, holder.appLogo);
		holder.appStoreItem.setOnClickListener(onClickListener);
		// Keyed by a resource id so it does not overwrite the Holder stored in the row's plain
		// tag.
		holder.appStoreItem.setTag(R.id.rlay_app_store_list_item, itemInfo);
		// Both branches set visibility because a recycled row would otherwise keep the badge from
		// its previous item.
		if (itemInfo.isIfBoutique()) {
			holder.appGoodLogo.setVisibility(View.VISIBLE);
		} else {
			holder.appGoodLogo.setVisibility(View.GONE);
		}
		return convertView;
	}

	class Holder {
		ImageView appLogo;
		ImageView appGoodLogo;
		TextView appName;
		TextView appSize;
		TextView appInfo;
		TextView appDown;
		/**
		 * 开始下载，暂停，安装和打开的按钮
		 */
		AppStoreDownView appDownStart;
		/**
		 * 下载时候的文件大小
		 */
		TextView appDownDone;
		/**
		 * 下载是的速度
		 */
		TextView appDownSpeed;
		/**
		 * 下载到百分之多少
		 */
		ProgressBar appDownPro;
		/**
		 * 点击进入详情
		 */
		RelativeLayout appStoreItem;
	}
}
