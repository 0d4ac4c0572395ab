package com.zalrezo.gundam.view.index;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrezo.gundam.adapter.ScriptLastRunViewAdapter;
import com.zalrezo.gundam.model.NewRunInfo;

import java.util.List;

/**
 * 首页最近运行的脚本，横向滑动：第一张是最近运行的，第二张是新版本，露出一部分，点它滑过去
 */
public class ScriptLastRunView extends LinearLayout {

	private RecyclerView mRecyclerView;

	public ScriptLastRunView(Context context) {
		super(context);
		mRecyclerView = new RecyclerView(context);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(layoutManager);
		addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setInfo(List<NewRunInfo> infos) {
		mRecyclerView.setAdapter(new ScriptLastRunViewAdapter(getContext(), infos, this));
	}

	/** 点露出的新版本卡片：滑到它，去掉它上面的蒙版 */
	public View.OnClickListener getOnclickLeft() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mRecyclerView.smoothScrollToPosition(1);
				v.setVisibility(View.GONE);
			}
		};
	}
}
