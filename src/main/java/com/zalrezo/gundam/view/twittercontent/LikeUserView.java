/*
 * Shows a row of up to three liker avatars followed by a text label, all built in code inside a
 * RelativeLayout. setData first makes the current user present or absent in the given list
 * according to isLikes, then lays out the avatars and the label. The same list object is kept in
 * likeList. A like-update broadcast, received while the view is attached, later changes that list
 * and redraws the row. Each avatar gets view id 1 to 3, so the next avatar or the label can be
 * placed RIGHT_OF the previous id.
 */
package com.zalrezo.gundam.view.twittercontent;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.LikeInfo;
import com.zalrezo.gundam.model.WeiBoContentInfo;
import com.zalrezo.gundam.view.imageview.CanSetImageView;
import com.zalrezo.util.ScreenUtil;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LikeUserView extends RelativeLayout{
	
	private static final int MAX_LIKE_USER_NUM = 3;
	private Context mContext;
	/**
	 * countNum ends as the 1-based position of the last liker (capped at 3 once the label is
	 * placed) and serves as the label's anchor id. isLikes is 1 when the current user has liked.
	 */
	private int countNum = 0,marginSize = 0,likesAllNum = 0,isLikes = 0;
	private List<LikeInfo> likeList;
	/**
	 * Cleared when upDateLikeList finds the current user already in the list, which stops a second
	 * insert.
	 */
	private boolean isNewLikes = true;
	public LikeUserView(Context context) {
		super(context);
		init(context);
	}

	public LikeUserView(Context context, AttributeSet attrs){
		super(context,attrs);
		init(context);
	}

	public LikeUserView(Context context, AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		init(context);
	}
	
	private void init(Context context){
		mContext = context;
		marginSize = ScreenUtil.dip2px(mContext, 2);
	}

	/**
	 * Works on the caller's list in place, because upDateLikeList returns the same list object.
	 * Visibility therefore reflects the list after adjustment.
	 */
	public void setData(Context context, List<LikeInfo> likeList,int likesAllNum,int isLikes){
		this.isLikes = isLikes;
		this.likeList = upDateLikeList(likeList);
		this.likesAllNum = likesAllNum;
		if (likeList == null || likeList.size() == 0){
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			setLayoutLocation(likeList);
		}
	}
	
	/**
	 * 按当前用户的点赞状态把自己加入或移出列表
	 * @param likeList
	 * @return
	 */
	private List<LikeInfo> upDateLikeList(List<LikeInfo> likeList){
		// The entry stands for the logged-in user, and its operation type mirrors isLikes.
		LikeInfo likeInfo = setLikeInfo();
		if (isLikes == 1){
			for (LikeInfo lInfo : likeList){
				if (likeInfo.getUserID() == lInfo.getUserID() ){
					isNewLikes = false;
					break;
				} 
			}
			if (isNewLikes){
				// Inserting at index 0 puts the user's own avatar first.
				likeList.add(0, likeInfo);
			}
			return likeList;
		} else {
			for (LikeInfo lInfo : likeList){		
				if (likeInfo.getUserID() == lInfo.getUserID() ){
					// Removing while iterating is followed at once by break, so the iterator is
					// never advanced after the change.
					likeList.remove(lInfo);
					break;
				}
			}
			return likeList;
		}
	}
	
	private LikeInfo setLikeInfo(){
		LikeInfo likeInfo = new LikeInfo();
		likeInfo.setUserID(LoginManager.getInstance().getmInfo().getUserID());
		likeInfo.setHeadImgPath(LoginManager.getInstance().getmInfo().getHeadImgPath());
		likeInfo.setOpType(isLikes);
		return likeInfo;
	}
	/**
	 * 设置头像位置
	 */
	private void setLayoutLocation(List<LikeInfo> likeList){
		// Old children are cleared first so a redraw does not stack views. An empty list leaves
		// the row blank without changing visibility.
		removeAllViews();
		if (likeList == null || likeList.size() == 0){
			return;
		}
		// The loop runs over the whole list so countNum reaches its size, but views are only built
		// for the first three. With 5 likers, ids 1 to 3 are created, countNum 5 exceeds 3, and
		// the label shows likesAllNum and is anchored right of id 3. With 2 likers, the plain
		// label sits right of id 2.
		for (int i = 0; i < likeList.size(); i++) {
			countNum = i + 1;
			if (i < MAX_LIKE_USER_NUM){
                CanSetImageView iv = new CanSetImageView(mContext);
				WeiBoContentInfo info = new WeiBoContentInfo();
				info.setUserID(likeList.get(i).getUserID());
				iv.setInfo(info);  
	        	// Ids start at 1 because RIGHT_OF looks up siblings by this id.
	        	iv.setId(countNum);
	        	ImageLoader.getInstance().displayImage(likeList.get(i).getHeadImgPath(), iv, ImageLoaderManager.getDisplayImageOptions(R.drawable.small_person_mr));  

	        	/** 如果是第一个头像则居开头，否则都在上个的右边 */  
	            LayoutParams lp1=new LayoutParams(ScreenUtil.dip2px(mContext, 23), ScreenUtil.dip2px(mContext, 26));  
	            /** 设置子view的Margin值 */  
	            lp1.setMargins(marginSize, marginSize, marginSize, marginSize);  
	            if (i == 0) {  
	            	lp1.addRule(ALIGN_PARENT_LEFT); 
	            } else {   
	                lp1.addRule(RIGHT_OF,countNum - 1); 
	            }
	            lp1.addRule(CENTER_VERTICAL);  
	            addView(iv, lp1);
			}
		}
		TextView tv = new TextView(mContext);
		tv.setTextSize(10);
		tv.setSingleLine(true);
		if (countNum > MAX_LIKE_USER_NUM){
			// The total comes from likesAllNum rather than from the list size.
			tv.setText(String.format(mContext.getString(R.string.like_user_more_tx),String.valueOf(likesAllNum)));
			countNum = MAX_LIKE_USER_NUM;
		} else {
			tv.setText(mContext.getString(R.string.like_user_tx));
		}
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        lp2.setMargins(marginSize, marginSize, 0, marginSize);
        lp2.addRule(RIGHT_OF,countNum);
        lp2.addRule(CENTER_VERTICAL);
        addView(tv, lp2);
	}
	
	/**
	 * An opType of 0 removes the matching user and redraws. Any other value puts the liker first,
	 * or starts a new list when it is empty, then shows the row. Nothing happens while likeList is
	 * still null, that is, before setData.
	 */
	BroadcastReceiver brUpdatelikes = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			LikeInfo info = (LikeInfo) arg1.getSerializableExtra("likeInfo");
			if (info.getOpType() == 0){
				if (likeList != null && likeList.size() > 0){
					for (LikeInfo lInfo : likeList){		
						if (info.getUserID() == lInfo.getUserID() ){
							likeList.remove(lInfo);
							setLayoutLocation(likeList);
							return;
						}
					}
				}
			} else {
				if (likeList != null){
					if (likeList.size() == 0){
						if (info != null){
							// The new list replaces the empty one, so it is no longer the caller's
							// list object.
							likeList = new ArrayList<LikeInfo>();
							likeList.add(info);
							setVisibility(View.VISIBLE);
							setLayoutLocation(likeList);
						}
					} else {
						if (info != null){
							likeList.add(0,info);
							setVisibility(View.VISIBLE);
							setLayoutLocation(likeList);
						}
					}
				}
			}
		}
	};
	@Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered with the view's own context and unregistered on detach, so updates only
        // arrive while the view is attached.
        brUpdatelikes.registerReceiver(mContext, new IntentFilter("action_update_likes"));
    }
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		brUpdatelikes.unregisterReceiver();
	}
}
