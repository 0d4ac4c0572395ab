package com.zalrezo.gundam.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.inf.IUpdateUserCallBack;
import com.zalrezo.util.ScreenUtil;

/**
 * 选择头像：点选一个默认头像后回调 updateUSer(resId)
 */
public class ChangePicPop extends PopupWindow {

	public ChangePicPop(Context context, IUpdateUserCallBack callBack) {
		setContentView(createPicView(context, callBack, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		}));
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * 头像选择布局：选中或取消后都调用 close
	 */
	@SuppressLint("InflateParams")
	static View createPicView(final Context context, final IUpdateUserCallBack callBack,
			final View.OnClickListener close) {
		View root = LayoutInflater.from(context).inflate(R.layout.pic_change_layout, null);
		TypedArray array = context.getResources().obtainTypedArray(R.array.user_pic_presets);
		final int[] resIds = new int[array.length()];
		for (int i = 0; i < resIds.length; i++) {
			resIds[i] = array.getResourceId(i, R.drawable.default_user_img);
		}
		array.recycle();
		final int size = ScreenUtil.dip2px(context, 60);
		GridView gridView = (GridView) root.findViewById(R.id.user_pic_gv);
		gridView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return resIds.length;
			}

			@Override
			public Object getItem(int position) {
				return resIds[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView iv = convertView == null ? new ImageView(context) : (ImageView) convertView;
				iv.setLayoutParams(new GridView.LayoutParams(size, size));
				iv.setImageResource(resIds[position]);
				return iv;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				callBack.updateUSer(resIds[position]);
				close.onClick(view);
			}
		});
		root.findViewById(R.id.user_pic_cancel_tv).setOnClickListener(close);
		return root;
	}
}
