package com.beltato.core.basecontent.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类，数据保存在 mData 中，getView 由子类实现
 */
public abstract class BasicAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mData;

    public BasicAdapter(Context context) {
        mContext = context;
    }

    public BasicAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    public void setData(List<T> data) {
        mData = data;
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * 替换数据并刷新
     */
    public void notifyDataSetChanged(List<T> data) {
        setData(data);
        notifyDataSetChanged();
    }

    /**
     * 追加数据并刷新
     */
    public void addNotifyDataSetChanged(List<T> data) {
        if (mData == null) {
            mData = new ArrayList<T>();
        }
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
