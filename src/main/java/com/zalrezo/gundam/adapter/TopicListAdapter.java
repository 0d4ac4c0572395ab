/*
 * Binds topic list entries to one of three row layouts, chosen per entry by its STType (1, 2 or 3
 * mapped to view types 0, 1 and 2). getView inflates the layout for a row's type only when no
 * recycled view is given, keeps the looked-up child views in a ViewHolder stored under the
 * R.id.id_holder tag, and then fills them from the entry, rebinding the fields on each call.
 * Script rows also receive a TwitterInfo copied field by field from the entry, which is shared by
 * the run button and the like/comment view. Clicks on a script area pass through one listener that
 * checks login first.
 */
package com.zalrezo.gundam.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.ReplyInfos;
import com.zalrezo.gundam.model.TopicListInfoResultInfo;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.utils.ImageUtil;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.view.RunScriptBtn;
import com.zalrezo.gundam.view.search.SearchGameImgView;
import com.zalrezo.gundam.view.search.TopicGameUploadView;
import com.zalrezo.gundam.view.twittercontent.LikeAndCommentView;
import com.beltato.core.basecontent.adapter.BasicAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends BasicAdapter<TopicListInfoResultInfo> {

	/**
	 * Read by getItemViewType and getView; only the two-argument constructor assigns it, so an
	 * adapter built with the context alone has no list to read.
	 */
	private List<TopicListInfoResultInfo>  mTopicList;

	/**
	 * View-type ids returned by getItemViewType; they must stay 0, 1 and 2 because ListView
	 * requires each type to lie in 0..getViewTypeCount()-1.
	 */
	private final int TOPIC_ONE=0;

	private final int TOPIC_TWO=1;

	private final int TOPIC_THREE=2;
	
	public TopicListAdapter(Context context) {
		super(context);
	}

	public TopicListAdapter(Context mContext, List<TopicListInfoResultInfo> list) {
		super(mContext, list);
		this.mTopicList = list;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType can return; an STType outside 1..3 yields a type
		// that does not fit this count.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 获取
		TopicListInfoResultInfo info = mTopicList.get(position);
		// STType is 1-based: STType 3 gives 3 - 1 = 2, which is TOPIC_THREE.
		return info.getSTType()-1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try
		{
			// Computed once and used both to pick the layout to inflate and to pick the binding
			// branch, so a recycled convertView, which ListView only hands back for the same type,
			// has the holder fields that branch uses.
			final int type = getItemViewType(position);
			ViewHolder holder;
			if (convertView == null)
			{
				holder = new ViewHolder();
				switch (type)
				{

					case TOPIC_ONE:
						// Inflated with a null parent, so the layout's root layout_* attributes
						// are not resolved against the ListView.
						convertView = LayoutInflater.from(mContext).inflate(R.layout.item_topics_twitter_info_view, null);
						holder.mTwitterContentLy=(LinearLayout) convertView.findViewById(R.id.Twitter_content_ly);
						holder.mScripRly=convertView.findViewById(R.id.script_ly);
						holder.commentView=(LikeAndCommentView) convertView.findViewById(R.id.comment_view);
						holder.mWritterTitleTv=(TextView) convertView.findViewById(R.id.item_body_writter_title);
						holder.mWritterTv=(TextView) convertView.findViewById(R.id.item_body_writter_content);
						holder.mAddScript=(RunScriptBtn) convertView.findViewById(R.id.script_run_tv);
						holder.mScriptIco=(ImageView) convertView.findViewById(R.id.script_ico);
						holder.mScriptName=(TextView) convertView.findViewById(R.id.script_name);
						holder.mScriptBecause=(TextView) convertView.findViewById(R.id.tv_script_info);
						holder.mRlayScriptBecause=(RelativeLayout) convertView.findViewById(R.id.llay_script_info);
						holder.mScriptByName=(TextView) convertView.findViewById(R.id.script_by_name);
						break;
					case TOPIC_TWO:
						convertView = LayoutInflater.from(mContext).inflate(R.layout.item_topics_game_info_view, null);
						holder.mTwitterContentLy=(LinearLayout) convertView.findViewById(R.id.Twitter_content_ly);
						holder.mGameUpload=(TopicGameUploadView) convertView.findViewById(R.id.game_upload);
						holder.mScriptIco=(ImageView) convertView.findViewById(R.id.script_ico);
						holder.mScriptName=(TextView) convertView.findViewById(R.id.script_name);
						holder.mScriptBecause=(TextView) convertView.findViewById(R.id.tv_script_info);
						holder.mRlayScriptBecause=(RelativeLayout) convertView.findViewById(R.id.llay_script_info);
						holder.mScriptByName=(TextView) convertView.findViewById(R.id.script_by_name);
						holder.redSee=(TextView) convertView.findViewById(R.id.red_run_tv);
						break;
					case TOPIC_THREE:
						convertView = LayoutInflater.from(mContext).inflate(R.layout.red_topics_layout, null);
						holder.redLogo=(ImageView) convertView.findViewById(R.id.red_ico);
						holder.redName=(TextView) convertView.findViewById(R.id.red_name);
						holder.redContent=(TextView) convertView.findViewById(R.id.red_by_name);
						holder.redSee=(TextView) convertView.findViewById(R.id.red_run_tv);
						holder.redInfoBox=(RelativeLayout)convertView.findViewById(R.id.llay_red_info);
						holder.redInfo=(TextView)convertView.findViewById(R.id.tv_red_info);
						break;
					// An unknown type inflates nothing, so convertView stays null, the setTag
					// below throws, and the catch at the end makes getView return null.
					default:
						break;
				}
			
				// The holder is kept under a keyed tag on the root view, while the plain tag of a
				// child view such as mScripRly is used separately to carry the entry.
				convertView.setTag(R.id.id_holder, holder);
			
			} else
			{
				holder = (ViewHolder) convertView.getTag(R.id.id_holder);
			}

			final TopicListInfoResultInfo info = mTopicList.get(position);
			// A fresh TwitterInfo is built on every bind by mapping entry fields onto it, e.g.
			// PraiseNum becomes likes, DownPath the script path and ICO the script icon.
			TwitterInfo tInfo=new TwitterInfo();
			tInfo.setTwitterID(info.getTwitterID());
			tInfo.setCNum(info.getCNum());
			tInfo.setLikes(info.getPraiseNum());
			tInfo.setIfLike(info.getIfLike());
			tInfo.setFavorite(info.getFavorite());
			tInfo.setTopicID(info.getTopicID());
			tInfo.setScriptVersion(info.getScriptVersion());
			tInfo.setScriptAuthorID(info.getScriptAuthorID());
			tInfo.setOnlyID(info.getOnlyID());
			tInfo.setScriptPath(info.getDownPath());
			tInfo.setScriptName(info.getName());
			tInfo.setScriptIco(info.getICO());
			tInfo.setScriptID(info.getScriptID());
			if(type==TOPIC_ONE){
				// The icon URL is trimmed before loading, so an entry whose ICO is null throws
				// here and the row goes to the catch below.
				ImageLoader.getInstance().displayImage(info.getICO().trim(),holder.mScriptIco, ImageLoaderManager.getDisplayImageOptions(R.drawable.top_mr));
				holder.mScriptName.setText(info.getName()+" ");
				ImageUtil.getInstance().addSpannable(mContext, holder.mScriptName, R.drawable.icon_fu);
				holder.mScriptByName.setText("来自"+info.getNickName()+"的分享");
				// A remark that is null, empty or only whitespace hides the whole remark box, so a
				// recycled row never shows an earlier row's reason.
				if(info.getRemark()!=null&&info.getRemark().trim().length()>0){
					holder.mRlayScriptBecause.setVisibility(View.VISIBLE);
					holder.mScriptBecause.setText(info.getRemark());
				}else{
					holder.mRlayScriptBecause.setVisibility(View.GONE);
				}
				holder.mAddScript.setInfo(tInfo,true);
				holder.commentView.initInfo(tInfo, -1L, true, new ReplyInfos(), false);
				// content is "#title#body..."; everything after the title is joined
				String[] s=info.getContent().split("#");
				String str="";
				// Example: "#Gold#Try#this" splits into ["", "Gold", "Try", "this"], giving the
				// title "#Gold#" and the body "Trythis", since the '#' between later parts is
				// dropped. Fewer than three parts, as with "#Gold#" alone whose trailing empty
				// string split discards, leaves both text views as they were, which on a recycled
				// row is the previous entry's text.
				if(s.length>=3){
					for(int i=0;i<s.length;i++){
						if(i>1){
							str=str+s[i];
						}
					}
					holder.mWritterTitleTv.setText("#"+s[1]+"#");
					holder.mWritterTv.setText(str);
					
				}
				
				
				// The listener is shared by all rows; it reads the entry back from this tag and
				// acts only when the clicked view's id is R.id.script_ly.
				holder.mScripRly.setOnClickListener(mOnClickListener);
				holder.mScripRly.setTag(info);
			}else if(type==TOPIC_TWO){
				ImageLoader.getInstance().displayImage(info.getICO().trim(),holder.mScriptIco, ImageLoaderManager.getDisplayImageOptions(R.drawable.top_mr));
				// Writes into the list entry itself on every bind, before the entry is handed to
				// mGameUpload.setInfo below.
				info.setAuthorShareGameID(2L);
				// Bounds are set by hand because setCompoundDrawables draws a drawable at its own
				// bounds, unlike setCompoundDrawablesWithIntrinsicBounds.
				final Drawable drawable= mContext.getResources().getDrawable(R.drawable.letter_game);
				drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
				// Only IfRedPacket 0 and 1 are handled; any other value leaves the name, size,
				// remark and button visibility as the row showed them before.
				if (info.getIfRedPacket() == 0) {
					holder.mScriptName.setCompoundDrawables(null, null,
							drawable, null);
					holder.mScriptName.setText(info.getName() + " ");
					// Size gets an "M" suffix here but is shown as the bare value in the
					// red-packet branch.
					holder.mScriptByName.setText(info.getSize() + "M");
					holder.mScriptBecause.setText(info.getRemark());
					holder.mGameUpload.setInfo(info);
					holder.redSee.setVisibility(View.GONE);
					holder.mGameUpload.setVisibility(View.VISIBLE);
				
				} else if (info.getIfRedPacket() == 1) {
					holder.mScriptName.setCompoundDrawables(null,
							null, null, null);
					holder.mScriptName.setText(info.getName() + " ");
					holder.mScriptByName.setText(info.getSize()+"");
					holder.mScriptBecause.setText(info.getRemark());
					holder.mGameUpload.setVisibility(View.GONE);
					holder.redSee.setVisibility(View.VISIBLE);
					// A new listener is attached on each bind, replacing the previous one.
					holder.redSee.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							IntentUtil.toActivity(mContext, 2);
						}
					});
				}
				// Collects up to five image URLs in order url1 to url5, skipping null ones and any
				// not starting with "http", a test that also admits "https".
				List<String> list = new ArrayList<>();
				if (info.getUrl1() != null&&info.getUrl1().startsWith("http")) {
					list.add(info.getUrl1());
				}
				if (info.getUrl2() != null&&info.getUrl2().startsWith("http")) {
					list.add(info.getUrl2());
				}
				if (info.getUrl3() != null&&info.getUrl3().startsWith("http")) {
					list.add(info.getUrl3());
				}
				if (info.getUrl4() != null&&info.getUrl4().startsWith("http")) {
					list.add(info.getUrl4());
				}
				if (info.getUrl5() != null&&info.getUrl5().startsWith("http")) {
					list.add(info.getUrl5());
				}
				// Cleared first so a recycled row does not stack a second image view under the
				// first.
				holder.mTwitterContentLy.removeAllViews();
				final SearchGameImgView gameView=new SearchGameImgView(mContext, list,info.getType());
				holder.mTwitterContentLy.addView(gameView);
			}else if(type==TOPIC_THREE){
				ImageLoader.getInstance().displayImage(info.getICO().trim(),holder.redLogo, ImageLoaderManager.getDisplayImageOptions(R.drawable.top_mr));
				holder.redName.setText(info.getName() + " ");
				holder.redContent.setText(info.getNickName());
				// The remark text is always set; only the box visibility depends on whether it has
				// non-blank content.
				holder.redInfo.setText(info.getRemark());
				if (info != null && info.getRemark() != null &&info.getRemark().trim().length() > 0) {
					holder.redInfoBox.setVisibility(View.VISIBLE);
				} else {
					holder.redInfoBox.setVisibility(View.GONE);
				}
				holder.redSee.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						IntentUtil.toActivity(mContext, 2);
					}
				});
				
				
			}
			
			
			
			

		} catch (Exception e)
		{
			// Any failure while inflating or binding is printed, and convertView is still
			// returned, possibly half bound.
			e.printStackTrace();
		}
		return convertView;

	}

	/**
	 * One holder type serves all three layouts; each layout fills only its own fields and leaves
	 * the rest null, with redSee shared by the game and red-packet layouts.
	 */
	private class ViewHolder {

		public LinearLayout mTwitterContentLy;
		View  mScripRly;
		public LikeAndCommentView commentView;
		//--content
		public TextView mWritterTitleTv,mWritterTv;
		//--titlescript
		private RunScriptBtn mAddScript;
		private ImageView mScriptIco;
		private TextView mScriptName;
		private TextView mScriptBecause;
		private RelativeLayout mRlayScriptBecause;
		private TextView mScriptByName;
		//--game-upload
		private TopicGameUploadView mGameUpload;
		//--red
		private ImageView redLogo;
		private TextView redName;
		private TextView redContent;
		private TextView redSee;
		private RelativeLayout redInfoBox;
		private TextView redInfo;
	}
	
	
	/**
	 * Login is checked before anything else: a logged-out click only opens the login screen.
	 * Otherwise the entry comes from the clicked view's tag and, for R.id.script_ly, the twitter
	 * content screen opens with its TwitterID.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int key = v.getId();
			if (!LoginManager.getInstance().isLogin()) {
				IntentUtil.toLoginChangeActivity(mContext);
				return;
			}
			TopicListInfoResultInfo info=(TopicListInfoResultInfo) v.getTag();
			if (key == R.id.script_ly) {
				IntentUtil.toTwitterContentActivity(mContext, info.getTwitterID(),2,false);
			} 
		}
	};

}
