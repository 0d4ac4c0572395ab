/*
 * Builds the overlay views for load states (loading, failed and several kinds of empty) and
 * attaches them beside a content view. Each builder inflates a layout, wires an optional click
 * callback, and passes the view to addView. addView inserts it into the content view's parent,
 * sized to fill and centred. Most builders return the view GONE so the caller decides when to show
 * it. getLoadingViewForIndex, getCocLoadingView and getCocEmptyView leave it visible. Many empty
 * variants share load_error_view and differ only in message, button text and icon.
 */
package com.zalrezo.gundam.loadstate.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.beltato.core.view.ui.TileTextView;

public class LoadstatueViewFactory
{

	/**
	 * 增加view
	 */
	private static void addView(View errorView, View contentView)
	{
		// With no parent yet, nothing is attached; the caller still gets the view back, just
		// outside the hierarchy.
		ViewParent parent = contentView.getParent();
		if (parent == null)
		{
			return;
		}

		View parentView = (View) parent;
		
		if (parentView instanceof RelativeLayout)
		{
			RelativeLayout p = (RelativeLayout) parentView;
			// addView must run before the params are copied. The view was inflated with a null
			// root, so it has no params until addView generates defaults, and copying null would
			// fail. The copy is then forced to MATCH_PARENT and centred, and being added last it
			// draws above earlier children.
			p.addView(errorView);
			
			RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(errorView.getLayoutParams());
			l.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			l.width = ViewGroup.LayoutParams.MATCH_PARENT;
			l.height = ViewGroup.LayoutParams.MATCH_PARENT;
			errorView.setLayoutParams(l);

		}
		else if (parentView instanceof LinearLayout)
		{

			LinearLayout p = (LinearLayout) parentView;
			// In a LinearLayout the overlay is appended after the existing children rather than
			// layered over them; MATCH_PARENT and center gravity size and place it within the
			// parent.
			p.addView(errorView);

			LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(errorView.getLayoutParams());
			l.width = ViewGroup.LayoutParams.MATCH_PARENT;
			l.height = ViewGroup.LayoutParams.MATCH_PARENT;
			l.gravity = Gravity.CENTER;
			errorView.setLayoutParams(l);

		}
		else
		{
			// Any other parent type fails here, after inflation, so the builder throws instead of
			// returning a view.
			throw new IllegalArgumentException("ParentView must be a RelativeLayout or LinearLayout!!!");
		}
	}

	/**
	 * 关注的空数据view
	 */
	public static View getLoadAttentionEmpty(Context context, View contentView, View.OnClickListener callback)
	{
		// A null root means any layout params declared on the XML root are dropped; addView's
		// defaults plus its overrides decide the size.
		View empty = LayoutInflater.from(context).inflate(R.layout.attention_list_empty_view, null);

		// Only this child reacts to taps; the rest of the empty view has no listener.
		View updateBtn = empty.findViewById(R.id.attention_list_enpty_tv);
		updateBtn.setOnClickListener(callback);

		empty.setVisibility(View.GONE);
		addView(empty, contentView);
		return empty;
	}
	
	/**
	 * 作者游戏的空数据view
	 */
	public static View getAuthorGameEmpty(Context context, View contentView, View.OnClickListener callback)
	{
		View empty = LayoutInflater.from(context).inflate(R.layout.author_list_empty_view, null);
		
		// Looks up the attention id inside author_list_empty_view; the cast requires that view to
		// be a TextView there.
		TextView updateBtn = (TextView) empty.findViewById(R.id.attention_list_enpty_tv);
		updateBtn.setOnClickListener(callback);
		
		empty.setVisibility(View.GONE);
		addView(empty, contentView);
		return empty;
	}

	/**
	 * 还不是作者
	 */
	public static View getNotAuthor(Context context, View contentView)
	{
		// No callback parameter, so this view gets no click handling here.
		View empty = LayoutInflater.from(context).inflate(R.layout.author_is_not_view, null);
		empty.setVisibility(View.GONE);
		addView(empty, contentView);
		return empty;
	}
	
