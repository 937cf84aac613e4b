/*
 * Shows NewsDetail items as a looping carousel inside parent's rl_lunbo container, or hides the
 * container when the list is null or empty. The constructor sizes the container, builds a PageBean
 * with a NormalIndicator and registers a PageHelperListener, which fills each page and attaches a
 * click handler. On click, newsFlag bits are checked first: bit 1 opens a topic web page, bit 2
 * opens a label page. Otherwise newsType picks the player, the gallery, a web page with share
 * data, or the regular news detail screen.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbefen.R;
import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.google.gson.Gson;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.find.LableDetailActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.gallery.GalleryPhotosActivity;
import com.ralrara.framework.activity.video.PlayerActivity;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.widgit.viewpagelib.anim.MzTransformer;
import com.ralrara.framework.widgit.viewpagelib.bean.PageBean;
import com.ralrara.framework.widgit.viewpagelib.callback.PageHelperListener;
import com.ralrara.framework.widgit.viewpagelib.indicator.NormalIndicator;
import com.ralrara.framework.widgit.viewpagelib.view.BannerViewPager;

import app.config.ApiEndpoints;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsBannerView {

    public NewsBannerView(Context context, List<NewsDetail> banners, View parent) {

            View rl_lunbo = parent.findViewById(R.id.rl_lunbo);
            // Returning here skips all pager setup, so the pager never receives an empty data set.
            if (banners == null || banners.size()<=0) {
                rl_lunbo.setVisibility(View.GONE);
                return;
            }
            rl_lunbo.setVisibility(View.VISIBLE);
            // The height is computed from the screen width less SizeUtils.dp2px(30.0F), passed through
            // scaleToRatio194x344. The width stays MATCH_PARENT.
            int heightRatio = CommonUtils.getScreenWidth(NyApplication.getInstance()) - com.blankj.utilcode.util.SizeUtils.dp2px(30.0F);
            rl_lunbo.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.scaleToRatio194x344(heightRatio)));
            BannerViewPager bv_lunbo = parent.findViewById(R.id.loop_viewpager);
            NormalIndicator mRecyIndicator = parent.findViewById(R.id.recy_text_indicator);
            // The same list backs both the pages and the NormalIndicator through this PageBean.
            PageBean pageBean = new PageBean.Builder<NewsDetail>()
                    .setDataObjects(banners)
                    .setIndicator(mRecyIndicator)
                    .builder();
            bv_lunbo.setPageTransformer(false, new MzTransformer());

            try{
                // Looping is enabled only with two or more items. For example, one banner gives
                // setLoop(false), so it cannot be swiped past itself. Any exception from setLoop
                // is printed and setup continues.
                if(banners.size()>1){
                    bv_lunbo.setLoop(true);
                }else{
                    bv_lunbo.setLoop(false);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            bv_lunbo.setPageListener(pageBean, R.layout.loop_layout, new PageHelperListener<NewsDetail>() {
                @Override
                public void getItemView(View view, NewsDetail detail) {
                    ImageView mImageViewIcon = view.findViewById(R.id.loop_icon);
                    TextView mTextViewText = view.findViewById(R.id.loop_text);
                    if (detail == null){
                        return;
                    }
                    // A non-null but empty imgUrl makes get(0) throw. The catch absorbs it, so the
                    // page still gets its text and click handler.
                    if (detail.imgUrl != null) {
                        try {
                            ImageLoaderManager.getInstance().loadPlaceholderImage(detail.imgUrl.get(0), mImageViewIcon);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // A non-empty ext.subTitle is preferred as the caption; otherwise the page
                    // shows the title, including when ext is null.
                    if(null != detail.ext && !StringUtils.isEmpty(detail.ext.subTitle)) {
                        mTextViewText.setText(detail.ext.subTitle);
                    } else {
                        mTextViewText.setText(detail.title);
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bits are tested in order, so bit 1 wins. For example, newsFlag 3
                            // opens the topic page, not the label page.
                            if ((detail.newsFlag & 1) > 0) {
                                // The topic URL ends in ext.subjectId when it exists, otherwise in
                                // the item's own id. Both cases open ExternalWebActivity with an
                                // empty title and the title bar shown.
                                if (null != detail.ext && null != detail.ext.subjectId) {
                                    //专题
                                    Intent intent_topic = new Intent(context, ExternalWebActivity.class);
                                    intent_topic.putExtra("mUrl", UrlConfig.getWebBaseUrl() + ApiEndpoints.SUBJECT_PATH + detail.ext.subjectId);
                                    intent_topic.putExtra("mTitle", "");
                                    intent_topic.putExtra("isShowTitle", true);
                                    context.startActivity(intent_topic);
                                } else {
                                    Intent intent_topic = new Intent(context, ExternalWebActivity.class);
                                    intent_topic.putExtra("mUrl", UrlConfig.getWebBaseUrl() + ApiEndpoints.SUBJECT_PATH + detail.id);
                                    intent_topic.putExtra("mTitle", "");
                                    intent_topic.putExtra("isShowTitle", true);
                                    context.startActivity(intent_topic);
                                }
                            } else if ((detail.newsFlag & 2) > 0) {
                                //标签
                                Intent intent = new Intent(context, LableDetailActivity.class);
                                // The label screen receives the item's source as labelName and its
                                // id.
                                intent.putExtra("labelName", detail.source);
                                intent.putExtra("id", detail.id);
                                context.startActivity(intent);
                            } else { //新闻详情
                                // The whole detail is serialised with HttpClient's Gson and passed
                                // as "data", with nativeItem set to true.
                                if (detail.newsType == 7 || detail.newsType == 4) {//视频、VR
                                    String currentParamString = HttpClient.getInstance(context).getGson().toJson(detail);
                                    Intent intent_video = new Intent(context, PlayerActivity.class);
                                    intent_video.putExtra("data", currentParamString);
                                    intent_video.putExtra("nativeItem", true);
                                    // Type 7 also sets the vr extra and category "32". Type 4 gets
                                    // category "31" and no vr extra.
                                    if (detail.newsType == 7) {
                                        intent_video.putExtra("vr", true);
                                        intent_video.putExtra("categoryId","32");
                                    } else {
                                        intent_video.putExtra("categoryId","31");
                                    }
                                    context.startActivity(intent_video);
                                } else if (detail.newsType == 6) {//图集
                                    Intent intent_picture = new Intent(context, GalleryPhotosActivity.class);
                                    // The gallery gets the detail as JSON in "baseContent".
                                    // FLAG_ACTIVITY_SINGLE_TOP lets an existing gallery instance
                                    // at the top of the stack be reused instead of stacking a new
                                    // one.
                                    intent_picture.putExtra("baseContent", new Gson().toJson(detail));
                                    intent_picture.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    context.startActivity(intent_picture);
                                } else if (detail.newsType == 8) {
                                    Intent mIntent = new Intent(context, NormalWebActivity.class);
                                    String mShareJsonData = "";
                                    // Share data is title, summary, first image (only if imgUrl is
                                    // non-empty) and news id. If a JSONException occurs,
                                    // mShareJsonData keeps its initial value and the web page
                                    // still opens with newsUrl.
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("title", detail.title);
                                        jsonObject.put("desc", detail.summary);
                                        if (detail.imgUrl != null && detail.imgUrl.size() > 0) {
                                            jsonObject.put("img", detail.imgUrl.get(0));
                                        }
                                        jsonObject.put("newsId", detail.id);
                                        mShareJsonData = jsonObject.toString();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    mIntent.putExtra("mUrl", detail.newsUrl);
                                    mIntent.putExtra("data", mShareJsonData);

                                    context.startActivity(mIntent);
                                } else {  //普通新闻
                                    // All remaining types open the detail screen with newsUrl plus
                                    // the full detail as JSON in "param".
                                    String currentParamString = HttpClient.getInstance(context).getGson().toJson(detail);
                                    Intent intent = new Intent(context, NewsDetailActivity.class);
                                    intent.putExtra("mUrl", detail.newsUrl);
                                    intent.putExtra("param", currentParamString);
                                    context.startActivity(intent);
                                }
                            }
                        }
                    });
                }
            });
    }
}
