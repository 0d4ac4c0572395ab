package com.zalrezo.gundam.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zalrezo.gundam.adapter.CommentListAdapter;

/**
 * 评论列表的选项对话框，选中的序号交给adapter.dialogReturnMethod
 */
public class DialogManager {

	private Context mContext;
	private CommentListAdapter mAdapter;

	public DialogManager(Context context, CommentListAdapter adapter) {
		mContext = context;
		mAdapter = adapter;
	}

	public void listDialog(String title, String[] items) {
		new AlertDialog.Builder(mContext).setTitle(title)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mAdapter.dialogReturnMethod(which);
					}
				}).show();
	}
}
