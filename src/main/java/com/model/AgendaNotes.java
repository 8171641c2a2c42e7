/*
 * Holds one note's text and its creation stamp as a string; id and entityId can be set, but no
 * getter here returns them.
 */
package com.model;

public class AgendaNotes {
    int id;
    int entityId;
    String created;
    String note;

    public void setId(int id) {
        this.id = id;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
