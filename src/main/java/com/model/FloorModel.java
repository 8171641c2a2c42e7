/*
 * Serializable holder of a hall's name, image and type strings, each read and written through
 * plain accessors with no checks.
 */
package com.model;

import java.io.Serializable;

public class FloorModel implements Serializable {
    String type;
    String hallImage;
    String hallName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHallImage() {
        return hallImage;
    }

    public void setHallImage(String hallImage) {
        this.hallImage = hallImage;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }
}
