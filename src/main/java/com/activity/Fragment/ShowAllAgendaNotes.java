/*
 * Shows the user's agenda notes for the current event in a pull-to-refresh list. Each load runs
 * two chained GET requests to the same notes URL. The first collects the distinct agenda entity
 * ids into agendaList, and only its response starts the second, which builds one row per id from
 * the notes array and hands the rows to a new adapter. Both listeners write the shared apiResponse
 * field, and when a connection is present each load first evicts the cached entries for its URLs.
 * A failed request, a status code other than 1 or an empty id list ends the refresh spinner and
 * shows text in defaultText instead of rows.
 */
package com.activity.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activity.AppController;
import com.activity.ChatActivity;
import com.adapter.ShowAllNotesAdapter;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.model.AgendaNotesAll;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener itself, so a swipe reruns the same two-request load that
 * onCreateView starts.
 */
public class ShowAllAgendaNotes extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private View view;
    private RecyclerView listOfAgendaNotes;
    private    List<AgendaNotesAll> agendaNotesAlls  ;
    private ShowAllNotesAdapter showAllNotesAdapter;
    private  User user;
    private ChatActivity chatActivity ;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View no_connection;
    private TextView defaultText;
    private String tabname;
    /**
     * Distinct agenda entity ids from the first request; getData makes one row per entry, so this
     * must be filled before getData runs, and getDataNotes replaces it with a new list at the
     * start of each load.
     */
    private ArrayList<Integer> agendaList = new ArrayList<>();
    /**
     * Language code sent as the ln parameter by loadData; it stays "en" unless onCreateView
     * replaces it with the device locale's language.
     */
    private String langString = "en";
    NetworkResponse networkResponse = null;
    /**
     * Decoded body of the latest response; both request listeners write it, so it holds whichever
     * response was handled last.
     */
    String apiResponse=null;
        NetworkResponse networkResponseAgenda = null;
    String apiResponseString = null;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.show_agenda_notes,container,false);
        listOfAgendaNotes = view.findViewById(R.id.agenda_notes);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        listOfAgendaNotes.setLayoutManager(linearLayoutManager);
        // The user's subscription, id and event id are read here and in both request URLs and
        // parsers.
        user = AppController.getInstance().getUser_2();
        // Only a subscription other than "basic" switches the language to the device locale;
        // "basic" keeps the "en" default.
        if(!user.getOdashSubscription().equals("basic") ){
            langString = getActivity().getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        }
        chatActivity = new ChatActivity();
        swipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        no_connection = view.findViewById(R.id.con_problem_view);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        defaultText = view.findViewById(R.id.default_text);
        // Label of the agenda tab, appended to the empty-state text; a blank label falls back to
        // "Agenda".
        tabname = AppController.getInstance().getEventModel().getTabName().getAgendaTab();
        if(StringChecker.isBlank(tabname)){
            tabname="Agenda";
        }
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,R.color.grey_dark);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The first load runs only after every view is looked up, because the response listeners
        // update the list, spinner and text views.
        loadData();
        return view;
    }


    /**
     * Evicts the cached response for the URL that carries the language parameter when online, then
     * starts the load through getAgendaNotes; offline nothing is evicted but the load still runs.
     */
    private void loadData() {
        String url = "https://api.notes-service.example/index.php/v1/user/notes/" + AppController.getInstance().getAppKey() + "?user=" + user.getUserID() + "&entityType=agenda&event=" + user.getEvent_id()+"&ln="+langString;
        System.out.println("here in show all agenda" + url);
        if (ConnectionProvider.isConnectingToInternet(getContext())) {

            // Cache lookup errors are printed and ignored so they do not stop the load from
            // starting.
            try {
                if (AppController.getInstance().getRequestQueue().getCache().get(url) != null) {
                    AppController.getInstance().getRequestQueue().getCache().remove(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getAgendaNotes();
        } else {
            getAgendaNotes();
        }
    }
    /**
     * Second request of a load. It resets agendaNotesAlls, then for each id in agendaList scans
     * the whole notes array and fills one AgendaNotesAll from every matching note, so a later note
     * with the same id overwrites an earlier one. Example: entityIds 5, 7, 5 give agendaList {5,
     * 7} and two rows, and the row for 5 carries the third note's text and agenda.
     */
    private void getData(String urlKey){
        agendaNotesAlls = new ArrayList<>();
        CacheRequest obj_request_history = new CacheRequest(Request.Method.GET, urlKey, 60000, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                // A response that arrives after the user has left the screen finds no activity.
                if (getActivity() == null)
                    return;
                if (response != null) {
                    networkResponse = response;
                    try {
                        apiResponse = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();

                    }

                    if (apiResponse != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(apiResponse);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonObject != null) {
                            // Status code 1 marks success; the notes sit under data, keyed by the
                            // user's event id.
                            if (jsonObject.optJSONObject("status").optInt("code") == 1) {

                                JSONObject jsonObject1 = jsonObject.optJSONObject("data").optJSONObject(user.getEvent_id());
                                if(jsonObject1!=null){
                                    // An empty agendaList means the first request found no notes,
                                    // so the else branch shows the empty-state text instead of a
                                    // list.
                                    if(agendaList.size()>0){
                                        for (int j =0;j<agendaList.size();j++){
                                            AgendaNotesAll agendaNotesAll = new AgendaNotesAll() ;
                                            JSONArray jsonArray = jsonObject1.optJSONArray("notes");
                                            // The inner loop checks every note rather than
                                            // stopping at the first match, which is why the last
                                            // matching note wins.
                                            if(jsonArray.length() > 0){

                                                for(int i = 0;i<jsonArray.length();i++){
                                                    int entityID = jsonArray.optJSONObject(i).optInt("entityId");
                                                    if(agendaList.get(j).equals(entityID)){

                                                        String note = jsonArray.optJSONObject(i).optString("note");
                                                        JSONObject jsonObject2 = jsonArray.optJSONObject(i).optJSONObject("agenda");
                                                        String title = jsonObject2.optString("title");
                                                        String description = jsonObject2.optString("description");
                                                        System.out.println("It is in agenda list" +note+title);
                                                        agendaNotesAll.setId(entityID);
                                                        agendaNotesAll.setNote(note);
                                                        agendaNotesAll.setAgendaTitle(title);
                                                        agendaNotesAll.setAgendaDescrition(description);
                                                    }



                                                }
                                                // One row per agenda id, added after the scan so
                                                // that every matching note has been applied to it.
                                                agendaNotesAlls.add(agendaNotesAll) ;

                                            }
                                        }

                                        // A new adapter is built on each load; onRefresh later
                                        // notifies this instance when it clears the rows.
                                        showAllNotesAdapter = new ShowAllNotesAdapter(getContext(),agendaNotesAlls);
                                        listOfAgendaNotes.setAdapter(showAllNotesAdapter);

                                        // The refresh spinner is stopped here and in the
                                        // empty-state branches.
                                        if(swipeRefreshLayout.isRefreshing()){
                                            swipeRefreshLayout.setRefreshing(false);
                                        }
                                        if (defaultText.getVisibility() == View.VISIBLE) {
                                            defaultText.setVisibility(View.GONE);
                                        }
                                    }
                                    else{
                                        if(swipeRefreshLayout.isRefreshing()){
                                            swipeRefreshLayout.setRefreshing(false);
                                        }
                                        if (defaultText.getVisibility() == View.GONE) {
                                            defaultText.setVisibility(View.VISIBLE);
                                        }

                                        // Empty-state text is the string resource followed by the
                                        // agenda tab label.
                                        defaultText.setText(getString(R.string.create_notes_from)+" "+tabname);
                                    }
                                }

                            } else {
                                // A status other than 1 ends the refresh and shows the same
                                // empty-state text as an empty id list.
                                if(swipeRefreshLayout.isRefreshing()){
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                if (defaultText.getVisibility() == View.GONE) {
                                    defaultText.setVisibility(View.VISIBLE);
                                }
                                defaultText.setText(getString(R.string.create_notes_from)+" "+tabname);

                            }
                        }
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError(error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return super.getHeaders();
            }

        };
        // The request runs asynchronously; the views change only inside the listeners above.
        AppController.getInstance().addToRequestQueue(obj_request_history);
    }
    /**
     * Ends a refresh and shows the failed request's message in the empty-state text.
     */
    private void showError(VolleyError error) {
        if(swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
        defaultText.setVisibility(View.VISIBLE);
        // A BaseActivity is created here just to turn the VolleyError into display text.
        defaultText.setText(new BaseActivity().getMessage(error));
    }
    @Override
    public void onRefresh() {
        // Shown notes are cleared first. With none shown (no notes yet, or the first load failed)
        // the notes are reloaded as they are.
        if(agendaNotesAlls != null && agendaNotesAlls.size()>0){
            // Clearing the rows and notifying the adapter empties the screen before the reload.
            // The adapter exists whenever the list is non-empty, because rows are only added in
            // the callback that creates it.
            agendaNotesAlls.clear();
            showAllNotesAdapter.notifyDataSetChanged();
            loadData();
        }
        else {
            loadData();
        }

    }
    /**
     * Builds the notes URL without the ln parameter. The same string is used as the URL of both
     * chained requests, so evicting it here, when online, keeps both from reusing a stored body.
     */
    private void getAgendaNotes(){
        String api = "https://api.notes-service.example/index.php/v1/user/notes/"+AppController.getInstance().getAppKey()+"?user="+user.getUserID()+"&entityType=agenda&event="+user.getEvent_id();
        System.out.println("here in show all agenda" + api);

        if (ConnectionProvider.isConnectingToInternet(getContext())) {

            try {
                if (AppController.getInstance().getRequestQueue().getCache().get(api) != null) {
                    AppController.getInstance().getRequestQueue().getCache().remove(api);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            getDataNotes(api);
        } else {
            getDataNotes(api);
        }

    }
    /**
     * First request of a load: it gathers the entity ids of all notes for the event into
     * agendaList, keeps one copy of each and then chains getData with the same URL.
     */
    private void getDataNotes(String urlKey){

        // A fresh list per load, so ids from an earlier refresh never carry over into the new
        // rows.
        agendaList = new ArrayList<>();
        CacheRequest obj_request_history = new CacheRequest(Request.Method.GET, urlKey, 60000, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse newteworkResponse) {
                if (newteworkResponse != null) {
                    networkResponseAgenda = newteworkResponse;
                    try {
                        apiResponse = new String(newteworkResponse.data, HttpHeaderParser.parseCharset(newteworkResponse.headers));

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();

                    }

                    if (apiResponse != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(apiResponse);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(jsonObject!=null){
                            if(jsonObject.optJSONObject("status").optInt("code") == 1){

                                JSONObject jsonObject1 = jsonObject.optJSONObject("data").optJSONObject(user.getEvent_id());
                                if(jsonObject1!=null){

                                    JSONArray jsonArray = jsonObject1.optJSONArray("notes");
                                    if(jsonArray.length()>0){

                                        for(int i = 0;i<jsonArray.length();i++){

                                            int id = jsonArray.optJSONObject(i).optInt("entityId");

                                            agendaList.add(id);
                                        }


                                        // keep each agenda id only once
                                        Set<Integer> uniquenotes = new HashSet<>();
                                        // A HashSet keeps no insertion order, so the rows can
                                        // appear in a different order from the notes array.
                                        uniquenotes.addAll(agendaList);
                                        agendaList.clear();
                                        agendaList.addAll(uniquenotes);
                                        System.out.println("here unique agendaNote"+uniquenotes.size()) ;
                                    }

                                }
                            }
                            // getData is chained here so the second request starts only after
                            // agendaList is filled. With a status code other than 1 agendaList
                            // stays empty, and getData shows the empty-state text.
                            getData(urlKey);


                        }
                    }
                }
                else {

                    // With a null response agendaList stays empty from the reset above, so getData
                    // ends in the empty-state text if its own request succeeds.
                    getData(urlKey);
                }
            }
        },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                // If the first request fails, the load ends here and getData is never started.
                showError(error);
            }
        }){

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return super.getHeaders();
            }

        } ;
        AppController.getInstance().addToRequestQueue(obj_request_history);
    }
}
