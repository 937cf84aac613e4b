package com.ralrara.framework.model;

//---------------轮播新闻结构体---------------
public class ScrollNews extends RecommendBean{
}
