/*
 * Fetches the current event's documents from a JSON endpoint and lists them. onCreate binds the
 * views, sets the toolbar title from the "tab_name" extra, and calls loadData last. loadData
 * either calls getData or, when offline, shows the connection-problem view, whose click runs
 * loadData again. getData sends a Volley GET, parses the reply with gson into ResDocs, and passes
 * its entries to handleData, which turns each entry into a DocsModel and installs a new adapter. A
 * non-1 status code or an empty entry list shows the blank view through baseFragment instead.
 */
package com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.Fragment.BaseFragment;
import com.adapter.EventDocsAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baseActivity.BaseActivity;
import com.google.android.material.snackbar.Snackbar;
import com.model.DocsModel;
import com.model.ResDocs;
import com.model.User;
import com.network.ConnectionProvider;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EventDocs extends BaseActivity {
    private RecyclerView docsList;
    private EventDocsAdapter eventDocsAdapter;
    /**
     * Backing list for the adapter; handleData only appends to it and passes the same list to each
     * new adapter.
     */
    private List<DocsModel> docsModels = new ArrayList<>();
    private ProgressBar progressBar;
    private Toolbar toolbar;
    ResDocs resDocs;
    private View noInternetConnection;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Tab name from the launching intent; used as the toolbar title and passed to
     * baseFragment.showView when there is nothing to list.
     */
    private String screenName;
    private View blank_adsView;
    /**
     * Used only as a helper to show the blank view; setView must run before any response arrives,
     * since both the non-1 status and empty-data paths call showView.
     */
    private BaseFragment baseFragment;
    private User user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docs_activity);
        docsList= (RecyclerView)findViewById(R.id.docs_list);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        blank_adsView = findViewById(R.id.blank_screen_ads);
        // Read once here; getData puts this user's event id into the request URL, so it must be
        // set before loadData runs.
        user= AppController.getInstance().getUser_2();

        if (getIntent() != null) {
            screenName = getIntent().getStringExtra("tab_name");
        }
        noInternetConnection = findViewById(R.id.con_problem_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

        docsList.setHasFixedSize(true);
        baseFragment=new BaseFragment();
        baseFragment.setView(blank_adsView,this);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        docsList.setLayoutManager(mLayoutManager);
        // Falls back to the fixed title when the extra is missing or blank.
        if (StringChecker.isNotBlank(screenName)){
            toolbar.setTitle(screenName);
        }else{
            toolbar.setTitle("Event Docs");
        }
        // Tapping the connection-problem view repeats the full load, including the connectivity
        // check, so it works both after an offline start and after a request error.
        noInternetConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        setSupportActionBar(toolbar);
        // getSupportActionBar is only non-null here because setSupportActionBar was called on the
        // line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs last because the request callbacks touch views and fields that are assigned above.
        loadData();
    }
    private void loadData() {
        if (ConnectionProvider.isConnectingToInternet(getApplicationContext())) {
            getData();
        } else {
            docsList.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            showNoInternetConnection(noInternetConnection);
        }
    }
    private void getData(){
        resDocs=new ResDocs();

        // The app key is a path segment, and the event id and infoType=documents are query
        // parameters; for example, event id 42 gives "...?id=42&infoType=documents".
        String url = "https://api.eventora.example/index.php/v1/event/detail/" + AppController.getInstance().getAppKey()+"?"+"id="+user.getEvent_id()+"&"+"infoType="+"documents";
        System.out.println("It is in api"+url);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("It is in api"+response);
                        if (response != null) {

                            resDocs = gson.fromJson(response.toString(), ResDocs.class);
                            // Status code 1 is treated as success; any other code hides the
                            // spinner and shows the blank view.
                            if (resDocs.status.code == 1) {
                                handleData(resDocs.data);

                            } else {
                                if (progressBar.getVisibility() == View.VISIBLE) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                baseFragment.showView(screenName);

                            }
                            // Runs for every parsed response, so the list is made visible even
                            // when the blank view was shown.
                            if (noInternetConnection.getVisibility() == View.VISIBLE) {
                                noInternetConnection.setVisibility(View.GONE);
                            }
                            docsList.setVisibility(View.VISIBLE);

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows the error in a Snackbar, then leaves the screen in the same state as the
                // offline branch of loadData, so a tap retries.
                String errorMessage=getMessage(error);
                Snackbar snackbar = Snackbar.make(coordinatorLayout, errorMessage, Snackbar.LENGTH_SHORT);
                snackbar.show();
                docsList.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                showNoInternetConnection(noInternetConnection);
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Turns each entry into a DocsModel, taking the display name from cdnUrl and the link from
     * value, then shows the whole list with a new adapter.
     */
    private void handleData(List<ResDocs.Data> data){

           if (data.size() > 0){
               String  downloadLinkName,downloadLink;
               for (ResDocs.Data d:data){
                   DocsModel docsModel = new DocsModel();
                   downloadLinkName=d.cdnUrl;
                   downloadLink=d.value;
                   // A blank cdnUrl becomes an empty name, so the model never gets a null or
                   // whitespace name from this field.
                   if (StringChecker.isNotBlank(downloadLinkName)) {
                       docsModel.setName(downloadLinkName);
                   }
                   else
                       docsModel.setName("");
                   docsModel.setUrl(downloadLink);
                   docsModels.add(docsModel);
               }
               eventDocsAdapter=new EventDocsAdapter(EventDocs.this,docsModels);
               docsList.setAdapter(eventDocsAdapter);
               progressBar.setVisibility(View.GONE);
           }
           else {
               // An empty entry list shows the blank view, the same result as a non-1 status code.
               baseFragment.showView(screenName);
               progressBar.setVisibility(View.GONE);
           }
    }
}
