/*
 * Serializable record for one event and its app: id, name, city, country, edition, start and end
 * dates, app identifiers, store urls, logo and colors, all as strings. Dates appear twice, once in
 * start_date and end_date and again in separate date, month and year fields. Setting one form
 * never updates the other, so each form must be set on its own.
 */
package com.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or removing fields breaks reading instances
 * serialized earlier.
 */
public class MyEventList implements Serializable {
    /**
     * id and ioSApp have setters only; no getter here returns them.
     */
    String id;
    String ioSApp;
    String name;
    String city;
    String country;
    String edition;
    /**
     * start_date and end_date are text with no parsing, so their format is whatever the caller
     * supplied.
     */
    String start_date;
    String end_date;
    String appId;
    /**
     * apiKey is an ordinary field, so it is included when the object is serialized.
     */
    String apiKey;
    /**
     * androidApp, published and appType hold status text rather than booleans, so callers compare
     * strings.
     */
    String androidApp;
    String published;
    String androidDomain;
    String appType;
    String playstoreUrl;
    String appStoreUrl;
    String logo;
    /**
     * The split parts are strings, so a month set as "03" or as "3" is kept exactly as given;
     * nothing pads or parses it.
     */
    String eventStartDate;
    String eventStartMonth;
    String eventStartYear;
    String eventEndDate;
    String eventEndMonth;
    String eventEndYear;
    /**
     * primaryColor and secondaryColor have getters but no setters, so they stay null unless code
     * in com.model assigns them.
     */
    String primaryColor;
    String secondaryColor;

    public void setId(String id) {
        this.id = id;
    }

    public void setIoSApp(String ioSApp) {
        this.ioSApp = ioSApp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getAndroidApp() {
        return androidApp;
    }

    public void setAndroidApp(String androidApp) {
        this.androidApp = androidApp;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String getAndroidDomain() {
        return androidDomain;
    }

    public void setAndroidDomain(String androidDomain) {
        this.androidDomain = androidDomain;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getPlaystoreUrl() {
        return playstoreUrl;
    }

    public void setPlaystoreUrl(String playstoreUrl) {
        this.playstoreUrl = playstoreUrl;
    }

    public String getAppStoreUrl() {
        return appStoreUrl;
    }

    public void setAppStoreUrl(String appStoreUrl) {
        this.appStoreUrl = appStoreUrl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public void setEventStartDate(String eventStartDate) {
        this.eventStartDate = eventStartDate;
    }

    public String getEventStartMonth() {
        return eventStartMonth;
    }

    public void setEventStartMonth(String eventStartMonth) {
        this.eventStartMonth = eventStartMonth;
    }

    public String getEventStartYear() {
        return eventStartYear;
    }

    public void setEventStartYear(String eventStartYear) {
        this.eventStartYear = eventStartYear;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public void setEventEndDate(String eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    public String getEventEndMonth() {
        return eventEndMonth;
    }

    public void setEventEndMonth(String eventEndMonth) {
        this.eventEndMonth = eventEndMonth;
    }

    public String getEventEndYear() {
        return eventEndYear;
    }

    public void setEventEndYear(String eventEndYear) {
        this.eventEndYear = eventEndYear;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }
}
