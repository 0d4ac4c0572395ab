/*
 * Declares list operations over items of type T that an adapter can expose: reading, clearing and
 * removing items, plus inserting, appending or prepending single or batched items, each with a
 * refresh.
 */
package com.zalrezo.gundam.coc.adapter;

import java.util.List;

/**
 * Adapter操作接口
 */
public interface IAdapterHelp<T> {
    void clear();

    void notifyDataSetChanged(List<T> datas);

    List<T> getData();

    T getItem(int index);

    void removeData(int index);

    int getCount();

    void addDataNotifyDataSetChanged(int location, T data);

    void addDataNotifyDataSetChanged(T data);

    void addBatchDataNotifyDataSetChanged(List<T> datas);

    void prependDataNotifyDataSetChanged(T data);

    void prependBatchDataNotifyDataSetChanged(List<T> datas);
}
