/*
 * Response whose data is directly a list of NewsDetailBean entries.
 */
package com.ralrara.framework.model;

import com.ralrara.framework.bean.NewsDetailBean;

import java.util.List;

public class PGCNewsListBean extends BaseRespone {
    public List<NewsDetailBean> data;
}
