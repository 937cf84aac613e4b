package com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one row layout: each row is bound by convert. The adapter keeps the list it
 * is given (not a copy), so changes the caller makes to it show after a refresh.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context context;
    protected List<T> data;
    protected int layoutId;

    public BaseListAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data == null ? new ArrayList<T>() : data;
        this.layoutId = layoutId;
    }

    /**
     * Binds one row. payload is null and viewType is the row's view type.
     */
    protected abstract void convert(ViewHolder holder, int position, T item, String payload, int viewType);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, position, data.get(position), null, getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<T> getData() {
        return data;
    }

    public List<T> getItems() {
        return getData();
    }

    /**
     * Shows this list instead of the current one.
     */
    public void setData(List<T> list) {
        this.data = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void setItems(List<T> list) {
        setData(list);
    }

    public void replaceData(List<T> list) {
        setData(list);
    }

    public void replaceAll(List<T> list) {
        setData(list);
    }

    public void replace(List<T> list) {
        setData(list);
    }

    public void refreshData(List<T> list) {
        setData(list);
    }

    /**
     * Appends the items (a next page) to the end.
     */
    public void addData(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        addData(list);
    }

    public void addItems(List<T> list) {
        addData(list);
    }
}
