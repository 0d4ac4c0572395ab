/*
 * Action bar under a twitter item, with like, comment-count and share controls and an optional
 * comment preview block. initInfo has to be called before any click, because both click handlers
 * read weiBoInfo. Share and comment clicks send a logged-out user to login and show a toast when
 * the item is deleted. Otherwise, share opens a popup at the bottom of the host Activity and
 * comment opens a content screen. While the view is attached, an "action_refresh_comment"
 * broadcast carrying this item's id updates both the stored and the shown comment count.
 */
package com.zalrezo.gundam.view.twittercontent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.model.ReplyInfos;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.view.CommentTextView;
import com.zalrezo.gundam.view.LikeView;
import com.zalrezo.gundam.view.dialog.SharePopupWindow;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;

public class LikeAndCommentView extends LinearLayout{
	private Context mContext;
	private LikeView likeTx;
	private TextView commentTx,shareTx;
	private CommentTextView commentStr;
	private TwitterInfo weiBoInfo;
	/**
	 * ReplyID is only passed on to the like control.
	 */
	private long twitterID,ReplyID;
	private int showType;
	private boolean isScriptContentActivity = false;
	private RelativeLayout commentRly;
	
	public LikeAndCommentView(Context context) {
		super(context);
		init(context);
	}
	
	public LikeAndCommentView(Context context, AttributeSet attrs){
		super(context,attrs);
		init(context);
	}

	public LikeAndCommentView(Context context, AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		init(context);
	}


	private void init(Context context){
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.comment_layout, this);
		likeTx = (LikeView) findViewById(R.id.like_tx);
		commentStr = (CommentTextView) findViewById(R.id.comment_str);
		commentTx = (TextView) findViewById(R.id.comment_tx);
		shareTx = (TextView) findViewById(R.id.share_tx);
		commentRly = (RelativeLayout) findViewById(R.id.comment_rly);
		initListener();
	}
	
	/**
	 * Stores the item and its ids, then shows the preview block only when isShowComment is true
	 * and replyInfos holds at least one entry.
	 */
	public void initInfo(TwitterInfo weiBoInfo,long ReplyID,boolean isShowComment,ReplyInfos replyInfos,boolean isContextLike){
		this.weiBoInfo = weiBoInfo;
		this.twitterID = weiBoInfo.getTwitterID();
		this.ReplyID = ReplyID;
		showType = weiBoInfo.getShowType();
		if (isShowComment) {
			if (replyInfos == null || replyInfos.getInfos() == null || replyInfos.getInfos().size() == 0){
				commentRly.setVisibility(View.GONE);
			} else {
				commentRly.setVisibility(View.VISIBLE);
			}
		} else {
			commentRly.setVisibility(View.GONE);
		}
		likeTx.initId(weiBoInfo, ReplyID,isContextLike);
		commentStr.setCommentInfo(replyInfos);
		setCommentNums(weiBoInfo.getCNum());
	}
	
	private void initListener(){
		shareTx.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (!LoginManager.getInstance().isLogin()) {
					IntentUtil.toLoginChangeActivity(mContext);
				} else if(weiBoInfo.getTwitterIsDelete() == 1) {
					ToastUtil.showMidToast(mContext,mContext.getString(R.string.twitter_has_delete));
				} else {
					UMManager.getInstance().onEvent(getContext(), "分享");
					Util.keyboardHide(mContext);
					// The view's context must be an Activity, because the share popup is anchored
					// to its decor view.
					Activity activity = (Activity) mContext;
		            SharePopupWindow shareBoard = new SharePopupWindow(activity,weiBoInfo);  
		            shareBoard.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0,0);
				}
			}
		});
		commentTx.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (!LoginManager.getInstance().isLogin()) {
					IntentUtil.toLoginChangeActivity(mContext);
				}else if(weiBoInfo.getTwitterIsDelete() == 1) {
					ToastUtil.showMidToast(mContext,mContext.getString(R.string.twitter_has_delete));
				} else{
					UMManager.getInstance().onEvent(getContext(), "评论");
					// Items with an AuthorShareGameID above 0 open the game content screen; all
					// other items open the plain twitter content screen.
					if (weiBoInfo.getAuthorShareGameID() > 0){
						IntentUtil.toGameTwitterContentActivity(mContext, twitterID,showType,false);
					} else {
						IntentUtil.toTwitterContentActivity(mContext, twitterID,showType,true);
					}
				}
			}
		});
	}
	
	/**
	 * 设置评论数量
	 * 
	 * @param nums
	 */
	private void setCommentNums(int nums) {
		// A count of 0 shows the fixed label; any other count shows the number itself, so 5 shows
		// as "5".
		if (nums == 0) {
			commentTx.setText("评论");
		} else {
			commentTx.setText(String.valueOf(nums));
		}
	}
	
	/**
	 * Reads the item id and the new count, both defaulting to 0, and ignores broadcasts for other
	 * items. For example, id 42 with count 7 updates only the view showing item 42.
	 * CommentListView listens for the same action.
	 */
	BroadcastReceiver brCommentSucceedResul = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			long tId = arg1.getLongExtra("twitter_id_key", 0);
			int cNums = arg1.getIntExtra("twitter_comment_nums", 0);
			if (twitterID == tId){
				weiBoInfo.setCNum(cNums);
				setCommentNums(cNums);
			}
		}
	};

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered in onAttachedToWindow and unregistered in onDetachedFromWindow.
		brCommentSucceedResul.registerReceiver(BaseApplication.getInstance(), new IntentFilter("action_refresh_comment"));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		brCommentSucceedResul.unregisterReceiver();
	}
	
	public void setIsScriptContentActivity(boolean isScriptContentActivity) {
		this.isScriptContentActivity = isScriptContentActivity;
	}
}
