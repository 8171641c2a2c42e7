/*
 * Plain holder for one organiser's name, address, city, country, logo and id, each a String that
 * stays null until its setter runs. It is Serializable, so instances can be written out and read
 * back with Java serialization.
 */
package com.model;

import java.io.Serializable;

public class OrganiserModel implements Serializable {
    String organiserName;
    /**
     * Spelled organiseAddress, and its getter and setter keep that spelling, so bean-style
     * property lookup sees organiseAddress.
     */
    String organiseAddress;
    String city;
    String country;
    String logo;
    /**
     * No serialVersionUID is declared, so the runtime computes one from the class shape; adding or
     * removing a field breaks reading bytes written before that change.
     */
    String organiser_id;

    public String getOrganiserName() {
        return organiserName;
    }

    public void setOrganiserName(String organiserName) {
        this.organiserName = organiserName;
    }

    public String getOrganiseAddress() {
        return organiseAddress;
    }

    public void setOrganiseAddress(String organiseAddress) {
        this.organiseAddress = organiseAddress;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getOrganiser_id() {
        return organiser_id;
    }

    public void setOrganiser_id(String organiser_id) {
        this.organiser_id = organiser_id;
    }
}
