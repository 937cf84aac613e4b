/*
 * Lists news flash items in a RecyclerView, filling each row's title, content and source text from
 * a NewsDetail. Callers load data through setNews to replace the list or addNews to append, and
 * each load redraws every row.
 */
package com.ralrara.framework.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbefen.R;
import com.ralrara.framework.model.NewsDetail;

import java.util.ArrayList;
import java.util.List;

public class NewsFlashAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater layoutInflater;

    private static float density;

    /**
     * Created empty in the constructor and only changed in place, so it is never null.
     */
    private List<NewsDetail> newsList;

    /**
     * The context serves only to obtain the layout inflater.
     */
    public NewsFlashAdapter(Context context, String type) {
        this.layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.newsList = new ArrayList<NewsDetail>();
    }

    public void addNews(List<NewsDetail> newsList) {
        if (null == newsList) {
            return;
        }
        this.newsList.addAll(newsList);
        this.notifyDataSetChanged();
    }

    /**
     * Null keeps the current items; otherwise the list is cleared and refilled through addNews,
     * which also triggers the refresh.
     */
    public void setNews(List<NewsDetail> newsList) {
        if (null == newsList) {
            return;
        }
        if (null != this.newsList && this.newsList.size() > 0) {
            this.newsList.clear();
        }
        addNews(newsList);
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsDetail newsBean = newsList.get(position);
        ((NewsFlashHolder) holder).tvTitle.setText(newsBean.title);
        ((NewsFlashHolder) holder).tvContent.setText(newsBean.newsUrl);
        ((NewsFlashHolder) holder).tvSource.setText(newsBean.source);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载布局
        View view = layoutInflater.inflate(
                R.layout.item_news_flash, parent, false);
        // One view type, so every row inflates item_news_flash with the parent's layout params but
        // without attaching it.
        return new NewsFlashHolder(view);
    }

    /**
     * @description 快讯的 holder
     */
    public class NewsFlashHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_source)
        TextView tvSource;

        public NewsFlashHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
