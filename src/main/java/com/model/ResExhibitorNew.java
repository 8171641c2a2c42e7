/*
 * Exhibitor list shape made only of public fields and static nested classes, so there is no
 * constructor logic and any nested object may be null.
 */
package com.model;

import java.util.List;

public class ResExhibitorNew {
    public List<Data> data;

    public static class Data {
        public String id;
        public String name;
        public String website;
        public String products;
        public String logo;
        public String boothNo;
        /**
         * connectStatus is kept as a String, and nothing here interprets its value.
         */
        public String connectStatus;
        public Location location;
        public Company company;

        public static class Location {
            public String cityName;
            public String countryName;
        }

        public static class Company {
            public String profile;
        }
    }
}
