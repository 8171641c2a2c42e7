/*
 * Collects a phone number, checks it with a remote auth endpoint, and reports the outcome to the
 * calling activity through setResult. The submit button joins the picker's country code and the
 * typed digits, and checkPhoneMNumber posts them with the stored user's credentials through the
 * app-wide Volley queue. The response listener either shows an alert or saves the number on the
 * user and finishes with result 1. Leaving by the toolbar arrow or the back key finishes with
 * result 0 and no data.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hbb20.CountryCodePicker;
import com.model.User;
import com.network.CustomRequest;
import com.valvinia.eapp.R;
import com.utils.AlertDialogController;
import com.utils.StringChecker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerifyMobileNumber extends AppCompatActivity {

    private Toolbar toolbar;
    private Button submit;
    private EditText number;
    private ProgressBar progressBar;
    private CountryCodePicker countryCodePicker;
    /**
     * This is the default dial code until the picker reports a change; the submit handler reads
     * this field rather than the picker itself.
     */
    private String countryCode = "+91";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_mobile_number);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        submit = (Button) findViewById(R.id.submit_number);
        number = (EditText) findViewById(R.id.phone_number);
        countryCodePicker = (CountryCodePicker) findViewById(R.id.country_code_picker);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("Submit Phone number");

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(0);
                finish();
            }
        });

        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                // Keeps the field in step with the picker, e.g. choosing a country whose code is
                // 44 sets it to "+44".
                countryCode = countryCodePicker.getSelectedCountryCodeWithPlus();
                System.out.println("country code here is" + countryCode);
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A blank code means nothing is sent and no error is shown; a blank number instead
                // marks the input field with an error.
                if (StringChecker.isNotBlank(countryCode)) {

                    String phoneNumber = number.getText().toString();
                    if (StringChecker.isNotBlank(phoneNumber)) {

                        // The server gets the code and the number joined by a hyphen, e.g. "+91"
                        // and "9876543210" become "+91-9876543210"; this same string is later
                        // saved on the user and returned to the caller.
                        checkPhoneMNumber(countryCode + "-" + phoneNumber);

                    } else {
                        number.setError(getString(R.string.enter_valid_phone));
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(0);
        finish();
    }

    /**
     * Does nothing unless a stored user with a non-blank ID exists, so in that case no spinner and
     * no request appear. The form sent carries the user token built from the ID and encode key,
     * the app key, the checkphone flag and the phone string.
     */
    private void checkPhoneMNumber(final String phoneNumber) {

        final User user = AppController.getInstance().getUser_2();
        if (user != null) {
            if (StringChecker.isNotBlank(user.getUserID())) {
                progressBar.setVisibility(View.VISIBLE);
                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
                stringStringMap.put("euser", "1");
                stringStringMap.put("key", AppController.getInstance().getAppKey());
                stringStringMap.put("checkphone", "1");
                stringStringMap.put("phone", phoneNumber);
                // method 1 is a POST request
                CustomRequest customRequest = new CustomRequest(1, "https://api.eventsapp.example/index.php/v2/auth/", stringStringMap, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        progressBar.setVisibility(View.GONE);
                        // optString yields an empty string for a missing status, which matches
                        // neither branch, so only the spinner is hidden.
                        String status = response.optString("status");
                        System.out.println("it is here in phone number response" + response);
                        if (status.equals("0")) {
                            JSONObject errorJsonObject = response.optJSONObject("error");
                            if (errorJsonObject != null) {
                                JSONArray jsonArray = errorJsonObject.optJSONArray("invalidData");
                                // A missing or empty invalidData array falls back to an empty
                                // object, whose what and why read as empty strings and so skip
                                // both alerts.
                                JSONObject firstEntry = jsonArray != null ? jsonArray.optJSONObject(0) : null;
                                if (firstEntry == null) {
                                    firstEntry = new JSONObject();
                                }
                                String what = firstEntry.optString("what");
                                String why = firstEntry.optString("why");

                                if (StringChecker.isNotBlank(what) && StringChecker.isNotBlank(why)) {

                                    // Both checks run independently, so a reason containing both
                                    // phrases would show two dialogs.
                                    if (why.contains("valid phone number")) {

                                        AlertDialogController.AlertDialogController(VerifyMobileNumber.this, "invalidPhone");
                                    }

                                    if (why.contains("already registered")) {
                                        AlertDialogController.AlertDialogController(VerifyMobileNumber.this, "duplicateNumber");
                                    }
                                }
                            }
                        } else if (status.equals("1")) {
                            Intent checkNumberIntent = new Intent();
                            checkNumberIntent.putExtra("phoneNumber", phoneNumber);
                            // The user is updated and handed to saveUser before finishing, so
                            // later reads of the stored user see the verified number.
                            user.setPhoneNumber(phoneNumber);
                            AppController.getInstance().saveUser(user);
                            setResult(1, checkNumberIntent);
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures only hide the spinner; the screen stays open
                        // and shows no message.
                        progressBar.setVisibility(View.GONE);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {

                        Map<String, String> userAgent = new HashMap<>();
                        userAgent.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                        return userAgent;
                    }
                };
                AppController.getInstance().addToRequestQueue(customRequest);
            }
        }
    }
}
