/*
 * Shows the current user's comments in a RecyclerView, each comment being a string-keyed map
 * rather than a typed model. Callers append pages with addComments or start over with
 * replaceComments, and both refresh the whole list. Each bound row shows avatar, nickname,
 * content, time and title, and tapping the title reads the map's newsType and videoType to open
 * either the article detail screen or the video player with matching extras.
 */
package com.ralrara.framework.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbefen.R;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.video.PlayerActivity;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description 我的评论适配器
 */

public class MyCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private LayoutInflater layoutInflater;
    /**
     * Created empty in the constructor and never replaced, so it is never null; rows index into it
     * directly by adapter position.
     */
    private List<HashMap<String, Object>> comments;

    public MyCommentAdapter(Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        comments = new ArrayList<HashMap<String, Object>>();
    }

    /**
     * Null input is ignored; otherwise the entries are appended and notifyDataSetChanged redraws
     * every row, not just the new ones.
     */
    public void addComments(List<HashMap<String, Object>> comments) {
        if (comments == null) {
            return;
        }
        this.comments.addAll(comments);
        this.notifyDataSetChanged();
    }

    /**
     * Clears before appending so the result holds only the new list; a null argument leaves the
     * old comments in place instead of emptying the list.
     */
    public void replaceComments(List<HashMap<String, Object>> comments) {
        if (comments == null) {
            return;
        }
        if (this.comments != null && this.comments.size() > 0) {
            this.comments.clear();
        }
        addComments(comments);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HashMap<String, Object> item = comments.get(position);
        // imgUrl must be present because toString is called on it directly; the text fields are
        // concatenated with an empty string, so a missing key shows the text null instead of
        // throwing.
        ImageLoaderManager.getInstance().loadPlaceholderImage(item.get("imgUrl").toString(), ((CommentHolder) holder).imgHead);
        ((CommentHolder) holder).tvUsername.setText(item.get("nickname") + "");
        ((CommentHolder) holder).tvContent.setText(item.get("content") + "");
        ((CommentHolder) holder).tvTime.setText(item.get("time") + "");
        ((CommentHolder) holder).tvTitle.setText(item.get("title") + "");
        ((CommentHolder) holder).tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int newsType;
                String videoType;
                // A missing newsType or videoType, or a newsType that is not an integer string,
                // throws here and the tap is dropped after logging the stack trace.
                try {
                    newsType = Integer.valueOf(item.get("newsType").toString()).intValue();
                    videoType = item.get("videoType").toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // newsType 0 or an empty videoType means there is nothing to open; only types 1
                // and 4 lead anywhere, and any other value falls through the switch.
                if (newsType == 0 || StringUtils.isEmpty(videoType)) return;

                if (context == null) return;
                switch (newsType) {
                    case 1: //图文
                        Intent newsIntent = new Intent(context, NewsDetailActivity.class);
                        // The article path additionally requires topicUrl and newsId in the map,
                        // since both are read with toString.
                        newsIntent.putExtra("mUrl", item.get("topicUrl").toString());
                        newsIntent.putExtra("mTitle", item.get("title") + "");
                        newsIntent.putExtra("isShowTitle", true);
                        newsIntent.putExtra("newsId", item.get("newsId").toString());
                        context.startActivity(newsIntent);
                        break;
                    case 4: //视频
                        Intent videoIntent = new Intent(context, PlayerActivity.class);
                        // videoType 点播 selects the non-VR player with category 31; any other
                        // non-empty value selects VR with category 32, and both pass newsId.
                        if (videoType.equals("点播")) {
                            videoIntent.putExtra("vr", false);
                            videoIntent.putExtra("categoryId", "31");
                            videoIntent.putExtra("nativeItem", true);
                            videoIntent.putExtra("newsId", item.get("newsId").toString());
                        } else {
                            videoIntent.putExtra("vr", true);
                            videoIntent.putExtra("categoryId", "32");
                            videoIntent.putExtra("nativeItem", true);
                            videoIntent.putExtra("newsId", item.get("newsId").toString());
                        }
                        context.startActivity(videoIntent);
                        break;
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(
                R.layout.item_my_comment, parent, false);
        // A single view type, so every row is inflated from item_my_comment.
        return new CommentHolder(view);
    }

    public class CommentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
