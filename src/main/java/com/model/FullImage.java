/*
 * Serializable image record whose id and name can only be set; only the url can be read back.
 */
package com.model;

import java.io.Serializable;

public class FullImage implements Serializable {
    int id;
    String name;
    String url;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
