/*
 * Groups a user profile and an event model into one holder, each read and replaced through a plain
 * getter and setter.
 */
package com.model;

public class RegistrationModel {
    User userProfile;

    public EventModel getEventModel() {
        return eventModel;
    }

    public void setEventModel(EventModel eventModel) {
        this.eventModel = eventModel;
    }

    EventModel eventModel;

    public User getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(User userProfile) {
        this.userProfile = userProfile;
    }
}
