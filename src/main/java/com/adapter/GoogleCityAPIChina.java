/*
 * Queries the Google Places autocomplete web service for cities matching the input, asking for
 * Chinese-language results. It turns each prediction into a holder of its description and place
 * id. The method first reads the whole HTTP response body into a buffer and closes the connection,
 * then parses that buffer in a separate step. URL or network failures return null.
 */
package com.adapter;

import android.util.Log;

import com.model.GooglePlaceDetailHolder;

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

public class GoogleCityAPIChina {
    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";

    public List<GooglePlaceDetailHolder> autocomplete(String input) {
        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();

        try {
            StringBuilder sb = new StringBuilder(PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON);
            sb.append("?key=YOUR_API_KEY");
            sb.append("&types=(cities)&language=zh");
            // The input is URL-encoded as UTF-8 so spaces and non-ASCII characters survive in the
            // query string.
            sb.append("&input=" + URLEncoder.encode(input, "utf8"));

            String URL = sb.toString();
            Log.d("placeapi", "  " + input + " -- " + URL);
            System.out.println("it is here in place api" + URL);

            URL url = new URL(sb.toString());
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            // Load the results into a StringBuilder
            int read;
            // Reads up to 1024 characters at a time until read returns -1 at end of stream; e.g. a
            // 2500-character body takes three reads, of 1024, 1024 and 452.
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);

                Log.d("placeapi", "===   " + jsonResults.toString());
            }
        } catch (MalformedURLException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            // disconnect sits in finally, so it runs both after a full read and when opening or
            // reading fails.
            if (conn != null) {
                conn.disconnect();
            }
        }

        // Stays null if the body is not valid JSON or has no "predictions" array.
        List<GooglePlaceDetailHolder> placedetails = null;
        try {
            // Create a JSON object hierarchy from the results
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");
            // Extract the Place descriptions from the results
            placedetails = new ArrayList<GooglePlaceDetailHolder>(predsJsonArray.length());

            for (int i = 0; i < predsJsonArray.length(); i++) {


                String s = predsJsonArray.getJSONObject(i).getString("description");
                String place_id = predsJsonArray.getJSONObject(i).getString("place_id");
                // Each prediction needs both description and place_id. If one lacks either,
                // getString throws and the loop stops at that entry.
                placedetails.add(new GooglePlaceDetailHolder(predsJsonArray.getJSONObject(i).getString("description"),predsJsonArray.getJSONObject(i).getString("place_id")));

            }

        } catch (JSONException e) {
        }

        // on a parse error the entries read so far are returned
        return placedetails;
    }

}
