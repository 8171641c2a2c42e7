/*
 * Connections response holding a status, the friends list, private notes per user and basic
 * profile info. Only PrivateNotes is Serializable, so a note can be written out on its own while
 * the surrounding classes cannot.
 */
package com.model;

import java.io.Serializable;
import java.util.List;

public class ResMyConnection {
    public Data data;

    public static class Data {
        public String status;
        /**
         * The field is named connections while its type is Connection, and the friends list sits
         * one level further down.
         */
        public Connection connections;
        public List<PrivateNotes> privateNotesUser;
        public BasicInfo basic_info;

        public static class Connection {
            public Friends friends;

            public static class Friends {
                public List<Detail> detail;

                public static class Detail {
                    public String id;
                    public String name;
                    public String connect_id;
                    public String last_message;
                    public String last_message_date;
                    public String profile_picture;
                    public String unseen_message;
                    public String title;
                    /**
                     * isOrganiser is the one int in Detail; every other field is a String.
                     */
                    public int isOrganiser;
                    public String city;
                    public String country;
                    public String phone;
                    public String email;
                    public String designation;
                    public String company;
                }
            }
        }

        /**
         * Serialization succeeds only if notes holds a serializable List implementation such as
         * ArrayList when the object is written.
         */
        public static class PrivateNotes implements Serializable {
            public String id;
            public String name;
            public String connectionId;
            public List<String> notes;
            public String profilePicture;
            public String title;
            public String emailId;
            public String phone;
            public String company;
            public String designation;
            public String cityName;
            public String countryName;
        }

        /**
         * Flags such as numberValid and showProfile are kept as Strings, with no parsing here.
         */
        public static class BasicInfo {
            public String facebookid;
            public String linkedinid;
            public String numberValid;
            public String showProfile;
        }
    }
}
