/*
 * Holds one notification: an int id, title, message, status, activity, action id and image
 * reference, read and written through plain accessors with no checks.
 */
package com.model;

public class NotificationModel {
    /**
     * The id is an int and reads 0 when never set.
     */
    int notificationId;
    String title;
    String message;
    /**
     * status is free text rather than an enum, so any value set is kept.
     */
    String status;
    /**
     * activity and actionId are plain strings; nothing here checks that they name anything.
     */
    String activity;
    String actionId;
    String imageNotification;

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getImageNotification() {
        return imageNotification;
    }

    public void setImageNotification(String imageNotification) {
        this.imageNotification = imageNotification;
    }
}
