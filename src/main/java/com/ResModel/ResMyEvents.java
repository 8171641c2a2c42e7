package com.ResModel;

import java.util.List;

public class ResMyEvents {
    public Data data;

    public static class Data {
        public String status;
        public Events event;

        public static class Events {
            public All all;

            public static class All {
                public Upcoming upcoming;
                public Expired expired;

                public static class Upcoming {
                    public List<Detail> detailList;

                    public static class Detail {
                        public String appId;
                        public String id;
                        public String name;
                        public String city;
                        public String country;
                        public String edition;
                        public String start_date;
                        public String end_date;
                    }
                }

                public static class Expired {
                    public List<Detail> detail;

                    public static class Detail {
                        public String appId;
                        public String id;
                        public String name;
                        public String city;
                        public String country;
                        public String edition;
                        public String start_date;
                        public String end_date;
                    }
                }
            }
        }
    }
}
