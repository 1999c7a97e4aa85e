/*
 * Generic list adapter that keeps a list of items and leaves row building to subclasses through
 * getItemView, which getView calls unchanged. Positions double as item ids, and each mutator
 * changes the list and then calls notifyDataSetChanged so the attached list view rebinds.
 */
package com.bradalia.audarwatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MBaseAdapter<T> extends BaseAdapter {
    private List<T> datas;
    private LayoutInflater inflater;
    private int index;

    public MBaseAdapter(List<T> datas, Context context) {
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
    }

    public MBaseAdapter(List<T> datas, Context context, int index) {
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
        this.index = index;
    }

    public LayoutInflater getInflater() {
        return this.inflater;
    }

    public int getCount() {
        return this.datas == null ? 0 : this.datas.size();
    }

    public T getItem(int position) {
        return this.datas.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        return getItemView(position, view, viewGroup);
    }

    public abstract View getItemView(int position, View view, ViewGroup viewGroup);

    /**
     * addAll, deleteItem and clear change the held list in place, so a list the caller passed in
     * changes too; refreshData instead swaps in the new reference.
     */
    public void addAll(List<T> data) {
        this.datas.addAll(data);
        notifyDataSetChanged();
    }

    public void refreshData(List<T> data) {
        this.datas = data;
        notifyDataSetChanged();
    }

    /**
     * Removing an item shifts every later item down one position, and its id with it.
     */
    public void deleteItem(int position) {
        this.datas.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        this.datas.clear();
        notifyDataSetChanged();
    }
}
