/*
 * Holds nine Strings, one per tab: agenda, visitor, exhibitor, speaker, floor plan, map,
 * organiser, sponsors and badge. Each is null until set, and nothing here checks or derives a
 * value.
 */
package com.model;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the runtime computes one from the fields;
 * adding or removing a tab field breaks reading bytes written before that change.
 */
public class TabName implements Serializable {
    String agendaTab;
    String visitorTab;
    String exhibitorTab;
    String speakerTab;
    /**
     * Spelled floorPanTab, with getFloorPanTab and setFloorPanTab matching that spelling.
     */
    String floorPanTab;
    String mapTab;
    String organiserTab;
    String sponsorsTab;
    String badgeTab;

    public String getAgendaTab() {
        return agendaTab;
    }

    public void setAgendaTab(String agendaTab) {
        this.agendaTab = agendaTab;
    }

    public String getVisitorTab() {
        return visitorTab;
    }

    public void setVisitorTab(String visitorTab) {
        this.visitorTab = visitorTab;
    }

    public String getExhibitorTab() {
        return exhibitorTab;
    }

    public void setExhibitorTab(String exhibitorTab) {
        this.exhibitorTab = exhibitorTab;
    }

    public String getSpeakerTab() {
        return speakerTab;
    }

    public void setSpeakerTab(String speakerTab) {
        this.speakerTab = speakerTab;
    }

    public String getFloorPanTab() {
        return floorPanTab;
    }

    public void setFloorPanTab(String floorPanTab) {
        this.floorPanTab = floorPanTab;
    }

    public String getMapTab() {
        return mapTab;
    }

    public void setMapTab(String mapTab) {
        this.mapTab = mapTab;
    }

    public String getOrganiserTab() {
        return organiserTab;
    }

    public void setOrganiserTab(String organiserTab) {
        this.organiserTab = organiserTab;
    }

    public String getSponsorsTab() {
        return sponsorsTab;
    }

    public void setSponsorsTab(String sponsorsTab) {
        this.sponsorsTab = sponsorsTab;
    }

    public String getBadgeTab() {
        return badgeTab;
    }

    public void setBadgeTab(String badgeTab) {
        this.badgeTab = badgeTab;
    }
}
