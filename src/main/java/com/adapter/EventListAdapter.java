/*
 * Lists events as rows filtered by a status, and on a tap decides whether to enter the chosen
 * event. The filter "allEvents" shows every row; any other filter hides rows whose own status
 * differs, and changeList swaps the filter and redraws. A tap needs a network connection. One
 * fixed user ID opens the event at once; for other users the app fetches their recorded actions,
 * opens the event if it is marked going or interested, and otherwise asks first. Opening an event
 * copies its fields into the shared user object, saves it through AppController and starts
 * MainActivity.
 */
package com.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.AppController;
import com.activity.MainActivity;
import com.activity.SelectEventScreen;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.model.EventList;
import com.model.User;
import com.network.ConnectionProvider;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.CustomViewHolder> {

    private List<EventList> eventLists;
    /**
     * Holds either "allEvents" or a value compared with each event's own status; set in the
     * constructor and replaced by changeList.
     */
    private String eventStatus;
    private SelectEventScreen mContext;
    private User user;

    public EventListAdapter(SelectEventScreen context, List<EventList> feedItemList, String eventStatus) {
        super();
        this.eventLists = feedItemList;
        this.mContext = context;
        this.eventStatus = eventStatus;
        // The user is read once here, and every tap updates and saves this same object.
        this.user = AppController.getInstance().getUser_2();
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.event_list_row, null);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, final int i) {
        final EventList eventList = eventLists.get(i);
        System.out.println("event status here in adapter" + eventList.getEventStatus() + "select status" + eventStatus + eventLists.get(i).getOdashSubscriptionEvent());

        // The filter must be non-null because equals is called on it.
        if (eventStatus.equals("allEvents")) {
            customViewHolder.eventDetail.setVisibility(View.VISIBLE);


            System.out.println("It is in BindViewHolder" + eventList.getEventName() + eventList.getCountryName() + eventList.getLogoUrl());

            // If the logo fails to load, the placeholder drawable is shown; on success the loaded
            // image stays.
            Picasso.get().load(eventList.getLogoUrl()).into(customViewHolder.imageView, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    customViewHolder.imageView.setImageResource(R.drawable.dummy_image);
                }
            });

            customViewHolder.title.setText(eventList.getEvent_month());
            customViewHolder.city.setText(eventList.getEvent_date());
            customViewHolder.date.setText(eventList.getEventDate());
            customViewHolder.eventName.setText(eventList.getEventName());
            customViewHolder.venue.setText(eventList.getCityName() + ", " + eventList.getCountryName());
        } else {
            // Only an exact, case-sensitive match keeps the row. With the filter "X", an event
            // whose status is "x" or "Y" is set to GONE and takes no space. Each event's status
            // must be non-null here.
            if (eventList.getEventStatus().equals(eventStatus)) {
                customViewHolder.eventDetail.setVisibility(View.VISIBLE);


                System.out.println("It is in BindViewHolder" + eventList.getEventName() + eventList.getCountryName() + eventList.getLogoUrl());

                Picasso.get().load(eventList.getLogoUrl()).into(customViewHolder.imageView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        customViewHolder.imageView.setImageResource(R.drawable.dummy_image);
                    }
                });

                customViewHolder.title.setText(eventList.getEvent_month());
                customViewHolder.city.setText(eventList.getEvent_date());
                customViewHolder.date.setText(eventList.getEventDate());
                customViewHolder.eventName.setText(eventList.getEventName());
                customViewHolder.venue.setText(eventList.getCityName() + ", " + eventList.getCountryName());
            } else {
                // Hidden rows still get the click listener below, but a GONE view cannot be
                // tapped.
                customViewHolder.eventDetail.setVisibility(View.GONE);
            }
        }

        // The whole detail area is the tap target; when offline, a toast is the only response.
        customViewHolder.eventDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConnectionProvider.isConnectingToInternet(mContext)) {
                    // This one fixed user ID skips the lookup and the dialog, and every other ID
                    // goes through checkIsAttending.
                    if (user.getUserID().equals("123456789")) {
                        moveToMain(eventList);
                    } else {
                        checkIsAttending(eventList);
                    }

                } else {
                    Toast.makeText(mContext, "Please check your network setting!! ", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != eventLists ? eventLists.size() : 0);
    }

    /**
     * Unlike moveToMain, this stores only the event ID and starts MainActivity with
     * FLAG_ACTIVITY_CLEAR_TOP instead of FLAG_ACTIVITY_NEW_TASK.
     */
    private void saveDataInUser(EventList eventList) {
        user.setEvent_id(eventList.getEventId());
        AppController.getInstance().saveUser(user);
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    /**
     * Looks up each row's views once so binding does not search the layout again.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {

        protected ImageView imageView;
        protected TextView title, city, date;
        protected LinearLayout eventDetail;
        private TextView eventName;
        private TextView venue;
        private Button selectEvent;


        public CustomViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.event_logo);
            this.title = view.findViewById(R.id.title);
            this.city = view.findViewById(R.id.content);
            this.date = view.findViewById(R.id.date);
            this.eventDetail = view.findViewById(R.id.event_details);
            this.selectEvent = view.findViewById(R.id.select_event);
            this.eventName = view.findViewById(R.id.event_name);
            this.venue = view.findViewById(R.id.venue);
        }
    }

    /**
     * The event list itself is not changed; filtering works only through each row's visibility
     * when all rows are rebound.
     */
    public void changeList(String selectedStatus) {
        System.out.println("change status " + selectedStatus);
        this.eventStatus = selectedStatus;
        notifyDataSetChanged();
    }

    /**
     * Looks up the user's actions and opens the event if the user is already going or interested.
     * Otherwise it asks first. showHideProgressBar runs here, and again once the answer or a request
     * error arrives.
     */
    private void checkIsAttending(final EventList eventList) {
        mContext.showHideProgressBar();
        // The request path carries the app key, and the query carries the user ID and an include
        // parameter for event actions.
        String centralAPI = "https://api.events.example/index.php/v1/user/actions/" + AppController.getInstance().getAppKey() + "?id=" + user.getUserID() + "&include=eventActions";
        System.out.println("It is in response user action" + centralAPI);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, centralAPI, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                mContext.showHideProgressBar();
                // A null response only restores the progress bar, and nothing else happens.
                if (response != null) {
                    System.out.println("It is in response user action" + centralAPI);
                    System.out.println("It is in response user action" + response + centralAPI);
                    JSONObject status = response.optJSONObject("status");
                    // The status object is assumed present. Only code 1 is acted on; any other
                    // code leaves the screen as it was before the tap.
                    int code = status.optInt("code");
                    if (code == 1) {
                        JSONObject data = response.optJSONObject("data");
                        System.out.println("It is in response user action" + eventList.getEventId() + data);
                        JSONObject eventActions = null;
                        // If "data" is missing, data is null and the call throws. The catch leaves
                        // eventActions null, so the user is shown the register dialog.
                        try {
                            eventActions = data.optJSONObject("eventActions");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (eventActions != null) {
                            // The actions object is keyed by event ID, and optString returns an
                            // empty string for a missing key. For example, {"42":"going"} with
                            // event ID 42 opens the event directly, while an event not in the map
                            // gets the dialog.
                            String eventStatus = eventActions.optString(eventList.getEventId());
                            if (eventStatus.equals("going") || eventStatus.equals("interested")) {
                                moveToMain(eventList);
                            } else {
                                showDialogToRegister(eventList);
                            }
                        } else {
                            showDialogToRegister(eventList);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only restores the progress bar; no message is shown and the
                // list stays as it was.
                mContext.showHideProgressBar();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Every request sends a User-Agent header built by AppController.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return headers;
            }
        };

        // The request runs asynchronously, so this method returns before any decision; the
        // decision is made in the listeners above.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, so the user must choose. "No" just
     * closes it, and "Yes" calls moveToMain with no further request.
     */
    private void showDialogToRegister(final EventList eventList) {
        new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle)
                .setTitle("Do you want to attend " + eventList.getEventName())
                .setCancelable(false)
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        moveToMain(eventList);
                    }
                }).show();
    }


    private void moveToMain(EventList eventList) {

        // Event-level settings are copied onto the shared user before saving, so the saved user
        // describes the chosen event.
        user.setAppContact(eventList.getAppContactEvent());
        user.setOdashSubscription(eventList.getOdashSubscriptionEvent());
        user.setEvent_id(eventList.getEventId());
        user.setEditionID(eventList.getEdition_id());
        user.setEventPrivacy(eventList.getEvent_privacy());
        user.setExhibitorStallBook(eventList.getExhibitorStallBooking());
        // This stores the size of the full list, not the number of rows visible under the current
        // filter.
        user.setEventCount(eventLists.size());

        AppController.getInstance().saveUser(user);

        Intent intent = new Intent(mContext, MainActivity.class);
        // The "tabDataRefresh" extra is sent as false.
        intent.putExtra("tabDataRefresh", false);

        // FLAG_ACTIVITY_NEW_TASK lets the start work from this adapter's context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
