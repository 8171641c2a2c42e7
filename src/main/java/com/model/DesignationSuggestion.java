/*
 * Pairs a title with a code, both set only by the constructor. toString returns the title alone,
 * so converting this to a string never shows the code.
 */
package com.model;

public class DesignationSuggestion {
    String title;
    String code;

    public DesignationSuggestion(String title, String code) {
        this.title = title;
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return title;
    }
}
