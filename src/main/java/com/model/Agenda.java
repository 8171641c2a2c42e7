/*
 * Serializable holder for one agenda session, with plain getters and setters over package-private
 * fields and no logic between them. Dates, times, ratings and colors are all kept as strings
 * exactly as set, so nothing here parses or checks their format. Callers fill it field by field,
 * and classes in com.model can also reach the fields directly because none is private.
 */
package com.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field makes Agenda objects serialized earlier fail to deserialize.
 */
public class Agenda implements Serializable {
    String title;
    String des;
    String hall;
    String agendaID;
    String alertTime;
    String setBefore;
    String status;
    String dateSimple;
    String date;
    String time;
    String startTime;
    String endTime;
    String type;
    String color;
    String sessionType;
    String days;
    String sessionRating;
    String postTime;
    String tab;
    /**
     * Starts false until setSelected is called; the getter is named getSelected rather than
     * isSelected.
     */
    boolean selected;
    /**
     * Serializing an Agenda also writes this list and each element, so the list implementation and
     * SpeakerAndVisitorModel must both be serializable, or writeObject throws
     * NotSerializableException. Null until set.
     */
    List<SpeakerAndVisitorModel> speaker;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getAgendaID() {
        return agendaID;
    }

    public void setAgendaID(String agendaID) {
        this.agendaID = agendaID;
    }

    public String getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(String alertTime) {
        this.alertTime = alertTime;
    }

    public String getSetBefore() {
        return setBefore;
    }

    public void setSetBefore(String setBefore) {
        this.setBefore = setBefore;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDateSimple() {
        return dateSimple;
    }

    public void setDateSimple(String dateSimple) {
        this.dateSimple = dateSimple;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getSessionRating() {
        return sessionRating;
    }

    public void setSessionRating(String sessionRating) {
        this.sessionRating = sessionRating;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    /**
     * tab has no setter here; it stays null unless code in com.model assigns the field directly.
     */
    public String getTab() {
        return tab;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this Agenda.
     */
    public List<SpeakerAndVisitorModel> getSpeaker() {
        return speaker;
    }

    public void setSpeaker(List<SpeakerAndVisitorModel> speaker) {
        this.speaker = speaker;
    }
}
