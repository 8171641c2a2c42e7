/*
 * Models one event as the app tracks it, combining event identity and dates, venue and
 * coordinates, social and web links, booth number, counts, a fee, distance, days remaining and
 * whether the user attends, plus nested lists of agenda items, floors and sub-venues and two
 * tab-related values. It is Serializable, so a whole event with its lists can be written and read
 * back as one object. Each accessor reads or replaces one field with no checks, and the list
 * getters hand out the stored list itself, so edits made through them show up in the model.
 */
package com.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventModel implements Serializable {
    /**
     * Coordinates, booth number, counts and the start, end and year parts are all text; callers
     * parse them when they need numbers or dates.
     */
    String lat,longi,boothNmbr,exhibitorCount,followCount,speakerCount,eventYear,eventStartMonth,eventEndMonth,eventStartYear,eventEndYear;

    String badgeEnabled;
    String venueAddress,facebook,linkedIn,twitter,website;

    String eventStartDate,eventEndDate;
    String fullEndDate;
    String fullStartDate;
    String venueId;
    /**
     * Starts as an empty list rather than null, so getSubvenue can be iterated right away;
     * setSubvenue may still replace it with any list, including null.
     */
    private List<String> subvenue = new ArrayList<>();
    String eventFee, eventDate, eventName, vanueName, distance, shortName, eventID, eventMonth, eventUrl, eventEditionID,apply_filter;
    /**
     * A long that defaults to 0 until setDaysToGo is called, so 0 cannot tell an unset value from
     * an event that is zero days away.
     */
    long daysToGo;
    /**
     * Defaults to false, meaning an event is not marked as attended until setAttend(true) is
     * called.
     */
    boolean attend;

    public String getEventStatus() {
        return EventStatus;
    }

    public void setEventStatus(String eventStatus) {
        EventStatus = eventStatus;
    }

    /**
     * Defaults to the text priorToEvent, so an event whose status is never set reports that value;
     * the capitalised field name is used as it stands.
     */
    String EventStatus = "priorToEvent";

    public String getFullEndDate() {
        return fullEndDate;
    }

    public AgendaTabFilter getAgendaTabFilter() {
        return agendaTabFilter;
    }

    public void setAgendaTabFilter(AgendaTabFilter agendaTabFilter) {
        this.agendaTabFilter = agendaTabFilter;
    }

    /**
     * Default Java serialization writes every non-transient field, so writing an EventModel
     * succeeds only if AgendaTabFilter, the Agenda and FloorModel elements and TabName can
     * themselves be serialized.
     */
    private AgendaTabFilter agendaTabFilter;

    public void setFullEndDate(String fullEndDate) {
        this.fullEndDate = fullEndDate;
    }

    public List<String> getSubvenue() {
        return subvenue;
    }

    public void setSubvenue(List<String> subvenue) {
        this.subvenue = subvenue;
    }

    public String getVenueId() {
        return venueId;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public String getFullStartDate() {
        return fullStartDate;
    }

    public void setFullStartDate(String fullStartDate) {
        this.fullStartDate = fullStartDate;
    }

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

    /**
     * Like the other two lists, starts empty; getAgendaList returns this same list, so adding to
     * the result changes the model without calling the setter.
     */
    private List<Agenda> agendaList = new ArrayList<>();

    /**
     * getFloorModels and setFloorModels pass the list by reference; no copy is made in either
     * direction.
     */
    public List<FloorModel> getFloorModels() {
        return floorModels;
    }

    public void setFloorModels(List<FloorModel> floorModels) {
        this.floorModels = floorModels;
    }

    private List<FloorModel> floorModels = new ArrayList<>();

    public List<Agenda> getAgendaList() {
        return agendaList;
    }

    public void setAgendaList(List<Agenda> agendaList) {
        this.agendaList = agendaList;
    }

    public String getEventYear() {
        return eventYear;
    }

    public void setEventYear(String eventYear) {
        this.eventYear = eventYear;
    }

    public String getBoothNmbr() {
        return boothNmbr;
    }

    public void setBoothNmbr(String boothNmbr) {
        this.boothNmbr = boothNmbr;
    }

    public String getExhibitorCount() {
        return exhibitorCount;
    }

    public void setExhibitorCount(String exhibitorCount) {
        this.exhibitorCount = exhibitorCount;
    }

    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getSpeakerCount() {
        return speakerCount;
    }

    public void setSpeakerCount(String speakerCount) {
        this.speakerCount = speakerCount;
    }

    public String getBadgeEnabled() {
        return badgeEnabled;
    }

    public void setBadgeEnabled(String badgeEnabled) {
        this.badgeEnabled = badgeEnabled;
    }

    public String getVenueAddress() {
        return venueAddress;
    }

    public void setVenueAddress(String venueAddress) {
        this.venueAddress = venueAddress;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLongi() {
        return longi;
    }

    public void setLongi(String longi) {
        this.longi = longi;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public void setEventStartDate(String eventStartDate) {
        this.eventStartDate = eventStartDate;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public void setEventEndDate(String eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Distance is stored as text exactly as set; no unit or rounding is applied here.
     */
    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getEventFee() {
        return eventFee;
    }

    /**
     * The fee is stored as text as given, with no currency or numeric check.
     */
    public void setEventFee(String eventFee) {
        this.eventFee = eventFee;
    }

    public long getDaysToGo() {
        return daysToGo;
    }

    public void setDaysToGo(long daysToGo) {
        this.daysToGo = daysToGo;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public boolean isAttend() {
        return attend;
    }

    public void setAttend(boolean attend) {
        this.attend = attend;
    }

    public String getEventEditionID() {
        return eventEditionID;
    }

    public void setEventEditionID(String eventEditionID) {
        this.eventEditionID = eventEditionID;
    }

    public String getEventUrl() {
        return eventUrl;
    }

    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public String getEventMonth() {
        return eventMonth;
    }

    public void setEventMonth(String eventMonth) {
        this.eventMonth = eventMonth;
    }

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

    public String getVanueName() {
        return vanueName;
    }

    public void setVanueName(String vanueName) {
        this.vanueName = vanueName;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getApply_filter() {
        return apply_filter;
    }

    /**
     * The value behind getApply_filter and setApply_filter is stored unchanged; the accessor names
     * keep the underscore spelling of the field.
     */
    public void setApply_filter(String apply_filter) {
        this.apply_filter = apply_filter;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getLinkedIn() {
        return linkedIn;
    }

    public void setLinkedIn(String linkedIn) {
        this.linkedIn = linkedIn;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public TabName getTabName() {
        return tabName;
    }

    public void setTabName(TabName tabName) {
        this.tabName = tabName;
    }

    /**
     * Like agendaTabFilter, this holds a single reference that is set only through its setter and
     * is null until then.
     */
    private TabName tabName;

}
