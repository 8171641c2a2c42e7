package com.ResModel;

import java.util.List;

public class ResAppData {
    public Status status;
    public List<Data> data;

    public static class Status {
        public int code;
    }

    public static class Data {
        public int id;
        public String name;
        public String apiKey;
        public String androidDomain;
        public String description;
        public String title;
        public String iosStatus;
        public String webStatus;
        public String androidStatus;
        public String published;
        public String created;
        public String logo;
        public String appType;
        public String primaryColor;
        public String secondaryColor;
        public String playStoreLink;
        public String appStoreLink;
    }
}
