package com.ResModel;

import java.util.List;

public class ResAgendaFollow {
    public Status status;
    public List<Data> data;

    public static class Status {
        public int code;
    }

    public static class Data {
        public String followerId;
        public String checkinTime;
        public FollowerData followerData;

        public static class FollowerData {
            public String profilePicture;
        }
    }
}
