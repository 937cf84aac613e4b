/*
 * Response whose data holds a list of comments. Each comment has its content, a long id, author
 * image, IP and nickname, a long author id, a string post id, a long publish time, and a nested
 * title and URL for the post.
 */
package com.ralrara.framework.model;

import java.util.List;

public class CommentBean extends BaseRespone{
    public Data data;

    public static class Data{
        public List<Comment> commentVoList;

        public static class Comment{
            public String cmmContent;
            public long cmmId;
            public String cmmUserImg;
            public String cmmUserIp;
            public String cmmUserNickname;
            public long cmmUserId;
            /**
             * A String, while the comment id and user id are longs.
             */
            public String cmmPostId;
            public long cmmPublishTime;
            /**
             * Nested object with the post's title and URL; it stays null when not filled.
             */
            public EXT cmmPostExtJ;

            public static class EXT{
                public String title;
                public String url;
            }

        }
    }
}
