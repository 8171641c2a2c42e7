/*
 * Loads the current user's connections in one request of up to 30 and lists them in a
 * RecyclerView. onCreateView sets up the list and adapter, then loadData builds the URL from the
 * user ID, app key and pagecount, and getData queues a Volley CacheRequest. The decoded body goes
 * to handleData, which parses it with Gson. When the status is "true", it turns each friend detail
 * into a Connection_Model, appends it to connection_modelArrayList and attaches the adapter.
 * pagecount is not changed here, so page 1 is always requested, and failed requests leave the
 * screen as it was.
 */
package com.activity.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.AppController;
import com.adapter.MyConnectionAdapterWithRV;
import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.model.Connection_Model;
import com.model.ResMyConnection;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyConnectionFragment extends Fragment {
    private RecyclerView listByRecyclerview;
    Connection_Model connection_model;
    private View view;
    private String apiUrl = "";
    private String apiURLWithQuestion;
    private String apiURLWithoutQuestion;
    /**
     * Page number placed in the URL; it stays 1 because nothing here advances it.
     */
    private int pagecount = 1;
    private String header;
    private Context context;
    private User user;
    private LinearLayout llProgressBar;
    /**
     * The same list the adapter was built with; handleData appends to it and nothing here clears
     * it, so a second load adds rows after the first ones.
     */
    private ArrayList<Connection_Model> connection_modelArrayList = new ArrayList<>();
    private MyConnectionAdapterWithRV adapter;
    private RecyclerView recyclerView;
    private Gson gson;
    private ResMyConnection postResMyConnection;
    private View networkProblem;
    String jsonString;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.swipe_tab, null);

        apiURLWithoutQuestion = AppController.getInstance().withoutQuestion("abc");
        apiURLWithQuestion = AppController.getInstance().withQuestion("abc");
        header = AppController.getInstance().UserAgent("abc");
        user = AppController.getInstance().getUser_2();
        listByRecyclerview = (RecyclerView) view.findViewById(R.id.list_by_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        listByRecyclerview.setLayoutManager(linearLayoutManager);
        llProgressBar = (LinearLayout) view.findViewById(R.id.loading_bar);
        networkProblem = view.findViewById(R.id.con_problem_view);
        context = getContext();
        gson = new Gson();
        // The adapter is created now but is attached to the RecyclerView only once a non-empty
        // friend list arrives.
        adapter = new MyConnectionAdapterWithRV(getActivity(), "my_connection", connection_modelArrayList);
        postResMyConnection = new ResMyConnection();
        loadData();
        return view;
    }

    private void loadData() {
        // The query asks for friends connections for this user and app key, at most 30 per page,
        // and the current page number, which is page=1 on the first call.
        apiUrl = "https://api.eventapp.example/index.php/v2/get?type=user&id=" + user.getUserID() + "&key=" + AppController.getInstance().getAppKey() + "&connect=friends&max_result=30&page=" + pagecount;

        // When online, drop any cached copy so fresh connections are fetched
        if (ConnectionProvider.isConnectingToInternet(context)) {
            // A failing cache lookup is only logged, and the request still goes out.
            Cache.Entry entry = null;
            try {
                entry = AppController.getInstance().getRequestQueue().getCache().get(apiUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (entry != null) {
                AppController.getInstance().getRequestQueue().getCache().remove(apiUrl);
            }
        }
        getData(apiUrl);

    }

    private void getData(String url) {
        CacheRequest jsObjRequest = new CacheRequest(
                Request.Method.GET, url, 60000L,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        if (response != null) {
                            try {
                                jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                                // Blank bodies are skipped, which leaves the list as it was.
                                if (StringChecker.isNotBlank(jsonString)) {
                                    Log.e("response result is", jsonString);
                                    handleData(jsonString);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sends the superclass's default headers; no User-Agent is added here.
                return super.getHeaders();
            }
        };
        // Sets an initial timeout of 0 milliseconds, with Volley's default retry count and backoff
        // multiplier.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsObjRequest);

    }

    private void handleData(String jsonString) {
        postResMyConnection = gson.fromJson(jsonString, ResMyConnection.class);
        ResMyConnection resModel = postResMyConnection;

        // The status field is compared with the string "true"; any other value leaves the list and
        // adapter untouched.
        if(postResMyConnection.data.status.equals("true")){

            ResMyConnection.Data.Connection connections = postResMyConnection.data.connections;

            List<ResMyConnection.Data.Connection.Friends.Detail> details = postResMyConnection.data.connections.friends.detail;

                // An empty friend list leaves the adapter unattached and the list empty.
                if(details.size()!=0) {
                    // Each friend becomes one row: note is always false, and the connect ID, name,
                    // picture, last message, its date and the unseen count fill the model.
                    for(ResMyConnection.Data.Connection.Friends.Detail detail:details){
                        connection_model = new Connection_Model();
                        connection_model.setConnectionId(detail.connect_id);
                        connection_model.setDate(detail.last_message_date);
                        connection_model.setImg_url(detail.profile_picture);
                        connection_model.setMsgCount(detail.unseen_message);
                        connection_model.setNote(false);
                        connection_model.setMessage(detail.last_message);
                        connection_model.setName(detail.name);
                        connection_modelArrayList.add(connection_model);
                    }

                    // Setting the adapter here, after the rows are added, makes them appear; a
                    // later load sets the same adapter again.
                    listByRecyclerview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

        }

    }
}
