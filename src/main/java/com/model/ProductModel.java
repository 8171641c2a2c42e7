/*
 * Holds one product's id, name and count, all as Strings filled through setters.
 */
package com.model;

public class ProductModel {
    String id;
    String name;
    /**
     * count is a String, so any arithmetic needs parsing first, and it stays null until setCount
     * runs.
     */
    String count;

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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
