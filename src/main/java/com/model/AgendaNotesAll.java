/*
 * Pairs a note and its int id with the title and description of an agenda item, all read and
 * written through plain accessors with no checks.
 */
package com.model;

public class AgendaNotesAll {
    /**
     * The int id defaults to 0 until setId runs, so an unset object reads as id 0.
     */
    int id;
    String note;
    String agendaTitle;
    String agendaDescrition;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAgendaTitle() {
        return agendaTitle;
    }

    public void setAgendaTitle(String agendaTitle) {
        this.agendaTitle = agendaTitle;
    }

    public String getAgendaDescrition() {
        return agendaDescrition;
    }

    public void setAgendaDescrition(String agendaDescrition) {
        this.agendaDescrition = agendaDescrition;
    }
}
