/*
 * Name and url pair for one document, both plain strings with no checks.
 */
package com.model;

public class DocsModel {
    String name;
    String url;

    public String getName() {
        return name;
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
