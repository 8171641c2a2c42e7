/*
 * The app's QR / badge scanner (com.zxing.CaptureActivity). No camera can be had here, so the
 * camera preview is replaced by a text field where the code the scanner would read is typed.
 * Without extras, Done returns it as RESULT_OK with the extra "result" (as Badge reads it); an
 * empty field returns RESULT_CANCELED. With "activity" = "event_search" (SearchEvent,
 * SearchViewActivity) the scanner looks the text up itself, through the app search
 * (v1/app/search), and the first app found opens the way SearchViewAdapter opens one (AppData
 * saved, then SelectEventScreen); otherwise a toast says nothing was found.
 */
package com.zxing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ResModel.ResAppData;
import com.activity.AppController;
import com.activity.SelectEventScreen;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.model.AppData;
import com.utils.StringChecker;
import com.valvinia.eapp.R;

import org.json.JSONObject;

public class CaptureActivity extends AppCompatActivity {

    /**
     * The text field read on Done. It is assigned in onCreate, so the click listener relies on
     * onCreate having run first.
     */
    private EditText scannedText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_activity);
        scannedText = (EditText) findViewById(R.id.capture_text);
        Button done = (Button) findViewById(R.id.capture_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed code is trimmed before any check, so surrounding spaces are neither
                // returned in "result" nor sent to the search.
                String text = scannedText.getText().toString().trim();
                // A blank entry cancels in both modes before the "activity" extra is looked at, so
                // no event search is ever sent for it.
                if (StringChecker.isBlank(text)) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else if ("event_search".equals(getIntent().getStringExtra("activity"))) {
                    searchApp(text);
                } else {
                    // In plain mode, the caller reads the code from the "result" extra of a
                    // RESULT_OK intent.
                    Intent data = new Intent();
                    data.putExtra("result", text);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    private void searchApp(String code) {
        // Uri.encode keeps the whole code inside the q parameter. For example, "A&B" is sent as
        // "A%26B" rather than starting a second parameter.
        String url = "https://api.events.example/index.php/v1/app/search/YOUR_API_KEY?q=" + Uri.encode(code);
        // Volley calls this listener on the main thread, so the toasts and the activity start
        // below run there. The scanner stays open while the request is pending.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ResAppData resAppData = null;
                // A body that Gson cannot map leaves resAppData null, which falls through to the
                // not-found toast instead of crashing.
                try {
                    resAppData = new Gson().fromJson(response.toString(), ResAppData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a response with status code 1 and a data list is searched. The first entry
                // with a non-blank androidDomain wins and entries without one are skipped, so a
                // list made only of those also ends in the not-found toast.
                if (resAppData != null && resAppData.status != null && resAppData.status.code == 1 && resAppData.data != null) {
                    for (ResAppData.Data data : resAppData.data) {
                        if (StringChecker.isNotBlank(data.androidDomain)) {
                            openApp(data);
                            // Returning here skips the not-found toast below.
                            return;
                        }
                    }
                }
                // The toast repeats the searched code after the not-found text. The activity stays
                // open, so another code can be typed.
                Toast.makeText(CaptureActivity.this, "0 " + getString(R.string.result_not_found) + " " + code, Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures only show a toast. No result is set and the scanner
                // stays open.
                Toast.makeText(CaptureActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
        // The request is added to the application's shared Volley queue, which sends it.
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Copies the search entry into an AppData, stores it as the current app, and opens
     * SelectEventScreen with it.
     */
    private void openApp(ResAppData.Data data) {
        AppData appData = new AppData();
        // The numeric id is kept as a string in AppData.
        appData.setAppId(String.valueOf(data.id));
        appData.setName(data.name);
        appData.setAppKey(data.apiKey);
        appData.setAndroidDomain(data.androidDomain);
        appData.setDescription(data.description);
        appData.setTitle(data.title);
        appData.setAndroidStatus(data.androidStatus);
        // published is copied only when it is non-blank; otherwise AppData keeps whatever value it
        // starts with.
        if (StringChecker.isNotBlank(data.published))
            appData.setPublished(data.published);
        appData.setLogo(data.logo);
        appData.setAppType(data.appType);
        appData.setPrimaryColor(data.primaryColor);
        appData.setSecondaryColor(data.secondaryColor);
        appData.setPlayStoreLink(data.playStoreLink);
        appData.setAppStoreLink(data.appStoreLink);

        Intent intent = new Intent(this, SelectEventScreen.class);
        intent.putExtra("app_data", appData);
        // The app counts as live only for android status "1" with published not "0". Status "1"
        // with published null gives true, status "1" with published "0" gives false, and status
        // "0" is always false.
        intent.putExtra("app_live", "1".equals(appData.getAndroidStatus()) && !"0".equals(appData.getPublished()));
        // The app is saved on the controller before the next screen starts, so that screen can
        // read it from there as well as from the extra.
        AppController.getInstance().saveAppData(appData);
        startActivity(intent);
        // Finishing without setResult leaves the caller with RESULT_CANCELED, and back does not
        // return to the scanner.
        finish();
    }
}
