/*
 * Visitor list shape: each entry carries identity, title, picture, check-in state, connection
 * state and a city and country.
 */
package com.model;

import java.util.List;

public class ResVisitorNew {
    public Status status;
    public List<Data> data;

    public static class Status {
        public String code;
    }

    public static class Data {
        public String userId;
        public String name;
        public String title;
        public String profilePicture;
        /**
         * checkIn, atLocation and connectStatus are Strings, and nothing here parses them.
         */
        public String checkIn;
        public String checkInTime;
        public String atLocation;
        public String connectStatus;
        public String connectionId;
        public Location location;

        public static class Location {
            public String cityName;
            public String countryName;
        }
    }
}
