package com.ralrara.framework.model;

import java.util.ArrayList;
import java.util.List;

/**
 * News flash list. data starts as an empty list.
 */
public class NewsFlashBean extends BaseRespone {
    public List<NewsDetail> data = new ArrayList<>();
}
