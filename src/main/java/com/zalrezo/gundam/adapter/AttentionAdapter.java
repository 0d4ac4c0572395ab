/*
 * Binds topic entries to list rows and keeps a ViewHolder in each row's tag, so views are looked
 * up only when a row is first inflated. Each row shows the topic image, its name and a follow
 * control initialised with the topic and the "+关注" label.
 */
package com.zalrezo.gundam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.view.attention.AttentionTopicView;
import com.beltato.core.basecontent.adapter.BasicAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AttentionAdapter extends BasicAdapter<TopicInfo> {

	public AttentionAdapter(Context context, List<TopicInfo> data) {
		super(context, data);
	}

	/**
	 * After the base update, a non-null list becomes mData itself, so the adapter shares the
	 * caller's list; a null leaves mData as the base call left it.
	 */
	@Override
	public void setData(List<TopicInfo> data) {
		super.setData(data);
		if (data != null) {
			mData = data;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_attention_topic_layout, null);
			vHolder.userIco = (ImageView) convertView.findViewById(R.id.user_ico);
			vHolder.userName = (TextView) convertView.findViewById(R.id.user_name);
			vHolder.addAttention = (AttentionTopicView) convertView.findViewById(R.id.add_attention);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		TopicInfo info = mData.get(position);
		// top_mr shows until the topic image loads.
		ImageLoader.getInstance().displayImage(info.getImgPath(), vHolder.userIco, ImageLoaderManager.getDisplayImageOptions(R.drawable.top_mr));
		vHolder.addAttention.initAddAttention(info, "+关注");
		vHolder.userName.setText(info.getTopicName());
		return convertView;
	}

	private class ViewHolder {
		ImageView userIco;
		TextView userName;
		AttentionTopicView addAttention;
	}

}
