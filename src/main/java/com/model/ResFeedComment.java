/*
 * Holds one feed item's likes and comments plus a status code; the two lists are separate and
 * either may be null or empty.
 */
package com.model;

import java.util.List;

public class ResFeedComment {
    public Data data;

    public static class Data {
        public List<Likes> likes;
        public List<Comments> comments;
        public Status status;

        public static class Likes {
            /**
             * Each like carries only the liking user's id, named userID with a capital ID, unlike
             * userId in Comments.
             */
            public String userID;
        }

        public static class Comments {
            public String id;
            public String comment;
            public String created;
            public String feedId;
            public String userId;
            public String userName;
            public String profilePicture;
        }

        public static class Status {
            public int code;
        }
    }
}
