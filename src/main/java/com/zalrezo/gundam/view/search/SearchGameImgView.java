package com.zalrezo.gundam.view.search;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.adapter.SearchGameImgAdapter;

import java.util.List;

/**
 * 横向滑动的游戏截图列表（imgType 1 视频图，2 图片），点击看大图
 */
public class SearchGameImgView extends LinearLayout {

	public SearchGameImgView(Context context, List<String> urls, int imgType) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.comm_recyclerview, this);
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(new SearchGameImgAdapter(context, urls, imgType));
	}
}
