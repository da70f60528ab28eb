/*
 * Base adapter for a list with one row layout. getView asks ViewHolder for a new or recycled row,
 * and convert then fills it for the item at that position. Rows live in the adapter's own list,
 * and both setDatas and addDatas refresh the list view.
 */
package com.zennolio.gamesdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with one row layout; subclasses bind each row in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * Callers' lists are copied in by addAll, so changing a caller's list later does not change
     * the rows shown.
     */
    protected List<T> mDatas = new ArrayList<>();
    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item, int position, View convertView);

    /**
     * Replaces the rows; null leaves the list empty.
     */
    public void setDatas(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the current rows. A null list adds nothing but still triggers a refresh.
     */
    public void addDatas(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // An out-of-range position throws, as ArrayList.get does.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the rows keep their order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        // Passing holder.getConvertView() means convert gets the row view even on first inflation,
        // when the incoming convertView is null.
        convert(holder, getItem(position), position, holder.getConvertView());
        return holder.getConvertView();
    }
}
