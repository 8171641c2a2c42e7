/*
 * Holds an event count, an event's name, date and venue, and three image URLs in fixed slots.
 */
package com.model;

public class SplashData {
    /**
     * An int, so it reads 0 until setEventCount runs, while the String fields read null.
     */
    int eventCount;
    String eventName;
    String eventDate;
    String eventVenue;
    /**
     * Three separate URL fields rather than a list, so a fourth image needs a new field and
     * accessor pair.
     */
    String imageUrl1;
    String imageUrl2;
    String imageUrl3;

    public int getEventCount() {
        return eventCount;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getEventVenue() {
        return eventVenue;
    }

    public void setEventVenue(String eventVenue) {
        this.eventVenue = eventVenue;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public String getImageUrl3() {
        return imageUrl3;
    }

    public void setImageUrl3(String imageUrl3) {
        this.imageUrl3 = imageUrl3;
    }
}
