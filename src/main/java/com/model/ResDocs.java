/*
 * Response shape with an int status code and a list of entries, each pairing a cdnUrl with a
 * value.
 */
package com.model;

import java.util.List;

public class ResDocs {
    public Status status;
    public List<Data> data;

    public static class Status {
        public int code;
    }

    public static class Data {
        public String cdnUrl;
        public String value;
    }
}
