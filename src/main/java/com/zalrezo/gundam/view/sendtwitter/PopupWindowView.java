/*
 * A PopupWindow that lists ScriptInfo entries and reports the tapped entry's ID, name and icon to
 * a ScriptHelp callback. It stays open after a selection and closes on an outside touch or the
 * back key. Its fixed pixel size is chosen from three buckets of screen width.
 */
package com.zalrezo.gundam.view.sendtwitter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.PopupWindowAdapter;
import com.zalrezo.gundam.model.ScriptInfo;
import com.zalrezo.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示脚本信息
 */
public class PopupWindowView extends PopupWindow implements AdapterView.OnItemClickListener {

	private Context mContext;
	// 脚本信息
	private List<ScriptInfo> listScriptInfo = new ArrayList<ScriptInfo>();
	private ListView pListView;
	private SendTwitterView.ScriptHelp sHelp;

	public PopupWindowView(Context context, List<ScriptInfo> listinfo,
			SendTwitterView.ScriptHelp sHelp) {
		mContext = context;
		// The same list feeds the adapter and the item-click lookup, so a click position indexes
		// the entry that was shown.
		listScriptInfo = listinfo;
		this.sHelp = sHelp;
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.popup_window_layout, null);
		setContentView(contentView);
		setPoPuWindowSize();
		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);
		setTouchable(true);
		setFocusable(true);
		setOutsideTouchable(true);
		// PopupWindow honours outside-touch dismissal only when a background drawable is set,
		// hence the empty BitmapDrawable.
		setBackgroundDrawable(new BitmapDrawable());
		pListView = (ListView) contentView.findViewById(R.id.list_view);
		PopupWindowAdapter pAdapter = new PopupWindowAdapter(mContext);
		pListView.setAdapter(pAdapter);
		pAdapter.setData(listinfo);
		pListView.setOnItemClickListener(this);
		// Since the content view is focusable, it receives the back key, and consuming that key
		// closes only the popup.
		contentView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == event.KEYCODE_BACK) {
					dismiss();
					return true;
				}
				return false;
			}
		});
	}

	// 设置POPUPWINDOW宽度和高度
	private void setPoPuWindowSize() {
		int width = 0, height = 0;
		// ScreenUtil's screen width picks the size: 900 or more gives 420x500, 600 to 899 gives
		// 300x370 and below 600 gives 180x200. For example, a width of 720 gives 300x370.
		int heightPixels = ScreenUtil.getCurrentScreenWidth(mContext);
		if (heightPixels >= 900) {
			width = 420;
			height = 500;
		} else if (heightPixels < 900 && heightPixels >= 600) {
			width = 300;
			height = 370;
		} else if (heightPixels < 600) {
			width = 180;
			height = 200;
		}
		this.setWidth(width);
		this.setHeight(height);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Selecting an item does not dismiss the popup; closing is left to the caller or the user.
		long support_script_id = listScriptInfo.get(position).getScriptID();
		String support_script_name = listScriptInfo.get(position)
				.getScriptName();
		String support_script_ico = listScriptInfo.get(position)
				.getScriptIco();
		sHelp.setScript(support_script_id, support_script_name,
				support_script_ico);
	}
}
