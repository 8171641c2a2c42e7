package com.ResModel;

public class ResProfile {
    public String status;
    public DataList dataList;

    public static class DataList {
        public ProfileData profileData;

        public static class ProfileData {
            public BasicInfo basicInfo;

            public static class BasicInfo {
                public String id;
                public String name;
                public String profilepicture;
                public String userCompany;
                public String designation;
                public String about;
                public String countryName;
                public String cityName;
                public String connectStatus;
            }
        }
    }
}
