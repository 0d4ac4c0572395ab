/*
 * RecyclerView subclass that shows a vertical list of CocSimulationItemInfo entries through a
 * CocSimulationAdapter. The adapter is built once in the constructor from the given list and the
 * picture resource array. getData reads the entries back through that adapter.
 */
package com.zalrezo.gundam.coc.floatview.simulation;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.zalrezo.gundam.coc.adapter.CocSimulationAdapter;
import com.zalrezo.gundam.coc.model.CocSimulationItemInfo;
import com.zalrezo.gundam.coc.view.recycler.BaseRecyclerView;

import java.util.List;

/**
 * 模拟攻打悬浮框 set-item
 *
 */
public class CocSimulationSetItemView extends BaseRecyclerView{

    private CocSimulationAdapter mAdapter;


    public CocSimulationSetItemView(Context context, List<CocSimulationItemInfo> infos,int[] mPicArrs) {
        super(context);
        init(infos,mPicArrs);
    }

    private void init(List<CocSimulationItemInfo> data, int[] mPicArrs) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(linearLayoutManager);
        // The adapter is created here, before setAdapter, so getData works as soon as the
        // constructor returns.
        mAdapter = new CocSimulationAdapter(getContext(),data,mPicArrs);
        setAdapter(mAdapter);
    }

    /**
     * Returns whatever list the adapter holds, which is how callers read the entries after
     * editing.
     */
    public List<CocSimulationItemInfo> getData() {
        return mAdapter.getData();
    }

}
