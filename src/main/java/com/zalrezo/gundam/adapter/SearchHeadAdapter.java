/*
 * Feeds a RecyclerView of topic entries, each cell showing the topic image and name, with cells
 * sized to a fixed share of the screen width. During binding the item position is stored as a tag
 * on the name TextView. The single click listener on each cell root finds that TextView again to
 * read the position back, logs an analytics event, and opens the search result screen for the
 * topic's ID.
 */
package com.zalrezo.gundam.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.model.SearchKeyInfo;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchHeadAdapter extends
		RecyclerView.Adapter<SearchHeadAdapter.ViewHolder> {

	public static class ViewHolder extends RecyclerView.ViewHolder {

		public ViewHolder(View view) {
			super(view);
		}

		ImageView mImg;

		TextView mTxt;
	}

	private List<TopicInfo> mDatas;

	private LayoutInflater mInflater;

	private Context mContext;

	private int width;

	private LinearLayout.LayoutParams mLayoutParams;

	public SearchHeadAdapter(Context context, List<TopicInfo> datats) {

		this.mInflater = LayoutInflater.from(context);

		this.mDatas = datats;

		this.mContext = context;

		// 4.5 个
		width = (int) (ScreenUtil.getCurrentScreenWidth(mContext) / 4.5);

		// The width is the screen width over 4.5 with no margin, e.g. (int)(1080 / 4.5) = 240px,
		// so four and a half cells span the screen. The one LayoutParams instance is reused for
		// every cell.
		mLayoutParams = new LinearLayout.LayoutParams(width,
				LinearLayout.LayoutParams.MATCH_PARENT);
	}

	@Override
	public int getItemCount() {

		return mDatas.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

		View view = mInflater.inflate(R.layout.item_gridview, viewGroup, false);

		ViewHolder viewHolder = new ViewHolder(view);

		View llay = view.findViewById(R.id.script_ly);
		llay.setLayoutParams(mLayoutParams);

		viewHolder.mImg = (ImageView) view.findViewById(R.id.imageView1);

		viewHolder.mTxt = (TextView) view.findViewById(R.id.textView1);

		// The listener is set once on the root at creation and does not know the position, which
		// is why onClick reads it from the text view's tag.
		view.setOnClickListener(mClickListener);

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int position) {

		ImageLoader.getInstance().displayImage(mDatas.get(position).getImgPath(),
				viewHolder.mImg,
				ImageLoaderManager.getDisplayImageOptions(R.drawable.top_mr));

		viewHolder.mTxt.setText(mDatas.get(position).getTopicName());
		// The tag is refreshed on each bind so a recycled cell reports its current position.
		viewHolder.mTxt.setTag(position);
	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			UMManager.getInstance().onEvent(mContext, "发现页话题图标");
			// v is the clicked cell root, so this lookup reaches the same TextView that was tagged
			// in onBindViewHolder.
			View mTv = v.findViewById(R.id.textView1);

			int position = (Integer) mTv.getTag();

			// Only the topic ID from this object reaches the navigation call; the name is copied
			// but not read afterwards.
			SearchKeyInfo info = new SearchKeyInfo();

			TopicInfo topicInfo = mDatas.get(position);
			info.setTopicID(topicInfo.getTopicID());
			info.setTopicName(topicInfo.getTopicName());

			IntentUtil.toSearchForTopicResultActivity(mContext, info.getTopicID());
		}
	};
}
