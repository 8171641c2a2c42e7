/*
 * Holds one place's description and place id, both as plain fields and as single-item lists that
 * getobj hands back by key.
 */
package com.model;

import java.util.ArrayList;

public class GooglePlaceDetailHolder{
     String Descrpition;
     String Placeid;
    ArrayList<String> des=new ArrayList<String>();
    ArrayList<String> place=new ArrayList<String>();

    /**
     * Each list gets exactly one entry here; the no-argument constructor leaves both empty, and
     * the setters change only the plain fields, not the lists.
     */
    public GooglePlaceDetailHolder(String descrpition, String placeid) {
        Descrpition = descrpition;
        Placeid = placeid;
        des.add(this.Descrpition);
        place.add(this.Placeid);
    }

    public GooglePlaceDetailHolder() {
    }
        // "des" returns the descriptions, any other key the place ids
        public ArrayList<String> getobj(String key){
        if("des".equals(key)){
            return des;
        }
        else return place;

    }

    public String getDescrpition() {
        return Descrpition;
    }

    public void setDescrpition(String descrpition) {
        Descrpition = descrpition;
    }

    public String getPlaceid() {
        return Placeid;
    }

    public void setPlaceid(String placeid) {
        Placeid = placeid;
    }
}
