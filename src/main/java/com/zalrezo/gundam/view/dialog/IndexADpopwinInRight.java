/*
 * A small floating ad icon. The constructors settle on one ad item, initView builds a fixed square
 * window around it and loads its image with Universal Image Loader, and onClick logs a statistic
 * and then routes the tap by the item's target type. Unlike the bottom popup, it never dismisses
 * itself and stores no shown-flag, so callers control how long it stays up.
 */
package com.zalrezo.gundam.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.enums.AdTypeEnum;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.model.AdResultInfoItem;
import com.zalrezo.gundam.model.TopicsInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

/**
 * 右侧悬浮窗
 */
public class IndexADpopwinInRight extends PopupWindow implements View.OnClickListener {

	// 传过来的活动信息列表
	private List<AdResultInfoItem> mAdResultInfoList;

	private Activity mActivity;
	private int adPage;
	private int adType;

	private ImageView mIvAdBag;
	private AdResultInfoItem mAdResultInfoaItem;

	public IndexADpopwinInRight(Activity activity,
			List<AdResultInfoItem> adResultInfoList, int adPage, int adType) {
		super(activity);
		this.mActivity = activity;// 上下文
		this.mAdResultInfoList = adResultInfoList;// 活动信息列表
		this.adPage = adPage;
		this.adType = adType;
		// The first item whose page and type both match is chosen. For example, items (1,2) and
		// (1,3) with adPage 1 and adType 3 select the second. If nothing matches, the first
		// element is used. The list must be non-null and non-empty, because initView reads the
		// chosen item's image URL.
		for (AdResultInfoItem item : adResultInfoList) {
			if (item.getAdPage() == adPage && item.getAdType() == adType) {
				this.mAdResultInfoaItem = item;
				break;
			}
		}
		if (this.mAdResultInfoaItem == null && !adResultInfoList.isEmpty()) {
			this.mAdResultInfoaItem = adResultInfoList.get(0);
		}
		initView(activity);
	}

	/**
	 * The item is used as given, without any page or type check.
	 */
	public IndexADpopwinInRight(Activity activity,
			AdResultInfoItem adItem) {
		super(activity);
		this.mActivity = activity;// 上下文
		this.mAdResultInfoaItem = adItem;// 活动信息
		initView(activity);
	}

	/**
	 * Fixed 72 dp square, not focusable, so the activity keeps receiving input. Needs
	 * mAdResultInfoaItem, which both constructors set. The image loads asynchronously
	 * from getAdImg(), with touming shown until it arrives.
	 */
	@SuppressWarnings("deprecation")
	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.index_ad_popwin_righy_layout, null);
		mIvAdBag = (ImageView) view.findViewById(R.id.iv_index_ad_bag);
		this.setContentView(view);
		this.setWidth(ScreenUtil.dip2px(mActivity, 72));
		this.setHeight(ScreenUtil.dip2px(mActivity, 72));
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setTouchable(true);
		this.setOutsideTouchable(false);
		this.setFocusable(false);
		mIvAdBag.setOnClickListener(this);

		// With checkActualViewSize false, the loader sizes its target from layout params instead
		// of the view's measured size, which is still zero before the window is shown.
		ImageAware imageAware = new ImageViewAware(mIvAdBag, false);
		ImageLoader.getInstance().displayImage(
				mAdResultInfoaItem.getAdImg(),imageAware,
				ImageLoaderManager.getDisplayImageOptions(R.drawable.touming));
		// update() has no effect unless the window is already showing.
		update();
	}

	@Override
	public void onClick(View v) {
		// Every icon tap logs a statistic first. The routing below follows the bottom popup's but
		// never dismisses the window or records status.
		if (v.getId() == mIvAdBag.getId()) {// 活动图标点击跳转
			String path = mAdResultInfoaItem.getAdUrl();
			int typeType = mAdResultInfoaItem.getAdObject();

			TopicsInfo tInfo = new TopicsInfo();
			tInfo.setFromWhere(2);
			tInfo.setUrl(mAdResultInfoaItem.getAdUrl());
			tInfo.setSTitle(mAdResultInfoaItem.getAdName());
			// 添加广告统计
			statisticsAdMethod();
			if (typeType == MyValues.getInstance().AD_TO_TOPIC_TEM) {

				// If ifBrower is 1, the topic branches do nothing beyond the statistic.
				if (mAdResultInfoaItem.getIfBrower() != 1) {
					IntentUtil.toStidPage(mActivity,
							mAdResultInfoaItem.getSTID(), 2);
				}

			}else if (typeType == MyValues.getInstance().AD_TO_TOPIC_ACT) {
				if (mAdResultInfoaItem.getIfBrower() != 1) {
					IntentUtil.toActTopic(tInfo, mActivity, 2);
				}
			}else if (typeType == MyValues.getInstance().AD_TO_RED_PACKET) {
				UMManager.getInstance().onEvent(mActivity,"WXRedPacketDoorClick");
				IntentUtil.toActivity(mActivity, 2);
			}else if (typeType == MyValues.getInstance().AD_TO_COC_PACKET) {
				UMManager.getInstance().onEvent(mActivity,"CocDoorClick");
				IntentUtil.toCoCpageIntent(mActivity);
			} else {// 活动跳转URL

				// The path must start with "http" or "HTTP" after trimming; any other scheme or
				// mixed case does nothing. If ifBrower is 1 the path opens in the external
				// browser; otherwise an in-app page is built from the whole item.
				if (path != null) {// 有外链
					if (path.trim().startsWith("http")
							|| path.trim().startsWith("HTTP")) {// 链接是网址

						if (mAdResultInfoaItem.getIfBrower() == 1) {
							IntentUtil.toOutOfBrowser(mActivity, path);
						} else {
							IntentUtil
									.toTemporary(mActivity, mAdResultInfoaItem,2);
						}
					}
				}
			}

		}

	}

	/**
	 * 统计广告的方法
	 */
	private void statisticsAdMethod() {

		// Only floating-type ads on the two listed pages log here. A popup-type item, or any other
		// page, logs nothing, but the tap is still routed.
		if (AdTypeEnum.getIntValue("首页") == mAdResultInfoaItem.getAdPage()
				&& AdTypeEnum.getIntValue("浮层") == mAdResultInfoaItem
						.getAdType()) {

			UMManager.getInstance().onEvent(mActivity,"FuCengGuangGaoTongJi");

		} else if (AdTypeEnum.getIntValue("发现页") == mAdResultInfoaItem
				.getAdPage()
				&& AdTypeEnum.getIntValue("浮层") == mAdResultInfoaItem
						.getAdType()) {

			UMManager.getInstance().onEvent(mActivity,"FuCengGuangGaoSearchTongJi");

		}

	}
}
