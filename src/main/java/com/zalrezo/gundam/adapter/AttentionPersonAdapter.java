/*
 * Binds users to list rows with a head image, a nickname, a follow control and an author badge,
 * and keeps a ViewHolder in each row's tag to avoid repeated lookups. The badge depends on the
 * user's authentication flag. setData keeps a non-null list by reference as mData.
 */
package com.zalrezo.gundam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.view.attention.AttentionPersonView;
import com.zalrezo.gundam.view.centre.AuthorLogoImg;
import com.zalrezo.gundam.view.imageview.RhombusHeadImageView;
import com.beltato.core.basecontent.adapter.BasicAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AttentionPersonAdapter extends BasicAdapter<UserInfo> {

	public AttentionPersonAdapter(Context context, List<UserInfo> data) {
		super(context, data);
	}

	@Override
	public void setData(List<UserInfo> data) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_attention_layout, null);
			vHolder.userIco = (RhombusHeadImageView) convertView.findViewById(R.id.user_ico);
			vHolder.userName = (TextView) convertView.findViewById(R.id.user_name);
			vHolder.addAttention = (AttentionPersonView) convertView.findViewById(R.id.add_attention);
			vHolder.mWriteLogo = (AuthorLogoImg) convertView.findViewById(R.id.write_logo);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		UserInfo info = mData.get(position);
		// Only a flag of 1 shows the badge, loading it from getIco and initialising it with the
		// icon and the author title. Other values use INVISIBLE, which keeps the badge's space.
		// Both branches set visibility, so a recycled row drops the previous user's badge.
		if (info.getIfAuthentic() == 1) {
			ImageLoader.getInstance().displayImage(info.getIco(), vHolder.mWriteLogo, ImageLoaderManager.getDisplayImageOptions(R.drawable.touming));
			vHolder.mWriteLogo.setVisibility(View.VISIBLE);
			vHolder.mWriteLogo.init(info.getIco(), info.getAuthorTitle());
		} else {
			vHolder.mWriteLogo.setVisibility(View.INVISIBLE);
		}
		ImageLoader.getInstance().displayImage(info.getHeadImgPath(), vHolder.userIco, ImageLoaderManager.getDisplayImageOptions(R.drawable.default_user_img));
		// The head view receives the whole user object as well as the loaded image.
		vHolder.userIco.setInfo(info);
		vHolder.userName.setText(info.getNickName());

		vHolder.addAttention.initAddAttention(info,"+关注");
		return convertView;
	}

	private class ViewHolder {
		RhombusHeadImageView userIco;
		TextView userName;
		AttentionPersonView addAttention;
		AuthorLogoImg mWriteLogo;
	}
}
