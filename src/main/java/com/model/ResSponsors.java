/*
 * Sponsor entries with a title, a logo and company details, under a status whose code is a String.
 */
package com.model;

import java.util.List;

public class ResSponsors {
    public Status status;
    public List<Data> data;

    public static class Status {
        public String code;
    }

    public static class Data {
        public String title;
        /**
         * Data.logo and Company.logo are separate fields; either may be set without the other.
         */
        public String logo;
        public Company company;

        public static class Company {
            public String name;
            public String logo;
            public String website;
            public Location location;

            public static class Location {
                public String cityName;
                public String countryName;
            }
        }
    }
}
