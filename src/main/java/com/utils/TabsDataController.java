/*
 * Stores a list of TabsInfo in SharedPreferences as Gson JSON and reads it back. SaveTabsData
 * overwrites the single entry each time. getTabsData builds a new list from the JSON on every
 * call, so changes to a returned list are not kept until the list is saved again.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.TabsInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/* Keeps the chosen event's tabs */

public class TabsDataController {
    /**
     * Recreated on every call; it carries nothing between calls.
     */
    private Gson gson;

    /**
     * Replaces the stored tabs with one JSON string under key tabs_data, in the preference file of
     * the same name.
     */
    public void SaveTabsData(List<TabsInfo> tabsInfos, Context mContext) {
        SharedPreferences tabs_data_preferences = mContext.getSharedPreferences("tabs_data", Context.MODE_PRIVATE);
        gson = new Gson();
        String list_Data = gson.toJson(tabsInfos);
        SharedPreferences.Editor prefsEditor = tabs_data_preferences.edit();
        prefsEditor.putString("tabs_data", list_Data);
        // commit writes synchronously on the calling thread, so the data is on disk by the time
        // the method returns.
        prefsEditor.commit();
    }

    /**
     * Returns an empty list rather than null until tabs have been saved, since callers read its
     * size straight away.
     */
    public ArrayList<TabsInfo> getTabsData(Context mContext) {
        ArrayList<TabsInfo> tabsInfos = null;
        SharedPreferences tabs_data_preferences = mContext.getSharedPreferences("tabs_data", Context.MODE_PRIVATE);
        if (tabs_data_preferences.contains("tabs_data")) {
            gson = new Gson();
            String json = tabs_data_preferences.getString("tabs_data", "");
            // The TypeToken keeps the generic element type, so Gson builds TabsInfo objects rather
            // than maps.
            Type type = new TypeToken<ArrayList<TabsInfo>>() {
            }.getType();
            // Saving a null list stores the JSON "null", which parses back to null; the check
            // below handles that case.
            tabsInfos = gson.fromJson(json, type);
        }
        if (tabsInfos == null) {
            tabsInfos = new ArrayList<>();
        }
        return tabsInfos;
    }
}
