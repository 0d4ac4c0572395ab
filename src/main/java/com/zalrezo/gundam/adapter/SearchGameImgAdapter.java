/*
 * Feeds a RecyclerView of image URLs, sizing each cell from the screen width so a set fraction of
 * cells fits across, loading images with Universal Image Loader, and opening a popup window of the
 * whole list on tap. The image type passed to the constructor drives several things together: the
 * cell width, the placeholder drawable, and the type given to each GameImgView and to the popup.
 * onBindViewHolder stores the adapter position as a tag on the image, so the shared click listener
 * can tell the popup which picture to start from.
 */
package com.zalrezo.gundam.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.view.BigPicPoppuwindow;
import com.zalrezo.gundam.view.imageview.GameImgView;
import com.zalrezo.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchGameImgAdapter extends RecyclerView.Adapter<SearchGameImgAdapter.ViewHolder> {

	public static class ViewHolder extends RecyclerView.ViewHolder {

		public ViewHolder(View view) {
			super(view);
		}

		GameImgView mImg;

		LinearLayout llayImg;
	}

	private List<String> mDatas;

	private LayoutInflater mInflater;

	private Context mContext;

	private int width;

	/**
	 * Only 1 and 2 are handled; any other value leaves width and mLayoutParams unset and binds no
	 * image.
	 */
	private int mImgType;

	private LinearLayout.LayoutParams mLayoutParams;

	public SearchGameImgAdapter(Context context, List<String> datats, int imgType) {

		this.mInflater = LayoutInflater.from(context);

		this.mDatas = datats;

		this.mContext = context;
		this.mImgType = imgType;

		int w = ScreenUtil.getCurrentScreenWidth(mContext);

		// Subtracts 36dp from the screen width before dividing. Example: a 1080px screen at
		// density 3 gives 1080 - 108 = 972. Type 2 then gives (int)(972 / 2.5) = 388px per cell
		// and type 1 gives (int)(972 / 1.5) = 648px, so two and a half or one and a half cells
		// fill the remaining width.
		w = w - ScreenUtil.dip2px(context, 36);
		if (mImgType == 2) {
			// 2.5 个
			width = (int) (w / 2.5);
			mLayoutParams = new LinearLayout.LayoutParams(width,
					LinearLayout.LayoutParams.MATCH_PARENT);
		} else if (mImgType == 1) {
			// 1.5个
			width = (int) (w / 1.5);
			mLayoutParams = new LinearLayout.LayoutParams(width,
					LinearLayout.LayoutParams.MATCH_PARENT);
		}
	}

	@Override
	public int getItemCount() {

		return mDatas.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

		View view = mInflater.inflate(R.layout.search_game_img, viewGroup,
				false);

		ViewHolder viewHolder = new ViewHolder(view);

		viewHolder.llayImg = (LinearLayout) view.findViewById(R.id.script_ly);
		// The same LayoutParams object is shared by every created cell; it holds only the fixed
		// width and a MATCH_PARENT height.
		viewHolder.llayImg.setLayoutParams(mLayoutParams);

		viewHolder.mImg = (GameImgView) view.findViewById(R.id.imageView1);

		viewHolder.mImg.setType(mImgType);

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int position) {
		if (mImgType == 2) {
			ImageLoader.getInstance().displayImage(mDatas.get(position),
					viewHolder.mImg,
					ImageLoaderManager
							.getDisplayImageOptions(R.drawable.fun_img_normal));
		} else if (mImgType == 1) {
			ImageLoader.getInstance().displayImage(mDatas.get(position),
					viewHolder.mImg,
					ImageLoaderManager
							.getDisplayImageOptions(R.drawable.pic_video_normal));
		}

		// The position is tagged using the image's own id as the key so the listener can read it
		// back. It is rewritten on every bind because recycled holders move to new positions.
		viewHolder.mImg.setTag(R.id.imageView1, position);
		viewHolder.mImg.setOnClickListener(mClickListener);
	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.imageView1:
				// Reads back the position set in onBindViewHolder; the popup gets the whole list,
				// this index and the same image type.
				int flag = (Integer) v.getTag(R.id.imageView1);
				BigPicPoppuwindow mPoppuWindow = new BigPicPoppuwindow(
						mContext, mDatas, flag, mImgType);

				// Shown at the top with a y offset equal to the status bar height, so the popup
				// starts below the status bar.
				mPoppuWindow.showAtLocation(v, Gravity.TOP, 0,
						(int) Util.getStatusBarHeight(mContext));
				break;
			}
		}
	};
}
