/*
 * Supplies place suggestions to an autocomplete field through its Filter. performFiltering picks a
 * source by the device language: "zh" queries GoogleCityAPIChina, and any other language calls
 * LoadLocationData. LoadLocationData queues a Volley request to the city search endpoint and
 * returns at once with the list from the previous response. The new results arrive later through
 * setNewData. placeList holds the rows shown, getView draws a description and a place id for each,
 * and both publishResults and setNewData swap the whole list.
 */
package com.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.activity.AppController;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.model.GooglePlaceDetailHolder;
import com.model.User;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceAutoCompleteAdapter extends ArrayAdapter<GooglePlaceDetailHolder> implements Filterable {
    /**
     * Replaced wholesale, never edited in place except by the clear in setNewData, and it can
     * become null when setNewData is given null.
     */
    List<GooglePlaceDetailHolder> placeList = new ArrayList<>();
    Context mContext;
    GoogleCityAPIChina mPlaceAPI;
    User user;
    /**
     * Overwritten from the app's locale on every filter pass.
     */
    String langString = "en";

    public PlaceAutoCompleteAdapter(Context context) {
        super(context, 0);
        mContext = context;
        user = AppController.getInstance().getUser_2();

        mPlaceAPI = new GoogleCityAPIChina();

        System.out.println("it is here in place adapter");
    }

    @Override
    public int getCount() {
        // Guards against the null that setNewData can store, for example when the first response
        // has no "data" and placeDetails is still null.
        return placeList != null ? placeList.size() : 0;
    }

    @Override
    public GooglePlaceDetailHolder getItem(int position) {

        return placeList.get(position);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                System.out.println("result in adapter filter" + constraint);
                FilterResults results = new FilterResults();
                // A null constraint returns empty results with no values and a count of 0, so
                // publishResults keeps the current list and invalidates.
                if (constraint != null) {

                    langString = mContext.getApplicationContext().getResources().getConfiguration().locale.getLanguage();
                    List<GooglePlaceDetailHolder> newList;
                    // For example, a Chinese locale yields "zh" and uses the China lookup, while
                    // "en" or "fr" goes to the city search request.
                    if (langString.equals("zh")) {
                        newList = mPlaceAPI.autocomplete(constraint.toString());
                    } else {
                        // Returns the placeDetails left by the previous response, not this query's
                        // results, which come through setNewData once the request finishes.
                        newList = LoadLocationData(constraint.toString());

                    }

                    results.values = newList;
                    results.count = newList.size();
                    System.out.println("result in adapter get" + newList);
                }
                System.out.println("result in adapter" + results.toString());
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Values are adopted whenever present, but the view is only marked changed when
                // the count is above zero; otherwise it is invalidated.
                if (results != null && results.values != null) {
                    placeList = (List<GooglePlaceDetailHolder>) results.values;
                }
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    /**
     * A non-empty new list first clears the old one and invalidates. Null or empty input skips
     * that step but is still assigned, so placeList can end up null or empty.
     */
    public void setNewData(List<GooglePlaceDetailHolder> arrPred) {
        if (placeList != null && arrPred != null && arrPred.size() > 0) {
            placeList.clear();
            notifyDataSetInvalidated();
        }
        placeList = arrPred;
        notifyDataSetChanged();
    }


    /**
     * Each call inflates a fresh row; convertView is not reused and the stored tag is never read
     * back.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GooglePlaceDetailHolder data = null;


        LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = layoutInflater.inflate(
                R.layout.app_main_autocomplete, null);
        ViewHolder holder = new ViewHolder();
        holder.des = (TextView) convertView.findViewById(R.id.tv_dis);

        holder.placeid = (TextView) convertView.findViewById(R.id.tv_place);
        convertView.setTag(holder);
        // A failing getItem or getter is caught and printed, and the row comes back with its
        // default texts.
        try {
            data = getItem(position);
            holder.des.setText(data.getDescrpition());

            holder.placeid.setText(data.getPlaceid());


        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }
    /**
     * Written by the response listener and returned by LoadLocationData, so it links one query's
     * result to the next call.
     */
    List<GooglePlaceDetailHolder> placeDetails = null;


    /* Location Autocomplete API implement*/

    public List<GooglePlaceDetailHolder> LoadLocationData(final String query) {

        System.out.println("result in adapter api" + mPlaceAPI);
        String api_key = null;
        try {
            api_key = AppController.getInstance().getAppKey();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // The key is a path segment, and the query is escaped with Uri.encode, so "New York"
        // becomes "New%20York".
        String url = "https://api.eventapp.example/index.php/v1/city/search/" + api_key + "?searchType=es&q=" + Uri.encode(query);
        System.out.println("it is in place api" + url + "apikey" + api_key);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                        // A response without "data" leaves placeDetails as it was, and setNewData still
                        // receives it.
                        if (response.has("data")) {
                        try {
                            JSONArray dataJsonArray = response.getJSONArray("data");
                            // Each response builds a new list sized to the array, so a list
                            // returned earlier is not changed by later responses.
                            placeDetails = new ArrayList<>(dataJsonArray.length());
                            for (int i = 0; i < dataJsonArray.length(); i++) {
                                StringBuilder place_address = new StringBuilder();
                                String place_id = "";
                                // Builds "name, state, country": the state is added when it is not
                                // blank and differs from the name ignoring case, and the country
                                // when it differs from the name exactly. For "Paris",
                                // "Ile-de-France", "France" this gives "Paris, Ile-de-France,
                                // France"; for "Singapore", "singapore", "Singapore" it gives just
                                // "Singapore".
                                if (dataJsonArray.getJSONObject(i).has("name")) {
                                    place_address.append(dataJsonArray.getJSONObject(i).getString("name"));
                                    if (dataJsonArray.getJSONObject(i).has("state") && StringChecker.isNotBlank(dataJsonArray.getJSONObject(i).getString("state")) && !dataJsonArray.getJSONObject(i).getString("state").toLowerCase().equals(dataJsonArray.getJSONObject(i).getString("name").toLowerCase())) {
                                        place_address.append(", ");
                                        place_address.append(dataJsonArray.getJSONObject(i).getString("state"));

                                    }
                                    if (dataJsonArray.getJSONObject(i).has("countryName") && !dataJsonArray.getJSONObject(i).getString("name").equals(dataJsonArray.getJSONObject(i).getString("countryName"))) {
                                        place_address.append(", ");
                                        place_address.append(dataJsonArray.getJSONObject(i).getString("countryName"));
                                    }
                                    Log.d("new_place_api", place_address.toString());
                                }
                                // Entries without a name get an empty description, and entries
                                // without placeId get an empty id, but both are still added.
                                if (dataJsonArray.getJSONObject(i).has("placeId")) {
                                    place_id = dataJsonArray.getJSONObject(i).getString("placeId");

                                }
                                placeDetails.add(new GooglePlaceDetailHolder(place_address.toString(), place_id));

                            }

                        } catch (JSONException e) {
                            // A parse error part way through keeps the entries already added, and
                            // they are still passed to setNewData.
                            e.printStackTrace();
                        }
                    }


                // set new locations in the adapter

                setNewData(placeDetails);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("result in adapter api error" + mPlaceAPI);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                String agentData = AppController.getInstance().getPackageVersion("abc");
                // Sends a User-Agent of the form "EventApp(appId,android,version)" with the
                // version taken from AppController.
                params.put("User-Agent", "EventApp(" + AppController.getInstance().getAppID() + "," + "android,"+agentData+")");
                return params;
            }
        };
        // Requests tagged "location" are cancelled before the new one is queued, so a cancelled
        // older query's response is not delivered and only the latest can reach setNewData.
        AppController.getInstance().cancelPendingRequests("location");
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "location");

        // Returns before the request completes, handing back whatever placeDetails held before
        // this call.
        return placeDetails;

    }
    /*Location Autocomplete API implement end here*/

    private class ViewHolder {
        TextView des;
        TextView placeid;

    }
}
