/*
 * Holds one exhibitor's listing data: id, status, logo, name, location, booth number, website,
 * products, profile and description as strings, plus a showMore flag. Accessors act directly on
 * package-private fields with no checks.
 */
package com.model;

public class ExhibitorModel {
    /**
     * Ids are strings, so comparing two exhibitors' ids needs equals, not ==.
     */
    String exbId;
    String exhibitor_status;
    String logo;
    String name;
    String city;
    String country;
    /**
     * The booth number is text, so values with letters or leading zeros keep their form.
     */
    String boothNmbr;
    String website;
    String products;
    String profile;
    /**
     * description has a getter but no setter; it stays null unless code in com.model assigns the
     * field.
     */
    String description;
    /**
     * Starts false and changes only through setShowMore; nothing here toggles it.
     */
    boolean showMore;

    public String getExbId() {
        return exbId;
    }

    public void setExbId(String exbId) {
        this.exbId = exbId;
    }

    public String getExhibitor_status() {
        return exhibitor_status;
    }

    public void setExhibitor_status(String exhibitor_status) {
        this.exhibitor_status = exhibitor_status;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getBoothNmbr() {
        return boothNmbr;
    }

    public void setBoothNmbr(String boothNmbr) {
        this.boothNmbr = boothNmbr;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getDescription() {
        return description;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }
}
