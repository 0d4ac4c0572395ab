/*
 * Shows TopicInfo items as rows with a picture, the topic name and a script count. Tapping a row's
 * container opens the topic search result screen. mFlag is fixed at construction and picks between
 * a transparent and a normal row layout whenever a row is inflated. mFlag2 can change later and
 * shows or hides the name and info box on rows bound after the change. Each row stores its
 * position in a keyed tag, which the one shared click listener reads back to find its topic.
 */
package com.zalrezo.gundam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.model.SearchKeyInfo;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyPlayingGameAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The caller's list is kept by reference, so getCount and the click listener see later changes
	 * to it. It must not be null, since getCount calls size on it.
	 */
	private List<TopicInfo> mInfoList;
	private int mFlag;

	public MyPlayingGameAdapter(Context mComtext, List<TopicInfo> mInfo,
			int flag) {
		this.mContext = mComtext;
		this.mInfoList = mInfo;
		this.mFlag = flag;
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
		if (null == convertView) {
			holder = new Holder();
			// mFlag为1时使用透明背景的布局
			if (mFlag == 1) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.my_playing_game_view_item_touming, null);
			} else {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.my_playing_game_view_item, null);
			}
			holder.gameLogo = (ImageView) convertView
					.findViewById(R.id.iv_my_playing_01);
			holder.gameName = (TextView) convertView
					.findViewById(R.id.tv_my_playing_01);
			holder.gamePlayNum = (TextView) convertView
					.findViewById(R.id.tv_my_playing_02);
			holder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.llay_my_playing_01);
			holder.llayBox = (LinearLayout) convertView
					.findViewById(R.id.llay_info_box);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		TopicInfo info = mInfoList.get(position);
		// 话题图片
		ImageLoader.getInstance().displayImage(info.getImgPath(),
				holder.gameLogo,
				ImageLoaderManager.getDisplayImageOptions(R.drawable.top_mr));
		holder.gameName.setText(info.getTopicName());
		// Appending an empty string turns the count into text; passing a bare int to setText would
		// be taken as a string resource ID.
		holder.gamePlayNum.setText(info.getScriptCount() + "");
		// The position is stored under an ID key, and the listener reads it back with that same
		// key, so the two must change together.
		holder.linearLayout.setTag(R.id.llay_my_playing_01, position);
		holder.linearLayout.setOnClickListener(mClickListener);
		// This is checked on every bind, so after setmFlag2 the visible rows change only once they
		// are bound again.
		if (mFlag2 == 1) {
			holder.gameName.setVisibility(View.VISIBLE);
			holder.llayBox.setVisibility(View.VISIBLE);

		} else {
			holder.gameName.setVisibility(View.INVISIBLE);
			holder.llayBox.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private class Holder {
		ImageView gameLogo;
		TextView gameName;
		TextView gamePlayNum;
		LinearLayout linearLayout, llayBox;
	}

	/** 为1时显示名称和信息栏，否则隐藏 */
	private int mFlag2 = 1;

	public int getmFlag2() {
		return mFlag2;
	}

	public void setmFlag2(int mFlag2) {
		this.mFlag2 = mFlag2;
	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// The event is reported before the position is read or the screen is opened.
			UMManager.getInstance().onEvent(mContext, "发现页话题图标");
			// This unboxes the position saved during getView and looks up the topic in the list as
			// it stands at click time.
			int pos = (Integer) v.getTag(R.id.llay_my_playing_01);
			SearchKeyInfo tpInfo = new SearchKeyInfo();
			TopicInfo mInfo = mInfoList.get(pos);
			tpInfo.setTopicID(mInfo.getTopicID());
			tpInfo.setTopicName(mInfo.getTopicName());
			// 话题查询结果
			IntentUtil.toSearchForTopicResultActivity(mContext,
					tpInfo.getTopicID());
		}
	};
}
