package com.ralrara.framework.activity.firstpage;

import com.ralrara.framework.model.News;

import java.util.ArrayList;

/**
 * Channel list loaded ahead of the first page. FirstNewFragment uses it once, instead of the disk
 * cache, and then clears it.
 */
public class NewsPreload {

    public static ArrayList<News.DATA.NewsItem> cachedNews;
}
