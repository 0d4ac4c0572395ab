/*
 * Binds message records to rows that show the sender's avatar and nickname, an action label, the
 * sender's text and the post it refers to. getView fills a new or recycled row through a
 * ViewHolder and picks the referenced text by message type. It also wires three click targets: the
 * avatar opens that user's post list, and the post area opens the post. A reply button, shown only
 * for types 1 and 2, passes the reply to the hosting MyMessageActivity. The state map records, for
 * each position, whether that button is shown.
 */
package com.zalrezo.gundam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.MyMessageActivity;
import com.zalrezo.gundam.enums.MyMsgBoxActionTypeEnum;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.model.MyMessageResultInfo;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.view.imageview.RhombusHeadImageView;
import com.beltato.core.basecontent.adapter.BasicAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class MyMessageListAdapter extends BasicAdapter<MyMessageResultInfo> {

	/** 用来保存每一项回复按钮是否显示 **/
	private HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();

	public MyMessageListAdapter(Context context, List<MyMessageResultInfo> info) {
		super(context, info);
	}

	public MyMessageListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.my_message_activity_item, null);
			holder = new ViewHolder();
			holder.ivHead = (RhombusHeadImageView) convertView
					.findViewById(R.id.my_message_friend_head);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.my_message_friend_name);
			holder.tvActionTyppe = (TextView) convertView
					.findViewById(R.id.my_message_friend_action_type);
			holder.tvMsgContent = (TextView) convertView
					.findViewById(R.id.my_message_friend_msg_content);
			holder.tvReBadk = (TextView) convertView
					.findViewById(R.id.my_message_reback);
			holder.tvMeMsgTitle = (TextView) convertView
					.findViewById(R.id.my_message_my_title);
			holder.tvMeMsgContent = (TextView) convertView
					.findViewById(R.id.my_message_my_content);
			holder.llyWeiboZW = (LinearLayout) convertView
					.findViewById(R.id.msg_weibo_zw_lly);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MyMessageResultInfo info = mData.get(position);
		// 头像
		ImageLoader.getInstance().displayImage(info.getHeadImgPath(),
				holder.ivHead,
				ImageLoaderManager.getDisplayImageOptions(R.drawable.default_user_img));

		// 好友昵称
		holder.tvName.setText(info.getNickName());
		// 操作描述
		MyMsgBoxActionTypeEnum[] actionType = MyMsgBoxActionTypeEnum.values();
		// Message types start at 1 and map to enum constants by order. For example, type 3 shows
		// the name of values()[2], while 0, a negative type or a type past the last constant shows
		// the fallback text.
		if (info.getMsgType() > 0 && info.getMsgType() <= actionType.length) {
			holder.tvActionTyppe.setText(actionType[info.getMsgType() - 1]
					.name());
		} else {
			holder.tvActionTyppe.setText("获取失败");
		}
		// 好友的评论、回复内容
		holder.tvMsgContent.setText(info.getShareContent());

		// 原帖标题
		holder.tvMeMsgTitle.setText(info.getTopicName());
		// 原帖内容
		if (info.getMsgType() == 4 || info.getMsgType() == 2) {
			holder.tvMeMsgContent.setText(info.getRContent());
		} else {
			// 优先使用引用内容，否则解析原帖内容
			if (null != info.getTwRefContent()
					&& info.getTwRefContent().length() > 0) {
				holder.tvMeMsgContent.setText(info.getTwRefContent());
			} else if (info.getContent() != null) {
				String[] s = Util.analysisStr(info.getContent());
				int fristIndex = info.getContent().indexOf("#");
				// indexOf gives -1 when the content has no '#' and 0 when it starts with one. Both
				// cases show the second element returned by Util.analysisStr, while a '#' later in
				// the text shows the content unchanged.
				if (fristIndex <= 0) {
					holder.tvMeMsgContent.setText(s[1]);
				} else {
					holder.tvMeMsgContent.setText(info.getContent());
				}
			} else {
				holder.tvMeMsgContent.setText("");
			}
		}
		// Only the post ID and author ID are copied, and this object is all the reply click passes
		// to sendMsg apart from the reply and operator IDs.
		final TwitterInfo weiBoInfo = new TwitterInfo();
		weiBoInfo.setTwitterID(info.getTwitterID());
		weiBoInfo.setUserID(info.getUserID());

		holder.ivHead.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UserInfo userInfo = new UserInfo();
				userInfo.setUserID(info.getOpUserID());
				userInfo.setNickName(info.getNickName());
				userInfo.setHeadImgPath(info.getHeadImgPath());
				IntentUtil.toTwitterListActivity(mContext, userInfo);
			}
		});

		holder.llyWeiboZW.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转至相应的微博
				if (info.getAuthorShareGameID() > 0) {
					IntentUtil.toGameTwitterContentActivity(mContext,
							info.getTwitterID(), 1, false);
				} else {
					IntentUtil.toTwitterContentActivity(mContext,
							info.getTwitterID(), 1, false);
				}
			}
		});
		// 回复按钮只能回覆评论和回复的
		if (info.getMsgType() == 1 || info.getMsgType() == 2) {
			state.put(position, true);
			holder.tvReBadk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// This requires the adapter to have been built with a MyMessageActivity as its
					// context. Any other context makes the cast throw ClassCastException when
					// reply is tapped.
					MyMessageActivity content = (MyMessageActivity) mContext;
					content.sendMsg(weiBoInfo, info.getRID(),
							info.getOpUserID());

				}
			});
		} else {
			state.put(position, false);
			// 不是评论和回复则不显示回复按钮
			holder.tvReBadk.setVisibility(View.INVISIBLE);
		}

		// A recycled row may have been set INVISIBLE while it showed a non-reply message, so reply
		// rows must turn the button back on here.
		if (state.get(position)) {
			holder.tvReBadk.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private class ViewHolder {
		RhombusHeadImageView ivHead;// 头像
		TextView tvName;// 名字
		TextView tvActionTyppe;// 操作描述
		TextView tvMsgContent;// 好友的评论、回复内容
		TextView tvReBadk;// 回复
		TextView tvMeMsgTitle;// 自己的原帖
		TextView tvMeMsgContent;// 自己原帖内容
		LinearLayout llyWeiboZW;
	}
}
