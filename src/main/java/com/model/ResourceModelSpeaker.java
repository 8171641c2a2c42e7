/*
 * Speakers response: a list of speakers, each with profile links, a location and their agenda
 * sessions, plus a stats block holding nextPage.
 */
package com.model;

import java.util.List;

public class ResourceModelSpeaker {
    public Data data;

    public static class Data {
        public List<Speaker> speakers;
        public Stats stats;

        public static class Speaker {
            /**
             * Named ID in capitals, unlike id in most other classes.
             */
            public String ID;
            public String name;
            public String title;
            public String about;
            public String linkedinProfile;
            public String profilePicture;
            public String website;
            public String facebookProfile;
            public String isFollowing;
            public Location location;
            public List<Agenda> agenda;

            public static class Location {
                public String countryName;
                public String cityName;
            }

            /**
             * This Agenda is nested, so other classes reach it only as
             * ResourceModelSpeaker.Data.Speaker.Agenda or through an import.
             */
            public static class Agenda {
                public String id;
                public String title;
                public String description;
                public String color;
                public String type;
                public String hall;
                public String startTime;
                public String endTime;
            }
        }

        public static class Stats {
            /**
             * nextPage is a String, and no paging logic lives here.
             */
            public String nextPage;
        }
    }
}
