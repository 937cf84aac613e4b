package com.ralrara.framework.model;

import java.util.List;

/**
 * Response whose data holds a list of activity banners, each with a long activity id, an image
 * string and a title.
 */
public class FindActivityBannerBean extends  BaseRespone{
    public Data data;
    public static class Data {
        public List<ActivityBanner> arr;
        public static class ActivityBanner{

            public long activityId;
            public String activityImg;
            public String activityTitle;
        }
    }
}
