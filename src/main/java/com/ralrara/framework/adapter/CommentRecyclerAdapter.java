/*
 * RecyclerView adapter for a list of comments. addComments appends comments, and setComments
 * replaces the list; both refresh the whole list. Each row shows the avatar (loaded from its URL,
 * or a default icon), nickname, content and relative publish time. When the adapter has a newsId,
 * each row also shows the post title; tapping it passes the post id to newsClickListener.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbefen.R;
import com.ralrara.framework.model.CommentBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

import com.ralrara.framework.listener.TaskClickListener;

import java.util.ArrayList;
import java.util.List;

public class CommentRecyclerAdapter extends RecyclerView.Adapter<CommentRecyclerAdapter.CommentHolder> {

    private Context context;
    /**
     * Never null after the constructor, so the null check in getItemCount always falls to size().
     */
    private List<CommentBean.Data.Comment> comments;
    private LayoutInflater inflater;
    private String newsId;

    public CommentRecyclerAdapter(Context context, String newsId) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        comments = new ArrayList();
        this.newsId = newsId;
    }

    /**
     * A null list is ignored. notifyDataSetChanged redraws every row, not only the new ones.
     */
    public void addComments(List<CommentBean.Data.Comment> comments) {
        if (null == comments) {
            return;
        }
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        CommentBean.Data.Comment comment = comments.get(position);
        //设置用户头像
        if (!StringUtils.isEmpty(comment.cmmUserImg)) {
            ImageLoaderManager.getInstance().loadImage(comment.cmmUserImg, holder.imgHead);
        } else {
            holder.imgHead.setImageResource(R.mipmap.icon_user);//默认头像
        }
        //设置用户名称
        holder.tvUsername.setText(comment.cmmUserNickname);
        //设置评论内容
        holder.tvContent.setText(comment.cmmContent);
        //设置评论的时间
        holder.tvTime.setText(CommonUtils.formatRelativeDate(comment.cmmPublishTime));
        //设置新闻标题
        if (!StringUtils.isEmpty(newsId)) {
            holder.rlNewsTitle.setVisibility(View.VISIBLE);
            holder.tvNewsTitle.setText(comments.get(position).cmmPostExtJ.title);
        } else {
            holder.rlNewsTitle.setVisibility(View.GONE);
        }
        //点击新闻标题时回调
        holder.rlNewsTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsClickListener.onTaskClick(comment.cmmPostId);
            }
        });
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but not attaching gives the row the parent's layout params;
        // RecyclerView adds the row itself.
        return new CommentHolder(inflater.inflate(R.layout.item_comment_single, parent, false));
    }

    /**
     * A null list leaves the current rows as they are. An empty list clears every row: clear, add
     * nothing, refresh, which gives 0 items.
     */
    public void setComments(List<CommentBean.Data.Comment> comments) {
        if (null == comments) {
            return;
        }
        if (null != this.comments && this.comments.size() > 0) {
            this.comments.clear();
        }
        addComments(comments);
    }

    @Override
    public int getItemCount() {
        return null == comments ? 0 : comments.size();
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
        @BindView(R.id.tv_news_title)
        TextView tvNewsTitle;
        @BindView(R.id.rl_news_title)
        RelativeLayout rlNewsTitle;

        public CommentHolder(View itemView) {
            super(itemView);
            // Runs the generated ViewBinding, which fills the six fields from itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the cmmPostId of a tapped title row.
     */
    private TaskClickListener newsClickListener;

    public void setNewsClickListener(TaskClickListener newsClickListener) {
        this.newsClickListener = newsClickListener;
    }
}