	/**
	 * 加载数据的空数据错误view
	 */
	public static View getLoadEmpty(Context context, View contentView, View.OnClickListener callback)
	{
		// Each builder using getView fills the same three ids: load_error_view_iv for the icon,
		// load_error_view_tv for the message and load_error_click_tv for the button.
		View errorView = getView(context);

		ImageView tvIcon = (ImageView) errorView.findViewById(R.id.load_error_view_iv);
		TextView loadClickBtn = (TextView) errorView.findViewById(R.id.load_error_click_tv);
		TextView loadMessage = (TextView) errorView.findViewById(R.id.load_error_view_tv);

		loadClickBtn.setOnClickListener(callback);

		loadClickBtn.setText(R.string.common_load_empty_click_update);
		loadMessage.setText(R.string.common_load_empty);
		tvIcon.setImageResource(R.drawable.bg_no_attention);

		errorView.setVisibility(View.GONE);
		addView(errorView, contentView);
		return errorView;
	}
	
	/**
	 * 没有粉丝数据时的view
	 */
	public static View getLoadFansEmpty(Context context, View contentView, View.OnClickListener callback)
	{
		View errorView = getView(context);

		ImageView tvIcon = (ImageView) errorView.findViewById(R.id.load_error_view_iv);
		TextView loadClickBtn = (TextView) errorView.findViewById(R.id.load_error_click_tv);
		TextView loadMessage = (TextView) errorView.findViewById(R.id.load_error_view_tv);

		// The listener and text are still set before the button is hidden below, so a caller that
		// shows the button again gets a working button.
		loadClickBtn.setOnClickListener(callback);

		loadClickBtn.setText(R.string.common_load_empty_click_update);
		loadMessage.setText(R.string.common_load_empty_fans);
		tvIcon.setImageResource(R.drawable.bg_no_attention);

		errorView.setVisibility(View.GONE);
		//当没数据不显示任何按钮
		loadClickBtn.setVisibility(View.GONE);
		addView(errorView, contentView);
		return errorView;
	}
	

	/**
	 * 搜索空view
	 */
	public static View getLoadSearchEmpty(Context context, View contentView, View.OnClickListener callback)
	{

		// Shown as inflated from search_key_empty_view, with no text or click wiring added here.
		View empty = LayoutInflater.from(context).inflate(R.layout.search_key_empty_view, null);
		empty.setVisibility(View.GONE);
		addView(empty, contentView);
		return empty;
	}

	/**
	 * 创建仿Windows metro 8Btn
	 * @param context
	 * @param text
	 * @param color 背景色
	 * @param w 宽度
	 * @param h 高度
	 */
	public static View createTileTextView(Context context, String text, int color, int w, int h)
	{
		// getDimensionPixelSize yields whole pixels, and COMPLEX_UNIT_PX applies them without
		// further scaling, so the text matches that dimen exactly.
		float textSize = context.getResources().getDimensionPixelSize(R.dimen.textSize_normal);
		// WRAP_CONTENT params, while setWidth and setHeight below fix the TextView to w by h
		// pixels.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		TileTextView tv = new TileTextView(context);
		tv.setWidth(w);
		tv.setHeight(h);
		tv.setTextColor(Color.BLACK);
		tv.setBackgroundColor(color);
		tv.setText(text);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		tv.setLayoutParams(lp);
		tv.setGravity(Gravity.CENTER);
		// measure(0, 0) passes UNSPECIFIED specs, so the measured width and height are available
		// before the view is attached or laid out.
		tv.measure(0, 0);
		return tv;
	}
	
