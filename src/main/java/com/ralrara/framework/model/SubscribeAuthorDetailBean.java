/*
 * Response shape pairing one author record, as a SubscribeBean, with that author's list of
 * category entries.
 */
package com.ralrara.framework.model;

import java.util.ArrayList;

public class SubscribeAuthorDetailBean extends BaseRespone {
    public Data data;

    public static class Data {
        public SubscribeBean pgcUser;
        public ArrayList<ItemChannleBean> categoryList;
    }
}
