package com.zalrezo.gundam.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.SettingActivity;

/**
 * 无法静默安装时的提示：可去设置里开启「自动安装」
 */
public class AutoInstallBtnPop extends PopupWindow implements View.OnClickListener {

	private Context mContext;
	private View mSetBtn;

	@SuppressLint("InflateParams")
	public AutoInstallBtnPop(Context context) {
		mContext = context;
		View root = LayoutInflater.from(context).inflate(R.layout.auto_install_btn_pop, null);
		mSetBtn = root.findViewById(R.id.auto_install_set_btn);
		mSetBtn.setOnClickListener(this);
		root.findViewById(R.id.auto_install_close_btn).setOnClickListener(this);
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == mSetBtn.getId()) {
			mContext.startActivity(new Intent(mContext, SettingActivity.class));
		}
		dismiss();
	}
}
