/*
 * Feeds a list of TopicsInfo items into a ListView as three row kinds chosen by each item's IsAd
 * value: 0 is a topic card, 1 an ad image and 2 an empty placeholder View. getView builds a row
 * and a Handler holder only when nothing is recycled, then rebinds topic and ad rows from the
 * item. Topic cards carry their item in the card's tag and route clicks through topicItem, which
 * opens a screen by SType and IfBrower and then reports the click to a stats URL; ad images carry
 * theirs under a keyed tag and route through mOnClickListener by AdObject.
 * notifyDataSetChanged(List) swaps in a new list.
 */
package com.zalrezo.gundam.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.TopicSearchInfoActivity;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.model.AdResultInfoItem;
import com.zalrezo.gundam.model.TopicsInfo;
import com.zalrezo.gundam.model.request.UserCentreRequestInfo;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.beltato.core.basecontent.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicsMianAdapter extends BaseAdapter {
	/**
	 * Leaves the list, context and inflater unset, so getCount would dereference a null list.
	 */
	public  TopicsMianAdapter(){
		
	}
	private List<TopicsInfo> mTopicsInfos;
	public TopicsMianAdapter(Context context, List<TopicsInfo> infos){
		mTopicsInfos = infos;
		mContext=context;
		// Topic rows inflate through this system-service inflater, ad rows through
		// LayoutInflater.from(mContext); both come from the same context.
		mInflater= (LayoutInflater) context
	            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return mTopicsInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mTopicsInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not follow an item when the list is replaced.
		return position;
	}
	@Override
	public int getViewTypeCount() {
		// IsAd must be 0, 1 or 2 to fit this count.
		return 3;
		
	}
	@Override
	public int getItemViewType(int position) {

		TopicsInfo info = mTopicsInfos.get(position);
		return info.getIsAd();
	}
	public View getView(final int position, View convertView, ViewGroup parent) {
		Handler holder;
		try {
		int type = getItemViewType(position);
		if (convertView == null) {
			holder = new Handler();
			View v = null;
			switch (type) {
			case 0:
				v = mInflater.inflate(R.layout.topics_mian_view_layout, null);
				holder.tvTopicsTitle = (TextView) v.findViewById(R.id.topics_title);
				holder.tvTopicsBecatse= (TextView) v.findViewById(R.id.topics_because);
				holder.ivTopicsImg=(ImageView) v.findViewById(R.id.topics_show_img);
				holder.llayTopics=(LinearLayout) v.findViewById(R.id.llay_topics);
				holder.ivTopicsImg.setTag(position);
				break;
			case 1:
				v = LayoutInflater.from(mContext).inflate(R.layout.ad_in_list_of_four, null);
				holder.ivAdInList=(ImageView) v.findViewById(R.id.iv_ad_in_list);
				break;
			case 2:
				// Placeholder rows get a bare View; their holder stays empty and neither binding
				// branch below touches them.
				v = new View(mContext);
				break;
			default:
				break;
			}
			// A type outside 0..2 leaves v null, so this throws and the catch makes getView return
			// the null convertView.
			v.setTag(holder);
			convertView = v;
		} else {
			// The holder uses the plain tag while ad items sit under the R.id.iv_ad_in_list key on
			// the image, so the two never overwrite each other.
			holder = (Handler) convertView.getTag();
		}
		TopicsInfo info = mTopicsInfos.get(position);
		if (type == 0) {
			holder.tvTopicsTitle.setText(info.getSTitle());
			holder.tvTopicsBecatse.setText(info.getReason());
			// Tag and listener are set on every bind so a recycled card always opens the item it
			// now shows.
			holder.llayTopics.setTag(info);
			holder.llayTopics.setOnClickListener(topicItem);
			ImageLoader.getInstance().displayImage(info.getSImg(), holder.ivTopicsImg, ImageLoaderManager.getDisplayImageOptions(R.drawable.normal));
			}else if (type == 1) {
				ImageLoader.getInstance().displayImage(info.getAdImgUrl(), holder.ivAdInList, ImageLoaderManager.getDisplayImageOptions(R.drawable.normal));  
				holder.ivAdInList.setTag(R.id.iv_ad_in_list, info);
				holder.ivAdInList.setOnClickListener(mOnClickListener);
			}
		
		
		
		
		}catch (Exception e) {e.printStackTrace();};
		
		return convertView;
	}
	
	private Map<String,Drawable> map=new HashMap<String,Drawable>();
	
	private Context mContext;
	
	private LayoutInflater mInflater;
	class Handler {
		TextView tvTopicsTitle;
		TextView tvTopicsBecatse;
		ImageView ivAdInList;
		ImageView ivTopicsImg;
		LinearLayout llayTopics;
	}
	
	
	private View.OnClickListener topicItem=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The response is parsed as the raw string and both callbacks are empty, so the stats
			// request's result is ignored.
			ActivityHttpHelper mActivityHttpHelper=new ActivityHttpHelper(new IUIDataListener() {
				
				@Override
				public void uiDataSuccess(Object arg0) {
					
				}
				
				@Override
				public void uiDataError(VolleyError arg0) {
					
				}
			}, new IAnalysisJson() {
				
				@Override
				public Object getData(String arg0) {
					return arg0;
				}
			});
			
			TopicsInfo info = (TopicsInfo) v.getTag();
			
			
			// Routing: with IfBrower 1, SType 1 or 3 opens the URL in an external browser and any
			// other SType does nothing, not even stats. With IfBrower not 1, SType 1 or 3 checks
			// two special paths before falling back to toActTopic, SType 2 or 4 opens
			// TopicSearchInfoActivity with the item's ID as "STID", and the click is then
			// reported. Example: SType 4 with IfBrower 0 opens the search screen and sends the
			// stats request.
			if(info.getSType()==3&&info.getIfBrower()==1){
				IntentUtil.toOutOfBrowser(mContext,info.getUrl());
			}else if(info.getSType()==1&&info.getIfBrower()==1){
				IntentUtil.toOutOfBrowser(mContext,info.getUrl());
			}else if(info.getIfBrower()!=1){
				if(info.getSType()==1||info.getSType()==3){
					if ("/redpackage".equals(info.getUrl())) {
						UMManager.getInstance().onEvent(mContext, "WXRedPacketDoorClick");
						IntentUtil.toActivity(mContext, 2);
						
					} else if("/pagecoc".equals(info.getUrl())){
						UMManager.getInstance().onEvent(mContext, "CocDoorClick");
						IntentUtil.toCoCpageIntent(mContext);
					}else{
						IntentUtil.toActTopic(info, mContext, 2);
					}
					
					
				}else if(info.getSType()==2||info.getSType()==4){
					Intent toActivityTopics=new Intent(mContext, TopicSearchInfoActivity.class);
					toActivityTopics.putExtra("STID", info.getID());
					mContext.startActivity(toActivityTopics);
				}
				// Reporting runs in its own try, so a failure while building or sending the
				// request is printed after navigation has already started and does not escape
				// onClick.
				try {
					UMManager.getInstance().onEvent(mContext,"专题点击");
					UserCentreRequestInfo tjInfo = new UserCentreRequestInfo();
					tjInfo.setUserID(LoginManager.getInstance().getmInfo().getUserID());
					tjInfo.setSTID(info.getID());
					// The query string comes from tjInfo.toPrames(), built after the user ID and
					// STID are set.
					String url = "http://app.example/api/STClick?"
							+ tjInfo.toPrames();
					mActivityHttpHelper.sendGetRequest(this, url, MyValues
							.getInstance().TIME_OUT);
					CLog.sysout("专题统计UTL=" + url);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			
			
		
		}
	};
	/**
	 * Keeps the caller's list reference rather than a copy, then refreshes the view; later changes
	 * to that list show on the next refresh.
	 */
	public void notifyDataSetChanged(List<TopicsInfo> topicsInfos) {
		mTopicsInfos = topicsInfos;
		notifyDataSetChanged();
		
	}
	/**
	 * AdObject is compared against the MyValues targets in order: topic-template and
	 * activity-topic ads do nothing when IfBrower is 1, red-packet ads log an event and open that
	 * screen, and any other ad needs a path starting with "http" or "HTTP" after trimming. Such a
	 * path opens externally when IfBrower is 1, otherwise in-app through an AdResultInfoItem
	 * holding the URL and ad name.
	 */
	private View.OnClickListener mOnClickListener =new View.OnClickListener() {

		@Override

		public void onClick(View v) {

			int key = v.getId();

			if (key == R.id.iv_ad_in_list) {

				TopicsInfo i = (TopicsInfo) v.getTag(R.id.iv_ad_in_list);
				// Shows the raw ad URL followed by "--end" as a short toast on every ad click.
				CLog.toastSysShort(mContext, i.getAdAddUrl() + "--end");

				String path = i.getAdAddUrl();
				int typeType = i.getAdObject();
				UMManager.getInstance().onEvent(mContext, "广告点击统计");

				if (typeType == MyValues.getInstance().AD_TO_TOPIC_TEM) {
					if(i.getIfBrower()!=1){
						IntentUtil.toStidPage(mContext, i.getSTID(),2);
					}
					
				} else if (typeType == MyValues.getInstance().AD_TO_TOPIC_ACT) {
					if(i.getIfBrower()!=1){
					IntentUtil.toActTopic(i,mContext,2);
					}
					
				} else if (typeType == MyValues.getInstance().AD_TO_RED_PACKET) {
					UMManager.getInstance().onEvent(mContext, "WXRedPacketDoorClick");
					IntentUtil.toActivity(mContext, 2);

				}

				else {

					// Only the trimmed path is tested, but the untrimmed path is passed on; a null
					// path or a mixed-case scheme such as "Http" falls through with no navigation.
					if (path != null
							&& (path.trim().startsWith("http") || path.trim()
									.startsWith("HTTP"))) {
						if (i.getIfBrower() == 1) {
							IntentUtil.toOutOfBrowser(mContext, path);
						} else {
							AdResultInfoItem infoItem=new AdResultInfoItem();
							infoItem.setAdUrl(path);
							infoItem.setAdName(i.getAdName());

							IntentUtil.toTemporary(mContext, infoItem, 2);
						}

					}

				}

			}

		}

	};
}
