/*
 * A full-width bottom ad popup. The constructors store an ad item and its image, initView lays out
 * the window and scales the image to the screen width, and onClick routes a tap on the image by
 * the item's target type, while the close text only dismisses. The topic and URL navigations, and
 * the close action, first call reSetAdStatus. That call writes a shared-preference flag keyed by
 * ad page and, when it is positive, twitterId. The window is not focusable, so the activity keeps
 * receiving input outside it.
 */
package com.zalrezo.gundam.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.enums.AdTypeEnum;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.model.AdResultInfoItem;
import com.zalrezo.gundam.model.TopicsInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.util.ScreenUtil;

import java.util.List;

public class IndexADpopwinInBottom extends PopupWindow implements View.OnClickListener {

	// 传过来的活动信息列表
	private List<AdResultInfoItem> mAdResultInfoList;
	private Activity mActivity;
	private int adPage;
	private int adType;

	private ImageView mIvAdBag;
	private TextView tvCloseAd;
	private AdResultInfoItem mAdResultInfoItem;
	private Drawable drawable;
	private Bitmap bitmap;
	private long twitterId;

	/**
	 * This form keeps the list, page and type but sets no single item and no bitmap. The image
	 * therefore stays unsized, and any tap only dismisses the popup (see onClick).
	 */
	public IndexADpopwinInBottom(Activity activity,
			List<AdResultInfoItem> adResultInfoList, int adPage, int adType) {
		super(activity);
		this.mActivity = activity;// 上下文
		this.mAdResultInfoList = adResultInfoList;// 活动信息列表
		this.adPage = adPage;
		this.adType = adType;
		initView(activity);
	}

	/**
	 * Shows adItem with the given drawable and sizes the view from bitmap. twitterId stays 0, so
	 * reSetAdStatus keys the flag by page alone.
	 */
	public IndexADpopwinInBottom(Activity activity,
			AdResultInfoItem adItem, Drawable drawable, Bitmap bitmap) {
		super(activity);
		this.mActivity = activity;// 上下文
		this.mAdResultInfoItem = adItem;// 活动信息
		this.drawable = drawable;
		this.bitmap = bitmap;
		initView(activity);
	}
	
	
	/**
	 * reSetAdStatus casts twitterId to int and appends it to the preference key only when that int
	 * is positive.
	 */
	public IndexADpopwinInBottom(Activity activity,
			AdResultInfoItem adItem, Drawable drawable, Bitmap bitmap,long twitterId) {
		super(activity);
		this.mActivity = activity;// 上下文
		this.mAdResultInfoItem = adItem;// 活动信息
		this.drawable = drawable;
		this.bitmap = bitmap;
		this.twitterId = twitterId;
		initView(activity);
	}

