/*
 * Holds one event's listing data: name, id, privacy and booking values, location, edition, logo
 * url, status, date and month as strings, plus an int appContactEvent. Accessors read and write
 * package-private fields with no parsing, so date text is kept as given. Unlike MyEventList, this
 * class is not Serializable.
 */
package com.model;

public class EventList {
    String eventName;
    String eventId;
    String odashSubscriptionEvent;
    /**
     * Privacy, subscription and stall booking values are strings, so callers compare text rather
     * than flags.
     */
    String event_privacy;
    String exhibitorStallBooking;
    String countryName;
    String cityName;
    String edition_id;
    String logoUrl;
    String eventStatus;
    /**
     * eventDate and event_date are separate fields. setEventDate writes only the first, and
     * event_date has a getter but no setter, so it stays null unless code in com.model assigns it.
     */
    String eventDate;
    String event_month;
    /**
     * Being an int, this reads 0 when never set, rather than null like the string fields.
     */
    int appContactEvent;
    String event_date;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getOdashSubscriptionEvent() {
        return odashSubscriptionEvent;
    }

    public void setOdashSubscriptionEvent(String odashSubscriptionEvent) {
        this.odashSubscriptionEvent = odashSubscriptionEvent;
    }

    public String getEvent_privacy() {
        return event_privacy;
    }

    public void setEvent_privacy(String event_privacy) {
        this.event_privacy = event_privacy;
    }

    public String getExhibitorStallBooking() {
        return exhibitorStallBooking;
    }

    public void setExhibitorStallBooking(String exhibitorStallBooking) {
        this.exhibitorStallBooking = exhibitorStallBooking;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getEdition_id() {
        return edition_id;
    }

    public void setEdition_id(String edition_id) {
        this.edition_id = edition_id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getEvent_month() {
        return event_month;
    }

    public void setEvent_month(String event_month) {
        this.event_month = event_month;
    }

    public int getAppContactEvent() {
        return appContactEvent;
    }

    public void setAppContactEvent(int appContactEvent) {
        this.appContactEvent = appContactEvent;
    }

    /**
     * Returns event_date, not eventDate.
     */
    public String getEvent_date() {
        return event_date;
    }
}
