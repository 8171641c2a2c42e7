/*
 * Mutable record for one speaker or visitor: identity, profile text, location parts, social links,
 * connection and check-in state, event and contact fields, plus an agenda list. Every value is a
 * String except agenda, and none is checked or derived from another. Because it is Serializable,
 * every object reachable from it, including the agenda elements, must also be serializable when it
 * is written out.
 */
package com.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so adding or removing a field changes the computed one and
 * bytes written before the change no longer read back.
 */
public class SpeakerAndVisitorModel implements Serializable {
    /**
     * userID and speakerID are separate fields; setting one never fills the other.
     */
    String userID;
    String speakerID;
    String name;
    String img_url;
    String designation;
    /**
     * location is stored apart from city and country and is not built from them.
     */
    String location;
    String country;
    String city;
    String title;
    String company;
    String summary;
    String connectStatus;
    String eventName;
    String linkedinUrl;
    String fbUrl;
    String checkInStatus;
    String checkInTime;
    String atLocationStatus;
    String eventID;
    String connectionId;
    /**
     * accessKey is stored as given and returned unchanged by its getter.
     */
    String accessKey;
    /**
     * The accessors are named getgMailID and setgMailID, so bean introspection sees a property
     * called gMailID.
     */
    String gMailID;
    String phnNmbr;
    /**
     * Starts as an empty ArrayList, so getAgenda returns null only after setAgenda is given null.
     */
    List<Agenda> agenda = new ArrayList<>();

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getSpeakerID() {
        return speakerID;
    }

    public void setSpeakerID(String speakerID) {
        this.speakerID = speakerID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(String connectStatus) {
        this.connectStatus = connectStatus;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getLinkedinUrl() {
        return linkedinUrl;
    }

    public void setLinkedinUrl(String linkedinUrl) {
        this.linkedinUrl = linkedinUrl;
    }

    public String getFbUrl() {
        return fbUrl;
    }

    public void setFbUrl(String fbUrl) {
        this.fbUrl = fbUrl;
    }

    public String getCheckInStatus() {
        return checkInStatus;
    }

    public void setCheckInStatus(String checkInStatus) {
        this.checkInStatus = checkInStatus;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getAtLocationStatus() {
        return atLocationStatus;
    }

    public void setAtLocationStatus(String atLocationStatus) {
        this.atLocationStatus = atLocationStatus;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getgMailID() {
        return gMailID;
    }

    public void setgMailID(String gMailID) {
        this.gMailID = gMailID;
    }

    public void setPhnNmbr(String phnNmbr) {
        this.phnNmbr = phnNmbr;
    }

    /**
     * Returns the stored list itself, so a caller adding to it changes this object's agenda.
     */
    public List<Agenda> getAgenda() {
        return agenda;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list show through
     * getAgenda.
     */
    public void setAgenda(List<Agenda> agenda) {
        this.agenda = agenda;
    }
}