	@SuppressWarnings("deprecation")
	private void initView(Context context) {
		// Exceptions here are printed, not rethrown, so construction always returns. The image
		// is sized and set only when a bitmap is given.
		try{
		View view = LayoutInflater.from(context).inflate(
				R.layout.index_ad_popwin_bottom_layout, null);
		// 活动图片
		mIvAdBag = (ImageView) view.findViewById(R.id.iv_index_ad_bag);
		// 关闭图标
		tvCloseAd = (TextView) view.findViewById(R.id.tv_ad_bottom_close);
		this.setContentView(view);
		this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setTouchable(true);
		this.setOutsideTouchable(false);
		this.setAnimationStyle(R.style.mypopwindow_anim_style);
		this.setFocusable(false);
		// 图片的点击事件
		mIvAdBag.setOnClickListener(this);
		// 关闭按钮的点击事件
		tvCloseAd.setOnClickListener(this);
		// 按屏幕宽度等比缩放图片

		if (bitmap != null) {
			// Height is scaled by the ratio of screen width to bitmap width, which keeps the
			// aspect ratio. For example, a 720x240 bitmap on a 1080 px screen gives d1 ≈ 0.667 and
			// h = 360, so the view becomes 1080 x 360 px. The int cast truncates any fraction. The
			// drawable, not the bitmap, is what gets displayed.
			int wimg = bitmap.getWidth();
			int himg = bitmap.getHeight();
			int wNew = ScreenUtil.getCurrentScreenWidth(mActivity);
			double d1 = (double) wimg / (double) wNew;
			double h = (double) himg / (double) d1;
			int hNew = (int) h;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wNew, hNew);
			mIvAdBag.setLayoutParams(params);
			mIvAdBag.setImageDrawable(drawable);
		}
		// update() has no effect unless the window is already showing.
		update();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the list constructor leaves this null. In that case any tap, including on the close
		// text, just dismisses.
		if (mAdResultInfoItem == null) {
			this.dismiss();
			return;
		}
		// The statistics call runs for every image tap that has an item, before any routing and
		// whichever branch follows.
		if (v.getId() == mIvAdBag.getId()) {// 活动图标点击跳转
			String path = mAdResultInfoItem.getAdUrl();
			TopicsInfo tInfo = new TopicsInfo();
			tInfo.setFromWhere(2);
			tInfo.setUrl(mAdResultInfoItem.getAdUrl());
			tInfo.setSTitle(mAdResultInfoItem.getAdName());
			int typeType = mAdResultInfoItem.getAdObject();

			// 添加广告统计
			statisticsAdMethod();

			if (typeType == MyValues.getInstance().AD_TO_TOPIC_TEM) {

				// If ifBrower is 1, this branch does nothing: there is no navigation and no status
				// reset, and the popup stays open.
				if (mAdResultInfoItem.getIfBrower() != 1) {

					reSetAdStatus();
					IntentUtil.toStidPage(mActivity,
							mAdResultInfoItem.getSTID(), 2);

					this.dismiss();
				}

			} else if (typeType == MyValues.getInstance().AD_TO_TOPIC_ACT) {
				if (mAdResultInfoItem.getIfBrower() != 1) {// 不是浏览器打开活动

					reSetAdStatus();
					IntentUtil.toActTopic(tInfo, mActivity, 2);this.dismiss();
				}
			}else if (typeType == MyValues.getInstance().AD_TO_RED_PACKET) {
				// Unlike the topic and URL branches, this branch and the next record no shown-flag
				// and leave the popup open.
				UMManager.getInstance().onEvent(mActivity,"WXRedPacketDoorClick");
				IntentUtil.toActivity(mActivity, 2);
			}else if (typeType == MyValues.getInstance().AD_TO_COC_PACKET) {
				UMManager.getInstance().onEvent(mActivity,"CocDoorClick");
				IntentUtil.toCoCpageIntent(mActivity);
			} else {// 活动跳转URL

				// Only a path starting with "http" or "HTTP" after trimming navigates. Mixed case
				// such as "Http", or any other scheme, does nothing and leaves the popup open. If
				// ifBrower is 1 the path opens in the external browser; otherwise the whole item
				// goes to an in-app page.
				if (path != null) {// 有外链
					if (path.trim().startsWith("http")
							|| path.trim().startsWith("HTTP")) {// 链接是网址
						reSetAdStatus();
						if (mAdResultInfoItem.getIfBrower() == 1) {
							IntentUtil.toOutOfBrowser(mActivity, path);
						} else {
							IntentUtil.toTemporary(mActivity,
									mAdResultInfoItem, 2);
						}
						this.dismiss();
					}
				}
			}

		} else if (v.getId() == tvCloseAd.getId()) {

			reSetAdStatus();
			this.dismiss();
		}

	}

	/**
	 * 统计广告的方法
	 */
	private void statisticsAdMethod() {

		// AdTypeEnum turns the page and type labels into ints. Only popup-type ads on the three
		// listed pages log an event, each under its own name. Any other combination logs nothing,
		// but routing still proceeds.
		if (AdTypeEnum.getIntValue("首页") == mAdResultInfoItem.getAdPage()
				&& AdTypeEnum.getIntValue("弹窗") == mAdResultInfoItem
						.getAdType()) {

			UMManager.getInstance().onEvent(mActivity,"TanChuangGuangGaoTongJi")	;

		} else if (AdTypeEnum.getIntValue("发现页") == mAdResultInfoItem.getAdPage()
				&& AdTypeEnum.getIntValue("弹窗") == mAdResultInfoItem
						.getAdType()) {

			UMManager.getInstance().onEvent(mActivity,"TanChuangGuangGaoSearchTongJi");

		} else if (AdTypeEnum.getIntValue("话题页") == mAdResultInfoItem
				.getAdPage()
				&& AdTypeEnum.getIntValue("弹窗") == mAdResultInfoItem
						.getAdType()) {

			UMManager.getInstance().onEvent(mActivity,"TanChuangGuangGaoTopicTongJi")	;

		}

	}

	/**
	 * 重置第一次显示的状态
	 */
	private void reSetAdStatus() {

		// The key is built by string concatenation and the stored value is 1. For example, page 1
		// with id 42 gives AD_WINDOW_INDEX_BTN followed by "142". The long is cast to int before
		// the sign test.
		int flag = (int) twitterId;

		// 记录此次已显示的广告,不再显示;按ADPage和twitterId存储,twitterId不大于0时只按ADPage存储
		if (flag > 0) {

			SharepreferenceUtils.setSharePreferencesToInt(
					MyValues.getInstance().AD_WINDOW_INDEX_BTN
							+ mAdResultInfoItem.getAdPage() + flag, 1);

		} else {
			SharepreferenceUtils.setSharePreferencesToInt(
					MyValues.getInstance().AD_WINDOW_INDEX_BTN
							+ mAdResultInfoItem.getAdPage(), 1);
		}

	}
}
