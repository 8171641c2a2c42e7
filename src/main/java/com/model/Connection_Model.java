/*
 * Serializable record of one connection as a list entry. It holds name, id, latest message,
 * picture url, message count, title and date as strings, plus a note count, a note flag and an
 * organiser flag. Accessors map straight to package-private fields with no checks. The message
 * count is text while the notes count is an int, so callers must parse one but not the other.
 */
package com.model;

import java.io.Serializable;

public class Connection_Model implements Serializable {
    String name;
    String connectionId;
    String message;
    String img_url;
    String msgCount;
    String title;
    String date;
    /**
     * sender_ID has only a setter; no getter exposes it.
     */
    String sender_ID;
    int notesCount;
    /**
     * Both flags read false until their setters are called.
     */
    boolean note;
    boolean organiser;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSender_ID(String sender_ID) {
        this.sender_ID = sender_ID;
    }

    public int getNotesCount() {
        return notesCount;
    }

    public void setNotesCount(int notesCount) {
        this.notesCount = notesCount;
    }

    public boolean isNote() {
        return note;
    }

    public void setNote(boolean note) {
        this.note = note;
    }

    public boolean isOrganiser() {
        return organiser;
    }

    public void setOrganiser(boolean organiser) {
        this.organiser = organiser;
    }
}
