/*
 * Nested shape of one event's detail: basic facts, location, stats, organiser, visitor pictures,
 * schedule, floor plans, categories and timings, each a public field under Data. There is no
 * logic, so callers walk the tree directly and must allow any object or list along the way to be
 * null. Several nested classes share simple names such as Location and Status with types in other
 * files, but each is a distinct type reached through its enclosing class.
 */
package com.model;

import java.util.ArrayList;
import java.util.List;

public class ResModelEventDetailNew {
    /**
     * A Status built without a code holds 0, the int default.
     */
    public Status status;
    public Data data;

    public static class Status {
        public int code;
    }

    public static class Data {
        public Basic basic;
        public Location location;
        public Stats stats;
        public Organizer organizer;
        public List<Visitor> visitors;
        public List<Schedule> schedule;
        public List<FloorPlan> floorPlan;
        public List<InteractiveFloorPlan> interactiveFloorPlan;
        public List<CategoryEvent> category;
        public List<Timing> timing;

        public static class Basic {
            public String id;
            public String name;
            public String wrapper;
            /**
             * Holds a single String, while the wrapper2by1 list below holds objects that each
             * carry a url.
             */
            public String wrapper_two_by_one;
            /**
             * A field and a nested class can share the name wrapper2by1 because Java keeps type
             * and field names apart; the element type is the nested class declared just below.
             */
            public List<wrapper2by1> wrapper2by1;
            public String editionNumber;
            public String frequency;
            public String eventEdition;
            public String website;
            public String twitterId;
            public String facebookId;
            public String shortName;
            public String url;
            public String badgeEnabled;
            public String status;
            public String startDate;
            public String endDate;
            public String description;
            public String pricing;
            public String logo;
            public String androidUrl;
            public String punchLine;
            /**
             * Declared as ArrayList rather than List, so whatever fills it must supply an
             * ArrayList.
             */
            public ArrayList<String> highlights;
            public String type;

            public static class wrapper2by1 {
                public String url;
            }
        }

        public static class Location {
            public String cityName;
            public String countryName;
            public String venueName;
            public String venueAddress;
            public String venueId;
            public String geoCoordinate;
            public String mapImage;
            public List<SubVenue> subVenues;

            public static class SubVenue {
                public String name;
            }
        }

        public static class Stats {
            public String userAction;
            /**
             * The only int among the stats; the other counts and flags are Strings.
             */
            public int userCheckInStatus;
            public String userRegistrationId;
            public String followers;
            public String atLocation;
            public String rating;
            public String speakers;
            public String exhibitors;
            public String visitors;
            /**
             * visitor, exhibitor and speaker reuse one Count shape holding total_count as a
             * String, alongside the plain String fields visitors, exhibitors and speakers.
             */
            public Count visitor;
            public Count exhibitor;
            public Count speaker;
            public Area area;

            public static class Count {
                public String total_count;
            }

            public static class Area {
                public String total_area;
            }
        }

        public static class Organizer {
            public String id;
            public String name;
            public String address;
            public String cityName;
            public String countryName;
            public String logo;
        }

        public static class Visitor {
            public String profilePicture;
        }

        public static class Schedule {
            public String id;
            public String title;
            public String description;
            public String hall;
            public String days;
            /**
             * Start_time begins with a capital letter while end_time does not; code reading them
             * must use the names exactly as spelled.
             */
            public String Start_time;
            public String end_time;
            public String type;
            public String color;
            public Follow follow;
            public List<Delegate> delegate;

            public static class Follow {
                public String alertTime;
                public String status;
                public String rating;
                public String setBefore;
            }

            public static class Delegate {
                public String id;
                public String userId;
                public String name;
                public String image;
                public String title;
                public String about;
                public String website;
                public String linkedIn;
                public String facebook;
                /**
                 * Inside Delegate the simple name Location means Delegate.Location with city and
                 * country, not Data.Location, because the nearest enclosing declaration wins.
                 */
                public Location location;

                public static class Location {
                    public String city;
                    public String country;
                }
            }
        }

        public static class FloorPlan {
            public String title;
            public String url;
        }

        public static class InteractiveFloorPlan {
            public String url;
        }

        public static class CategoryEvent {
            public String name;
        }

        public static class Timing {
            /**
             * Timing repeats the Start_time, end_time and days names from Schedule but is a
             * separate class, so values must be copied field by field between them.
             */
            public String type;
            public String Start_time;
            public String end_time;
            public String days;
        }
    }
}
