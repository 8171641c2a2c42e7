package com.ResModel;

import java.util.List;

public class ResExhibitorSpeakerCount {
    public Status status;
    public List<Data> dataList;

    public static class Status {
        public int code;
    }

    public static class Data {
        public int id;
        public int speakerCount;
        public int exhibitorCount;
    }
}
