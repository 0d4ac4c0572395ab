package com.zalrezo.gundam.redenvelop.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;

/**
 * 抢红包功能的免责声明
 * where 1：首页列表头，只显示标题，点击展开/收起内容；2：设置页底部，直接显示内容
 */
public class RedNoDutyView extends RelativeLayout {

    private TextView tvContent;

    public RedNoDutyView(Context context, int where) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.screens_red_no_duty_view, this);
        TextView tvTitle = (TextView) findViewById(R.id.screens_no_duty_title_tv);
        tvContent = (TextView) findViewById(R.id.screens_no_duty_content_tv);
        if (where == 1) {
            tvContent.setVisibility(View.GONE);
            tvTitle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvContent.setVisibility(tvContent.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
        }
    }
}
