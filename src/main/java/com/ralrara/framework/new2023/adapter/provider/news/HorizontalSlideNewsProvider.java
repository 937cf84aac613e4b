/*
 * Binds a horizontally scrolling strip card whose inner RecyclerView content depends on the item.
 * newsFlag 1 lists news from the style card. newsFlag 15 picks by the style card's displayType:
 * subjects (1), NewsDetailBean lists through SubjectVideoAdapter (2) or VideoListAdapter (3), and
 * PGC users (5). Each branch installs its own adapter, fills it from the style card, and wires
 * item taps and the more button to NewsNavigator, an activity start or an EventBus post. The title
 * and more-button views are shared, and each branch sets their text, icon and visibility.
 */
package com.ralrara.framework.new2023.adapter.provider.news;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.activity.firstpage.TiktokVideoDetailActivity;
import com.ralrara.framework.activity.firstpage.listPage.HotTopicActivity;
import com.ralrara.framework.adapter.SpacingItemDecoration;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.bean.PgcUserBean;
import com.ralrara.framework.bean.SubjectBean;
import com.ralrara.framework.new2023.adapter.NewsHorizontalSubjectAdapter;
import com.ralrara.framework.new2023.adapter.PgcUserAdapter;
import com.ralrara.framework.new2023.adapter.SubjectAdapter;
import com.ralrara.framework.new2023.adapter.SubjectVideoAdapter;
import com.ralrara.framework.new2023.adapter.VideoListAdapter;
import com.ralrara.framework.util.NewsNavigator;

