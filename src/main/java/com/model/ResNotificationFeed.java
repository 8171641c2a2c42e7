/*
 * Notification entries, each with its poster's name and picture, the feed text, media links, date,
 * id and type, under an int status code.
 */
package com.model;

import java.util.List;

public class ResNotificationFeed {
    public Status status;
    public List<Data> data;

    public static class Status {
        public int code;
    }

    public static class Data {
        public User user;
        public String feed;
        public List<String> media;
        public String feedDate;
        public String feedId;
        public String type;

        public static class User {
            public String name;
            public String profilePicture;
        }
    }
}
