/*
 * Response with a first list of NewsDetail and an arr list of NewsItem categories; each NewsItem
 * turns itself into a ChannelEntity for the channel widget by copying its name and id and setting
 * whether it is fixed.
 */
package com.ralrara.framework.model;

import com.ralrara.framework.widgit.channel.ChannelEntity;

import java.util.ArrayList;
import java.util.List;

public class News extends BaseRespone {
    public DATA data;

    public static class DATA {
        public List<NewsDetail> first;

        public ArrayList<NewsItem> arr;

        public static class NewsItem implements ChannelEntity.ChannelEntityCreater {
            public int categoryId;
            public String categoryName;
            public String categoryIcon;
            public int categoryType;

            public List<NewsDetail> newsLst;

            @Override
            public ChannelEntity createChannelEntity() {
                ChannelEntity channelEntity = new ChannelEntity();
                // Only categoryId 1 becomes fixed; every other id, including 0 when unset, yields
                // a non-fixed channel.
                channelEntity.setFixed(categoryId == 1);
                channelEntity.setName(categoryName);
                channelEntity.setCategoryId(categoryId);
                return channelEntity;
            }
        }
    }
}