	//viewfactory_info_loading_view
	public static View getLoadingView1(Context context, View contentView)
	{
		View errorView = LayoutInflater.from(context).inflate(R.layout.viewfactory_info_loading_view, null);

		// Hidden until the load-state base shows it; both base classes use this builder as their
		// loading view.
		errorView.setVisibility(View.GONE);

		addView(errorView, contentView);
		return errorView;
	}
	//index_loading_ly
	public static View getLoadingViewForIndex(Context context, View contentView)
	{
		// Not hidden, so the index loading screen shows as soon as it is attached.
		View errorView = LayoutInflater.from(context).inflate(R.layout.index_loading_ly, null);
		addView(errorView, contentView);
		return errorView;
	}
	
	/**
	 * 加载数据的空数据错误view，点击跳转新手跑
	 */
	public static View getEmptyViewNewRun(Context context, View contentView, View.OnClickListener callback)
	{
		View errorView = getView(context);

		ImageView tvIcon = (ImageView) errorView.findViewById(R.id.load_error_view_iv);
		TextView loadClickBtn = (TextView) errorView.findViewById(R.id.load_error_click_tv);
		TextView loadMessage = (TextView) errorView.findViewById(R.id.load_error_view_tv);

		loadClickBtn.setOnClickListener(callback);
		// Same icon and message as getLoadEmpty, but the button reads
		// common_load_empty_click_new_run; the click itself is whatever callback is passed.
		loadClickBtn.setText(R.string.common_load_empty_click_new_run);
		loadMessage.setText(R.string.common_load_empty);

		tvIcon.setImageResource(R.drawable.bg_no_attention);

		errorView.setVisibility(View.GONE);
		addView(errorView, contentView);
		return errorView;
	}
	
	/**
	 * 发现页的空数据错误view
	 */
	public static View getEmptyViewFind(Context context, View contentView, View.OnClickListener callback)
	{
		View errorView = getView(context);
		
		ImageView tvIcon = (ImageView) errorView.findViewById(R.id.load_error_view_iv);
		TextView loadClickBtn = (TextView) errorView.findViewById(R.id.load_error_click_tv);
		TextView loadMessage = (TextView) errorView.findViewById(R.id.load_error_view_tv);
		
		loadClickBtn.setOnClickListener(callback);
		loadClickBtn.setText(R.string.common_load_empty_click_update);
		loadMessage.setText(R.string.common_load_empty_find);
		
		// Button text matches getLoadEmpty, while the message and the bg_tool_load icon are
		// specific to this screen.
		tvIcon.setImageResource(R.drawable.bg_tool_load);
		
		errorView.setVisibility(View.GONE);
		addView(errorView, contentView);
		return errorView;
	}
	
	/**
	 * 加载数据的空数据错误view，点击跳转新手跑
	 */
	public static View getEmptyViewAddAttention(Context context, View contentView, View.OnClickListener callback)
	{
		View errorView = getView(context);
		
		ImageView tvIcon = (ImageView) errorView.findViewById(R.id.load_error_view_iv);
		TextView loadClickBtn = (TextView) errorView.findViewById(R.id.load_error_click_tv);
		TextView loadMessage = (TextView) errorView.findViewById(R.id.load_error_view_tv);
		
		loadClickBtn.setOnClickListener(callback);
		// Button text as in getEmptyViewNewRun, with the attention-specific message.
		loadClickBtn.setText(R.string.common_load_empty_click_new_run);
		loadMessage.setText(R.string.common_load_empty_attention);
		
		tvIcon.setImageResource(R.drawable.bg_no_attention);
		
		errorView.setVisibility(View.GONE);
		addView(errorView, contentView);
		return errorView;
	}
	
