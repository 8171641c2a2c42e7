/*
 * Carries the details of one event edition as a flat, serializable bag of strings: identifiers,
 * name, industry, venue name, address and coordinates, city, country, image, counts and several
 * forms of start and end dates. Every value, including coordinates, counts and the badge setting,
 * is kept as text, so any caller that needs a number, a boolean or a date must parse it itself.
 * The class holds no logic; each getter returns its field unchanged and each setter overwrites it,
 * with null accepted.
 */
package com.model;

import java.io.Serializable;

public class EventDetailData implements Serializable {
    /**
     * Fixing the serialization id keeps previously serialized instances readable after compatible
     * changes such as adding fields; without it Java derives an id from the class shape, and a
     * change to its members would make old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Package-private fields, so other classes in com.model can read and write them directly
     * without going through the accessors.
     */
    String eventEditionID;
    String eventID;
    String eventName;
    String industryName;
    String vanueName;
    String vanueAdress;
    /**
     * Latitude and longitude are strings, not doubles, so an unset position stays null instead of
     * 0, and converting them for a map is left to the caller.
     */
    String vanueLat;
    String vanueLong;
    String eventMonth;
    String eventDate;
    String eventUrl;
    String visitorCount;
    String city;
    String country;
    String eventImage;

    /**
     * Fields are declared beside or after their accessors rather than at the top; Java resolves
     * them regardless of position, so moving them changes nothing.
     */
    public String getEventStartDate() {
        return eventStartDate;
    }

    public void setEventStartDate(String eventStartDate) {
        this.eventStartDate = eventStartDate;
    }

    String eventStartDate;

    public String getEventStartMonth() {
        return eventStartMonth;
    }

    public void setEventStartMonth(String eventStartMonth) {
        this.eventStartMonth = eventStartMonth;
    }

    public String getEventEndMonth() {
        return eventEndMonth;
    }

    public void setEventEndMonth(String eventEndMonth) {
        this.eventEndMonth = eventEndMonth;
    }

    public String getEventStartYear() {
        return eventStartYear;
    }

    public void setEventStartYear(String eventStartYear) {
        this.eventStartYear = eventStartYear;
    }

    public String getEventEndYear() {
        return eventEndYear;
    }

    public void setEventEndYear(String eventEndYear) {
        this.eventEndYear = eventEndYear;
    }

    String eventStartMonth;
    String eventEndMonth;
    String eventStartYear;

    /**
     * The badge setting is a string, not a boolean, so a caller must compare its text rather than
     * test it directly.
     */
    public String getBadgeEnable() {
        return badgeEnable;
    }

    public void setBadgeEnable(String badgeEnable) {
        this.badgeEnable = badgeEnable;
    }

    String badgeEnable;

    String eventEndYear;

    /**
     * Exhibitor, visitor and speaker counts are strings; whatever value is set, null included, is
     * stored as given, and numeric parsing is left to the reader.
     */
    public String getExhibitorCount() {
        return exhibitorCount;
    }

    public void setExhibitorCount(String exhibitorCount) {
        this.exhibitorCount = exhibitorCount;
    }

    String exhibitorCount;

    public String getVenueId() {
        return venueId;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    String venueId;

    public String getEventEndDate() {
        return eventEndDate;
    }

    public void setEventEndDate(String eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    String eventEndDate;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEventImage() {
        return eventImage;
    }

    public void setEventImage(String eventImage) {
        this.eventImage = eventImage;
    }

    /**
     * The full-date fields sit beside the shorter date, month and year fields; nothing here keeps
     * them in step, so setting one leaves the others as they were.
     */
    public String getEventEndDateFull() {
        return eventEndDateFull;
    }

    public void setEventEndDateFull(String eventEndDateFull) {
        this.eventEndDateFull = eventEndDateFull;
    }

    String eventEndDateFull;

    public String getEventDatefull() {
        return eventDatefull;
    }

    public void setEventDatefull(String eventDatefull) {
        this.eventDatefull = eventDatefull;
    }

    String eventDatefull;

    public String getEventYear() {
        return eventYear;
    }

    public void setEventYear(String eventYear) {
        this.eventYear = eventYear;
    }

    String eventYear;

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    String shortName;

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventEditionID() {
        return eventEditionID;
    }

    public void setEventEditionID(String eventEditionID) {
        this.eventEditionID = eventEditionID;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getEventMonth() {
        return eventMonth;
    }

    public void setEventMonth(String eventMonth) {
        this.eventMonth = eventMonth;
    }

    public String getEventUrl() {
        return eventUrl;
    }

    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getVanueName() {
        return vanueName;
    }

    public void setVanueName(String vanueName) {
        this.vanueName = vanueName;
    }

    public String getVanueAdress() {
        return vanueAdress;
    }

    public void setVanueAdress(String vanueAdress) {
        this.vanueAdress = vanueAdress;
    }

    public String getVanueLat() {
        return vanueLat;
    }

    public void setVanueLat(String vanueLat) {
        this.vanueLat = vanueLat;
    }

    public String getVanueLong() {
        return vanueLong;
    }

    public void setVanueLong(String vanueLong) {
        this.vanueLong = vanueLong;
    }

    public String getVisitorCount() {
        return visitorCount;
    }

    public void setVisitorCount(String visitorCount) {
        this.visitorCount = visitorCount;
    }

    public String getSpeakerCount() {
        return speakerCount;
    }

    public void setSpeakerCount(String speakerCount) {
        this.speakerCount = speakerCount;
    }

    String speakerCount;
}
