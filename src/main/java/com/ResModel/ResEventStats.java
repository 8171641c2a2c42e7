package com.ResModel;

public class ResEventStats {
    public Status status;
    public Data data;

    public static class Status {
        public int code;
    }

    public static class Data {
        public String Local;
        public String International;
    }
}
