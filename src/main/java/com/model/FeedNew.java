/*
 * Serializable feed post holding author id, name and picture, post text, source, creation date and
 * image as strings, plus like, comment and user-like counts as ints. Accessors map directly onto
 * package-private fields with no checks, so counts can be set negative and nothing keeps likes in
 * step with userLike.
 */
package com.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so field changes break reading instances serialized before
 * them.
 */
public class FeedNew implements Serializable {
    int id;
    String userID;
    String userName;
    String comment;
    String source;
    String createdDate;
    String profilePic;
    String image;
    /**
     * Counters default to 0 when not set, so an unset post reads as having no likes and no
     * comments.
     */
    int likes;
    int comments;
    /**
     * userLike is an int, not a boolean, and any value the caller sets is kept.
     */
    int userLike;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getUserLike() {
        return userLike;
    }

    public void setUserLike(int userLike) {
        this.userLike = userLike;
    }
}
