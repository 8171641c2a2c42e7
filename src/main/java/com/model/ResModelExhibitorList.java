/*
 * Flat exhibitor entries in one list, where every field, including boothNmbr and connect_status,
 * is a String.
 */
package com.model;

import java.util.List;

public class ResModelExhibitorList {
    public List<Data> data;

    public static class Data {
        public String exbId;
        public String companyName;
        public String companyWebsite;
        public String cityName;
        public String countryName;
        public String boothNmbr;
        public String exhibitorLogo;
        public String products;
        public String connect_status;
    }
}