import com.ralrara.framework.event.EventMessage;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class HorizontalSlideNewsProvider extends BaseItemProvider<NewsDetailBean> {
    /**
     * View type that makes the multi-provider adapter hand items to this provider.
     */
    public static final int itemType = 13;

    @Override
    public int getItemViewType() {
        return itemType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_list_horizontal_slide_layout;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NewsDetailBean item) {
        // These two views are shared by every branch below, which sets their text, left icon and
        // visibility as needed.
        TextView moreBtn = (TextView) helper.getView(R.id.more_btn);
        TextView titleTv = (TextView) helper.getView(R.id.title_tv);
        // Only a non-empty title makes titleTv visible. An empty title clears the text but leaves
        // visibility as it was, and flag 15 may still hide it later through showTitle.
        if (!TextUtils.isEmpty(item.getTitle())) {
            titleTv.setText(item.getTitle());
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setText("");
        }
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerView);
        // A new horizontal LinearLayoutManager, built with the provider's context, replaces the
        // one from any earlier bind of this row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // newsFlag 1: the strip lists the style card's news entries. If the style card or its
        // array is null, the strip gets no new adapter.
        if (item.getNewsFlag() ==  1){
            if (item.getEsStyleCard()!=null&&item.getEsStyleCard().getNewsArr()!= null ) {
                //专题
                titleTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.list_subject_icon), null, null, null);
                BaseQuickAdapter<NewsDetailBean, BaseViewHolder> adapter= new NewsHorizontalSubjectAdapter();
                recyclerView.setAdapter(adapter);
                // The click callback reads from the adapter passed to it, so position always maps
                // into the list this adapter is showing.
                adapter.setList(item.getEsStyleCard().getNewsArr());
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick( @NonNull BaseQuickAdapter<?, ?> adapter, @NonNull  View view, int position) {
                        //打开新闻详情
                        NewsNavigator.openNews(context, (NewsDetailBean) adapter.getData().get(position));
                    }
                });

                moreBtn.setText("更多");
                moreBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //打开专题
                        try {
                            // parseInt throws when ext is null, or when subjectId is null or not a
                            // decimal integer. The catch only prints the stack trace, so the tap
                            // then opens nothing.
                            SubjectBean subjectBean = new SubjectBean();
                            subjectBean.setSubjectId(Integer.parseInt(item.getExt().getSubjectId()));
                            NewsNavigator.openSubject(context,subjectBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        }else if (item.getNewsFlag() == 15 && item.getEsStyleCard() != null) {

            // Reached for newsFlag 15 with a style card. showTitle 0 hides the title; any other
            // value keeps the visibility set above.
            if (item.getEsStyleCard().getShowTitle() == 0 ){
                titleTv.setVisibility(View.GONE);
            }

            if (item.getEsStyleCard() != null){
                // The more button appears only when showDetailLink is 1 and a display name exists,
                // and that name becomes its text. displayType 2 and 3 hide the button again
                // further down regardless.
                if (item.getEsStyleCard().getShowDetailLink() == 1 && !TextUtils.isEmpty(item.getEsStyleCard().getDetailLinkDispName())){
                    helper.setText(R.id.more_btn,item.getEsStyleCard().getDetailLinkDispName());
                    moreBtn.setVisibility(View.VISIBLE);

                }else {
                    moreBtn.setVisibility(View.GONE);

                }
            }

            // displayType 1 lists subjects, and nothing is installed if subjectArr is null.
            // displayType values other than 1, 2, 3 and 5 install no adapter at all.
            if (item.getEsStyleCard().getDisplayType() == 1) {
                if (item.getEsStyleCard()!=null&&item.getEsStyleCard().getSubjectArr()!= null ) {
                    //专题
                    titleTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.list_subject_icon), null, null, null);
                    BaseQuickAdapter<SubjectBean, BaseViewHolder> adapter= new SubjectAdapter();
                    recyclerView.setAdapter(adapter);
                    adapter.setList(item.getEsStyleCard().getSubjectArr());
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick( @NonNull BaseQuickAdapter<?, ?> adapter, @NonNull  View view, int position) {
                            //打开专题
                            NewsNavigator.openSubject(context, (SubjectBean) adapter.getData().get(position));
                        }
                    });
                    moreBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The HotTopicActivity intent always carries the card title, and
                            // carries styleCardId only when detailLinkType is 1.
                            Intent mainIntent = new Intent(context, HotTopicActivity.class);
                            mainIntent.putExtra("mTitle", item.getTitle());
                            if (item.getEsStyleCard().getDetailLinkType() == 1){
                                mainIntent.putExtra("styleCardId",item.getStyleCardId());
                            }
                            context.startActivity(mainIntent);
                        }
                    });
                }
            }else if (item.getEsStyleCard().getDisplayType() == 2) {

                //视频卡片
                moreBtn.setVisibility(View.GONE);
                // displayType 2 and 3 both use the video icon and hide the more button. They
                // differ only in the adapter and in where a tap leads.
                titleTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.list_video_icon), null, null, null);
                BaseQuickAdapter<NewsDetailBean, BaseViewHolder> adapter= new SubjectVideoAdapter();
                // The count check keeps repeated binds of the same RecyclerView from stacking one
                // more SpacingItemDecoration(10) each time.
                if (recyclerView.getItemDecorationCount() == 0 ) recyclerView.addItemDecoration(new SpacingItemDecoration(10));
                recyclerView.setAdapter(adapter);
                adapter.setList(item.getEsStyleCard().getNewsArr());
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick( @NonNull BaseQuickAdapter<?, ?> adapter, @NonNull  View view, int position) {
                        //打开新闻详情
                        NewsNavigator.openNews(context, (NewsDetailBean) adapter.getData().get(position));
                    }
                });

            }else if (item.getEsStyleCard().getDisplayType() == 3) {

                //视频卡片
                moreBtn.setVisibility(View.GONE);
                titleTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.list_video_icon), null, null, null);
                BaseQuickAdapter<NewsDetailBean, BaseViewHolder> adapter= new VideoListAdapter();
                if (recyclerView.getItemDecorationCount() == 0 ) recyclerView.addItemDecoration(new SpacingItemDecoration(10));
                recyclerView.setAdapter(adapter);
                adapter.setList(item.getEsStyleCard().getNewsArr());
                // A tap passes the adapter's whole list and the tapped position to
                // TiktokVideoDetailActivity.startFromJson, with an empty string as the second
                // argument.
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick( @NonNull BaseQuickAdapter<?, ?> adapter, @NonNull  View view, int position) {
                        //打开视频详情
                        TiktokVideoDetailActivity.startFromJson(context, "", (List<NewsDetailBean>) adapter.getData(), position);
                    }
                });

            }else if (item.getEsStyleCard().getDisplayType() == 5) {
                //pgc
                titleTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.list_pgc_icon), null, null, null);
                // displayType 5 lists PGC users from pgcUserArr. The more button keeps the
                // visibility decided above.
                BaseQuickAdapter<PgcUserBean, BaseViewHolder> adapter= new PgcUserAdapter();
                recyclerView.setAdapter(adapter);
                adapter.setList(item.getEsStyleCard().getPgcUserArr());

                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick( @NonNull BaseQuickAdapter<?, ?> adapter, @NonNull  View view, int position) {
                        //打开PGC用户详情
                        NewsNavigator.openPgcDetail(context, (PgcUserBean) adapter.getData().get(position));


                    }
                });

                // The more button posts an EventMessage with code 1 and "change_main_tab" on the
                // default EventBus. A registered subscriber handles it; this provider does not.
                moreBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //更多，切换主页标签
                        EventBus.getDefault().post(new EventMessage(1, "change_main_tab"));

                    }
                });
            }
        }


    }
}
