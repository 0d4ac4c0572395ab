/*
 * Feeds a list of feed posts with three row layouts: a plain post, a forwarded post with extra
 * views for the original author and text, and an ad image. The row type comes straight from each
 * item's forward flag, so that flag must be 0, 1 or 2 to match getViewTypeCount and the TRAN_
 * constants. getView inflates and caches views per type in a holder, then binds the post head,
 * script box, author, content and comment bar, or for ads just the image. One shared listener
 * dispatches on the clicked view's id and reads the item from a view tag. Ad clicks route to one
 * of several screens or a browser, while post clicks require login and open the post or the
 * forwarded original.
 */
package com.zalrezo.gundam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.model.AdResultInfoItem;
import com.zalrezo.gundam.model.TopicsInfo;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.ImageUtil;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.view.RunScriptBtn;
import com.zalrezo.gundam.view.TopicTextView;
import com.zalrezo.gundam.view.attention.AttentionPersonForGoneView;
import com.zalrezo.gundam.view.centre.AuthorLogoImg;
import com.zalrezo.gundam.view.imageview.RhombusHeadImageView;
import com.zalrezo.gundam.view.twittercontent.LikeAndCommentView;
import com.beltato.core.basecontent.adapter.BasicAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TopicInfoAdapter extends BasicAdapter<TwitterInfo> {
	// 是否转发
	private static final int TRAN_FALSE = 0;
	private static final int TRAN_TRUE = 1;
	/**
	 * TRAN_AD is also passed as the source flag to the screens opened from an ad.
	 */
	public static final int TRAN_AD = 2;// 广告的标识
	public TopicInfoAdapter(Context context, List<TwitterInfo> data) {
		super(context, data);
	}

	@Override
	public int getViewTypeCount() {
		// This must cover every value getItemViewType can return: 0, 1 and 2.
		return 3;
	}
	@Override
	public int getItemViewType(int position) {
		TwitterInfo info = mData.get(position);
		// The flag is returned unchanged, so the forward flag doubles as the view type and chooses
		// the layout in getView.
		return info.getIfReTrans();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Only forwarded rows look up the forward name and text views, and only ad rows look
			// up the ad image; those holder fields stay null for the other types.
			switch (type) {
			case TRAN_FALSE:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_twitter_info_view, null);
				break;
			case TRAN_TRUE:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_twitter_info_tran_view, null);

				holder.mTranNameTv = (TextView) convertView
						.findViewById(R.id.item_body_writter_tran_name);

				holder.mTranContentTv = (TextView) convertView
						.findViewById(R.id.item_twitter_tran_content_tv);
				break;
			case TRAN_AD:
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.ad_in_list_of_four, null);
				holder.ivAdInList = (ImageView) convertView.findViewById(R.id.iv_ad_in_list);
                break;
			default:
				break;
			}

			// The plain and forwarded layouts share these child views, so both look them up here.
			if (type == TRAN_TRUE || type == TRAN_FALSE) {
				holder.mPicIv = (RhombusHeadImageView) convertView
						.findViewById(R.id.item_body_pic_iv);

				holder.mTitleTv = (TextView) convertView
						.findViewById(R.id.item_body_title_tv);

				holder.mTimeTv = (TextView) convertView
						.findViewById(R.id.item_body_time_tv);

				holder.mWriteLogo = (AuthorLogoImg) convertView
						.findViewById(R.id.write_logo);

				holder.mScriptIco = (ImageView) convertView
						.findViewById(R.id.script_ico);

				holder.mScriptName = (TextView) convertView
						.findViewById(R.id.script_name);

				holder.mTwitterContentLy = convertView
						.findViewById(R.id.Twitter_content_ly);

				holder.mScripRly = convertView
						.findViewById(R.id.script_ly);

				holder.mAddScript = (RunScriptBtn) convertView
						.findViewById(R.id.script_run_tv);

				holder.mWritterTitleTv = (TopicTextView) convertView
						.findViewById(R.id.item_body_writter_title);

				holder.mWritterTv = (TextView) convertView
						.findViewById(R.id.item_body_writter_content);
				holder.addAddAttention = (AttentionPersonForGoneView) convertView
						.findViewById(R.id.add_attention);

				holder.recommendLy = (LinearLayout) convertView
						.findViewById(R.id.recommend_ly);

				holder.commentView = (LikeAndCommentView) convertView
						.findViewById(R.id.comment_view);

				holder.mHeadView = convertView.findViewById(R.id.item_twitter_head_ly);

				holder.mCenterView =convertView.findViewById(R.id.item_twitter_center_ly);

			}
			// The holder is stored under a keyed tag, leaving the plain tag free. Because the list
			// recycles views per type, a reused convertView carries a holder of the matching
			// layout.
			convertView.setTag(R.id.id_holder, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.id_holder);
		}

		TwitterInfo info = mData.get(position);

		if (type == TRAN_TRUE || type == TRAN_FALSE) {

			showHeadView(holder.mHeadView, info, position);

			showScriptView(holder, info);

			ImageLoader.getInstance().displayImage(info.getHeadImgPath(), holder.mPicIv,
					ImageLoaderManager.getDisplayImageOptions(R.drawable.small_person_mr));

			// Only an authenticated author gets the badge. INVISIBLE rather than GONE keeps its
			// space so the row layout stays the same, and both branches set visibility because a
			// recycled row may have shown the badge before.
			if (info.getIfAuthentic() == 1) {
				// 显示认证头像
				ImageLoader.getInstance().displayImage(info.getIco(), holder.mWriteLogo,
						ImageLoaderManager.getDisplayImageOptions(R.drawable.touming));
				holder.mWriteLogo.setVisibility(View.VISIBLE);
				holder.mWriteLogo.init(info.getIco(), info.getAuthorTitle());
			} else {
				holder.mWriteLogo.setVisibility(View.INVISIBLE);
			}
			holder.mTitleTv.setText(info.getNickName());
			holder.mTimeTv.setText(info.getReleaseDateStr());
			
			holder.addAddAttention.initAddAttention(info,
					BaseApplication.getInstance().getString(R.string.add_my_attention));

			holder.mPicIv.setInfo(info);
			
			// The title view and content text below read info only after this call.
			Util.analysisTwitterContent(info);
			
			holder.mWritterTitleTv.setInfo(info);

			holder.mWritterTv.setText(info.getContentStr());

			// The post is tagged on the view so the shared listener can recover it on click.
			holder.mTwitterContentLy.setTag(R.id.id_info, info);

			holder.mTwitterContentLy.setOnClickListener(mOnClickListener);

			holder.commentView.initInfo(info, -1L, true, info.getmReplyInfos(),
					false);

		} else if (type == TRAN_AD) {

			ImageLoader.getInstance().displayImage(info.getAdImgUrl(),
					holder.ivAdInList,
					ImageLoaderManager.getDisplayImageOptions(R.drawable.normal));

			// Ad rows tag the item using the ad image's own id as the key, which is how onClick
			// tells ad clicks apart.
			holder.ivAdInList.setTag(R.id.iv_ad_in_list,info);
			holder.ivAdInList.setOnClickListener(mOnClickListener);
		}
		return convertView;
	}

	/**
	 * Copies the new attention state to every loaded post whose author ID matches, which can be
	 * several rows, then refreshes. With no data list nothing happens.
	 */
	public void updateAttention(UserInfo userInfo) {
		if (mData != null) {
			for (TwitterInfo info : mData) {
				if (info.getUserID() == userInfo.getUserID()) {
					info.setAttention(userInfo.getAttention());
				}
			}
			notifyDataSetChanged(mData);
		}
	}

	/**
	 * Each case sets visibility explicitly so a recycled head view never keeps its previous row's
	 * state. Topic heads show the item's top title, while search heads and recommended posts show
	 * the fixed label. Drawables are cleared in each shown case, and otherwise the head is hidden.
	 */
	private void showHeadView(View view, TwitterInfo info, int position){

		switch (info.getHeadType()){
			case TOPIC_HEAD:{
				view.setVisibility(View.VISIBLE);
				TextView recommendTv = (TextView) view.findViewById(R.id.recommend_tv);
				recommendTv.setCompoundDrawables(null,null,null,null);
				recommendTv.setText(info.getTopTitle());
				break;
			}
			case SEARCH_HEAD:{
				view.setVisibility(View.VISIBLE);
				TextView recommendTv = (TextView) view.findViewById(R.id.recommend_tv);
				recommendTv.setCompoundDrawables(null,null,null,null);
				recommendTv.setText("推荐");
				break;
			}
			default:{
				if (info.getIfRecommend() == 1) {
					view.setVisibility(View.VISIBLE);
					TextView recommendTv = (TextView) view.findViewById(R.id.recommend_tv);
					recommendTv.setCompoundDrawables(null,null,null,null);
					recommendTv.setText("推荐");
				} else {
					view.setVisibility(View.GONE);
				}
			}
		}
	}


	private void showScriptView(ViewHolder holder,TwitterInfo info){
		
		// A script ID of zero or below means no script, and the whole script box is hidden.
		if (info.getScriptID() <= 0) {
			holder.mScripRly
			.setVisibility(View.GONE);
		} else {
			holder.mScripRly
			.setVisibility(View.VISIBLE);

			holder.mAddScript.setInfo(info, true);

			// A space is appended to the name before addSpannable works on this text view with the
			// icon drawable.
			holder.mScriptName.setText(info.getScriptName()+ " ");

			ImageUtil.getInstance().addSpannable(mContext, holder.mScriptName, R.drawable.icon_fu);

			ImageLoader.getInstance().displayImage(info.getScriptIco(), holder.mScriptIco,
					ImageLoaderManager.getDisplayImageOptions(R.drawable.tool_mr));
		}

		// Only forwarded posts (flag 1) have these forward views, because they exist only in the
		// layout inflated for that type; for plain posts they are null.
		int key = info.getIfReTrans();
		if (key == 1) {
			holder.mTranNameTv.setText("@"
					+ info.getTranInfo().getNickName());
			holder.mTranContentTv.setText(info.getTranInfo()
					.getShareContent());
			// The center area opens the forwarded original rather than this post.
			holder.mCenterView.setTag(R.id.id_info, info);
			holder.mCenterView.setOnClickListener(mOnClickListener);
		}

	}

	private class ViewHolder {
		TextView mTranNameTv;

		TextView mTranContentTv;

		ImageView ivAdInList;

		RhombusHeadImageView mPicIv;

		TextView mTitleTv;

		TextView mTimeTv;

		AuthorLogoImg mWriteLogo;

		ImageView mScriptIco;

		TextView mScriptName;

		View mScripRly;

		RunScriptBtn mAddScript;

		View mTwitterContentLy;

		TopicTextView mWritterTitleTv;

		TextView mWritterTv;
		
		View mHeadView;

		View mCenterView;
		
		AttentionPersonForGoneView addAddAttention;
		
        LinearLayout recommendLy;
		
		LikeAndCommentView commentView;
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			int key = v.getId();
			// 广告
			if(v.getId() == R.id.iv_ad_in_list){
				//从广告点击的处理
				TwitterInfo adInfo = (TwitterInfo) v.getTag(R.id.iv_ad_in_list);
				// This object is built for every ad click but is used only by the activity-detail
				// branch.
				TopicsInfo tInfo = new TopicsInfo();
				tInfo.setFromWhere(TRAN_AD);
				tInfo.setUrl(adInfo.getUrl());
				tInfo.setSTitle(adInfo.getSTitle());
				CLog.toastSysShort(mContext,adInfo.getAdAddUrl()+"--end");
				String path = adInfo.getAdAddUrl();
				// The ad object value is compared with four constants in order and the first match
				// wins; the URL branch is tried only when none match.
				int typeType = adInfo.getAdObject();
				UMManager.getInstance().onEvent(mContext,"HuaTiYeLieBiaoGuangGaoTongJi");
				// For topic-template and activity ads, nothing opens when the browser flag is 1.
				if (typeType == MyValues.getInstance().AD_TO_TOPIC_TEM) {
					//跳转到stid对应的页面
					if(adInfo.getIfBrower() != 1){
                        IntentUtil.toStidPage(mContext, adInfo.getSTID(), TRAN_AD);
                    }
				} else if (typeType == MyValues.getInstance().AD_TO_TOPIC_ACT) {
					//跳转到活动详情界面
					if(adInfo.getIfBrower() != 1 ){
						IntentUtil.toActTopic(tInfo, mContext, TRAN_AD);
					}
				} else if (typeType == MyValues.getInstance().AD_TO_RED_PACKET) {
					//跳转红包活动
					UMManager.getInstance().onEvent(mContext,"WXRedPacketDoorClick");
					IntentUtil.toActivity(mContext, TRAN_AD);
				} else if (typeType == MyValues.getInstance().AD_TO_COC_PACKET) {
					//跳转到COC页面
					UMManager.getInstance().onEvent(mContext,"CocDoorClick");
					IntentUtil.toCoCpageIntent(mContext);
				} else if (path != null && (path.trim().startsWith("http") || path.trim().startsWith("HTTP"))){
					//跳转的链接
					if(adInfo.getIfBrower() == 1 ){
						// 在外部浏览器打开
						IntentUtil.toOutOfBrowser(mContext, path);
					} else {
						// 在内部浏览器打开
						AdResultInfoItem infoItem = new AdResultInfoItem();
						// The URL branch accepts only paths that begin with http or HTTP after
						// trimming, so mixed case such as Http opens nothing. A browser flag of 1
						// sends the link to the external browser; otherwise it is wrapped with the
						// ad name and opened in the app.
						infoItem.setAdUrl(path);
						infoItem.setAdName(adInfo.getAdName());
						IntentUtil.toTemporary(mContext, infoItem, TRAN_AD);
					}

				}
			} else {
				// Post clicks need a logged-in user; otherwise the login screen opens and no post
				// is shown.
				if (!LoginManager.getInstance().isLogin()) {
					IntentUtil.toLoginChangeActivity(mContext);
				} else {
					TwitterInfo  info = (TwitterInfo)v.getTag(R.id.id_info);
					// The view id decides which post opens: the center area opens the forwarded
					// original's ID, and the content area opens this post's own ID.
					if (key == R.id.item_twitter_center_ly) {
						IntentUtil.toTwitterContentActivity(mContext,
								info.getTranInfo().getTwitterID(),info.getShowType(),false);
					} else if(key == R.id.Twitter_content_ly){
						IntentUtil.toTwitterContentActivity(mContext, info.getTwitterID(),info.getShowType(),false);
					}

				}
			}

		}

	} ;
}
