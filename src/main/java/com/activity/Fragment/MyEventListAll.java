/*
 * Shows, in a two-column grid, the events passed in through the fragment arguments that have a
 * matching Android app in the search API's listing. onCreateView reads the argument list and calls
 * loadData, which checks the user and connectivity and then calls getData. getData queues a Volley
 * GET request whose success callback hands the parsed data to handleData. handleData joins the
 * passed events with the response entries by app id and builds a new adapter. When there is no
 * connection, showNetworkError reveals a reload view; tapping it runs loadData again.
 */
package com.activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ResModel.ResAppData;
import com.activity.AppController;
import com.adapter.MyEventAdapterList;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baseActivity.BaseActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.model.MyEventList;
import com.model.User;
import com.network.ConnectionProvider;
import com.valvinia.eapp.R;
import com.utils.Datepicker;
import com.utils.StringChecker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyEventListAll extends Fragment{
    /**
     * Events supplied under "my_event_data"; handleData joins these against the API response. This
     * stays null when the fragment has no arguments.
     */
    private List<MyEventList> myEventLists;
    private CoordinatorLayout coordinatorLayout;
    private RecyclerView eventList;
    private MyEventAdapterList myEventAdapterList;
    /**
     * Joined result that handleData hands to the adapter; handleData clears it and fills it again
     * on every call.
     */
    private List<MyEventList> myEventsInApp = new ArrayList<>();
    private List<MyEventList> myExpiredEventLists = new ArrayList<>();
    private ProgressBar progressBar;
    private View view;
    private Gson gson;
    private View noInternetConnection;
    /**
     * Set by loadData just before getData runs; getData sends nothing while this is blank.
     */
    private String url;
    private com.model.User user;
    /**
     * Replaced on each successful response.
     */
    ResAppData resAppData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.my_event_all, container, false);
        eventList = view.findViewById(R.id.my_event_data);
        progressBar = view.findViewById(R.id.progress_bar);
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
        noInternetConnection = view.findViewById(R.id.con_problem_view);
        user = AppController.getInstance().getUser_2();
        if(getArguments() != null){
            // This is an unchecked cast, so the caller must store a List of MyEventList under this
            // key; a value of another type fails here with a ClassCastException.
            myEventLists = (List<MyEventList>) getArguments().getSerializable("my_event_data");
        }
        // Two cards per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        eventList.setLayoutManager(gridLayoutManager);
        gson = new Gson();
        // Nothing is requested when the passed list is empty or missing (SearchEvent omits it
        // when empty), so the grid is left without an adapter.
        if(myEventLists != null && myEventLists.size()>0) {
            loadData();
        }

        //Handling the click on reload data
        noInternetConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConnectionProvider.isConnectingToInternet(getContext())) {
                    loadData();
                }
            }
        });

        return view;
    }



    //Load the data from api of android server
    private void loadData(){

        // The user is read again on every load, so a retry sees the current session. With no user,
        // the Login screen is started and the host activity is finished, so no request is made.
        user = AppController.getInstance().getUser_2();
        if(user != null) {
            // For this fixed user ID no request is sent: the progress bar and the grid are hidden,
            // and the problem view is left as it is.
            if(!user.getUserID().equals("123456789")) {
                url = "https://api.events.example/index.php/v1/app/search/YOUR_API_KEY";
                if (ConnectionProvider.isConnectingToInternet(getContext())) {
                    //show the progress bar while loading
                    progressBar.setVisibility(View.VISIBLE);
                    getData();
                } else {
                    // The problem view is shown only if it is hidden, but the snackbar appears on
                    // every offline attempt.
                    if (noInternetConnection.getVisibility() == View.GONE) {
                        showNetworkError();
                    }
                    Snackbar.make(coordinatorLayout, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                }
            }else{
                progressBar.setVisibility(View.GONE);
                eventList.setVisibility(View.GONE);
            }
        }else {
            startActivity(new Intent(getContext(),Login.class));
            getActivity().finish();
        }
    }

    private void getData(){

        if (StringChecker.isNotBlank(url)) {
            resAppData = new ResAppData();
            // GET request with no body. Volley delivers both callbacks on the main thread, so they
            // can touch the views directly.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Gson maps the whole JSON body onto ResAppData; a
                                // JsonSyntaxException is only logged.
                                resAppData = gson.fromJson(response.toString(), ResAppData.class);
                            }
                            catch (JsonSyntaxException e){
                                e.printStackTrace();
                            }

                            progressBar.setVisibility(View.GONE);
                            if(resAppData != null) {
                                // The grid is rebuilt only when status code is 1 and data is
                                // non-empty. Any other reply just hides the progress bar and
                                // leaves the grid as it was.
                                if (resAppData.status.code == 1 && resAppData.data.size() > 0) {
                                    handleData(resAppData.data);
                                }
                            }


                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressBar.setVisibility(View.GONE);
                            // This BaseActivity instance is created only to call getMessage, which
                            // turns the VolleyError into the snackbar text.
                            BaseActivity baseActivity = new BaseActivity();
                            String errorText = baseActivity.getMessage(error);
                            Snackbar.make(coordinatorLayout, errorText, Snackbar.LENGTH_LONG).show();
                        }
                    }
            );


            //add the request to the volley request queue
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
        }

    }

    /**
     * For each passed event with a non-blank app id, every response entry whose id matches it and
     * whose androidDomain is non-blank yields one merged entry. Example: passed app ids "7", ""
     * and "9" against response ids 7 (domain set) and 9 (domain blank) give one entry, for 7. A
     * duplicated id in the response gives duplicate cards.
     */
    private void handleData(List<ResAppData.Data> resAppData){

        if(eventList.getVisibility() == View.GONE) {
            eventList.setVisibility(View.VISIBLE);
        }
        if(progressBar.getVisibility() == View.VISIBLE){
            progressBar.setVisibility(View.GONE);
        }
        noInternetConnection.setVisibility(View.GONE);

        // Cleared first so that repeated loads, such as reload taps, do not stack old entries.
        myEventsInApp.clear();
        for(int i = 0; i<myEventLists.size(); i++){
            if(StringChecker.isNotBlank(myEventLists.get(i).getAppId())){
                for(ResAppData.Data r : resAppData){
                    // The numeric response id is turned into a string so it can be compared with
                    // the event's string app id.
                    if(StringChecker.isNotBlank(r.androidDomain) && String.valueOf(r.id).equals(myEventLists.get(i).getAppId())){

                        MyEventList e = new MyEventList();

                        e.setId(String.valueOf(myEventLists.get(i).getAppId()));
                        e.setName(myEventLists.get(i).getName());
                        e.setCity(myEventLists.get(i).getCity());

                        // Datepicker splits the raw start and end date strings into the separate
                        // day, month and year fields that the card shows.
                        Datepicker datepicker = new Datepicker(myEventLists.get(i).getStart_date(), myEventLists.get(i).getEnd_date());

                        e.setEventStartDate(datepicker.getEventStartDate());
                        e.setEventEndDate(datepicker.getEventEndDate());
                        e.setEventStartMonth(datepicker.getEventStartMonth());
                        e.setEventEndMonth(datepicker.getEventEndMonth());
                        e.setEventStartYear(datepicker.getEventStartYear());
                        e.setEventEndYear(datepicker.getEventEndYear());

                        e.setCountry(myEventLists.get(i).getCountry());
                        e.setEdition(myEventLists.get(i).getEdition());
                        e.setStart_date(myEventLists.get(i).getStart_date());
                        e.setEnd_date(myEventLists.get(i).getEnd_date());

                        // Store links, logo and app status come from the matched response entry;
                        // name, place and dates come from the passed event.
                        e.setLogo(r.logo);
                        e.setAppType(r.appType);
                        e.setPlaystoreUrl(r.playStoreLink);
                        e.setAppStoreUrl(r.appStoreLink);

                        e.setAppId(String.valueOf(r.id));
                        e.setApiKey(r.apiKey);
                        e.setAndroidApp(String.valueOf(r.androidStatus));
                        e.setAndroidDomain(r.androidDomain);
                        e.setPublished(String.valueOf(r.published));
                        e.setIoSApp(r.iosStatus);
                        myEventsInApp.add(e);
                    }
                }
            }
        }

        //Adapter object and communication between view of recycler view
        myEventAdapterList = new MyEventAdapterList(getContext(), myEventsInApp);

        progressBar.setVisibility(View.GONE);
        //Set the adapter to the recycler view
        eventList.setAdapter(myEventAdapterList);

        myEventAdapterList.notifyDataSetChanged();
    }

    //Shows the connection problem view and hides the list
    private void showNetworkError(){
        // Hides the progress bar and the grid, then shows the problem view that acts as the reload
        // button.
        if(progressBar.getVisibility() == View.VISIBLE){
            progressBar.setVisibility(View.GONE);
        }
        if(eventList.getVisibility() == View.VISIBLE){
            eventList.setVisibility(View.GONE);
        }
        noInternetConnection.setVisibility(View.VISIBLE);
    }
}
