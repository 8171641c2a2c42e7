/*
 * Feed list shape with an int status code and entries holding author, text, source, media links
 * and counters.
 */
package com.model;

import java.util.List;

public class ResModelFeedsNew {
    public Status status;
    public List<DataFeed> data;

    public static class Status {
        public int code;
    }

    public static class DataFeed {
        public int id;
        public String userId;
        public String userName;
        public String comment;
        /**
         * likes and comments are int counts here, unlike the lists of the same names in
         * ResFeedComment.
         */
        public int likes;
        public String source;
        public int comments;
        public String created;
        public String profilePicture;
        public List<String> media;
        public UserAction userAction;

        public static class UserAction {
            /**
             * Userlike and spam are ints, and no meaning for their values is fixed in this class.
             */
            public int Userlike;
            public int spam;
        }
    }
}
