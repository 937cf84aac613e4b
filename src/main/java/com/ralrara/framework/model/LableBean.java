/*
 * Response listing entries under data.arr, where each entry holds an id, a name, three integer
 * counters and its own list of NewsDetail items.
 */
package com.ralrara.framework.model;

import java.util.List;

public class LableBean extends BaseRespone {
    public DATA data;

    public static class DATA {
        public List<LableItem> arr;

        public static class LableItem {
            public long id;
            public String lableName;
            public int lablePerson;
            public int lableNews;
            public int lableRel;
            //标签内容
            public List<NewsDetail> arrNews;
        }
    }
}
