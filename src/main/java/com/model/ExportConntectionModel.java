/*
 * Flat record of one connection's contact details: id, name, email, phone, title, company,
 * designation, city, country, note and source. All are strings with plain accessors and no
 * validation, so email and phone keep whatever text was set.
 */
package com.model;

public class ExportConntectionModel {
    /**
     * The id is a string, unlike the int ids in some other models here, so compare it with equals.
     */
    String id;
    String name;
    String email;
    String phone;
    String title;
    String company;
    String designation;
    String cityName;
    String countryName;
    /**
     * note and source are free text; a field never set comes back as null, not as an empty string.
     */
    String note;
    String source;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
