/*
 * Serializable holder for one app's settings: ids, name, logo, store links, colors and
 * per-platform status values, all as strings. Getters and setters read and write the
 * package-private fields directly with no validation or conversion, so status values and colors
 * keep whatever text the caller supplied.
 */
package com.model;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the serialized form depends on the class shape, so changing
 * the fields breaks reading objects written before the change.
 */
public class AppData implements Serializable {
    String appId;
    String appKey;
    String name;
    String logo;
    String title;
    /**
     * Status and published values are text, not booleans, so callers must compare them as strings.
     */
    String androidStatus;
    String androidDomain;
    String published;
    String appType;
    /**
     * Colors are plain strings; nothing here checks that they form a valid color value.
     */
    String primaryColor;
    String secondaryColor;
    String playStoreLink;
    String appStoreLink;
    String description;
    String iosStatus;
    String webStatus;
    String date;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAndroidStatus() {
        return androidStatus;
    }

    public void setAndroidStatus(String androidStatus) {
        this.androidStatus = androidStatus;
    }

    public String getAndroidDomain() {
        return androidDomain;
    }

    public void setAndroidDomain(String androidDomain) {
        this.androidDomain = androidDomain;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(String secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public String getPlayStoreLink() {
        return playStoreLink;
    }

    public void setPlayStoreLink(String playStoreLink) {
        this.playStoreLink = playStoreLink;
    }

    public String getAppStoreLink() {
        return appStoreLink;
    }

    public void setAppStoreLink(String appStoreLink) {
        this.appStoreLink = appStoreLink;
    }

    /**
     * The setters from here down have no matching getters, so these values leave the object only
     * through direct field access from com.model.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setIosStatus(String iosStatus) {
        this.iosStatus = iosStatus;
    }

    public void setWebStatus(String webStatus) {
        this.webStatus = webStatus;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
