/*
 * Binds a mixed news feed to a RecyclerView: the constructor maps each item-type code from
 * NewsDetail to a row layout, and the base quick-adapter calls convert for each row it shows,
 * which switches on item.getItemType() to fill that layout. Subject-style rows (subject lists,
 * video subjects, the subscription strip) build a new horizontal nested adapter on every bind and
 * wire its item taps to open detail screens. Article rows size their image views from the screen
 * width, load images through ImageLoaderManager and then share bindTitleSourceTime and
 * bindTypeLabel for text, label and voice-icon state. The context, list and showVoice flag given
 * to the constructor are kept for the adapter's lifetime and read on every bind. Because holders
 * are recycled, most branches set a view both ways (shown and hidden) so a row does not keep state
 * from the item it showed before.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.ApiEndpoints;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.activity.firstpage.SubjectVideoDetailListActivity;
import com.ralrara.framework.activity.firstpage.TiktokVideoDetailActivity;
import com.ralrara.framework.activity.firstpage.listPage.HotTopicActivity;
import com.ralrara.framework.activity.pgcTab.PgcDetailActivity;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.SubscribeBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.LoginHelper;
import com.ralrara.framework.util.NewsNavigator;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

import com.ralrara.framework.event.EventMessage;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import java.util.List;

public class NewsMultiItemAdapter extends BaseMultiItemQuickAdapter<NewsDetail, BaseViewHolder> {

    public static final int DEFAULT_ITEM_TYPE = 0;
    /**
     * Used to start activities and to build nested layout managers; several click handlers return
     * without doing anything when it is null.
     */
    private Context context;
    /**
     * The same list reference passed to the base adapter in the constructor; getItemCount reads
     * its size directly.
     */
    private List<NewsDetail> newsList;
    /**
     * When false, bindTypeLabel keeps the voice icon hidden on every row; the constructor always
     * overwrites this default.
     */
    private boolean showVoice = true;

    /**
     * Registers a layout for each supported item type before any bind happens. Three subject types
     * and the horizontal video subject share new_item_subject_list, and the external-link and
     * small-image types share new_item_out, so the convert branches for those types work on the
     * same view ids.
     */
    public NewsMultiItemAdapter(Context context, List<NewsDetail> newsList, boolean showVoice) {
        super(newsList);

        addItemType(NewsDetail.NEWS_TYPE_SUBJECT_LIST, R.layout.new_item_subject_list);     //专题
        addItemType(NewsDetail.NEWS_TYPE_SUBJECT_VIDEO, R.layout.new_item_subject_list); //视频专题
        addItemType(NewsDetail.NEWS_TYPE_SUBJECT_WANQUHAO, R.layout.new_item_subject_list); //玩趣号
        addItemType(NewsDetail.NEWS_TYPE_SUBJECT_HOT, R.layout.new_item_subject_hot);   //热门专题
        addItemType(NewsDetail.TYPE_MY_SUBSCRIBE_HEAD, R.layout.new_item_my_subscribe_head); //我的订阅头部
        addItemType(NewsDetail.NEWS_TYPE_SUBJECT_VERTICAL_VIDEO, R.layout.news_item_subject_vertical_video_layout);       //视频竖版专题
        addItemType(NewsDetail.NEWS_TYPE_SUBJECT_HORIZONTAL_VIDEO, R.layout.new_item_subject_list);                        //视频横版专题

        addItemType(NewsDetail.NEWS_TYPE_SIGN_IMG, R.layout.new_item_out); //外链
        addItemType(NewsDetail.NEWS_TYPE_TEXT, R.layout.new_item_text); //有文图的
        addItemType(NewsDetail.NEWS_TYPE_VIDEO, R.layout.news_item_video); //视频
        addItemType(NewsDetail.NEWS_TYPE_BIT_IMG, R.layout.item_news_big_image);     //大图
        addItemType(NewsDetail.NEWS_TYPE_GALLERY, R.layout.new_item_gallery); //图集
        addItemType(NewsDetail.NEWS_TYPE_IMAGE, R.layout.new_item_ad); //广告
        addItemType(NewsDetail.NEWS_TYPE_SMAILL_IMAGE, R.layout.new_item_out); //小图
        // Registers tv_music as a child click target, so taps on the voice icon go to the base
        // adapter's item-child-click listener rather than the row click.
        addChildClickViewIds(R.id.tv_music);

        this.context = context;
        this.newsList = newsList;
        this.showVoice = showVoice;
    }


    @Override
    protected void convert(@NotNull BaseViewHolder holder, NewsDetail item) {
        // Dispatch key for the branches below; NEWS_TYPE_SIGN_IMG, NEWS_TYPE_SMAILL_IMAGE and any
        // other code not matched fall through to the final small-image branch.
        int index = item.getItemType();
        if (index == NewsDetail.NEWS_TYPE_SUBJECT_LIST) {
            /**
             * 专题
             */
            holder.getView(R.id.tv_subject_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context == null) {
                        return;
                    }

                    Intent intent = new Intent(context, ExternalWebActivity.class);

                    // The page URL is the configured base URL, the special-subject path prefix and
                    // the subject id joined as one string.
                    intent.putExtra("mUrl", UrlConfig.getBaseUrl() + ApiEndpoints.SPECIAL_SUBJECT_PAGE_PREFIX + item.subject.subjectId);
                    intent.putExtra("isShowTitle", true);
                    intent.putExtra("isShare", true);
                    context.startActivity(intent);
                }
            });

            holder.setText(R.id.tv_subject_title, item.title);
            holder.setText(R.id.tv_subject_more, "更多");

            List<NewsDetail> subjectNews = item.subject.news;
            // With no nested news, the old adapter is detached so a recycled holder stops showing
            // the previous subject's cards; the "more" listener set above stays in place.
            if (subjectNews == null) {
                ((RecyclerView) holder.getView(R.id.sub_rc_hor)).setAdapter(null);
                return;
            }

            // A new nested adapter and layout manager are created on every bind of this row.
            NewsScrollAdapter newsScrollAdapter = new NewsScrollAdapter(context, subjectNews);
            RecyclerView recyclerView = holder.getView(R.id.sub_rc_hor);
            holder.setVisible(R.id.sub_rc_hor, true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(newsScrollAdapter);

            newsScrollAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped position indexes the same list the nested adapter was built from,
                    // so it maps directly to the shown entry.
                    NewsDetail newsDetail = item.subject.news.get(position);
                    NewsNavigator.openNewsDetail(context, newsDetail);
                }
            });
        } else if (index == NewsDetail.NEWS_TYPE_SUBJECT_VIDEO) {
            if (!StringUtils.isEmpty(item.title)) {
                holder.setText(R.id.tv_subject_title, item.title);
            }

            // This type has no "more" action, so the header link is made invisible while still
            // taking its space.
            holder.setVisible(R.id.tv_subject_more, false);
            NewsScrollAdapter newsScrollAdapter = new NewsScrollAdapter(context, item.childNewsArr);
            RecyclerView recyclerView = holder.getView(R.id.sub_rc_hor);
            holder.setVisible(R.id.sub_rc_hor, true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(newsScrollAdapter);

            newsScrollAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    NewsDetail newsDetail = item.childNewsArr.get(position);
                    NewsNavigator.openNewsDetail(context, newsDetail);
                }
            });
        } else if (index == NewsDetail.NEWS_TYPE_SUBJECT_WANQUHAO) {
            if (!StringUtils.isEmpty(item.title)) {
                holder.setText(R.id.tv_subject_title, item.title);
            }

            // Same shared layout as the plain subject list, but the nested list holds subscription
            // accounts instead of news.
            holder.setText(R.id.tv_subject_more, "更多订阅和管理");

            ScrollSubscribeAdapter scrollSubscribeAdapter = new ScrollSubscribeAdapter(context, item.pgcUserArr);
            RecyclerView recyclerView = holder.getView(R.id.sub_rc_hor);
            holder.setVisible(R.id.sub_rc_hor, true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(scrollSubscribeAdapter);

            scrollSubscribeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (context == null) {
                        return;
                    }

                    // Passes the tapped account's fields to PgcDetailActivity as extras under the
                    // keys given here.
                    SubscribeBean subscribeBean = item.pgcUserArr.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("pgcId", subscribeBean.id);
                    intent.putExtra("attention", subscribeBean.attention);
                    intent.putExtra("pgcName", subscribeBean.fullname);
                    intent.putExtra("pgcDesc", subscribeBean.signature);
                    intent.putExtra("pgcHeadImg", subscribeBean.avatar);
                    intent.putExtra("pgcBackgRround", subscribeBean.bgImg);
                    intent.putExtra("style", subscribeBean.style);

                    intent.setClass(context, PgcDetailActivity.class);
                    context.startActivity(intent);
                }
            });
        } else if (index == NewsDetail.NEWS_TYPE_SUBJECT_HOT) {
            //专题信息
            List<NewsDetail> childNews = item.childNewsArr;
            // Reads entries 0 and 1 (the video card, then the topic card), so a non-null list is
            // expected to hold at least two; a null list skips all binding for this row.
            if (childNews != null) {
                holder.setText(R.id.tv_hot_subject_video_title, childNews.get(0).title);
                holder.setText(R.id.tv_hot_subject_video_desc, childNews.get(0).summary);
                holder.setText(R.id.tv_hot_subject_title, childNews.get(1).title);
                holder.setText(R.id.tv_hot_subject_desc, childNews.get(1).summary);

                holder.getView(R.id.rl_hot_subject_video).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts no activity itself: it posts an event with this key on the
                        // default EventBus, and whichever subscriber handles that key reacts.
                        EventMessage no = new EventMessage("", "jump_integral_main_videoFragment");
                        EventBus.getDefault().post(no);
                    }
                });

                holder.getView(R.id.rl_hot_subject).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context == null) {
                            return;
                        }
                        Intent intent = new Intent(context, HotTopicActivity.class);
                        intent.putExtra("mTitle", "热门专题");
                        context.startActivity(intent);
                    }
                });
            }
        } else if (index == NewsDetail.TYPE_MY_SUBSCRIBE_HEAD) {
            // The login prompt is shown only when the title equals this exact marker string; any
            // other title, including null, takes the no-subscription branch.
            if ("没登录".equals(item.title)) {
                holder.setImageResource(R.id.iv_head, R.mipmap.icon_dl);
                holder.setText(R.id.tv_desc, R.string.my_subscribe_no_login);
                // Only when CommonUtils.isDebugEnabled() returns true is the login link
                // recoloured; otherwise it keeps the colour from the layout.
                if (CommonUtils.isDebugEnabled()) {
                    holder.setTextColor(R.id.tv_login,context.getResources().getColor(R.color.special_data_main_color));
                }
                // setGone(false) makes the link visible; the else branch hides it with
                // setGone(true).
                holder.setGone(R.id.tv_login, false);
            } else {
                holder.setImageResource(R.id.iv_head, R.mipmap.icon_dy);
                holder.setText(R.id.tv_desc, R.string.no_subscribe);
                holder.setGone(R.id.tv_login, true);
            }

            // The listener is attached in both states, but a hidden link cannot be tapped.
            holder.getView(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context == null) {
                        return;
                    }

                    LoginHelper.toLogin();
                }
            });
        } else if (index == NewsDetail.NEWS_TYPE_TEXT) {
            /**
             * 有文图模式
             */
            try {
                TextView titleTextView = holder.getView(R.id.tv_item_title);
                TextView sourceTextView = holder.getView(R.id.tv_text_source);

                TextView timeTextView = holder.getView(R.id.tv_text_time);

                titleTextView.setText(item.title);

                // The visible branch resets visibility because a recycled holder may have hidden
                // the source earlier.
                if (!StringUtils.isEmpty(item.source)) {
                    sourceTextView.setVisibility(View.VISIBLE);
                    sourceTextView.setText(item.source);
                } else {
                    sourceTextView.setVisibility(View.GONE);
                }

                timeTextView.setText(CommonUtils.formatPublishTime(item.publishTime));
                timeTextView.setVisibility(View.VISIBLE);
                // Hidden first; bindTypeLabel may show the icon again for unflagged items that
                // have a voice URL.
                holder.setVisible(R.id.tv_music, false);

                //类型标签相关逻辑
                bindTypeLabel(item, holder);
            } catch (Exception e) {
                // Binding errors are printed and swallowed here and in the other try blocks, so a
                // bad item leaves its row partly bound instead of stopping the list.
                e.printStackTrace();
            }
        } else if (index == NewsDetail.NEWS_TYPE_VIDEO) {
            /**
             * 视频
             */
            try {
                // Width is the screen width minus 28dp of horizontal padding, and the height comes
                // from CommonUtils.getBigImageHeight. For example, a 1080px screen where 28dp
                // converts to 84px gives a width of 996.
                int width = CommonUtils.getScreenWidth(NyApplication.getInstance()) - (int) CommonUtils.dpToPx(28f, NyApplication.getInstance());
                int height = CommonUtils.getBigImageHeight(width);

                // Layout params must match the parent container type, so these RelativeLayout
                // params assume iv_news sits in a RelativeLayout in this row layout.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);

                View view = holder.getView(R.id.iv_news);

                view.setLayoutParams(layoutParams);

                //加载iv_news大图
                if (item.imgUrl != null && item.imgUrl.size() > 0) {
                    // Only the first URL is used, with the 500 resize suffix appended.
                    ImageLoaderManager.getInstance().loadImage(item.imgUrl.get(0) + ApiEndpoints.IMAGE_RESIZE_500_SUFFIX, (ImageView) holder.getView(R.id.iv_news));
                }

                // tv_time shows ext.time only when ext exists and the value is non-empty;
                // otherwise it is made invisible.
                if (item.ext != null && !StringUtils.isEmpty(item.ext.time)) {
                    holder.setText(R.id.tv_time, item.ext.time);
                    holder.setVisible(R.id.tv_time, true);
                } else {
                    holder.setVisible(R.id.tv_time, false);
                }

                // In the video layout the publish time goes to tv_publish_time, because tv_time
                // here holds ext.time.
                bindTitleSourceTime(holder.getView(R.id.tv_item_title), holder.getView(R.id.tv_source), holder.getView(R.id.tv_publish_time), item);

                //类型标签相关逻辑
                bindTypeLabel(item, holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (index == NewsDetail.NEWS_TYPE_BIT_IMG) {
            /**
             * 大图 （只单图）
             */
            try {
                int width = CommonUtils.getScreenWidth(NyApplication.getInstance()) - (int) CommonUtils.dpToPx(28f, NyApplication.getInstance());
                int height = CommonUtils.getBigImageHeight(width);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);

                View view = holder.getView(R.id.iv_news);
                view.setLayoutParams(layoutParams);

                // With no image the view is removed from layout; otherwise it is made visible
                // again, since a recycled holder may have been gone.
                if (item.imgUrl == null || item.imgUrl.size() == 0) {
                    holder.setGone(R.id.iv_news, true);
                } else {
                    holder.setVisible(R.id.iv_news, true);
                    ImageLoaderManager.getInstance().loadImage(item.imgUrl.get(0) + ApiEndpoints.IMAGE_RESIZE_500_SUFFIX, (ImageView) holder.getView(R.id.iv_news));
                }

                bindTitleSourceTime(holder.getView(R.id.tv_item_title), holder.getView(R.id.tv_source), holder.getView(R.id.tv_time), item);
                //类型标签相关逻辑
                bindTypeLabel(item, holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (index == NewsDetail.NEWS_TYPE_IMAGE) {
            /**
             * 广告
             */
            try {
                // subject_type is null-checked and hidden first; bindTypeLabel can show it again
                // for newsType 11 with flag bit 1.
                TextView textView = holder.getView(R.id.subject_type);
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
                ImageView imageView = holder.getView(R.id.iv_news);
                // Banner width is the screen width minus 28dp, and its height is a quarter of that
                // (integer division). For example, a width of 996 gives a height of 249. Unlike
                // the other branches, the URL is loaded without a resize suffix.
                int width = CommonUtils.getScreenWidth(context) - CommonUtils.dip2px(context, 28f);
                int height = width * 1 / 4;
                // ConstraintLayout params are used, so iv_news is expected to have a
                // ConstraintLayout parent in this layout.
                imageView.setLayoutParams(new ConstraintLayout.LayoutParams(width, height));
                if (item.imgUrl != null && item.imgUrl.size() > 0) {
                    ImageLoaderManager.getInstance().loadImage(item.imgUrl.get(0), imageView);
                }

                //类型标签相关逻辑
                bindTypeLabel(item, holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (index == NewsDetail.NEWS_TYPE_GALLERY) {
            /**
             * 图集
             */
            try {
                // Three thumbnails share the row, and the container height is a quarter of (screen
                // width minus 38dp). For example, (1080 - 114) / 4 = 241 when 38dp converts to
                // 114px.
                int margin = (int) CommonUtils.dpToPx(38f, NyApplication.getInstance());
                int width = (CommonUtils.getScreenWidth(NyApplication.getInstance()) - margin) / 4;
                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
                holder.getView(R.id.ll_item_content).setLayoutParams(linearParams);
                // Each of the three slots loads its URL with the 300 suffix when present and
                // non-empty. Otherwise the drawable is cleared, so a recycled row shows no old
                // thumbnail.
                if (item.imgUrl.size() > 0 && !StringUtils.isEmpty(item.imgUrl.get(0))) {
                    ImageLoaderManager.getInstance().loadImage(item.imgUrl.get(0) + ApiEndpoints.IMAGE_RESIZE_300_SUFFIX, (ImageView) holder.getView(R.id.iv_item_first));
                } else {
                    ((ImageView) holder.getView(R.id.iv_item_first)).setImageDrawable(null);
                }
                if (item.imgUrl.size() > 1 && !StringUtils.isEmpty(item.imgUrl.get(1))) {
                    ImageLoaderManager.getInstance().loadImage(item.imgUrl.get(1) + ApiEndpoints.IMAGE_RESIZE_300_SUFFIX, (ImageView) holder.getView(R.id.iv_item_second));
                } else {
                    ((ImageView) holder.getView(R.id.iv_item_second)).setImageDrawable(null);
                }
                if (item.imgUrl.size() > 2 && !StringUtils.isEmpty(item.imgUrl.get(2))) {
                    ImageLoaderManager.getInstance().loadImage(item.imgUrl.get(2) + ApiEndpoints.IMAGE_RESIZE_300_SUFFIX, (ImageView) holder.getView(R.id.iv_item_third));
                } else {
                    ((ImageView) holder.getView(R.id.iv_item_third)).setImageDrawable(null);
                }

                bindTitleSourceTime(holder.getView(R.id.tv_item_title), holder.getView(R.id.tv_source), holder.getView(R.id.tv_time), item);
                //类型标签相关逻辑
                bindTypeLabel(item, holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (index == NewsDetail.NEWS_TYPE_IMAGE) {
            /**
             * 广告
             */
            int width = CommonUtils.getScreenWidth(NyApplication.getInstance()) - (int) CommonUtils.dpToPx(22f, NyApplication.getInstance());
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, width / 3);
            holder.getView(R.id.image).setLayoutParams(linearParams);
            ImageLoaderManager.getInstance().loadImage(item.imgUrl.get(0) + ApiEndpoints.IMAGE_RESIZE_300_SUFFIX, (ImageView) holder.getView(R.id.image));
        } else if (index == NewsDetail.NEWS_TYPE_SUBJECT_VERTICAL_VIDEO) {
            if (!StringUtils.isEmpty(item.title)) {
                holder.setText(R.id.title_tv, item.title);
            }

            // Without a subject or its news list, the row keeps only the title and the nested list
            // is left as it was.
            if (item.subject == null) {
                return;
            }

            List<NewsDetail> subjectNews = item.subject.news;
            if (subjectNews == null) {
                return;
            }

            VideoListAdapter videoListAdapter = new VideoListAdapter(subjectNews);
            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            // Holders are reused, so the spacing decoration is added only once. Adding it on every
            // bind would stack offsets and widen the gaps each time.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpacingItemDecoration(10));
            }
            recyclerView.setAdapter(videoListAdapter);

            videoListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens the video detail screen with the whole subject list plus the tapped
                    // position; the subject id is passed as a string.
                    TiktokVideoDetailActivity.start(context, String.valueOf(item.subject.subjectId), item.categoryIdStr, item.subject.news, position);
                }
            });

            // The "more" link opens the list screen with the same category, subject id, title and
            // news list.
            holder.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubjectVideoDetailListActivity.start(context, item.categoryIdStr, String.valueOf(item.subject.subjectId), item.title, item.subject.news);
                }
            });
        } else if (index == NewsDetail.NEWS_TYPE_SUBJECT_HORIZONTAL_VIDEO) {
            if (!StringUtils.isEmpty(item.title)) {
                holder.setText(R.id.tv_subject_title, item.title);
            }

            // Unlike the video-subject type, this type shows the "more" link. Its taps go to
            // TiktokVideoDetailActivity and SubjectVideoDetailListActivity rather than
            // NewsNavigator.
            holder.setVisible(R.id.tv_subject_more, true);
            NewsScrollAdapter newsScrollAdapter = new NewsScrollAdapter(context, item.subject.news);
            RecyclerView recyclerView = holder.getView(R.id.sub_rc_hor);
            holder.setVisible(R.id.sub_rc_hor, true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(newsScrollAdapter);

            newsScrollAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    TiktokVideoDetailActivity.start(context, String.valueOf(item.subject.subjectId), item.categoryIdStr, item.subject.news, position);
                }
            });

            holder.getView(R.id.tv_subject_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubjectVideoDetailListActivity.start(context, item.categoryIdStr, String.valueOf(item.subject.subjectId), item.title, item.subject.news);
                }
            });
        } else {
            /**
             * 小图
             */
            try {
                // Thumbnail width is a third of (screen width minus 30dp), and the height comes
                // from CommonUtils.getSmallImageHeight. For example, (1080 - 90) / 3 = 330 when
                // 30dp converts to 90px.
                int width = (CommonUtils.getScreenWidth(NyApplication.getInstance()) - (int) CommonUtils.dpToPx(30f, context)) / 3;
                int height = CommonUtils.getSmallImageHeight(NyApplication.getInstance(), width);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                holder.getView(R.id.iv_news).setLayoutParams(layoutParams);

                if (item.imgUrl != null && item.imgUrl.size() > 0) {
                    ImageLoaderManager.getInstance().loadImage(item.imgUrl.get(0) + ApiEndpoints.IMAGE_RESIZE_300_SUFFIX, (ImageView) holder.getView(R.id.iv_news));
                } else {
                    // Without URLs a placeholder replaces the image, so a recycled holder does not
                    // show the previous item's picture.
                    holder.setImageResource(R.id.iv_news, R.mipmap.defined_image);
                }

                bindTitleSourceTime(holder.getView(R.id.tv_item_title), holder.getView(R.id.tv_source), holder.getView(R.id.tv_time), item);
                // Hidden before bindTypeLabel runs, which may make it visible for unflagged items
                // that have a voice URL.
                holder.setVisible(R.id.tv_music, false);
                //类型标签相关逻辑
                bindTypeLabel(item, holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list given to the constructor, the same reference that was passed to super.
        return newsList.size();
    }

    /**
     * Sets the channel label from the newsFlag bits and, only when no bit matches, decides the
     * voice icon. Bits are tested in the order 1, 2, 4, 8, 16, 64, and the first one set wins. For
     * example, flag 6 (bits 2 and 4) shows channel_type_text_table, while flag 32 matches none and
     * is handled like 0.
     */
    private void bindTypeLabel(NewsDetail newsDetail, BaseViewHolder holder) {
        int type = newsDetail.newsType;
        TextView textView = (TextView) holder.getView(R.id.channel_type_tv);

        //绑定打开主题
        if (textView != null && CommonUtils.isDebugEnabled()) {
            textView.setBackgroundResource(R.drawable.special_date_shape_round3);
            textView.setTextColor(context.getResources().getColor(R.color.special_data_main_color));
        }

        int flag = newsDetail.newsFlag;

        if ((flag & 1) > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.channel_type_text);
            // For newsType 11 with bit 1, the subject_type view replaces the channel label
            // whenever the layout provides that view.
            if (newsDetail.newsType == 11) {
                TextView subjectType = (TextView) holder.getView(R.id.subject_type);
                if (subjectType != null) {
                    textView.setVisibility(View.GONE);
                    subjectType.setVisibility(View.VISIBLE);
                }
            }
        } else if ((flag & 2) > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.channel_type_text_table);
        } else if ((flag & 4) > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.channel_type_text_Advertisement);
        } else if ((flag & 8) > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.channel_type_text_Extension);
        } else if ((flag & 16) > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.channel_type_text_public_welfare);
        } else if ((flag & 64) > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.channel_type_text_live);
        } else {
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }

            // Types 0, 4, 6, 7, 8, 10, 11, 12 and 13 never touch the voice icon here, so it keeps
            // whatever the calling branch set.
            if (type != 4 && type != 6 && type != 7 && type != 8 && type != 10 && type != 11
                    && type != 12 && type != 13 && type != 0) {
                if (holder.getView(R.id.tv_music) == null) return;
                // The icon needs all three: the adapter-wide showVoice flag, a non-null ext and a
                // non-empty ext.voiceUrl; otherwise it is made invisible.
                if (showVoice && newsDetail.ext != null && !StringUtils.isEmpty(newsDetail.ext.voiceUrl)) {
                    ((ImageView) holder.getView(R.id.tv_music)).setImageResource(R.mipmap.special_date_tv_music);
                    holder.setVisible(R.id.tv_music, true);
                } else {
                    holder.setVisible(R.id.tv_music, false);
                }
            }

        }
    }


    /**
     * Shared by the image branches. The views are cast to TextView, so every id passed in must be
     * a TextView. The title is always set, the source is hidden when empty, and the time is always
     * shown as formatted by CommonUtils.formatPublishTime.
     */
    private void bindTitleSourceTime(View titleView, View sourceView, View timeView, NewsDetail newsDetail) {
        TextView titleTextView = (TextView) titleView;
        TextView sourceTextView = (TextView) sourceView;

        TextView timeTextView = (TextView) timeView;

        titleTextView.setText(newsDetail.title);

        if (!StringUtils.isEmpty(newsDetail.source)) {
            sourceView.setVisibility(View.VISIBLE);
            sourceTextView.setText(newsDetail.source);
        } else {
            sourceTextView.setVisibility(View.GONE);
        }
        timeTextView.setText(CommonUtils.formatPublishTime(newsDetail.publishTime));
        timeTextView.setVisibility(View.VISIBLE);
    }
}