	/**
	 * 已发布的空数据错误view
	 */
	public static View getEmptyViewReleased(Context context, View contentView, View.OnClickListener callback)
	{
		// Same message, icon and button text as getLoadEmpty.
		View errorView = getView(context);
		
		ImageView tvIcon = (ImageView) errorView.findViewById(R.id.load_error_view_iv);
		TextView loadClickBtn = (TextView) errorView.findViewById(R.id.load_error_click_tv);
		TextView loadMessage = (TextView) errorView.findViewById(R.id.load_error_view_tv);
		
		loadClickBtn.setOnClickListener(callback);
		loadClickBtn.setText(R.string.common_load_empty_click_update);
		loadMessage.setText(R.string.common_load_empty);
		
		tvIcon.setImageResource(R.drawable.bg_no_attention);
		
		errorView.setVisibility(View.GONE);
		addView(errorView, contentView);
		return errorView;
	}
	
	/**
	 * 加载数据的空数据错误view，点击跳转发布脚本
	 */
	public static View getEmptyViewStatistics(Context context, View contentView, View.OnClickListener callback)
	{
		// Button text common_load_empty_click_Released and the bg_tool_null icon set this variant
		// apart.
		View errorView = getView(context);
		
		ImageView tvIcon = (ImageView) errorView.findViewById(R.id.load_error_view_iv);
		TextView loadClickBtn = (TextView) errorView.findViewById(R.id.load_error_click_tv);
		TextView loadMessage = (TextView) errorView.findViewById(R.id.load_error_view_tv);
		
		loadClickBtn.setOnClickListener(callback);
		loadClickBtn.setText(R.string.common_load_empty_click_Released);
		loadMessage.setText(R.string.common_load_empty_statistics);
		
		tvIcon.setImageResource(R.drawable.bg_tool_null);
		
		errorView.setVisibility(View.GONE);
		addView(errorView, contentView);
		return errorView;
	}
	
	/**
	 * 加载数据的空数据错误view，没有点击事件的
	 */
	public static View getEmptyViewMakedTool(Context context, View contentView, View.OnClickListener callback)
	{
		View errorView = getView(context);
		
		ImageView tvIcon = (ImageView) errorView.findViewById(R.id.load_error_view_iv);
		TextView loadClickBtn = (TextView) errorView.findViewById(R.id.load_error_click_tv);
		TextView loadMessage = (TextView) errorView.findViewById(R.id.load_error_view_tv);
		
		// The button is hidden and gets no listener, so this variant offers no click action
		// whatever callback is given.
		loadClickBtn.setVisibility(View.GONE);
		loadMessage.setText(R.string.common_load_empty_tool);
		
		tvIcon.setImageResource(R.drawable.bg_tool_set);
		
		errorView.setVisibility(View.GONE);
		addView(errorView, contentView);
		return errorView;
	}
	
	/**
	 * 加载失败的错误view
	 */
	public static View getLoadingFailed(Context context, View contentView, View.OnClickListener callback)
	{
		View errorView = getView(context);

		// Only the listener is set; icon, message and button text stay as defined in
		// load_error_view.
		TextView loadingTv = (TextView) errorView.findViewById(R.id.load_error_click_tv);

		loadingTv.setOnClickListener(callback);

		errorView.setVisibility(View.GONE);
		addView(errorView, contentView);
		return errorView;
	}

	private static View getView(Context context)
	{
		// A fresh inflation on each call, so every builder gets its own instance, again with a
		// null root.
		return LayoutInflater.from(context).inflate(R.layout.load_error_view, null);
	}

	public static View getCocLoadingView(Context context, View contentView)
	{
		// Left visible, like the index loading view.
		View loadingView = LayoutInflater.from(context).inflate(R.layout.coc_doubtful_lib_loading, null);
		addView(loadingView, contentView);
		return loadingView;
	}

	public static View getCocEmptyView(Context context, View contentView, View.OnClickListener onClickListener)
	{
		View emptyView = LayoutInflater.from(context).inflate(R.layout.coc_doubtful_lib_empty, null);
		// The listener is on the whole empty view, so a tap anywhere on it fires the callback.
		emptyView.setOnClickListener(onClickListener);
		addView(emptyView, contentView);
		return emptyView;
	}
}
