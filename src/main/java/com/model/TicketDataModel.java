/*
 * Serializable ticket entry with name, price, description, currency and type, all Strings set one
 * at a time.
 */
package com.model;

import java.io.Serializable;

public class TicketDataModel implements Serializable {
    String name;
    /**
     * price is a String, so comparing or summing prices needs parsing, and currence is stored in
     * its own field rather than with the price.
     */
    String price;
    String description;
    String currence;
    String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCurrence() {
        return currence;
    }

    public void setCurrence(String currence) {
        this.currence = currence;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
