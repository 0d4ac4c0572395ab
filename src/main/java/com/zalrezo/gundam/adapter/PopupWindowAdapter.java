package com.zalrezo.gundam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.model.ScriptInfo;
import com.beltato.core.basecontent.adapter.BasicAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 发动态时可附带的脚本列表（图标 + 名称）
 */
public class PopupWindowAdapter extends BasicAdapter<ScriptInfo> {

	public PopupWindowAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.screens_popup_window_item, null);
			holder.icoIv = (ImageView) convertView.findViewById(R.id.screens_script_ico_iv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.screens_script_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ScriptInfo info = mData.get(position);
		holder.nameTv.setText(info.getScriptName());
		ImageLoader.getInstance().displayImage(info.getScriptIco(), holder.icoIv,
				ImageLoaderManager.getDisplayImageOptions(R.drawable.ic_launcher));
		return convertView;
	}

	class Holder {
		ImageView icoIv;
		TextView nameTv;
	}
}
