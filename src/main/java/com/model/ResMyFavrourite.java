/*
 * Favourites response split into three lists: agenda sessions, exhibitors and speakers. Each
 * element class declares its own Location, and the three Location classes hold different fields,
 * so code moving data between them must copy field by field.
 */
package com.model;

import java.util.List;

public class ResMyFavrourite {
    public Data data;

    public static class Data {
        public List<AgendaFav> agenda;
        public List<ExhibitorsFav> exhibitors;
        public List<SpeakersFav> speakers;

        public static class AgendaFav {
            public String id;
            public String title;
            public String description;
            public String hall;
            public String alertTime;
            public String setBefore;
            public String days;
            /**
             * startTime and endTime use camel case here, unlike Start_time in the event detail
             * schedule.
             */
            public String startTime;
            public String endTime;
            public String type;
            public String color;
            /**
             * The list and its element class are spelled deligate and Deligate, and readers must
             * use those names.
             */
            public List<Deligate> deligate;

            public static class Deligate {
                public String id;
                public String userID;
                public String name;
                public String image;
                public String title;
                public Location location;

                /**
                 * Holds only country, with no city.
                 */
                public static class Location {
                    public String country;
                }
            }
        }

        public static class ExhibitorsFav {
            public String id;
            public String logo;
            public String name;
            public String boothNo;
            public String website;
            public Location location;

            public static class Location {
                public String cityName;
                public String countryName;
            }
        }

        public static class SpeakersFav {
            public String id;
            public String name;
            public String title;
            public String profilePicture;
            public String facebookProfile;
            public String linkedinProfile;
            public String about;
            public Location location;

            public static class Location {
                public String cityName;
                /**
                 * Spelled countryNmae, so code reading the country must use that exact name.
                 */
                public String countryNmae;
            }
        }
    }
}
