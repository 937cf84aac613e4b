/*
 * Response whose data holds a list of channel items, each with an int category id, a name, an icon
 * string and an int category type.
 */
package com.ralrara.framework.model;

import java.util.List;

public class ChannelBean extends BaseRespone {
    public Data data;
    public static class Data {
            public List<ChannelItem> arr;
            public static class ChannelItem{
                public int categoryId;
                public String categoryName;
                public String categoryIcon;
                public int categoryType;
            }
    }
}
