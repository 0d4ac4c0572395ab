/*
 * Builds, entirely in code, a non-cancelable dialog with no title that shows an instruction image
 * with a button laid over its lower edge. Tapping the button opens the system detail-settings
 * screen for this app and closes the dialog. The image resource is chosen from a system property,
 * and its decoded height positions the button, so getResId runs before getBitmapHeight and before
 * the views are laid out.
 */
package com.zalrezo.gundam.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.util.ScreenUtil;

public class FloatOpenDialog extends Dialog implements View.OnClickListener{
	private Context mContext;

	public FloatOpenDialog(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		mContext = context;
		initView();
	}
	
	private void initView(){
		// The 10 dp margin and the 40 dp button height are converted to pixels for the current
		// density.
		int margin = ScreenUtil.dip2px(mContext, 10);
		int resId = getResId();
		int height = getBitmapHeight(resId);
		int btnHeight = ScreenUtil.dip2px(mContext, 40);
		LinearLayout mTotalLy = new LinearLayout(mContext);
		mTotalLy.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(0, 0, 0, margin);
		RelativeLayout mLayout = new RelativeLayout(mContext);
		ImageView imageView = new ImageView(mContext);
		imageView.setImageResource(resId);
		Button button = new Button(mContext);
		setBtnStyle(button);
		button.setOnClickListener(this);
		RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,btnHeight);
		// A top margin of height - margin places the button's top one margin above the image's
		// bottom edge. For example, a 900 px image with a 30 px margin gives a top offset of 870
		// px. The image is added after the button, so where they overlap the image draws on top.
		mLayoutParams.setMargins(margin, height - margin, margin, 0);
		mLayout.addView(button,mLayoutParams);
		mLayout.addView(imageView);
		mTotalLy.addView(mLayout,layoutParams);
		// Dialog requires window features to be requested before setContentView, otherwise it
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(mTotalLy);
		// Back and outside taps cannot close the dialog. Only the button, or a caller's dismiss(),
		// does.
		setCancelable(false);
	}

	@Override
	public void onClick(View v) {
		mContext.startActivity(Util.getAppDetailSettingIntent(mContext,BaseApplication.getInstance().getPackageName()));
		dismiss();
	}
	
	private void setBtnStyle(Button button){
		button.setText(R.string.float_set);
		button.setTextSize(18);
		button.setTextColor(mContext.getResources().getColor(R.color.ab_color));
		button.setBackgroundResource(R.drawable.common_one_btn);
	}
	
	/**
	 * An empty property leaves version at 0 and selects start_two. Otherwise the first character
	 * is dropped and the rest is parsed as an int. For example, "V9" gives 9, which is above 5 and
	 * selects start_float.
	 */
	private int getResId(){
		int version = 0;
		String systemVersion = Util.getSystemProperty("ro.miui.ui.version.name");
		if(!systemVersion.equals("")){
			String temp = systemVersion.substring(1, systemVersion.length());
			version = Integer.valueOf(temp);
		}
		int resId = R.drawable.start_two;
		if(version > 5){
			resId = R.drawable.start_float;
		}
		return resId;
	}
	
	/**
	 * With inJustDecodeBounds set, decodeResource fills outHeight without allocating pixels and
	 * returns null, which is ignored.
	 */
	private int getBitmapHeight(int resourceId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(mContext.getResources(), resourceId, options);
		int outHeight = options.outHeight;
		options.inJustDecodeBounds = false;
		return outHeight;
	}

}
