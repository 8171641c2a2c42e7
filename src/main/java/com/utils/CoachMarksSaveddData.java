/*
 * Saves a list of CoachMarkScreenData objects as one JSON string in its own private
 * SharedPreferences file, converted with Gson. Each save replaces the previous list. Reading
 * returns null when nothing has been stored yet.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.CoachMarkScreenData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CoachMarksSaveddData {
    private Gson gson;
    private ArrayList<CoachMarkScreenData> coachMarkScreenData = new ArrayList<>();

    public void saveCoachMarkData(ArrayList<CoachMarkScreenData> modelList, Context mContext) {
        SharedPreferences app_review_data_preferences = mContext.getSharedPreferences("coach_marks_data", Context.MODE_PRIVATE);
        gson = new Gson();
        String list_Data = gson.toJson(modelList);
        SharedPreferences.Editor prefsEditor = app_review_data_preferences.edit();
        prefsEditor.putString("coach_marks_data", list_Data);
        // commit writes synchronously, so a read right after sees the new data. Its boolean result
        // is not checked.
        prefsEditor.commit();
    }


    public ArrayList<CoachMarkScreenData> getCoachMarkScreenData(Context mContext) {
        ArrayList<CoachMarkScreenData> coachMarkDataArrayList = null;
        SharedPreferences app_review_data_preferences = mContext.getSharedPreferences("coach_marks_data", Context.MODE_PRIVATE);
        if (app_review_data_preferences.contains("coach_marks_data")) {
            gson = new Gson();
            String json = app_review_data_preferences.getString("coach_marks_data", "");
            // The TypeToken asks Gson for a List of CoachMarkScreenData. The result is assigned to
            // an ArrayList, which matches Gson's default choice of list type.
            Type type = new TypeToken<List<CoachMarkScreenData>>() {
            }.getType();
            coachMarkDataArrayList = gson.fromJson(json, type);
        }
        return coachMarkDataArrayList;
    }
}
