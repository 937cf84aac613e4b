/*
 * Opens the screen that matches a news item, subject or PGC user by building an explicit Intent
 * and starting it on the given context. openNews dispatches on exact values of a NewsDetailBean's
 * newsFlag. openNewsDetail first tests the low two bits of a NewsDetail's newsFlag and then falls
 * back to newsType. Most branches serialise the whole item to JSON and pass it as an extra, so
 * receiving screens rebuild it from that string. The class holds no state, and every method is
 * static.
 */
package com.ralrara.framework.util;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.ralrara.framework.activity.find.LableDetailActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.gallery.GalleryPhotosActivity;
import com.ralrara.framework.activity.pgcTab.PgcDetailActivity;
import com.ralrara.framework.activity.video.PlayerActivity;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.bean.PgcUserBean;
import com.ralrara.framework.bean.SubjectBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.new2023.activity.NewsFlashActivity;
import com.android.core.HttpClient;
import com.android.core.UrlConfig;

import app.config.ApiEndpoints;

public class NewsNavigator {
    /**
     * Checks run in order and the first match wins; a flag matching none of the listed values
     * opens the item's newsUrl in NewsDetailActivity.
     */
    public static void openNews(Context context, NewsDetailBean newsdetailbean){
        if (newsdetailbean.getNewsFlag() == 1) {
            Intent intent = new Intent(context, ExternalWebActivity.class);
            // With no ext or no subject id the intent is built but never started, so flag 1 then
            // opens nothing.
            if (newsdetailbean.getExt() != null && newsdetailbean.getExt().getSubjectId() != null) {
                String jsonStr = HttpClient.getInstance(context).getGson().toJson(newsdetailbean);
                // The subChannelId parameter is left empty here, whereas openNewsDetail appends
                // the item's categoryId.
                intent.putExtra("mUrl", UrlConfig.getSiteUrl() +
                        ApiEndpoints.SPECIAL_SUBJECT_LINK_PREFIX +
                        newsdetailbean.getExt().getSubjectId() +
                        "&subChannelId=");
                intent.putExtra("mTitle", "");
                intent.putExtra("isShowTitle", true);
                intent.putExtra("param", jsonStr);
                intent.putExtra("isShare", true);
                context.startActivity(intent);
            }
        } else if (newsdetailbean.getNewsFlag() == 4) {
            Intent intent = new Intent(context, PlayerActivity.class);
            intent.putExtra("data", HttpClient.getInstance(context).getGson().toJson(newsdetailbean));
            intent.putExtra("nativeItem", true);
            intent.putExtra("categoryId", "31");
            context.startActivity(intent);
        } else if (newsdetailbean.getNewsFlag() == 7) {
            Intent intent = new Intent(context, PlayerActivity.class);
            intent.putExtra("data", HttpClient.getInstance(context).getGson().toJson(newsdetailbean));
            intent.putExtra("nativeItem", true);
            intent.putExtra("vr", true);
            intent.putExtra("categoryId", "32");
            context.startActivity(intent);
        } else if (newsdetailbean.getNewsFlag() == 2) {
            Intent intent = new Intent(context, GalleryPhotosActivity.class);
            // A fresh default Gson is used rather than the client's instance, so settings on that
            // shared instance do not shape this extra.
            intent.putExtra("baseContent", new Gson().toJson(newsdetailbean));
            // setFlags replaces any flags on the intent; SINGLE_TOP hands the intent to a
            // GalleryPhotosActivity already on top through onNewIntent instead of creating
            // another.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } else if (newsdetailbean.getNewsFlag() == 5
                || newsdetailbean.getNewsFlag() == 8
                || newsdetailbean.getNewsFlag() == 10
                || newsdetailbean.getNewsFlag() == 11
                || newsdetailbean.getNewsFlag() == 12) {
            // Flags 5, 8, 10, 11 and 12 all go to NavigationHelper with no further checks here.
            NavigationHelper.openNewsDetail(context, newsdetailbean);
        } else if (newsdetailbean.getNewsFlag() == 15) {
            // Only displayType 0 opens the flash screen; with a null card or any other display
            // type, flag 15 navigates nowhere.
            if(newsdetailbean.getEsStyleCard() != null &&  newsdetailbean.getEsStyleCard().getDisplayType() == 0){
                NewsFlashActivity.start(context);
            }
        } else {
            String jsonStr = HttpClient.getInstance(context).getGson().toJson(newsdetailbean);
            Intent intent = new Intent(context, NewsDetailActivity.class);
            intent.putExtra("mUrl", newsdetailbean.getNewsUrl());
            intent.putExtra("param", jsonStr);
            context.startActivity(intent);
        }

    }

