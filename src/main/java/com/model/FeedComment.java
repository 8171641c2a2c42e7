/*
 * Holds one comment on a feed post: comment text, date, author name and picture with getters and
 * setters, plus id, feedId and userID, which can only be set.
 */
package com.model;

public class FeedComment {
    String id;
    String feedId;
    String userID;
    String comment;
    /**
     * The date is text, kept as given with no parsing or time zone handling.
     */
    String date;
    String profilePicture;
    String userName;

    public void setId(String id) {
        this.id = id;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
