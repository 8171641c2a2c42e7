/*
 * Saves a list of AppReviewModel objects as one JSON string in a private SharedPreferences file,
 * using Gson in both directions. Each save replaces the whole stored list. Reading returns null
 * when nothing has been saved yet, and an empty list when an empty list was saved.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.AppReviewModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppReviewSavedData {
    private Gson gson;
    private List<AppReviewModel> appReviewModels = new ArrayList<>();

    public void saveAppReviewScreens(List<AppReviewModel> modelList, Context mContext) {
        SharedPreferences app_review_data_preferences = mContext.getSharedPreferences("app_review_data", Context.MODE_PRIVATE);
        gson = new Gson();
        String list_Data = gson.toJson(modelList);
        SharedPreferences.Editor prefsEditor = app_review_data_preferences.edit();
        prefsEditor.putString("app_review_data", list_Data);
        // commit writes synchronously, so a getAppReviewScreen call right after sees the new list.
        // Its boolean result is ignored.
        prefsEditor.commit();
    }

    public List<AppReviewModel> getAppReviewScreen(Context mContext) {
        List<AppReviewModel> appRevieDataArrayList = null;
        SharedPreferences app_review_data_preferences = mContext.getSharedPreferences("app_review_data", Context.MODE_PRIVATE);
        if (app_review_data_preferences.contains("app_review_data")) {
            gson = new Gson();
            String json = app_review_data_preferences.getString("app_review_data", "");
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // AppReviewModel objects instead of generic maps.
            Type type = new TypeToken<List<AppReviewModel>>() {
            }.getType();
            appRevieDataArrayList = gson.fromJson(json, type);
        }
        return appRevieDataArrayList;
    }
}
