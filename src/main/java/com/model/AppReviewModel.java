/*
 * Pairs a review name with a show flag that stays false until setShow is called.
 */
package com.model;

public class AppReviewModel {
    String reviewName;
    boolean show;

    public String getReviewName() {
        return reviewName;
    }

    public void setReviewName(String reviewName) {
        this.reviewName = reviewName;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
