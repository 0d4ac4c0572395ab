package com.zalrezo.gundam.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.MyPlayingGameAdapter;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.util.ScreenUtil;

import java.util.List;

/**
 * 「我在玩的游戏」弹窗，mode 0 普通、1 透明背景
 */
public class MyPlayingGamePopWin extends PopupWindow {

	private OnDismissListener mListener;

	@SuppressLint("InflateParams")
	public MyPlayingGamePopWin(Context context, List<TopicInfo> infos, int mode) {
		View root = LayoutInflater.from(context).inflate(R.layout.my_playing_game_pop_win, null);
		((GridView) root.findViewById(R.id.my_playing_game_gv)).setAdapter(new MyPlayingGameAdapter(context, infos, mode));
		root.findViewById(R.id.my_playing_game_close_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(root);
		setWidth(ScreenUtil.getCurrentScreenWidth(context) * 9 / 10);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
		super.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (mListener != null) {
					mListener.onDismiss();
				}
			}
		});
	}

	public void setOnDismissListener(OnDismissListener listener) {
		mListener = listener;
	}

	public interface OnDismissListener {
		void onDismiss();
	}
}
