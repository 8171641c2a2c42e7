/*
 * Lets the user filter a list of apps by typing into a SearchView, or open the QR scanner after a
 * camera permission check. onCreate gives appDataList to a SearchViewAdapter and passes every
 * query change and submit to the adapter's filter. loadData and getData fetch app records with
 * Volley and Gson, and handleData maps each record to an AppData and tells the adapter to redraw.
 * The permission and scanner methods use request code 401 and result code 5010, as SearchEvent
 * does.
 */
package com.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ResModel.ResAppData;
import com.adapter.SearchViewAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baseActivity.BaseActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.model.AppData;
import com.network.ConnectionProvider;
import com.valvinia.eapp.R;
import com.utils.PermissionHandler;
import com.utils.StringChecker;
import com.zxing.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchViewActivity extends AppCompatActivity {

    private SearchView searchViewEvent;
    private SearchViewAdapter searchViewAdapter;
    private CoordinatorLayout coordinatorLayout;
    private String url;
    private Toolbar toolbar;
    /**
     * getData sets a fresh empty instance before each request, and Gson's result replaces it when
     * a response arrives.
     */
    ResAppData resAppData;
    private Gson gson;
    private TextView searchEventCode;
    private RecyclerView searchList;
    /**
     * Handed to SearchViewAdapter at construction; handleData appends to it and then calls
     * notifyDataSetChanged.
     */
    private List<AppData> appDataList = new ArrayList<>();
    /**
     * Sets up the toolbar with an up arrow that finishes the screen, binds the list to its
     * adapter, and opens the SearchView expanded. Both typing and submit go to the adapter's
     * filter, and a tap on search_event_code starts the scan flow.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchable);
        searchViewEvent=findViewById(R.id.search_view);
        coordinatorLayout=findViewById(R.id.coordinatorLayout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        gson=new Gson();
        searchEventCode=findViewById(R.id.search_event_code);
        searchList=findViewById(R.id.search_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        searchViewAdapter=new SearchViewAdapter(this,appDataList);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        searchList.setLayoutManager(linearLayoutManager);
        searchList.setAdapter(searchViewAdapter);

        // setIconified(false) opens the search field right away instead of showing only its icon.
        searchViewEvent.setIconified(false);
        searchViewEvent.setQueryHint("Search");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchViewEvent.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchViewAdapter.getFilter().filter(query);
                // Returning false lets SearchView also carry out its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchViewAdapter.getFilter().filter(newText);
                return false;
            }
        });
        searchEventCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionOrToScan();
            }
        });
    }

    /**
     * Points url at the search endpoint with an empty q parameter, then runs getData when online
     * or showNetworkError when offline.
     */
    private void loadData() {
        System.out.println("searchableViewActivity data in url"+url);
        url="https://api.events.example/index.php/v1/app/search/YOUR_API_KEY?q=";
        if (ConnectionProvider.isConnectingToInternet(getApplicationContext())) {
            getData();
        } else {
            showNetworkError();
        }
    }

    /**
     * Queues one GET through AppController. A response whose status code is 1 and whose data list
     * is non-empty is passed to handleData, which appends the records. An error shows
     * BaseActivity's message for the VolleyError in a Snackbar and changes nothing else.
     */
    private void getData() {

        resAppData = new ResAppData();
        JsonObjectRequest eventPlace = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            try {
                                resAppData = gson.fromJson(response.toString(), ResAppData.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            // A literal JSON null parses to null, so the null check has to come
                            // before status is read.
                            if (resAppData != null && resAppData.status.code==1 ) {

                                if(resAppData.data.size() >0){
                                    handleData(resAppData.data);
                                }

                            }
                        }
                        System.out.println("searchableViewActivity data in response" + response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("searchableViewActivity data in error"+error);
                String error_message = new BaseActivity().getMessage(error);
                Snackbar.make(coordinatorLayout, error_message, Snackbar.LENGTH_LONG).show();

            }
        });
        AppController.getInstance(). addToRequestQueue(eventPlace);
    }

    /**
     * Copies id, name, key, domain, description, title, the three platform statuses, creation date
     * and logo into a new AppData for each record. published is set only when non-blank, so
     * otherwise AppData keeps its own default.
     */
    private void handleData(List<ResAppData.Data> data) {
        for(ResAppData.Data Data: data) {
            AppData appData=new AppData();
            appData.setAppId(String.valueOf(Data.id));
            appData.setName(Data.name);
            appData.setAppKey(Data.apiKey);
            appData.setAndroidDomain(Data.androidDomain);
            appData.setDescription(Data.description);
            appData.setTitle(Data.title);
            appData.setIosStatus(Data.iosStatus);
            appData.setWebStatus(Data.webStatus);
            appData.setAndroidStatus(Data.androidStatus);
            if(StringChecker.isNotBlank(Data.published)){
                appData.setPublished(Data.published);
            }
            appData.setDate(Data.created);
            appData.setLogo(Data.logo);
            // Only apps with an Android domain are listed
            if(StringChecker.isNotBlank(Data.androidDomain)) {
                appDataList.add(appData);
            }
        }
        searchViewAdapter.notifyDataSetChanged();
    }

    private void showNetworkError() {

    }
    /**
     * Public entry to the same permission-then-scan flow that the search_event_code click uses.
     */
    public void checkQrCodeScanner() {
        checkPermissionOrToScan();
    }

    /**
     * Starts the scanner at once if request 401 is already granted; otherwise it asks, and the
     * answer arrives in onRequestPermissionsResult.
     */
    private void checkPermissionOrToScan() {

        if (PermissionHandler.checkPermission(SearchViewActivity.this, 401)) {
            startQrScanner();
        } else {
            PermissionHandler.askForPermission(401, SearchViewActivity.this);
        }

    }

    /**
     * On request 401, a grant starts the scanner; a denial or an empty result shows a dialog that
     * can open this app's system settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 401) {
            System.out.println("It is in permission" + requestCode);
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startQrScanner();
            } else {
                new AlertDialog.Builder(SearchViewActivity.this, R.style.AppCompatAlertDialogStyle)
                        .setTitle("Permission Denied")
                        .setMessage("Grant camera permission")
                        .setPositiveButton("go to setting", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        }
    }
    /**
     * Launches CaptureActivity with activity=event_search for request 5010, closing any activities
     * above an existing instance; if no scanner activity resolves, the error is only logged.
     */
    private void startQrScanner() {
        try {

            Intent intent = new Intent(SearchViewActivity.this, CaptureActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("activity", "event_search");
            startActivityForResult(intent, 5010);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }
}
