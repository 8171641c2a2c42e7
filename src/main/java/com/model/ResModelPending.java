/*
 * Pending connection requests sit four levels deep, so a caller reaches the list as
 * data.connection.pending.sender.detail and must check each step for null.
 */
package com.model;

import java.util.List;

public class ResModelPending {
    public Data data;

    public static class Data {
        public String status;
        public Connection connection;

        public static class Connection {
            public Pending pending;

            public static class Pending {
                public Sender sender;

                public static class Sender {
                    public List<Detail> detail;

                    public static class Detail {
                        public String name;
                        public String connect_id;
                        public String profile_picture;
                        public String title;
                        /**
                         * last_message and last_message_date are both Strings, so ordering by date
                         * needs parsing first.
                         */
                        public String last_message;
                        public String last_message_date;
                    }
                }
            }
        }
    }
}
