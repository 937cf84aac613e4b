/*
 * Response listing channel entries under data.arr, each with a long id, several string channel
 * fields and an integer status.
 */
package com.ralrara.framework.model;

import java.util.List;

public class LiveVideoBean extends BaseRespone {
    public DATA data;

    public static class DATA {
        public List<LiveVideoItemBean> arr;

        public static class LiveVideoItemBean {
            public long id;
            public String channelId;
            public String channelName;
            public String channelDesc;
            public String channelImg;
            public String channelAuthor;
            /**
             * Start and end times are plain strings, so any comparison between them needs parsing
             * first.
             */
            public String channelStartTime;
            public String channelEndTime;
            public int channelStatus;
        }

    }
}
