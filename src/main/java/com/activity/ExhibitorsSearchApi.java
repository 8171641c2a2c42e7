/*
 * Runs an exhibitor search for the current user's event over a blocking HttpURLConnection and maps
 * the JSON reply into ExhibitorModel objects. The call does network I/O on the calling thread, so
 * Android requires it to run off the main thread. There are three outcomes: null when the URL or
 * connection fails, an empty list when the body is not JSON or has no "data" array, and otherwise
 * one model per array element. Each field is read in its own try block, so a missing key leaves
 * only that field unset.
 */
package com.activity;

import android.util.Log;

import com.model.ExhibitorModel;
import com.model.User;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitorsSearchApi {
    private static final String EXHIBITORS_SEARCH_API_BASE = "https://serve.eventora.example/index.php/listing/event_exhibitors";
    User user;

    /**
     * Callers must handle both null, for a network failure, and an empty list, for a bad or empty
     * reply.
     */
    public List<ExhibitorModel> autocomplete(String input) {
        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        // Fetched on every call, so the event id always matches the user held by AppController at
        // that moment.
        user=AppController.getInstance().getUser_2();
        String authQuery = AppController.getInstance().withoutQuestion("abc");
        JSONObject jsonObj = null;
        try {
            StringBuilder sb = new StringBuilder(EXHIBITORS_SEARCH_API_BASE);
            sb.append("?event=" + user.getEvent_id());
            // The search text is URL-encoded as UTF-8, and authQuery is appended after it without
            // encoding.
            sb.append("&search=" + URLEncoder.encode(input, "utf8")+authQuery);

            Log.d("eSearchapi", "  " + input+"url "+sb.toString());

            URL url = new URL(sb.toString());
            conn = (HttpURLConnection) url.openConnection();
            // Decoded with InputStreamReader's default charset, because no charset is passed.
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            // Load the results into a StringBuilder
            int read;
            char[] buff = new char[1024];
            // Reads 1024-char chunks until the stream returns -1; each pass logs the whole text
            // collected so far.
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
                Log.d("placeapi", "===   " + jsonResults.toString());
            }
        } catch (MalformedURLException e) {
            // The finally block still disconnects before either null is returned.
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        try {
            // Create a JSON object hierarchy from the results
            jsonObj = new JSONObject(jsonResults.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // An unparseable body returns an empty list, not null, unlike a connection failure.
            return new ArrayList<>();
        }
        System.out.println("exhibitor search response" + jsonObj);
        // Extract the exhibitor entries from the results
        JSONArray predsJsonArray = null;
        List<ExhibitorModel> exhibitorModelsList = new ArrayList<>();
        try {
            predsJsonArray = jsonObj.getJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply without a "data" array also returns an empty list.
            return exhibitorModelsList;
        }
        System.out.println("exhibitor search response data" + predsJsonArray);
        ArrayList<String> resultList = new ArrayList<>(predsJsonArray.length());

        exhibitorModelsList = new ArrayList<ExhibitorModel>(predsJsonArray.length());
        for (int i = 0; i < predsJsonArray.length(); i++) {
            ExhibitorModel exhibitorModel = new ExhibitorModel();
            JSONObject jo=null;
            try {
                jo = predsJsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
            // A missing or mistyped key only skips this setter; for example, a reply without
            // "exhibitor_logo" still gives a model with its name, city and other fields set.
            exhibitorModel.setExbId(jo.getString("exhibitor_id"));}
            catch (JSONException e){
                e.printStackTrace();
            }
            try {
            exhibitorModel.setWebsite(jo.getString("exhibitor_website"));}
            catch (JSONException e){
                e.printStackTrace();
            }
            try {
            exhibitorModel.setName(jo.getString("exhibitor_name"));}
            catch (JSONException e){
                e.printStackTrace();
            }
            try {
            exhibitorModel.setCity(jo.getString("exhibitor_city"));}
            catch (JSONException e){
                e.printStackTrace();
            }
            try {
            exhibitorModel.setBoothNmbr(jo.getString("exhibitor_booth_no"));}
            catch (JSONException e){
                e.printStackTrace();
            }
            try {
            exhibitorModel.setCountry(jo.getString("exhibitor_country"));}
            catch (JSONException e){
                e.printStackTrace();
            }
            try {
            exhibitorModel.setLogo(jo.getString("exhibitor_logo"));}
            catch (JSONException e){
                e.printStackTrace();
            }
            try {
                // getString throws JSONException when the key is absent, so that case goes to the
                // catch and leaves the status unset rather than set to "".
                if (jo.getString("connect_status") != null)
                    exhibitorModel.setExhibitor_status(jo.getString("connect_status"));
                else
                    exhibitorModel.setExhibitor_status("");
            }
            catch (JSONException e){
                e.printStackTrace();
            }

            // Added even when every field failed, so the list length always equals the array
            // length.
            exhibitorModelsList.add(exhibitorModel);
        }

        return exhibitorModelsList;
    }
}
