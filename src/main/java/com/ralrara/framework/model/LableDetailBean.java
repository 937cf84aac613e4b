/*
 * Response for a single entry: the same fields as one LableBean list item, placed directly in
 * data.
 */
package com.ralrara.framework.model;

import java.util.List;

public class LableDetailBean extends BaseRespone {
    public DATA data;

    public static class DATA {
        public long id;
        public String lableName;
        public int lablePerson;
        public int lableNews;
        public int lableRel;
        //标签内容
        public List<NewsDetail> arrNews;
    }
}
