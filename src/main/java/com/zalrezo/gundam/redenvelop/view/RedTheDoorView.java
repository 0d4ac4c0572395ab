/*
 * Builds the first screen shown before a red envelope is claimed. It inflates a fixed layout,
 * fills the logo, title and remark from the item given to the three-argument constructor, and
 * routes taps on the watch button by the item's URL. The other two constructors inflate the same
 * layout but leave the text and image as the layout defines them.
 */
package com.zalrezo.gundam.redenvelop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.manager.UMManager;
import com.zalrezo.gundam.redenvelop.model.RedRequestResultInfoItem;
import com.zalrezo.gundam.utils.IntentUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 领红包之前出现的第一个界面
 */
public class RedTheDoorView extends RelativeLayout implements View.OnClickListener {

    private TextView tvBtnWatch;

    private ImageView ivIogo;

    private RedRequestResultInfoItem redItem;

    private TextView tvcContent, tvTitle;

    public RedTheDoorView(Context context) {
        super(context);
        init();
    }

    public RedTheDoorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * redItem must be assigned before init runs, because init reads it once to fill the views;
     * setting it later would leave them unfilled.
     */
    public RedTheDoorView(Context context, RedRequestResultInfoItem item) {
        super(context);
        this.redItem = item;
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.red_the_door_view, this);
        ivIogo = (ImageView) findViewById(R.id.red_watch_logo);
        tvTitle = (TextView) findViewById(R.id.red_watch_title);
        tvcContent = (TextView) findViewById(R.id.red_watch_content);
        tvBtnWatch = (TextView) findViewById(R.id.red_watch_btn);
        RelativeLayout rlayBox = (RelativeLayout) findViewById(R.id.red_box);

        // With no item, the image loader is never called and the layout's own texts remain.
        if (this.redItem != null) {
            ImageLoader.getInstance().displayImage(this.redItem.getMIco(),
                    ivIogo, ImageLoaderManager.getDisplayImageOptions(R.drawable.ic_launcher));
            this.tvTitle.setText(this.redItem.getMTitle());
            this.tvcContent.setText(this.redItem.getMRemark());
        }
        tvBtnWatch.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only two URL values lead anywhere. "/redpackage" logs a click event and opens
                // screen 2 through IntentUtil, while "/pagecoc" logs another event and opens the
                // CoC page. Any other URL makes the tap do nothing.
                if ("/redpackage".equals(redItem.getMUrl())) {
                    UMManager.getInstance().onEvent(getContext(), "WXRedPacketDoorClick");
                    IntentUtil.toActivity(getContext(), 2);
                } else if ("/pagecoc".equals(redItem.getMUrl())) {
                    UMManager.getInstance().onEvent(getContext(), "CocDoorClick");
                    IntentUtil.toCoCpageIntent(getContext());
                }
            }
        });
        // An empty listener makes the box clickable, so it consumes taps and they do not reach
        // views behind it.
        rlayBox.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
