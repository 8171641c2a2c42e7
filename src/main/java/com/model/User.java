/*
 * Mutable bean holding one user's profile and event data: identity, contact and location details,
 * counters and flags. Every member is a getter or setter that reads or writes one field directly,
 * with no validation, trimming or copying. Whatever a caller stores is exactly what later callers
 * read back. The fields have package access, so other classes in com.model can also read and write
 * them without going through the accessors.
 */
package com.model;

public class User {
    /**
     * String fields stay null until their setter is called, except eventPrivacy.
     */
    String userID;
    String encodeKey;
    String userName;
    String event_id;
    String odashSubscription;
    /**
     * Starts as "0" rather than null, so getEventPrivacy returns a value even before any setter
     * has run.
     */
    String eventPrivacy = "0";
    String editionID;
    String picUrl;
    String aboutUser;
    String cityName;
    String countryName;
    String cityID;
    String countryID;
    String companyName;
    String designation;
    String emailID;
    String phoneNumber;
    String exhibitorStallBook;
    String visitor_id;
    String website;
    /**
     * The int fields are 0 and the boolean flags false until set.
     */
    int appContact;
    int eventCount;
    int signUpType;
    boolean verifiedUser;
    boolean APPOrganiser;
    boolean eventContact;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getEncodeKey() {
        return encodeKey;
    }

    public void setEncodeKey(String encodeKey) {
        this.encodeKey = encodeKey;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getOdashSubscription() {
        return odashSubscription;
    }

    public void setOdashSubscription(String odashSubscription) {
        this.odashSubscription = odashSubscription;
    }

    public String getEventPrivacy() {
        return eventPrivacy;
    }

    public void setEventPrivacy(String eventPrivacy) {
        this.eventPrivacy = eventPrivacy;
    }

    public String getEditionID() {
        return editionID;
    }

    public void setEditionID(String editionID) {
        this.editionID = editionID;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getAboutUser() {
        return aboutUser;
    }

    public void setAboutUser(String aboutUser) {
        this.aboutUser = aboutUser;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getCountryID() {
        return countryID;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getExhibitorStallBook() {
        return exhibitorStallBook;
    }

    public void setExhibitorStallBook(String exhibitorStallBook) {
        this.exhibitorStallBook = exhibitorStallBook;
    }

    public String getVisitor_id() {
        return visitor_id;
    }

    public void setVisitor_id(String visitor_id) {
        this.visitor_id = visitor_id;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public int getAppContact() {
        return appContact;
    }

    public void setAppContact(int appContact) {
        this.appContact = appContact;
    }

    /**
     * Boxes the int field, so the result is never null, even before setEventCount has been called;
     * it is 0 then.
     */
    public Integer getEventCount() {
        return eventCount;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    /**
     * Returns a boxed int, so the result is never null; it is 0 until a value is set.
     */
    public Integer getSignUpType() {
        return signUpType;
    }

    /**
     * The Integer is unboxed into an int field, so signUpType must not be null: null throws a
     * NullPointerException here.
     */
    public void setSignUpType(Integer signUpType) {
        this.signUpType = signUpType;
    }

    public boolean isVerifiedUser() {
        return verifiedUser;
    }

    public void setVerifiedUser(boolean verifiedUser) {
        this.verifiedUser = verifiedUser;
    }

    public boolean isAPPOrganiser() {
        return APPOrganiser;
    }

    public void setAPPOrganiser(boolean APPOrganiser) {
        this.APPOrganiser = APPOrganiser;
    }

    public boolean isEventContact() {
        return eventContact;
    }

    public void setEventContact(boolean eventContact) {
        this.eventContact = eventContact;
    }
}
