/*
 * Binds one list of NewsDetail items into rows of many layouts in a multi-type RecyclerView. The
 * constructor maps each item type to a layout, and convert branches on the item's type to fill
 * that layout. Subject rows host a nested horizontal RecyclerView with its own card adapter. News
 * rows size their image from the screen width, then call bindTextFields for title, source and
 * time, and bindExtraViews for the row click, the channel label and the audio button. Clicks
 * either start activities on the stored context or post EventMessage objects on the default
 * EventBus, and whether audio can show at all is fixed by the showMusic flag given to the
 * constructor.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.core.UrlConfig;
import app.config.ApiEndpoints;
import com.ralrara.framework.event.EventMessage;
import com.ralrara.framework.util.LoginHelper;
import com.ralrara.framework.util.NewsNavigator;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.StringUtils;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.activity.firstpage.listPage.HotTopicActivity;
import com.ralrara.framework.activity.pgcTab.PgcAuthorDetailActivity;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.SubscribeBean;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

import org.jetbrains.annotations.NotNull;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class HomeAdapter extends BaseMultiItemQuickAdapter<NewsDetail, BaseViewHolder> {
    public static final int DEFAULT_ITEM_TYPE = 0;
    /**
     * The list given to the constructor; getItemCount returns its size.
     */
    private List<NewsDetail> newsList;
    /**
     * Used to start activities, build nested adapters and read colors; several click handlers
     * return early when it is null.
     */
    private Context context;
    /**
     * When false, bindExtraViews never shows the audio button, even for an item with a voice URL;
     * the constructor always overwrites the default.
     */
    private boolean showMusic = true;

    public HomeAdapter(Context context, List<NewsDetail> mArrayList, boolean isShowMusic) {
        super(mArrayList);
        // Each item type is paired with the layout the base adapter inflates for it. Three subject
        // types share new_item_subject_list, so their branches in convert all look up
        // tv_subject_title, tv_subject_more and sub_rc_hor.
        addItemType(NewsDetail.NEWS_TYPE_SUBJECT_LIST, R.layout.new_item_subject_list);
        addItemType(NewsDetail.NEWS_TYPE_SUBJECT_VIDEO, R.layout.new_item_subject_list);
        addItemType(NewsDetail.NEWS_TYPE_SUBJECT_WANQUHAO, R.layout.new_item_subject_list);
        addItemType(NewsDetail.NEWS_TYPE_SUBJECT_HOT, R.layout.new_item_subject_hot);
        addItemType(NewsDetail.TYPE_MY_SUBSCRIBE_HEAD, R.layout.new_item_my_subscribe_head);
        // NEWS_TYPE_SIGN_IMG and NEWS_TYPE_SMAILL_IMAGE share new_item_out and have no branch of
        // their own in convert, so they are bound by its final else branch.
        addItemType(NewsDetail.NEWS_TYPE_SIGN_IMG, R.layout.new_item_out);
        addItemType(NewsDetail.NEWS_TYPE_TEXT, R.layout.new_item_text);
        addItemType(NewsDetail.NEWS_TYPE_VIDEO, R.layout.news_item_video);
        addItemType(NewsDetail.NEWS_TYPE_BIT_IMG, R.layout.item_news_big_image);
        addItemType(NewsDetail.NEWS_TYPE_GALLERY, R.layout.new_item_gallery);
        addItemType(NewsDetail.NEWS_TYPE_IMAGE, R.layout.new_item_ad);
        addItemType(NewsDetail.NEWS_TYPE_SMAILL_IMAGE, R.layout.new_item_out);
        this.context = context;
        this.newsList = mArrayList;
        this.showMusic = isShowMusic;
    }

    /**
     * Called for each row as it is bound. Every branch sets its click listeners again, so a
     * recycled row always gets listeners that capture the current item. Most news branches catch
     * any exception and only print it, so a malformed item leaves the row partly filled instead of
     * stopping the list.
     */
    @Override
    protected void convert(@NotNull final BaseViewHolder holder, final NewsDetail item) {
        int type = item.getItemType();
        if (type == NewsDetail.NEWS_TYPE_SUBJECT_LIST) {
            holder.getView(R.id.tv_subject_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context == null)
                        return;
                    Intent intent = new Intent(context, ExternalWebActivity.class);
                    // The page address is the configured base URL, then a fixed prefix, then the
                    // subject id. item.subject is read when the link is tapped, not when the row
                    // is bound.
                    intent.putExtra("mUrl", UrlConfig.getBaseUrl() + ApiEndpoints.SPECIAL_SUBJECT_PAGE_PREFIX + item.subject.subjectId);
                    intent.putExtra("isShowTitle", true);
                    intent.putExtra("isShare", true);
                    context.startActivity(intent);
                }
            });
            holder.setText(R.id.tv_subject_title, item.title);
            holder.setText(R.id.tv_subject_more, "更多");
            // With no news list the branch returns before the nested RecyclerView gets a new
            // adapter, so a recycled row keeps the cards it showed before.
            final List<NewsDetail> newsDetails = item.subject.news;
            if (newsDetails == null) {
                return;
            }
            // A new card adapter and layout manager are built on every bind; the horizontal
            // LinearLayoutManager lays the cards out in a single scrolling row.
            BaseQuickAdapter mAdapter = new SubjectCardAdpter(context, newsDetails);
            RecyclerView recyclerView = holder.getView(R.id.sub_rc_hor);
            holder.setVisible(R.id.sub_rc_hor, true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Position indexes the same list the nested adapter was built from, so it maps
                    // straight to the tapped card.
                    NewsDetail newsItem = item.subject.news.get(position);
                    NewsNavigator.openNewsDetail(context, newsItem);
                }
            });
        } else if (type == NewsDetail.NEWS_TYPE_SUBJECT_VIDEO) {
            // The title is set only when non-empty, so an empty title leaves the text the view
            // already held.
            if (!StringUtils.isEmpty(item.title))
                holder.setText(R.id.tv_subject_title, item.title);
            // Video subjects hide the more link and take their cards from childNewsArr instead of
            // subject.news.
            holder.setVisible(R.id.tv_subject_more, false);
            BaseQuickAdapter mAdapter = new SubjectCardAdpter(context, item.childNewsArr);
            RecyclerView recyclerView = holder.getView(R.id.sub_rc_hor);
            holder.setVisible(R.id.sub_rc_hor, true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    NewsDetail newsItem = item.childNewsArr.get(position);
                    NewsNavigator.openNewsDetail(context, newsItem);
                }
            });
        } else if (type == NewsDetail.NEWS_TYPE_SUBJECT_WANQUHAO) {
            if (!StringUtils.isEmpty(item.title))
                holder.setText(R.id.tv_subject_title, item.title);
            // This subject type gives the more link its own label and an event instead of a web
            // page.
            holder.setText(R.id.tv_subject_more, "更多订阅和管理");
            holder.getView(R.id.tv_subject_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This button does not navigate itself; it posts an EventMessage for whichever
                    // EventBus subscriber handles that tag.
                    EventBus.getDefault().post(new EventMessage("DuChuangPgcFragment", "subscribe_jump_mainactivity"));
                }
            });
            // Cards here are SubscribeBean authors from pgcUserArr rather than news items.
            BaseQuickAdapter mAdapter = new SubjectWanQuHaoCardAdpter(context, item.pgcUserArr);
            RecyclerView recyclerView = holder.getView(R.id.sub_rc_hor);
            holder.setVisible(R.id.sub_rc_hor, true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (context == null)
                        return;
                    SubscribeBean mSubscribe = item.pgcUserArr.get(position);
                    // The author's fields travel as string-keyed extras; whoever reads them must
                    // use exactly these keys, spelling included.
                    Intent intent = new Intent();
                    intent.putExtra("pgcId", mSubscribe.id);
                    intent.putExtra("attention", mSubscribe.attention);
                    intent.putExtra("pgcName", mSubscribe.fullname);
                    intent.putExtra("pgcDesc", mSubscribe.signature);
                    intent.putExtra("pgcHeadImg", mSubscribe.avatar);
                    intent.putExtra("pgcBackgRround", mSubscribe.bgImg);
                    intent.setClass(context, PgcAuthorDetailActivity.class);
                    context.startActivity(intent);
                }
            });
        } else if (type == NewsDetail.NEWS_TYPE_SUBJECT_HOT) {
            // Entry 0 fills the video card and entry 1 fills the topic card; a card whose entry
            // the list lacks keeps its texts.
            List<NewsDetail> mSubjectList = item.childNewsArr;
            if (mSubjectList.size() > 0) {
                holder.setText(R.id.tv_hot_subject_video_title, mSubjectList.get(0).title);
                holder.setText(R.id.tv_hot_subject_video_desc, mSubjectList.get(0).summary);
            }
            if (mSubjectList.size() > 1) {
                holder.setText(R.id.tv_hot_subject_title, mSubjectList.get(1).title);
                holder.setText(R.id.tv_hot_subject_desc, mSubjectList.get(1).summary);
            }
            holder.getView(R.id.rl_hot_subject_video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The video card starts no activity; it posts an event with an empty tag.
                    EventBus.getDefault().post(new EventMessage("", "jump_integral_main_videoFragment"));
                }
            });
            holder.getView(R.id.rl_hot_subject).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context == null)
                        return;
                    Intent intent = new Intent(context, HotTopicActivity.class);
                    // The list screen receives its title as an extra.
                    intent.putExtra("mTitle", "热门专题");
                    context.startActivity(intent);
                }
            });
        } else if (type == NewsDetail.TYPE_MY_SUBSCRIBE_HEAD) {
            // The header state comes from a fixed title string: that exact title shows the login
            // prompt, and any other title, null included, shows the no-subscription message.
            if ("没登录".equals(item.title)) {
                holder.setImageResource(R.id.iv_head, R.mipmap.icon_dl);
                holder.setText(R.id.tv_desc, R.string.my_subscribe_no_login);
                // The special theme recolors only the login button.
                if (CommonUtils.isSpecialTheme()) {
                    holder.setTextColor(R.id.tv_login, context.getResources().getColor(R.color.special_data_main_color));
                }
                // setGone(id, false) shows the login button; the subscribed state passes true to
                // hide it.
                holder.setGone(R.id.tv_login, false);
            } else {
                holder.setImageResource(R.id.iv_head, R.mipmap.icon_dy);
                holder.setText(R.id.tv_desc, R.string.no_subscribe);
                holder.setGone(R.id.tv_login, true);
            }
            // The listener is set in both states; in the subscribed state the button is gone, and
            // a gone view takes no clicks.
            holder.getView(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context == null)
                        return;
                    LoginHelper.startLogin();
                }
            });
        } else if (type == NewsDetail.NEWS_TYPE_TEXT) {
            try {
                // tv_music is hidden first; bindExtraViews may show it again when the item has a
                // voice URL.
                bindTextFields(holder.getView(R.id.tv_item_title), holder.getView(R.id.tv_text_source), holder.getView(R.id.tv_text_time), item);
                holder.setVisible(R.id.tv_music, false);
                bindExtraViews(item, holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == NewsDetail.NEWS_TYPE_VIDEO) {
            try {
                // The image spans the screen width less 28dp of margin, and its height comes from
                // CommonUtils.getVideoHeight for that width.
                int mDesiredWidth = CommonUtils.getScreenWidth(NyApplication.getInstance()) - (int) CommonUtils.dpToPx(28.0F, NyApplication.getInstance());
                // Example: on a 1080px wide screen at density 3, 28dp is 84px, so the image is
                // 996px wide and getBigImageHeight(996) gives its height.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mDesiredWidth, CommonUtils.getBigImageHeight(mDesiredWidth));
                holder.getView(R.id.iv_news).setLayoutParams(layoutParams);
                // An item without images skips only the image, so its texts and click still bind.
                if (item.imgUrl != null && item.imgUrl.size() > 0) {
                    ImageLoaderManager.getInstance().loadImage(item.imgUrl.get(0) + ApiEndpoints.IMAGE_RESIZE_500_SUFFIX, (ImageView) holder.getView(R.id.iv_news));
                }
                // The time label is made visible only when a time exists; without one its
                // visibility is left unchanged.
                if (item.ext != null && !StringUtils.isEmpty(item.ext.time)) {
                    holder.setText(R.id.tv_time, item.ext.time);
                    holder.setVisible(R.id.tv_time, true);
                }
                bindTextFields(holder.getView(R.id.tv_item_title), holder.getView(R.id.tv_source), holder.getView(R.id.tv_publish_time), item);
                bindExtraViews(item, holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == NewsDetail.NEWS_TYPE_BIT_IMG) {
            try {
                int mDesiredWidth = CommonUtils.getScreenWidth(NyApplication.getInstance()) - (int) CommonUtils.dpToPx(28.0F, NyApplication.getInstance());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mDesiredWidth, CommonUtils.getBigImageHeight(mDesiredWidth));
                holder.getView(R.id.iv_news).setLayoutParams(layoutParams);
                // Unlike the video branch, an item without images hides the image view, and one
                // with images shows it again, since the row may have been hidden for an earlier
                // item.
                if (item.imgUrl == null || item.imgUrl.size() == 0) {
                    holder.setGone(R.id.iv_news, true);
                } else {
                    holder.setVisible(R.id.iv_news, true);
                    ImageLoaderManager.getInstance().loadImage(item.imgUrl.get(0) + ApiEndpoints.IMAGE_RESIZE_500_SUFFIX, (ImageView) holder.getView(R.id.iv_news));
                }
                bindTextFields(holder.getView(R.id.tv_item_title), holder.getView(R.id.tv_source), holder.getView(R.id.tv_time), item);
                bindExtraViews(item, holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == NewsDetail.NEWS_TYPE_IMAGE) {
            try {
                ImageView imageView = holder.getView(R.id.iv_news);
                // This layout uses a 4:1 box: a 996px width gives 996 * 1 / 4 = 249px of height.
                // No title, source or time is bound here; bindExtraViews still sets the click and
                // the label.
                int desiredWidth = CommonUtils.getScreenWidth(context) - CommonUtils.dp2px(context, 28);
                int desiredHeight = desiredWidth * 1 / 4;
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(desiredWidth, desiredHeight);
                imageView.setLayoutParams(params);
                if (item.imgUrl != null && item.imgUrl.size() > 0) {
                    // The ad image URL is loaded as given, with no resize suffix.
                    ImageLoaderManager.getInstance().loadImage(item.imgUrl.get(0), imageView);
                }
                bindExtraViews(item, holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == NewsDetail.NEWS_TYPE_GALLERY) {
            try {
                // The row height is a quarter of the screen width less 38dp while the width stays
                // MATCH_PARENT; at 1080px and density 3 that is (1080 - 114) / 4 = 241px.
                int desiredWidth_item = (CommonUtils.getScreenWidth(NyApplication.getInstance()) - (int) CommonUtils.dpToPx(38.0F, NyApplication.getInstance())) / 4;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, desiredWidth_item);
                holder.getView(R.id.ll_item_content).setLayoutParams(layoutParams);
                // Up to three thumbnails are loaded. Each slot checks both the list size and an
                // empty URL, and a slot without an image is cleared, so a recycled row drops the
                // pictures of its last item.
                if (item.imgUrl.size() > 0 && !StringUtils.isEmpty(item.imgUrl.get(0))) {
                    ImageLoaderManager.getInstance().loadImage(item.imgUrl.get(0) + ApiEndpoints.IMAGE_RESIZE_300_SUFFIX, (ImageView) holder.getView(R.id.iv_item_first));
                } else {
                    holder.setImageDrawable(R.id.iv_item_first, null);
                }
                if (item.imgUrl.size() > 1 && !StringUtils.isEmpty(item.imgUrl.get(1))) {
                    ImageLoaderManager.getInstance().loadImage(item.imgUrl.get(1) + ApiEndpoints.IMAGE_RESIZE_300_SUFFIX, (ImageView) holder.getView(R.id.iv_item_second));
                } else {
                    holder.setImageDrawable(R.id.iv_item_second, null);
                }
                if (item.imgUrl.size() > 2 && !StringUtils.isEmpty(item.imgUrl.get(2))) {
                    ImageLoaderManager.getInstance().loadImage(item.imgUrl.get(2) + ApiEndpoints.IMAGE_RESIZE_300_SUFFIX, (ImageView) holder.getView(R.id.iv_item_third));
                } else {
                    holder.setImageDrawable(R.id.iv_item_third, null);
                }
                bindTextFields(holder.getView(R.id.tv_item_title), holder.getView(R.id.tv_source), holder.getView(R.id.tv_time), item);
                bindExtraViews(item, holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == NewsDetail.NEWS_TYPE_IMAGE) {
            int desiredWidth = CommonUtils.getScreenWidth(NyApplication.getInstance()) - (int) CommonUtils.dpToPx(22.0F, NyApplication.getInstance());
            int desiredHeight = desiredWidth / 3;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(desiredWidth, desiredHeight);
            holder.getView(R.id.image).setLayoutParams(layoutParams);
            ImageLoaderManager.getInstance().loadImage(item.imgUrl.get(0) + ApiEndpoints.IMAGE_RESIZE_300_SUFFIX, (ImageView) holder.getView(R.id.image));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsNavigator.openNewsDetail(context, item);
                }
            });
        } else {
            // Any type not matched above lands here as a small thumbnail a third of the screen
            // width less 30dp wide; at 1080px and density 3 that is (1080 - 90) / 3 = 330px, with
            // the height from getSmallImageHeight.
            try {
                int desiredWidth_item = (CommonUtils.getScreenWidth(NyApplication.getInstance()) - (int) CommonUtils.dpToPx(30.0F, context)) / 3;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(desiredWidth_item, CommonUtils.getSmallImageHeight(NyApplication.getInstance(), desiredWidth_item));
                holder.getView(R.id.iv_news).setLayoutParams(layoutParams);
                if (item.imgUrl != null && item.imgUrl.size() > 0) {
                    ImageLoaderManager.getInstance().loadImage(item.imgUrl.get(0) + ApiEndpoints.IMAGE_RESIZE_300_SUFFIX, (ImageView) holder.getView(R.id.iv_news));
                }
                bindTextFields(holder.getView(R.id.tv_item_title), holder.getView(R.id.tv_source), holder.getView(R.id.tv_time), item);
                // Hidden before bindExtraViews, which decides whether the audio button shows.
                holder.setVisible(R.id.tv_music, false);
                bindExtraViews(item, holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared tail for news rows. It first sets the whole row to open the item's detail page, then
     * shows a channel label chosen from newsFlag. Only when no label applies does it decide on the
     * audio button, so for a labelled item tv_music keeps the visibility and listener it had
     * before this call.
     */
    private void bindExtraViews(final NewsDetail item, final BaseViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsNavigator.openNewsDetail(context, item);
            }
        });
        // Read from newsType, which is separate from the item type convert branches on.
        int type = item.newsType;
        TextView channel_type_tv = (TextView) holder.getView(R.id.channel_type_tv);
        if (CommonUtils.isSpecialTheme()) {
            channel_type_tv.setBackgroundResource(R.drawable.special_date_shape_round3);
            channel_type_tv.setTextColor(context.getResources().getColor(R.color.special_data_main_color));
        }
        // newsFlag bits pick the channel label shown on the item
        if ((item.newsFlag & 0x1) > 0) {
            channel_type_tv.setVisibility(View.VISIBLE);
            channel_type_tv.setText(R.string.channel_type_text);
        } else if ((item.newsFlag & 0x2) > 0) {
            channel_type_tv.setVisibility(View.VISIBLE);
            channel_type_tv.setText(R.string.channel_type_text_table);
        } else if ((item.newsFlag & 0x4) > 0) {
            channel_type_tv.setVisibility(View.VISIBLE);
            channel_type_tv.setText(R.string.channel_type_text_Advertisement);
        } else if ((item.newsFlag & 0x8) > 0) {
            channel_type_tv.setVisibility(View.VISIBLE);
            channel_type_tv.setText(R.string.channel_type_text_Extension);
        } else if ((item.newsFlag & 0x10) > 0) {
            channel_type_tv.setVisibility(View.VISIBLE);
            channel_type_tv.setText(R.string.channel_type_text_public_welfare);
        } else if ((item.newsFlag & 0x40) > 0) {
            channel_type_tv.setVisibility(View.VISIBLE);
            channel_type_tv.setText(R.string.channel_type_text_live);
        } else {
            if (channel_type_tv != null)
                channel_type_tv.setVisibility(View.GONE);
            // These newsType values and 0 return before tv_music is touched, as does any layout
            // without a tv_music view.
            if (item.newsType == 4
                    || item.newsType == 6
                    || item.newsType == 7
                    || item.newsType == 8
                    || item.newsType == 10
                    || item.newsType == 11
                    || item.newsType == 12
                    || item.newsType == 13
                    || type == 0 || holder.getView(R.id.tv_music) == null) {
                return;
            }
            // Audio shows only when showMusic is on, ext exists and voiceUrl is non-empty;
            // otherwise the button is hidden, which also clears it on a recycled row.
            if (showMusic && item.ext != null && !StringUtils.isEmpty(item.ext.voiceUrl)) {
                if (CommonUtils.isSpecialTheme()) {
                    ((ImageView) holder.getView(R.id.tv_music)).setImageResource(R.mipmap.special_date_tv_music);
                }
                holder.setVisible(R.id.tv_music, true);
            } else {
                holder.setVisible(R.id.tv_music, false);
            }
            // The tap is forwarded as an item-child click; subtracting the header count turns the
            // adapter position into an index in the data list.
            holder.getView(R.id.tv_music).setOnClickListener(clicked -> setOnItemChildClick(clicked, holder.getAdapterPosition() - getHeaderLayoutCount()));

        }
    }

    /**
     * Takes plain Views so each layout can pass its own ids; all three are cast to TextView, so
     * each one passed must be a TextView. An empty source hides its view, while the time is always
     * formatted from publishTime and shown.
     */
    private void bindTextFields(View tvTitle, View tvSource, View tvPushTime, NewsDetail item) {
        ((TextView) tvTitle).setText(item.title);
        if (!StringUtils.isEmpty(item.source)) {
            tvSource.setVisibility(View.VISIBLE);
            ((TextView) tvSource).setText(item.source);
        } else
            tvSource.setVisibility(View.GONE);
        ((TextView) tvPushTime).setText(CommonUtils.formatPublishTime(item.publishTime));
        tvPushTime.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Hands the attach event to FullSpanUtil after the base adapter has handled it.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 0);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Each holder is passed to FullSpanUtil as it attaches, with the same 0 argument used in
        // onAttachedToRecyclerView.
        FullSpanUtil.onViewAttachedToWindow(holder, this, 0);
    }
}
