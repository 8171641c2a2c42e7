/*
 * One sponsor's title, content, picture URL, city, country and website as Strings;
 * SponsersListAdapter reads each of them to fill a row.
 */
package com.model;

public class Sponsers {
    String title;
    String content;
    /**
     * pic_url feeds the row logo, content the text under the title, and website decides whether
     * tapping the row does anything.
     */
    String pic_url;
    /**
     * city and country are kept apart and joined only when a row is displayed.
     */
    String city;
    String country;
    String website;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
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

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
