/*
 * Fills a news list row's source, time, original, voice and type labels from one NewsDetailBean.
 * Later steps can override earlier ones: any recognized type flag hides the original tag that was
 * set just before it.
 */
package com.ralrara.framework.util;

import android.text.TextUtils;

import com.solbefen.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.bean.NewsDetailBean;

/**
 * 新闻列表项标签显示辅助类
 * 处理新闻列表项中各种标签（来源、时间、原创、语音、广告等）的显示逻辑
 */
public class NewsItemTagBinder {

    /**
     * 绑定新闻列表项的标签数据
     *
     * @param helper BaseViewHolder实例
     * @param item   新闻数据
     */
    public static void bindNewsTags(BaseViewHolder helper, NewsDetailBean item) {
        // 显示来源
        if (TextUtils.isEmpty(item.getSource())) {
            // An empty source is cleared and made invisible, which keeps its layout space, unlike
            // the setGone calls used for the tags below.
            helper.setText(R.id.source_tv, "");
            helper.setVisible(R.id.source_tv, false);
        } else {
            helper.setText(R.id.source_tv, item.getSource());
            helper.setVisible(R.id.source_tv, true);
        }

        // 显示时间
        helper.setText(R.id.time_tv, CommonUtils.formatTime(item.getPublishTime()));

        // 显示原创标签
        if (item.getExt() != null && item.getExt().getChannel() == 1) {
            // Channel 1 shows the original tag; a missing ext or any other channel removes it with
            // setGone.
            helper.setText(R.id.tag_tv, "原创");
            helper.setGone(R.id.tag_tv, false);
        } else {
            helper.setGone(R.id.tag_tv, true);
        }

        // 显示语音图标
        if (item.getExt() != null && item.getExt().getVoiceArr() != null && item.getExt().getVoiceArr().size() > 0) {
            // The voice button is visible only when ext has a non-empty voiceArr.
            helper.setVisible(R.id.voice_btn, true);
        } else {
            helper.setVisible(R.id.voice_btn, false);
        }

        // 显示类型标签（广告、推广、公益、直播、专题、图集）
        if (item.getNewsFlag() == 8) {
            // Flags 8, 12, 13, 64, 1 and 2 each set their own label and hide tag_tv. An item with
            // channel 1 and flag 12 therefore ends with "推广" shown and no "原创". Any other flag
            // makes type_tag_tv invisible and leaves tag_tv as set above.
            helper.setText(R.id.type_tag_tv, "广告");
            helper.setVisible(R.id.type_tag_tv, true);
            helper.setGone(R.id.tag_tv, true);
        } else if (item.getNewsFlag() == 12) {
            helper.setText(R.id.type_tag_tv, "推广");
            helper.setVisible(R.id.type_tag_tv, true);
            helper.setGone(R.id.tag_tv, true);
        } else if (item.getNewsFlag() == 13) {
            helper.setText(R.id.type_tag_tv, "公益");
            helper.setVisible(R.id.type_tag_tv, true);
            helper.setGone(R.id.tag_tv, true);
        } else if (item.getNewsFlag() == 64) {
            helper.setText(R.id.type_tag_tv, "直播");
            helper.setVisible(R.id.type_tag_tv, true);
            helper.setGone(R.id.tag_tv, true);
        } else if (item.getNewsFlag() == 1) {
            helper.setText(R.id.type_tag_tv, "专题");
            helper.setVisible(R.id.type_tag_tv, true);
            helper.setGone(R.id.tag_tv, true);
        } else if (item.getNewsFlag() == 2) {
            helper.setText(R.id.type_tag_tv, "图集");
            helper.setVisible(R.id.type_tag_tv, true);
            helper.setGone(R.id.tag_tv, true);
        } else {
            helper.setVisible(R.id.type_tag_tv, false);
        }
    }
}
