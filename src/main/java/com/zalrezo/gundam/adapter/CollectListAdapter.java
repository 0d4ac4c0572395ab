/*
 * Lists collected posts, each with a tool header, content text, a run button and a like/comment
 * bar. Each row's ToolHeadView gets the row position and the shared deleteHelp callback. When a
 * delete is reported, the callback broadcasts a refresh, drops that position from mData and
 * redraws the list. Tapping a row body reads the position stored in its tag and either warns that
 * the post is deleted or opens the post's content screen.
 */
package com.zalrezo.gundam.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.view.RunScriptBtn;
import com.zalrezo.gundam.view.collect.ToolHeadView;
import com.zalrezo.gundam.view.imageview.CornerHeadImageView;
import com.zalrezo.gundam.view.twittercontent.LikeAndCommentView;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.adapter.BasicAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CollectListAdapter extends BasicAdapter<TwitterInfo> {

	/**
	 * Both constructors create this through initInterFace, so it is set before getView hands it to
	 * rows.
	 */
	DeleteToolCallBack deleteHelp;

	public interface DeleteToolCallBack {
		void deleteSucceed(int pos);
	}

	public CollectListAdapter(Context context, List<TwitterInfo> data) {
		super(context, data);
		initInterFace();
	}

	public CollectListAdapter(Context context) {
		super(context);
		initInterFace();
	}

	private void initInterFace() {
		deleteHelp = new DeleteToolCallBack() {

			@Override
			public void deleteSucceed(int pos) {
				// 发送广播通知刷新数据
				BaseApplication.getInstance().sendBroadcast(new Intent("refresh_index_data_key"));

				// 判断是否为最后一条
				if (mData.size() == 1) {
					// 清理数据
					mData.clear();
					// After the last item is cleared, a broadcast announces that the list is now
					// empty.
					mContext.sendBroadcast(new Intent("action_load_tool_empty_page"));
				} else {
					// pos is the position the row had when it was last bound. Removing it shifts
					// later items down by one, and notifyDataSetChanged rebinds the rows so their
					// positions match again.
					mData.remove(pos);
				}

				notifyDataSetChanged();
			}
		};
	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the position set in getView; a post flagged 1 as deleted shows a toast
			// instead of opening.
			int pos = (Integer) v.getTag();
			TwitterInfo info = mData.get(pos);
			if (info.getTwitterIsDelete() == 1) {
				ToastUtil.showMidToast(mContext, mContext.getString(R.string.twitter_has_delete));
			} else {
				long twitterId = info.getTwitterID();
				IntentUtil.toTwitterContentActivity(mContext, twitterId, info.getShowType(), false);
			}
		}
	};

	@Override
	public void setData(List<TwitterInfo> data) {
		// Because a non-null list is kept by reference, deleteHelp's clear and remove also change
		// the caller's list.
		super.setData(data);
		if (data != null) {
			mData = data;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collect_layout, null);
			vHolder = new ViewHolder();
			vHolder.mPicIv = (CornerHeadImageView) convertView.findViewById(R.id.item_body_pic_iv);
			vHolder.mTitleTv = (TextView) convertView.findViewById(R.id.item_body_title_tv);
			vHolder.mTimeTv = (TextView) convertView.findViewById(R.id.item_body_time_tv);
			vHolder.mTwritterContent = (TextView) convertView.findViewById(R.id.item_body_writter_content);
			vHolder.mRunTv = (RunScriptBtn) convertView.findViewById(R.id.script_run_tv);
			vHolder.toolHeadView = (ToolHeadView) convertView.findViewById(R.id.tool_head_view);
			vHolder.commentView = (LikeAndCommentView) convertView.findViewById(R.id.comment_view);
			vHolder.itemOnclickLy = (LinearLayout) convertView.findViewById(R.id.item_onclick);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		TwitterInfo info = mData.get(position);

		ImageLoader.getInstance().displayImage(info.getScriptIco(), vHolder.mPicIv, ImageLoaderManager.getDisplayImageOptions(R.drawable.tool_mr));
		vHolder.mTitleTv.setText(info.getScriptName());
		vHolder.mTimeTv.setText(info.getReleaseDateStr());

		// A reshared post (flag 1) shows its share text; otherwise the content is parsed first and
		// getContentStr is displayed.
		if (info.getIfReTrans() == 1) {
			vHolder.mTwritterContent.setText(info.getTranInfo().getShareContent());
		} else {
			Util.analysisTwitterContent(info);
			vHolder.mTwritterContent.setText(info.getContentStr());
		}
		vHolder.toolHeadView.setData(info, position, deleteHelp);

		vHolder.mRunTv.setInfo(info, false);
		vHolder.commentView.initInfo(info, -1L, true, info.getmReplyInfos(), false);
		// Refreshed on every bind, so a recycled row's click resolves to its current item.
		vHolder.itemOnclickLy.setTag(position);
		vHolder.itemOnclickLy.setOnClickListener(mClickListener);
		return convertView;
	}

	private class ViewHolder {
		CornerHeadImageView mPicIv;
		TextView mTitleTv;
		TextView mTimeTv;
		TextView mTwritterContent;
		RunScriptBtn mRunTv;
		ToolHeadView toolHeadView;
		LikeAndCommentView commentView;
		LinearLayout itemOnclickLy;
	}

}
