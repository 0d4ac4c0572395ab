/*
 * Turns push payloads into local notifications. switchPush parses the JSON into a JPushModeInfo,
 * refreshes the cached user from preferences, then routes by message type. System messages open an
 * HTML5 page, version pushes update topics, group messages notify only listed users, and personal
 * messages notify only the matching user. A personal message opens TwitterContentActivity for a
 * post ID or the MakedActivity screen. Before most notifications it plays a sound, vibrates and
 * cancels notification 0, and the helpers build the target Intent that NotificationUtil shows.
 */
package com.zalrezo.gundam.manager;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.Html5PageActivity;
import com.zalrezo.gundam.activity.MakedActivity;
import com.zalrezo.gundam.activity.TwitterContentActivity;
import com.zalrezo.gundam.activity.login.LoginChangeActivity;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.model.AdResultInfoItem;
import com.zalrezo.gundam.model.JPushModeInfo;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.NotificationUtil;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.utils.http.HttpUtil;

public class PushManager
{
	private static PushManager          manager;
	/**
	 * Read from the app's resources when the class loads, so BaseApplication must already have an
	 * instance.
	 */
	public static final String NOTIFICATION_TITLE = BaseApplication
			.getInstance().getResources().getString(R.string.app_my_name);
	
	private PushManager()
	{
	};
	
	public static PushManager getInstance()
	{
		if (manager == null)
		{
			manager = new PushManager();
		}
		return manager;
	}
	
	/**
	 * 处理收到的推送消息
	 * 
	 * @param push
	 */
	public void switchPush(Context context, String push)
	{
		 CLog.toastSysLong(context, "收到推送消息");
		 
		// getData is cast to JPushModeInfo. A null data object skips all the routing below.
		ResultWrapper<?> result = HttpUtil.dataSwitch(push, JPushModeInfo.class);
	    JPushModeInfo info = (JPushModeInfo) result.getData();
	        
		//更新登录信息
		LoginManager.getInstance().readLoginInfo();

		// Nothing is shown when Util.ifReceiveNews returns false.
		if (info != null && Util.ifReceiveNews())
		{
			// 系统消息，失败时继续按普通消息处理
			if (result.getMsgtype() == 12)
			{
				try
				{
					NotificationUtil.msgMediaPlayer(context);
					NotificationUtil.msgVibrator(context);
					clearNotification(context);
					showSystemMessageOfAll(context,info.getTitle(), info.getContent(), info.getIco(), info.getUrl(), info.getIfTest());
					return;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			// 版本更新
			if (result.getMsgtype() == 5)
			{
				if (!TextUtils.isEmpty(info.getVersion()))
				{
					// The version string must be numeric. Otherwise parseInt throws
					// NumberFormatException, and nothing here catches it.
					TopicManager.getInstance().updateTopicForVersion(context,Integer.parseInt(info.getVersion()));
				}
			}
			else
			{
				if(!LoginManager.getInstance().isLogin()){
					showNotification(context, info.getTitle(), info.getContent());
					return;
				}
				
				// 群发消息，当前用户在列表中才通知
				if(result.getMsgtype() == 7 && LoginManager.getInstance().isContainUserId(info.getUserlist())){
					NotificationUtil.msgMediaPlayer(context);
					NotificationUtil.msgVibrator(context);
					clearNotification(context);
					showNotification(context, info.getTitle(),
							info.getContent(), info.getTwitterid());
				}else if (LoginManager.getInstance().getmInfo().getUserID() != info.getUserid())
				{
					// Pushes addressed to another user stop here. For example, with cached user
					// 1001, a push with userid 1002 returns silently.
					return;
				}
				else
				{
					// Type 6 opens MakedActivity instead of a post.
					if (result.getMsgtype() == 6)
					{
						NotificationUtil.msgMediaPlayer(context);
						NotificationUtil.msgVibrator(context);
						clearNotification(context);
						Intent i = new Intent(context,MakedActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						NotificationUtil.showNotification(context,
								info.getTitle(), info.getContent(),
								NOTIFICATION_TITLE, i);
					}
					else{
						// Type 11 shows the same system page as type 12, but only for the
						// addressed user. If it throws, it falls through to a post notification.
						if(result.getMsgtype() == 11){
							try
							{
								NotificationUtil.msgMediaPlayer(context);
								NotificationUtil.msgVibrator(context);
								clearNotification(context);
								showSystemMessageOfAll(context,info.getTitle(),
										info.getContent(), info.getIco(),
										info.getUrl(), info.getIfTest());
								return;
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
						NotificationUtil.msgMediaPlayer(context);
						NotificationUtil.msgVibrator(context);
						clearNotification(context);
						// Any other type for this user opens the post given by twitterid.
						showNotification(context, info.getTitle(),
								info.getContent(), info.getTwitterid());
					}
				}
			}
		}
	}
	
	/**
	 * 显示跳转到帖子详情的通知
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            通知栏标题
	 * @param content
	 *            通知栏内容
	 * @param twitterId
	 *            帖子ID
	 */
	private void showNotification(Context context, String title,
			String content, long twitterId)
	{
		// twitter_id_key carries the post ID to TwitterContentActivity. The flags start it in a
		// new task and clear the activities above an existing instance.
		Intent intent = new Intent(context, TwitterContentActivity.class);
		intent.putExtra("twitter_id_key",
				twitterId);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		NotificationUtil.showNotification(context, title, content,
				NOTIFICATION_TITLE, intent);
	}
	
	/**
	 * 显示跳转到登陆页的通知
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            通知栏标题
	 * @param content
	 *            通知栏内容
	 */
	public void showNotification(Context context, String title,
			String content)
	{
		Intent intent = new Intent(context, LoginChangeActivity.class);
		// 设置通知等进入相关activity后，该activity的跳转行为
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		NotificationUtil.showNotification(context, title, content,
				NOTIFICATION_TITLE, intent);
	}
	
	private void showSystemMessageOfAll(Context context,String title,String msgBody, String logoUrl,
			String msgUrl, int isTest){
		// Only isTest 0 shows a notification; other values show nothing.
		if(isTest==1){
			if(!"http://app.example".equals("http://app.example")){
			}
		}else if (isTest==0){
			showSystemMsg(context,  title, msgBody, logoUrl, msgUrl);
		}
	}
	
	private void showSystemMsg(Context context,String title,String msgBody, String logoUrl,
			String msgUrl){
		Intent i = new Intent(context,Html5PageActivity.class);
		// The message URL and title are wrapped in an AdResultInfoItem. It is passed serialized,
		// with source code 3, to Html5PageActivity.
		AdResultInfoItem adItem=new AdResultInfoItem();
		adItem.setAdUrl(msgUrl);
		adItem.setAdName(title);
		Bundle bundle=new Bundle();
		bundle.putSerializable(MyValues.getInstance().TOPIC_TO_HTML5_INTENT, adItem);
		i.putExtras(bundle);
		i.putExtra(MyValues.getInstance().TO_AD_FROM_WHERE, 3);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		NotificationUtil.showNotificationSystem(context,
				title, msgBody, logoUrl, NOTIFICATION_TITLE, i);
	}
	
	private void clearNotification(Context context)
	{
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels only this app's notification with ID 0; other notifications remain.
		manager.cancel(0);
	}

}
