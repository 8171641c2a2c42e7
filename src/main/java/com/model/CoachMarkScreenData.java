/*
 * Holds a screen name paired with a flag for whether that screen's coach mark is shown, exposed
 * through plain getters and setters.
 */
package com.model;

public class CoachMarkScreenData {
    String screenName;
    Boolean showCoachMark;

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public boolean isShowCoachMark() {
        return showCoachMark;
    }

    public void setShowCoachMark(boolean showCoachMark) {
        this.showCoachMark = showCoachMark;
    }
}
