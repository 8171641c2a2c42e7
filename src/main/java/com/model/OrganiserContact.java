/*
 * Holds one organiser contact: name, email, contact number, designation and profile picture, all
 * strings with plain accessors and no validation.
 */
package com.model;

public class OrganiserContact {
    String name;
    /**
     * The email is stored as given; nothing here checks its format.
     */
    String email;
    /**
     * The contact number is text, so a leading plus sign or leading zeros keep their form.
     */
    String contactNmbr;
    String designation;
    String profilePicture;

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

    public String getContactNmbr() {
        return contactNmbr;
    }

    public void setContactNmbr(String contactNmbr) {
        this.contactNmbr = contactNmbr;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }
}
