/*
 * Shows one text cell per string in the given list, reusing a recycled cell when the grid passes
 * one in. The adapter keeps the caller's list itself rather than a copy, so changes to that list
 * appear the next time cells are bound.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbefen.R;

import java.util.List;

/**
 * Grid of hot search words: one cell per word, showing the word itself.
 */
public class SearchHotWordsAdapter extends BaseAdapter {
    private Context context;
    private List<String> hotWords;

    public SearchHotWordsAdapter(Context context, List<String> hotWords) {
        this.context = context;
        this.hotWords = hotWords;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return hotWords == null ? 0 : hotWords.size();
    }

    @Override
    public Object getItem(int position) {
        return hotWords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell is inflated only when no recycled view is given; a reused cell keeps its layout
        // and only has its text replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_hot_words, parent, false);
        }
        TextView tvContent = convertView.findViewById(R.id.tv_content);
        tvContent.setText(hotWords.get(position));
        return convertView;
    }
}
