package com.zalrezo.gundam.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.constants.SharepreferenConstants;
import com.zalrezo.gundam.utils.Util;

/**
 * 悬浮窗权限提示：小米、华为、魅族默认关闭悬浮窗，运行脚本前提示去开启
 */
public class OpenFloatWinView extends PopupWindow implements View.OnClickListener {

	private Context mContext;
	private View mSetBtn;

	@SuppressLint("InflateParams")
	public OpenFloatWinView(Context context, String type, String scriptName) {
		mContext = context;
		View root = LayoutInflater.from(context).inflate(R.layout.open_float_win_view, null);
		TextView hintTv = (TextView) root.findViewById(R.id.open_float_hint_tv);
		String where = "应用详情";
		if (SharepreferenConstants.FLOAT_XIAOMI_OPEN_HINT_NODE.equals(type)) {
			where = "应用详情-权限管理";
		} else if (SharepreferenConstants.FLOAT_HUAWEI_OPEN_HINT_NODE.equals(type)) {
			where = "手机管家-悬浮窗管理";
		} else if (SharepreferenConstants.FLOAT_MEIZU_OPEN_HINT_NODE.equals(type)) {
			where = "应用详情-权限管理";
		}
		hintTv.setText("运行「" + scriptName + "」需要悬浮窗，请在" + where + "中开启悬浮窗权限");
		mSetBtn = root.findViewById(R.id.open_float_set_btn);
		mSetBtn.setOnClickListener(this);
		root.findViewById(R.id.open_float_close_btn).setOnClickListener(this);
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == mSetBtn.getId()) {
			mContext.startActivity(Util.getAppDetailSettingIntent(mContext,
					BaseApplication.getInstance().getPackageName()));
		}
		dismiss();
	}
}
