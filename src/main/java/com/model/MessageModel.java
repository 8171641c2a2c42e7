/*
 * Holds one chat message: text, date, time, a private marker as a string and the sender picture,
 * plus an isSelf flag.
 */
package com.model;

public class MessageModel {
    String msg;
    String date;
    String time;
    /**
     * isPrivate is a string, so callers compare its text rather than test a boolean.
     */
    String isPrivate;
    String sender_pic;
    /**
     * isSelf is public and has no getter; callers read the field directly, and setSelf writes the
     * same field.
     */
    public boolean isSelf;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

    public String getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getSender_pic() {
        return sender_pic;
    }

    public void setSender_pic(String sender_pic) {
        this.sender_pic = sender_pic;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }
}