    public static void openNewsDetail(Context context, NewsDetail newsdetail){
        // Math.pow(2,0) is 1 and Math.pow(2,1) is 2, so these tests read bit 0 and bit 1 of
        // newsFlag. Example: newsFlag 3 has both bits set, and bit 0 is tested first, so it opens
        // the subject page. newsFlag 2 opens the label screen, and newsFlag 0 falls through to the
        // newsType checks.
        if ((newsdetail.newsFlag &(int)(Math.pow(2,0))) >0) {
            Intent intent = new Intent(context, ExternalWebActivity.class);
            if (newsdetail.ext != null && newsdetail.ext.subjectId != null) {
                String jsonStr = HttpClient.getInstance(context).getGson().toJson(newsdetail);
                // Here the item's categoryId fills the subChannelId parameter that openNews leaves
                // empty.
                intent.putExtra("mUrl", UrlConfig.getSiteUrl() +
                        ApiEndpoints.SPECIAL_SUBJECT_LINK_PREFIX +
                        newsdetail.ext.subjectId +
                        "&subChannelId=" + newsdetail.categoryId);
                intent.putExtra("mTitle", "");
                intent.putExtra("isShowTitle", true);
                intent.putExtra("param", jsonStr);
                intent.putExtra("isShare", true);
                context.startActivity(intent);
            }
        } else if ((newsdetail.newsFlag &(int)(Math.pow(2,1))) >0) {
            Intent intent = new Intent(context, LableDetailActivity.class);
            // The label screen receives the item's source as its label name, together with the
            // item id.
            intent.putExtra("labelName", newsdetail.source);
            intent.putExtra("id", newsdetail.id);
            context.startActivity(intent);
        } else if (newsdetail.newsType == 4) {
            Intent intent = new Intent(context, PlayerActivity.class);
            intent.putExtra("data",HttpClient.getInstance(context).getGson().toJson(newsdetail));
            intent.putExtra("nativeItem", true);
            intent.putExtra("categoryId", "31");
            context.startActivity(intent);
        } else if (newsdetail.newsType == 7) {
            Intent intent = new Intent(context, PlayerActivity.class);
            intent.putExtra("data",HttpClient.getInstance(context).getGson().toJson(newsdetail));
            intent.putExtra("nativeItem", true);
            intent.putExtra("vr", true);
            intent.putExtra("categoryId", "32");
            context.startActivity(intent);
        } else if (newsdetail.newsType == 2) {
            Intent intent = new Intent(context, GalleryPhotosActivity.class);
            intent.putExtra("baseContent", new Gson().toJson(newsdetail));
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } else if (newsdetail.newsType == 8
                || newsdetail.newsType == 10
                || newsdetail.newsType == 11
                || newsdetail.newsType == 12) {
            // newsType 5 is not in this list, unlike the flag list in openNews, so here it reaches
            // the article branch.
            NavigationHelper.openNewsDetailFromModel(context, newsdetail);
        } else {
            //文章
            String jsonStr = HttpClient.getInstance(context).getGson().toJson(newsdetail);
            Intent intent = new Intent(context, NewsDetailActivity.class);
            intent.putExtra("mUrl", newsdetail.newsUrl);
            intent.putExtra("param", jsonStr);
            context.startActivity(intent);
        }

    }
    /**
     * Copies the user's fields into extras one by one; this screen gets no JSON copy of the bean.
     */
    public static void openPgcDetail(Context context,PgcUserBean pgcUserBean) {
        Intent intent = new Intent();
        intent.putExtra("pgcId",pgcUserBean.getPgcId() );
        intent.putExtra("pgcName",pgcUserBean.getFullname());
        intent.putExtra("pgcDesc",pgcUserBean.getSignature());
        intent.putExtra("pgcHeadImg",pgcUserBean.getAvatar());
        intent.putExtra("pgcBackgRround",pgcUserBean.getAvatar());
        intent.putExtra("style",pgcUserBean.getStyle());
        intent.setClass(context,PgcDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Always opens the subject page for the bean's subject id with an empty subChannelId, and
     * passes the bean as JSON in param.
     */
    public static void openSubject(Context context,SubjectBean subjectBean){
        Intent intent = new Intent(context, ExternalWebActivity.class);
        String jsonStr = HttpClient.getInstance(context).getGson().toJson(subjectBean);
        intent.putExtra("mUrl", UrlConfig.getSiteUrl() +
                ApiEndpoints.SPECIAL_SUBJECT_LINK_PREFIX +
                subjectBean.getSubjectId() +
                "&subChannelId=");
        intent.putExtra("mTitle", "");
        intent.putExtra("isShowTitle", true);
        intent.putExtra("param", jsonStr);
        intent.putExtra("isShare", true);
        context.startActivity(intent);
    }
}
