/*
 * A RunScriptView whose label comes from the maked_item_view layout instead of a plain TextView.
 * It keeps all of the base class's download-state handling. Child 0 is the inflated layout and
 * child 1 the spinning ImageView. Its two show methods swap visibility between them without
 * changing the background as the base class does, and clicks are taken from the down_ly view.
 */
package com.zalrezo.gundam.view.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.gundam.R;

public class MakedDownloadButton extends RunScriptView {

	public MakedDownloadButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MakedDownloadButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MakedDownloadButton(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context) {
		mContext = context;
		// Inflated with a null parent so that the MATCH_PARENT params below take effect when it is
		// added.
		View v = LayoutInflater.from(mContext).inflate(R.layout.maked_item_view, null);
		mTextView = (TextView) v.findViewById(R.id.down_tv);
		// init runs from the RunScriptView constructor, so it can only rely on base-class fields
		// whose initializers have already run, such as the helpers.
		mImageView = new ImageView(mContext);
		mImageView.setVisibility(View.GONE);
		rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.downing_animation);
		FrameLayout.LayoutParams nlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		nlp.gravity = Gravity.CENTER;
		addView(v, nlp);
		// Adding order fixes the image as child 1, which both show methods fetch with
		// getChildAt(1).
		addView(mImageView, nlp);
		// The handler is the inherited onClick, so only the down_ly area responds; the frame
		// itself gets no listener here.
		findViewById(R.id.down_ly).setOnClickListener(this);
	}

	@Override
	protected void showText(String text) {
		ImageView mImageView = (ImageView) getChildAt(1);
		mTextView.setVisibility(View.VISIBLE);
		mImageView.setVisibility(View.GONE);
		mTextView.setText(text);
		// Stops any rotation that showImageView attached.
		mImageView.clearAnimation();
	}

	@Override
	protected void showImageView() {
		// Unlike the base version there is no early return when the image is already visible, so
		// each call reloads the drawable and reattaches the animation.
		ImageView mImageView = (ImageView) getChildAt(1);
		mImageView.setImageResource(R.drawable.down_loading);
		mImageView.setAnimation(rotateAnimation);
		mImageView.setVisibility(View.VISIBLE);
		mTextView.setVisibility(View.GONE);
	}

}
