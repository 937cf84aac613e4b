/*
 * Response whose data is directly a list of NewsDetailBean entries, with no wrapper.
 */
package com.ralrara.framework.model;

import com.ralrara.framework.bean.NewsDetailBean;

import java.util.List;

public class PushHistory extends BaseRespone {
    public List<NewsDetailBean> data;
}
