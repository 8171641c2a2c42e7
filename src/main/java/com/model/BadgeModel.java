/*
 * Holds a badge id and its QR and bar code values as strings; the accessor names keep the fields'
 * snake_case, so each getter matches its field.
 */
package com.model;

public class BadgeModel {
    String badge_id;
    String qr_code;
    String bar_code;

    public String getBadge_id() {
        return badge_id;
    }

    public void setBadge_id(String badge_id) {
        this.badge_id = badge_id;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getBar_code() {
        return bar_code;
    }

    public void setBar_code(String bar_code) {
        this.bar_code = bar_code;
    }
}
