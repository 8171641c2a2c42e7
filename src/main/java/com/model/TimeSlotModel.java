/*
 * Holds two hour strings, readable through getters; nothing here sets them.
 */
package com.model;

public class TimeSlotModel {
    String fullHour;
    String halfHour;

    public String getFullHour() {
        return fullHour;
    }

    public String getHalfHour() {
        return halfHour;
    }
}
