/*
 * Serializable holder of three string lists for days, venues and types; each list is stored and
 * returned by reference and is null until set.
 */
package com.model;

import java.io.Serializable;
import java.util.List;

public class AgendaTabFilter implements Serializable {
    List<String> days;
    List<String> venues;
    List<String> types;

    public List<String> getDays() {
        return days;
    }

    public void setDays(List<String> days) {
        this.days = days;
    }

    public List<String> getVenues() {
        return venues;
    }

    public void setVenues(List<String> venues) {
        this.venues = venues;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }
}
