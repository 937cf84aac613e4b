package com.ralrara.framework.model;

import java.util.ArrayList;

/**
 * One page of the subscription accounts library.
 */
public class SubscribeListBean extends BaseRespone {
    public ArrayList<SubscribeBean> data;

    public ArrayList<SubscribeBean> getData() {
        return data;
    }
}
