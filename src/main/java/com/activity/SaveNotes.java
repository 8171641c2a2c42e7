/*
 * Shows the notes a user has attached to one agenda session and lets them add new notes. onCreate
 * reads the Agenda from the intent, fills the header and binds a RecyclerView to agendaNotesList
 * through SaveNotesAdapter, then calls loadData. loadData checks connectivity before getData sends
 * a Volley GET and rebuilds the list from the notes returned under the user's event id. Sending a
 * note goes through saveNotesToData, which POSTs the typed text and, on a success status, calls
 * loadData so the new note comes back from the server. Both requests show and hide the progress
 * bar, the placeholder text and the connection-problem view.
 */
package com.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.SaveNotesAdapter;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baseActivity.BaseActivity;
import com.google.android.material.snackbar.Snackbar;
import com.model.Agenda;
import com.model.AgendaNotes;
import com.model.User;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaveNotes extends BaseActivity {
    private RecyclerView listOfNotes;
    private TextView sessionName, sessionDes, defaultText;
    private Toolbar toolbar;
    private Agenda agenda;
    private String header, urlExtend;
    private View noInternetConnection;
    private User user;
    private Button saveNotes;
    private EditText typeNotes;
    /**
     * getData clears and refills this same list object and then notifies the adapter that was
     * built from it, so the list on screen always mirrors the last successful load.
     */
    private List<AgendaNotes> agendaNotesList = new ArrayList<>();
    private SaveNotesAdapter saveNotesAdapter;
    /**
     * Used only to turn each note's created string into the value stored on AgendaNotes, through
     * getDate.
     */
    private ChatActivity chatActivity;
    private ProgressBar progressBar;
    private LinearLayoutManager manager;
    private CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_agenda);

        sessionName = (TextView) findViewById(R.id.sender_name);
        sessionDes = (TextView) findViewById(R.id.sender_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        listOfNotes = (RecyclerView) findViewById(R.id.notes_list);
        noInternetConnection = findViewById(R.id.con_problem_view);
        toolbar.setTitle("");

        saveNotes = (Button) findViewById(R.id.buttonSend);
        typeNotes = (EditText) findViewById(R.id.noteText);

        defaultText = (TextView) findViewById(R.id.default_text);
        chatActivity = new ChatActivity();

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // Supplies the user id and event id for both requests; the event id is also the key under
        // which the GET response nests the notes.
        user = AppController.getInstance().getUser_2();

        coordinatorLayout = (CoordinatorLayout)findViewById(R.id.coordinatorLayout);

        urlExtend = AppController.getInstance().withoutQuestion("abc");
        // Sent as the User-Agent header of the notes GET in getData.
        header = AppController.getInstance().UserAgent("abc");


        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent() != null) {
            // The session comes in as a Serializable extra under "agenda_model"; its id identifies
            // the notes in both the GET query and the POST parameters.
            agenda = (Agenda) getIntent().getSerializableExtra("agenda_model");
        }

        if (agenda != null) {

            // Title and description are set only when non-blank and go through Html.fromHtml, so
            // markup in them is rendered rather than shown as raw text.
            if (StringChecker.isNotBlank(agenda.getTitle())) {
                sessionName.setText(Html.fromHtml(agenda.getTitle()));
            }

            if (StringChecker.isNotBlank(agenda.getDes())) {
                sessionDes.setText(Html.fromHtml(agenda.getDes()));
            }

        }

        // The adapter is bound before any data arrives, so the list starts empty and fills when
        // getData notifies it.
        saveNotesAdapter = new SaveNotesAdapter(getBaseContext(), agendaNotesList);
        listOfNotes.setAdapter(saveNotesAdapter);
        manager = new LinearLayoutManager(this);
        listOfNotes.setLayoutManager(manager);

        // Tapping the connection-problem view retries the load with the same connectivity check.
        noInternetConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        saveNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A blank note does nothing; with no connection the problem view is shown and the
                // typed text stays in the field.
                if(StringChecker.isNotBlank(typeNotes.getText().toString())){
                    if(ConnectionProvider.isConnectingToInternet(getApplicationContext())){
                        saveNotesToData();
                    }else{
                        showNoInternetConnection(noInternetConnection);
                    }
                }



            }
        });

        // Initial fetch; later fetches come from the retry view, the snackbar retry action and a
        // successful save.
        loadData();

    }

    /**
     * Single entry point for fetching notes: when no connection is found, no request is queued and
     * the connection-problem view is shown instead.
     */
    private void loadData() {
        if (ConnectionProvider.isConnectingToInternet(getBaseContext())) {
            getData();

        } else {
            showNoInternetConnection(noInternetConnection);
        }
    }

    private void getData() {
        // The progress bar stays visible until a response branch below hides it.
        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }





        // The query names the user, the entity type agenda, the session id and the event, and asks
        // for at most 500 notes.
        String urlNotes = "https://api.eventnotes.example/index.php/v1/user/notes/" + AppController.getInstance().getAppKey() + "?user=" + user.getUserID() + "&entityType=agenda&entityId=" + agenda.getAgendaID() + "&event=" + user.getEvent_id() + "&max=500";

        System.out.println("api here is response "+urlNotes);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, urlNotes,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        System.out.println("api here is response"+response);

                        if (response != null) {
                            // A status code of 1 means success; any other code skips parsing and
                            // only shows the no-notes text.
                            int codeStatus=response.optJSONObject("status").optInt("code");

                            if(codeStatus==1)
                            {
                                // Notes sit under data, then under the event id key, then in a
                                // notes array; if either object is missing, none of the list or
                                // view updates below run.
                                JSONObject jsonObject = response.optJSONObject("data").optJSONObject(user.getEvent_id());
                                if(jsonObject != null){
                                    JSONArray jsonArray = jsonObject.optJSONArray("notes");

                                    if (jsonArray != null) {
                                        // Clearing here, just before refilling and notifying, makes
                                        // each load replace the list rather than append to it, so
                                        // saving a note and reloading does not duplicate entries.
                                        agendaNotesList.clear();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            AgendaNotes notes = new AgendaNotes();

                                            int id = jsonArray.optJSONObject(i).optInt("id");
                                            jsonArray.optJSONObject(i).optString("entityType");
                                            int entityId = jsonArray.optJSONObject(i).optInt("entityId");
                                            String created = jsonArray.optJSONObject(i).optString("created");
                                            String note = jsonArray.optJSONObject(i).optString("note");
                                            System.out.println("api here is response"+note);


                                            notes.setId(id);
                                            // The raw created string is converted by getDate
                                            // before it is stored, so the adapter receives the
                                            // converted value.
                                            notes.setCreated(chatActivity.getDate(created));
                                            notes.setEntityId(entityId);
                                            notes.setNote(note);

                                            agendaNotesList.add(notes);
                                        }

                                        saveNotesAdapter.notifyDataSetChanged();
                                        // Scrolls to the last entry, so after saving and reloading
                                        // the end of the list is in view.
                                        listOfNotes.scrollToPosition(agendaNotesList.size() - 1);

                                        // On a successful parse the connection-problem view is
                                        // hidden and the list shown, undoing what an earlier
                                        // failed load may have left.
                                        if (noInternetConnection.getVisibility() == View.VISIBLE) {
                                            noInternetConnection.setVisibility(View.GONE);
                                        }


                                        if (listOfNotes.getVisibility() == View.GONE) {
                                            listOfNotes.setVisibility(View.VISIBLE);
                                        }

                                        if (progressBar.getVisibility() == View.VISIBLE) {
                                            progressBar.setVisibility(View.GONE);
                                        }

                                        // An empty notes array sets the placeholder to the
                                        // no-notes text; any notes hide the placeholder instead.
                                        if (agendaNotesList.size() == 0) {
                                            defaultText.setText(getString(R.string.no_notes_found));
                                        } else {
                                            defaultText.setVisibility(View.GONE);
                                        }
                                    }
                                }



                            }else
                            {

                                if (progressBar.getVisibility() == View.VISIBLE) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                // The existing list is left untouched here; only the placeholder
                                // text changes.
                                defaultText.setText(getString(R.string.no_notes_found));
                            }

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }

                // The Volley error is turned into a message string by getMessage, and the branch
                // below compares that string.
                String message = getMessage(error);

                // Only this exact message switches to the connection-problem view; other load
                // errors show their message in a snackbar with a retry action.
                if (message.equals("No Internet connection.")) {


                    showNoInternetConnection(noInternetConnection);
                } else {
                    Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG)
                            .setAction("Retry", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData();
                                }
                            }).show();
                }

            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Only the User-Agent header is added to this request.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", header);
                return headers;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Posts the text in the note field as a new note for this session; called only from the send
     * button after the field is non-blank and a connection is found.
     */
    private void saveNotesToData(){

        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }



        String url = "https://api.eventnotes.example/index.php/v1/user/notes/" + AppController.getInstance().getAppKey();

        // Parameters are built when the button is pressed, so the note is whatever the field holds
        // at that moment; source joins the api_user string with the app id.
        Map<String, String> params = new HashMap<String, String>();
        params.put("user", user.getUserID());
        params.put("entityType", "agenda");
        params.put("entityId", agenda.getAgendaID());
        params.put("note", typeNotes.getText().toString());
        params.put("published", "1");
        params.put("key", AppController.getInstance().getAppKey());
        params.put("euser", "1");
        params.put("source", getString(R.string.api_user) + AppController.getInstance().getAppID());

        System.out.println("here params to save notes"+params+url);

        // The POST is sent through CustomRequest with the parameter map, with the app key as the
        // last path segment.
        CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST, url,
                params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                System.out.println("here params to save notes"+response);

                // On success the field is cleared and loadData reloads the whole list, leaving the
                // progress bar up until that reload hides it; on any other code the field is
                // cleared too, so the typed text is lost, and a generic error snackbar is shown.
                if (response.optJSONObject("status").optInt("code") == 1) {
                    typeNotes.setText("");
                    loadData();

                } else {
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                    }

                    typeNotes.setText("");

                    Snackbar.make(coordinatorLayout,"Connection error.Please try again.", Snackbar.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }

                String message = getMessage(error);

                // Unlike the load error handler, the snackbar is shown in both cases, and it
                // offers no retry action.
                if (message.equals("No Internet connection.")) {

                    showNoInternetConnection(noInternetConnection);
                }

                Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_SHORT).show();




            }

        }) {
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

}
