/*
 * Binds a news summary row. It sets the title, shows the first cover image or hides its container,
 * and shows the summary clamped to two lines with an expand/collapse toggle. The toggle only
 * appears when the measured width of the text is more than two lines of the space available. The
 * toggle's own label serves as its state, and each click reads it to decide whether to expand or
 * collapse.
 */
package com.ralrara.framework.new2023.adapter.provider.newsflash;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solbefen.R;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

public class SummaryItemProvider extends BaseItemProvider<NewsDetailBean> {
    public static final int TYPE_SUMMARY = 2;

    @Override
    public int getItemViewType() {
        return TYPE_SUMMARY;
    }

    @Override
    public int getLayoutId() {
        return R.layout.featured_list_item_layout;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NewsDetailBean entity) {
        TextView summaryText = helper.getView(R.id.summery_text);
        final TextView expendTv = helper.getView(R.id.expend_tv);
        helper.setText(R.id.title_tv, entity.getTitle());
        // Rows are recycled, so the image block is hidden or shown on every bind rather than left
        // as a previous item set it.
        if (TextUtils.isEmpty(entity.getCoverImageByIndex(0))) {
            helper.setGone(R.id.imageLayout, true);
        } else {
            ImageLoaderManager.getInstance().loadTransformedImage(entity.getCoverImageByIndex(0), (ImageView) helper.getView(R.id.image_iv), SizeUtils.dp2px(2.0f));
            helper.setGone(R.id.imageLayout, false);
        }
        if (!TextUtils.isEmpty(entity.getSummary())) {
            summaryText.setText(entity.getSummary());
            // Every bind resets to the collapsed state, so a recycled row that was expanded for
            // another item starts folded again.
            summaryText.setMaxLines(2);
            expendTv.setText("展开");
            expendTv.setCompoundDrawablesWithIntrinsicBounds(null, null, summaryText.getResources().getDrawable(R.mipmap.text_expend_icon), null);
            try {
                int lineNumber = 2;
                int screenWidth = ScreenUtils.getScreenWidth();
                // One line is estimated as the screen width minus 60dp. For example, a 1080px
                // screen at 3x density gives 1080 - 180 = 900px per line, so a summary measuring
                // over 1800px shows the toggle.
                double maxWidth = screenWidth - SizeUtils.dp2px(60.0f);
                // measureText gives the single-line width of the whole string; dividing it by the
                // line width approximates the wrapped line count without accounting for word
                // breaks or newlines.
                float length = summaryText.getPaint().measureText(entity.getSummary());
                if (length / maxWidth > lineNumber) {
                    expendTv.setVisibility(View.VISIBLE);
                } else {
                    expendTv.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            expendTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View expendView) {
                    // The expand label means the text is collapsed, so a click lifts the line
                    // limit and switches to the close icon and collapse label. Any other label
                    // returns the text to two lines.
                    if ("展开".equals(expendTv.getText())) {
                        Drawable nightDraw = expendView.getResources().getDrawable(R.mipmap.text_close_icon);
                        expendTv.setCompoundDrawablesWithIntrinsicBounds(null, null, nightDraw, null);
                        expendTv.setText("收起");
                        summaryText.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        Drawable dayDraw = expendView.getResources().getDrawable(R.mipmap.text_expend_icon);
                        expendTv.setCompoundDrawablesWithIntrinsicBounds(null, null, dayDraw, null);
                        expendTv.setText("展开");
                        int lineNumber = 2;
                        summaryText.setMaxLines(lineNumber);

                    }
                }
            });
            // The summary block is shown only when a summary exists and is hidden otherwise, again
            // explicitly because rows are recycled.
            helper.setGone(R.id.summary_layout, false);
        } else {
            helper.setGone(R.id.summary_layout, true);
        }
    }

}
