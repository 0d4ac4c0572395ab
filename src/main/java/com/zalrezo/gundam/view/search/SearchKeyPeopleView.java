/*
 * Builds one user row for search results: a rhombus avatar, the nickname and, for authenticated
 * users, an author badge. init inflates the row, sets the click listener and fills the row from
 * the UserInfo passed in. A tap opens the user's list screen with that same UserInfo. The flag
 * only changes the margins and whether two extra layouts show.
 */
package com.zalrezo.gundam.view.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.view.centre.AuthorLogoImg;
import com.zalrezo.gundam.view.imageview.RhombusHeadImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SearchKeyPeopleView extends LinearLayout implements View.OnClickListener{

	
	private UserInfo mTopicInfo;
	private RhombusHeadImageView mIvHead;
	private TextView mTvName;
	private RelativeLayout mRlayFlag02;
	private RelativeLayout mRlayFlag03;
	
	private AuthorLogoImg mWriteLogo;
	private int mFlag;
	
	/**
	 * Only this constructor supplies a user. With the XML constructors mTopicInfo stays null, so
	 * the getters in initData would throw, and init's catch prints any such exception.
	 */
	public SearchKeyPeopleView(Context context,UserInfo topicInfo,int flag) {
		super(context);
		this.mTopicInfo=topicInfo;
		this.mFlag=flag;
		init();
	}

	public SearchKeyPeopleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SearchKeyPeopleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init(){
		try {
			initView();
			initListener();
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initView(){
		// The row is inflated without a parent, so its layout params are built here and set on it
		// after it is added.
		View view=LayoutInflater.from(getContext()).inflate(R.layout.search_key_view_item_people, null);
		
		addView(view);
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		mIvHead=(RhombusHeadImageView)view.findViewById(R.id.user_ico);
		mTvName=(TextView)view.findViewById(R.id.user_name);
		mRlayFlag02=(RelativeLayout)view.findViewById(R.id.rlay_flag_02);
		mRlayFlag03=(RelativeLayout)view.findViewById(R.id.rlay_flag_03);
		mWriteLogo=(AuthorLogoImg)this.findViewById(R.id.write_logo);
		mIvHead.setInfo(mTopicInfo);
		// Flag 0 gives a 20 px top margin and shows both flag layouts. Any other value drops the
		// top margin and sets both layouts to GONE, so they take no space. The margins are raw
		// pixels, 16 on each side.
		if(mFlag==0){
			layoutParams.setMargins(16, 20, 16, 0);
			mRlayFlag02.setVisibility(View.VISIBLE);
			mRlayFlag03.setVisibility(View.VISIBLE);
		}else{
			layoutParams.setMargins(16, 0, 16, 0);
			mRlayFlag02.setVisibility(View.GONE);
			mRlayFlag03.setVisibility(View.GONE);
		}
		view.setLayoutParams(layoutParams);
	}
	
	private void initListener(){
		setOnClickListener(this);
	}
	
	private void initData(){
		ImageLoader.getInstance().displayImage(mTopicInfo.getHeadImgPath(), mIvHead, ImageLoaderManager.getDisplayImageOptions(R.drawable.default_user_img));
		mTvName.setText(mTopicInfo.getNickName());
		
		// 1 marks an authenticated author
		if(mTopicInfo.getIfAuthentic() == 1){
			ImageLoader.getInstance().displayImage(mTopicInfo.getIco(), mWriteLogo,
					ImageLoaderManager.getDisplayImageOptions(R.drawable.touming));
			mWriteLogo.setVisibility(View.VISIBLE);
			mWriteLogo.init(getContext(), mTopicInfo.getIco(), mTopicInfo.getAuthorTitle());
		}else{
			// INVISIBLE, unlike GONE, keeps the badge's space in the layout.
			mWriteLogo.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		IntentUtil.toTwitterListActivity(getContext(), mTopicInfo);	
	}
}
