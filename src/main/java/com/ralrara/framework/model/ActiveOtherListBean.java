/*
 * Response whose data wraps, in an arr field, a list of ActiveOtherBean entries.
 */
package com.ralrara.framework.model;

import java.util.List;

public class ActiveOtherListBean extends BaseRespone{
     public Data data;

    public static class Data{
        public List<ActiveOtherBean> arr;
    }

}
