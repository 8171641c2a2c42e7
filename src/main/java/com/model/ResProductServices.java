/*
 * Status code plus a list of product or service names.
 */
package com.model;

import java.util.List;

public class ResProductServices {
    public Status status;
    /**
     * The list is named dataList here, not data.
     */
    public List<Data> dataList;

    public static class Status {
        public int code;
    }

    public static class Data {
        public String name;
    }
}
