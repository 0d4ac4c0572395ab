/*
 * Binds a list of TwitterInfo records to rows that show each script's icon, name and creation
 * time, plus a download button, a delete tool and a release area. getView reuses recycled rows
 * through a ViewHolder and rebinds every widget to the current item. Tapping the release area
 * opens the posting screen for that item. One shared callback, built in both constructors, shrinks
 * the list after a delete; when the last item goes, it clears the list and sends a broadcast so a
 * receiver can show the empty page.
 */
package com.zalrezo.gundam.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.inf.DeleteMakedToolCallBack;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.view.collect.DeleteMakedToolView;
import com.zalrezo.gundam.view.download.MakedDownloadButton;
import com.zalrezo.gundam.view.imageview.CornerHeadImageView;
import com.beltato.core.basecontent.adapter.BasicAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MakedListAdapter extends BasicAdapter<TwitterInfo> {

	/**
	 * Every row's delete tool shares this one callback, and both constructors create it, so it is
	 * never null once the adapter exists.
	 */
	DeleteMakedToolCallBack deleteHelp;

	public MakedListAdapter(Context context, List<TwitterInfo> data) {
		super(context, data);
		initInterFace();
	}

	public MakedListAdapter(Context context) {
		super(context);
		initInterFace();
	}

	private void initInterFace() {
		deleteHelp = new DeleteMakedToolCallBack() {

			@Override
			public void deleteSucceed(int index) {
				// With one item left, the list is cleared outright and the index is not used. For
				// example, deleting from a one-item list sends the empty-page broadcast, while
				// deleting from a three-item list only removes the entry at the given index.
				if (mData.size() == 1) {
					mData.clear();
					mContext.sendBroadcast(new Intent(
							"action_load_maked_empty_page"));
				} else {
					mData.remove(index);
				}
				notifyDataSetChanged();

			}
		};
	}

	@Override
	public void setData(List<TwitterInfo> data) {
		super.setData(data);
		if (data != null) {
			// After the base class handles the new list, mData is pointed at the caller's list. A
			// null argument leaves the current mData in place here.
			mData = data;
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_maked_layout, null);
			holder = new ViewHolder();
			holder.mPicIv = (CornerHeadImageView) convertView
					.findViewById(R.id.item_body_pic_iv);
			holder.mTitleTv = (TextView) convertView
					.findViewById(R.id.item_body_title_tv);
			holder.mTimeTv = (TextView) convertView
					.findViewById(R.id.item_body_time_tv);
			holder.releaseLy = (LinearLayout) convertView
					.findViewById(R.id.release_ly);
			holder.runLy = (LinearLayout) convertView.findViewById(R.id.run_ly);
			holder.mRunTv = (MakedDownloadButton) convertView
					.findViewById(R.id.run_btn);
			holder.deleteMakeTool = (DeleteMakedToolView) convertView
					.findViewById(R.id.delete_tool_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every widget below is set again on each call, because a recycled row still carries the
		// previous item's values.
		TwitterInfo info = mData.get(position);
		// 脚本图标
		ImageLoader.getInstance().displayImage(info.getScriptIco(),
				holder.mPicIv,
				ImageLoaderManager.getDisplayImageOptions(R.drawable.tool_mr));
		holder.mTitleTv.setText(info.getScriptName());
		holder.mTimeTv.setText(info.getCreateTime());
		holder.mRunTv.initData(info);
		// The delete tool receives the item, its position at this bind and the shared callback
		// whose deleteSucceed removes by index.
		holder.deleteMakeTool.setInfo(info, position, deleteHelp);
		// The item travels in the view's tag, so the single shared releaseListener knows which row
		// was tapped.
		holder.releaseLy.setTag(info);
		holder.releaseLy.setOnClickListener(releaseListener);

		return convertView;
	}

	/**
	 * 跳转到发帖界面
	 */
	View.OnClickListener releaseListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TwitterInfo mInfo = (TwitterInfo) v.getTag();
			IntentUtil.toSendTwitterActivity(mContext, mInfo.getScriptID(),
					mInfo.getScriptName(), mInfo.getScriptIco());
		}
	};

	private class ViewHolder {
		CornerHeadImageView mPicIv;
		TextView mTitleTv;
		TextView mTimeTv;
		MakedDownloadButton mRunTv; // 下载按钮
		LinearLayout releaseLy, runLy;
		DeleteMakedToolView deleteMakeTool;
	}

}
