/*
 * Holds one boolean that can be set but has no getter here.
 */
package com.model;

public class BottomBarStatus {
    boolean exhibitorStatus;

    public void setExhibitorStatus(boolean exhibitorStatus) {
        this.exhibitorStatus = exhibitorStatus;
    }
}
