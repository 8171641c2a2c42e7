package com.activity.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.activity.AppController;
import com.adapter.PlaceAutoCompleteAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baseActivity.BaseActivity;
import com.model.GooglePlaceDetailHolder;
import com.model.User;
import com.network.CustomRequest;
import com.utils.AppLog;
import com.utils.StringChecker;
import com.valvinia.eapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Opened when attending or logging in fails for a missing city or country (or a phone number the
 * event already has), and when name, company, designation or city are blank. It shows those
 * fields filled from the saved user, posts them as a profile update through v2/auth (the same
 * request as EditProfile's), saves the user and returns RESULT_OK. Leaving without saving returns
 * RESULT_CANCELED.
 */
public class CompleteProfile extends BaseActivity {

    private User user;
    private EditText etName, etCompany, etDesignation, etPhone;
    private AutoCompleteTextView actvLocation;
    private PlaceAutoCompleteAdapter placeAutoCompleteAdapter;
    private String cityID;
    private String cityText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete_profile);
        // The theme may or may not give this screen an action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.complete_profile));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        user = AppController.getInstance().getUser_2();
        etName = (EditText) findViewById(R.id.complete_name);
        etCompany = (EditText) findViewById(R.id.complete_company);
        etDesignation = (EditText) findViewById(R.id.complete_designation);
        actvLocation = (AutoCompleteTextView) findViewById(R.id.complete_location);
        etPhone = (EditText) findViewById(R.id.complete_phone);
        Button submit = (Button) findViewById(R.id.complete_submit);

        placeAutoCompleteAdapter = new PlaceAutoCompleteAdapter(getBaseContext());
        actvLocation.setAdapter(placeAutoCompleteAdapter);
        actvLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a picked place gives the place id the server needs.
                GooglePlaceDetailHolder place = (GooglePlaceDetailHolder) parent.getItemAtPosition(position);
                actvLocation.setText(place.getDescrpition());
                cityID = place.getPlaceid();
                cityText = actvLocation.getText().toString();
                actvLocation.setError(null);
            }
        });

        showUser();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    postProfile();
                }
            }
        });
    }

    private void showUser() {
        etName.setText(user.getUserName());
        etCompany.setText(user.getCompanyName());
        etDesignation.setText(user.getDesignation());
        etPhone.setText(user.getPhoneNumber());
        cityID = user.getCityID();
        if (StringChecker.isNotBlank(user.getCityName()) && StringChecker.isNotBlank(user.getCountryName())) {
            actvLocation.setText(user.getCityName() + ", " + user.getCountryName());
        } else if (StringChecker.isNotBlank(user.getCityName())) {
            actvLocation.setText(user.getCityName());
        }
        cityText = actvLocation.getText().toString();
    }

    private boolean validate() {
        if (StringChecker.isBlank(etName.getText().toString().trim())) {
            etName.setError(getString(R.string.name_error));
            etName.requestFocus();
            return false;
        }
        if (StringChecker.isBlank(etCompany.getText().toString().trim())) {
            etCompany.setError(getString(R.string.enter_company_error));
            etCompany.requestFocus();
            return false;
        }
        if (StringChecker.isBlank(etDesignation.getText().toString().trim())) {
            etDesignation.setError(getString(R.string.enter_designation_error));
            etDesignation.requestFocus();
            return false;
        }
        if (StringChecker.isBlank(cityID) || cityID.equals("null")
                || StringChecker.isBlank(actvLocation.getText().toString().trim())
                || !actvLocation.getText().toString().equals(cityText)) {
            actvLocation.setError(getString(R.string.enter_city_error));
            actvLocation.requestFocus();
            return false;
        }
        return true;
    }

    private void postProfile() {
        final String name = etName.getText().toString().trim();
        final String company = etCompany.getText().toString().trim();
        final String designation = etDesignation.getText().toString().trim();
        final String phone = etPhone.getText().toString().trim();
        // "City, State, Country": the first part is the city and the last the country.
        String[] parts = actvLocation.getText().toString().split(",");
        final String city = parts[0].trim();
        final String country = parts.length > 1 ? parts[parts.length - 1].trim() : null;

        String url = "https://api.app.example/index.php/v2/auth/?Screen=Edit_Profile&User_id=" + user.getUserID()
                + "&action=Update_Details" + AppController.getInstance().withoutQuestion("abc");

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.please_wait_text));
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("key", AppController.getInstance().getAppKey());
        params.put("source", getString(R.string.api_user) + AppController.getInstance().getAppID());
        params.put("meinfo", "MEINFO_PLACEHOLDER");
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("name", name);
        params.put("euser", "1");
        params.put("place_id", cityID);
        params.put("company", company);
        params.put("designation", designation);
        params.put("about", user.getAboutUser() == null ? "" : user.getAboutUser());
        params.put("phone", phone);

        CustomRequest request = new CustomRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                AppLog.d("in on responce complete profile ==>" + response);
                // Status "0": the first invalidData entry says what the server refused.
                if (response.optString("status").equals("0")) {
                    String why = getString(R.string.something_went_wrong);
                    JSONObject error = response.optJSONObject("error");
                    JSONArray invalidData = error == null ? null : error.optJSONArray("invalidData");
                    if (invalidData != null && invalidData.length() > 0) {
                        JSONObject first = invalidData.optJSONObject(0);
                        if (first != null) {
                            why = first.optString("what") + ": " + first.optString("why");
                        }
                    }
                    Toast.makeText(CompleteProfile.this, why, Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    JSONObject userData = response.getJSONObject("userData");
                    user.setEncodeKey(response.getString("encodeuser"));
                    user.setUserID(userData.getString("id"));
                } catch (JSONException e) {
                    AppLog.d("in on response exception  ==>" + e.getMessage());
                }
                user.setUserName(name);
                user.setCompanyName(company);
                user.setDesignation(designation);
                user.setCityName(city);
                user.setCountryName(country);
                user.setCityID(cityID);
                user.setPhoneNumber(phone);
                AppController.getInstance().saveUser(user);
                Toast.makeText(getApplicationContext(), "Saved Successfully!", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(CompleteProfile.this, getMessage(error), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
