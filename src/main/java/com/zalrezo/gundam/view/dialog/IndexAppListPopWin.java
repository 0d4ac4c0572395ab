package com.zalrezo.gundam.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.IndexAppListPopAdapter;
import com.zalrezo.gundam.manager.DownloadGameApkManager;
import com.zalrezo.gundam.model.GetPopAppListResultItem;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐应用弹窗：勾选应用后一键下载
 */
public class IndexAppListPopWin extends PopupWindow implements View.OnClickListener {

	private View mDownBtn;
	private OnDismissListener mListener;

	@SuppressLint("InflateParams")
	public IndexAppListPopWin(Context context, List<GetPopAppListResultItem> list, String popTitle) {
		View root = LayoutInflater.from(context).inflate(R.layout.index_app_list_pop_win, null);
		((TextView) root.findViewById(R.id.index_app_pop_title_tv)).setText(popTitle);
		((GridView) root.findViewById(R.id.index_app_pop_gv)).setAdapter(new IndexAppListPopAdapter(context, list));
		mDownBtn = root.findViewById(R.id.index_app_pop_down_btn);
		mDownBtn.setOnClickListener(this);
		root.findViewById(R.id.index_app_pop_close_btn).setOnClickListener(this);
		MyValues.downMap.clear();
		setContentView(root);
		setWidth(ScreenUtil.getCurrentScreenWidth(context) * 9 / 10);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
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

	@Override
	public void onClick(View v) {
		if (v.getId() == mDownBtn.getId()) {
			List<GetPopAppListResultItem> selectApp = new ArrayList<GetPopAppListResultItem>(MyValues.downMap.values());
			for (GetPopAppListResultItem item : selectApp) {
				DownloadGameApkManager.getInstance().downloadStart(item.getDownLoadPath(),
						item.getPackageName(), item.getAppName());
			}
			MyValues.downMap.clear();
			if (mListener != null) {
				mListener.downloadStart(selectApp);
			}
		}
		dismiss();
	}

	public interface OnDismissListener {
		void onDismiss();

		void downloadStart(List<GetPopAppListResultItem> selectApp);
	}
}
