/*
 * Public-field record of a message: id, date, text and a String isPrivate flag.
 */
package com.model;

public class Threads {
    public String id;
    public String date;
    public String msg;
    public String isPrivate;
}
