/*
 * Mutable holder for contact-card fields plus a badge id and a user id. Callers fill it through
 * setters. Only the badge id and fn have getters, so the other values can be read back only
 * through the package-access fields.
 */
package com.model;

public class VCardModel {
    String badgeId;
    String fn;
    String adr;
    String email;
    String note;
    String org;
    String photo;
    String tel;
    String url;
    String userId;

    public String getBadgeId() {
        return badgeId;
    }

    public void setBadgeId(String badgeId) {
        this.badgeId = badgeId;
    }

    public String getFn() {
        return fn;
    }

    public void setFn(String fn) {
        this.fn = fn;
    }

    public void setAdr(String adr) {
        this.adr = adr;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
