/*
 * Shows a list of event visitors, one row per SpeakerAndVisitorModel, and lets the signed-in user
 * act on each row. getView builds each row, fills in the name, title, location, picture and
 * check-in dot, and picks the action button's icon from the visitor's connect status. When an
 * agenda ID is set, that button checks the visitor into the agenda instead of connecting with
 * them. A tap on the button leads to the chat/note dialog, a toast, or makeConnectionAuth, which
 * posts a request on the app's Volley queue and, on success, updates the model's status and
 * redraws the list. The first row also anchors a one-time coach-mark tour whose shown flag is
 * saved through CoachMarksSaveddData.
 */
package com.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.activity.AppController;
import com.activity.ChatActivity;
import com.activity.Fragment.Visitors;
import com.activity.VBCard;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.enums.Connect;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.model.CoachMarkScreenData;
import com.model.Connection_Model;
import com.model.SpeakerAndVisitorModel;
import com.model.User;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.AlertDialogController;
import com.utils.AppLog;
import com.utils.CoachMarksSaveddData;
import com.utils.StringChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

/**
 * The constructors only pass the row layout ID to ArrayAdapter, so the adapter starts with no
 * items. Items must be added through ArrayAdapter's own add methods before any rows appear.
 */
public class VisitorListAdapter extends ArrayAdapter<SpeakerAndVisitorModel> {

    /**
     * This is a single field that every getView call overwrites. It is only valid for the row
     * being built at that moment, which is why the listeners and callbacks below capture locals
     * instead of reading it.
     */
    Holder holder = null;
    Visitors activity;
    /**
     * Built once in the constructor and reused for every ad load on the row at position 2.
     */
    PublisherAdRequest adRequest;
    private LayoutInflater layoutInflater;
    private int mresourceID;
    Animation rotateBackward, rotateForward;
    /**
     * query is rebuilt on each makeConnectionAuth call. what and why keep the values of the last
     * invalidData entry in a failed response.
     */
    String agenda_id, query, what, why, eventStatus;
    /**
     * Set from row 0's coachMarks view. It is the target of the guide tour and is returned by
     * getCoachMarksView.
     */
    RelativeLayout connectCoachMark;
    GuideView.Builder guideViewBuilder;
    GuideView mGuideview;

    /**
     * Connect mode: agenda_id is empty, so the rows offer connect and chat actions. The event
     * status is read once here, so a later change is only seen by a newly created adapter.
     */
    public VisitorListAdapter(Visitors context, int resource) {
        super(context, resource);

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activity = context;
        agenda_id = "";
        eventStatus = AppController.getInstance().getEventModel().getEventStatus();
        adRequest = new PublisherAdRequest.Builder().build();
        rotateBackward = AnimationUtils.loadAnimation(context, R.anim.rotate_backward);
        rotateForward = AnimationUtils.loadAnimation(context, R.anim.rotate_forward);
        mresourceID = resource;


    }

    /**
     * Check-in mode when agndaID is non-blank. The action button starts with the check-in icon,
     * profile taps are not wired, and button taps send an agenda check-in for the visitor.
     */
    public VisitorListAdapter(Visitors context, int resource, String agndaID) {
        super(context, resource);
        System.out.println("agenda id here is" + agndaID);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activity = context;
        agenda_id = agndaID;
        eventStatus = AppController.getInstance().getEventModel().getEventStatus();
        adRequest = new PublisherAdRequest.Builder().build();
        rotateBackward = AnimationUtils.loadAnimation(context, R.anim.rotate_backward);
        rotateForward = AnimationUtils.loadAnimation(context, R.anim.rotate_forward);
        mresourceID = resource;
    }

    /**
     * Inflates a fresh row on every call and ignores convertView. No view state from a recycled
     * row can carry over, at the cost of one inflate per call.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        int CONNECT_STATUS = 0;
        final SpeakerAndVisitorModel SVmodel = getItem(position);
        // The signed-in user is read on each call. Their ID is compared with the visitor's ID to
        // hide the action button on the user's own row.
        final User user = AppController.getInstance().getUser_2();
        System.out.println("image view in adapter" + position + agenda_id);

        convertView = layoutInflater.inflate(mresourceID, parent, false);
        holder = new Holder();
        holder.name = (TextView) convertView.findViewById(R.id.name);
        holder.chatLayout = (LinearLayout) convertView.findViewById(R.id.chat_layout);
        holder.pic = (ImageView) convertView.findViewById(R.id.profile_pic);
        holder.company = (TextView) convertView.findViewById(R.id.company);
        holder.publisherAdView = (PublisherAdView) convertView.findViewById(R.id.publisherAdView);
        holder.chatView = (ImageView) convertView.findViewById(R.id.chat_button);
        holder.noteView = (ImageView) convertView.findViewById(R.id.note_button);
        holder.designation = (TextView) convertView.findViewById(R.id.designation);
        holder.iv_connect_btn = (ImageView) convertView.findViewById(R.id.connect_btn);
        // Set before the status switch below, which replaces this icon whenever it runs, including
        // the null-status case.
        if (StringChecker.isNotBlank(agenda_id)) {
            holder.iv_connect_btn.setImageResource(R.drawable.checkin);
        }

        // Only row 0 registers the coach-mark target and asks for the tour. getView can run for
        // position 0 many times, so showCoachMarks relies on its saved flag to show the tour once.
        if (position == 0) {
            connectCoachMark = convertView.findViewById(R.id.coachMarks);
            showCoachMarks();
        }
        // The ad appears only on position 2 and only when the subscription equals "basic". Every
        // other row keeps the ad view's visibility from the layout.
        if (position == 2 && user.getOdashSubscription().equals("basic")) {
            holder.publisherAdView.setVisibility(View.VISIBLE);
            holder.publisherAdView.loadAd(adRequest);

        }
        holder.visitorProfile = (LinearLayout) convertView.findViewById(R.id.visitor_profile);
        holder.pic_large = (ImageView) convertView.findViewById(R.id.profile_pic_large);
        holder.checkinStatus = (ImageView) convertView.findViewById(R.id.checkinStatus);
        convertView.setTag(holder);


        // A blank name falls back to the individual label, so a row is never left without a name.
        if (StringChecker.isNotBlank(SVmodel.getName())) {
            holder.name.setText(SVmodel.getName());
        } else {
            holder.name.setText(getContext().getString(R.string.individual));
        }

        if (StringChecker.isNotBlank(SVmodel.getTitle())) {
            holder.company.setText(SVmodel.getTitle());
        } else {
            holder.company.setVisibility(View.GONE);

        }

        // Location text: city "Lyon" and country "France" give "Lyon, France". A single non-blank
        // part is shown alone, and with neither part the view is hidden.
        if (StringChecker.isNotBlank(SVmodel.getCity()) && StringChecker.isNotBlank(SVmodel.getCountry())) {
            holder.designation.setText(SVmodel.getCity() + ", " + SVmodel.getCountry());
        } else if (StringChecker.isNotBlank(SVmodel.getCity())) {
            holder.designation.setText(SVmodel.getCity());
        } else if (StringChecker.isNotBlank(SVmodel.getCountry())) {
            holder.designation.setText(SVmodel.getCountry());
        } else {
            holder.designation.setVisibility(View.GONE);
        }

        // The picture loads only for a non-blank URL; otherwise the layout's own image stays.
        // Picasso fits it to the view and crops it to a circle.
        if (StringChecker.isNotBlank(SVmodel.getImg_url())) {

            System.out.println("Profile pic" + SVmodel.getImg_url());
            // Captured as a final local because, by the time Picasso calls back, the holder field
            // may point at a different row.
            final ImageView picView = holder.pic;
            Picasso.get().load(SVmodel.getImg_url()).fit().transform(new CropCircleTransformation()).into(holder.pic, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    System.out.println("It is in on failed" + SVmodel.getImg_url());
                    picView.setImageResource(R.drawable.profile_demo);
                }
            });
        }

        // The dot is hidden when the check-in status is blank or the event status is
        // "priorToEvent". Otherwise check-in "1" or "2" with location "1" shows green, and with
        // location "0" shows the other color. For example, check-in "2" with location "1" gives a
        // visible green dot.
        if (StringChecker.isNotBlank(SVmodel.getCheckInStatus())) {
            if (!eventStatus.equals("priorToEvent")) {
                if (SVmodel.getCheckInStatus().equals("1") && SVmodel.getAtLocationStatus().equals("1")) {
                    holder.checkinStatus.setVisibility(View.VISIBLE);
                    holder.checkinStatus.setColorFilter(ContextCompat.getColor(getContext(), R.color.green));
                } else if (SVmodel.getCheckInStatus().equals("1") && SVmodel.getAtLocationStatus().equals("0")) {
                    holder.checkinStatus.setVisibility(View.VISIBLE);
                    holder.checkinStatus.setColorFilter(ContextCompat.getColor(getContext(), R.color.tentimes));
                } else if (SVmodel.getCheckInStatus().equals("2") && SVmodel.getAtLocationStatus().equals("1")) {
                    holder.checkinStatus.setVisibility(View.VISIBLE);
                    holder.checkinStatus.setColorFilter(ContextCompat.getColor(getContext(), R.color.green));
                } else if (SVmodel.getCheckInStatus().equals("2") && SVmodel.getAtLocationStatus().equals("0")) {
                    holder.checkinStatus.setVisibility(View.VISIBLE);
                    holder.checkinStatus.setColorFilter(ContextCompat.getColor(getContext(), R.color.tentimes));
                } else if (SVmodel.getCheckInStatus().equals("2")) {
                    holder.checkinStatus.setColorFilter(ContextCompat.getColor(getContext(), R.color.tentimes));
                } else {
                    holder.checkinStatus.setVisibility(View.GONE);
                }
            } else {
                holder.checkinStatus.setVisibility(View.GONE);
            }
        } else {
            holder.checkinStatus.setVisibility(View.GONE);
        }


        if (SVmodel.getEventName() != null) {
            System.out.println("User id and visitor id" + user.getUserID() + SVmodel.getUserID() + SVmodel.getConnectStatus());
        }
        // On the user's own row, the action button is hidden and no status icon is chosen.
        if (user.getUserID() == SVmodel.getUserID() || (user.getUserID().equals(SVmodel.getUserID()) && StringChecker.isBlank(agenda_id))) {
            holder.iv_connect_btn.setVisibility(View.GONE);

        } else {

            // The status string is first mapped to a code and then the code to an icon. For
            // example, "approval" becomes 3 and shows the message icon; an unlisted string such as
            // "blocked" becomes -1 and shows the connect icon. A null status also shows the
            // connect icon.
            if (SVmodel.getConnectStatus() != null) {
                switch (SVmodel.getConnectStatus()) {
                    case "friend":
                        CONNECT_STATUS = 1;
                        break;

                    case "confirmed":
                        CONNECT_STATUS = 2;
                        break;

                    case "approval":
                        CONNECT_STATUS = 3;
                        break;

                    case "Self":
                        CONNECT_STATUS = 4;
                        break;

                    case "checkedIn":
                        CONNECT_STATUS = 5;
                        break;

                    case "uncheckedIn":
                        CONNECT_STATUS = 6;
                        break;

                    case "pending":
                        CONNECT_STATUS = 0;
                        break;

                    default:
                        CONNECT_STATUS = -1;
                        break;
                }
                switch (CONNECT_STATUS) {
                    case 0:
                        holder.iv_connect_btn.setImageResource(R.drawable.pending);
                        break;

                    // Cases 1 to 3 all show the message icon, because those statuses open the
                    // chat/note dialog when tapped.
                    case 1:
                        System.out.println("id is " + SVmodel.getUserID() + user.getUserID());
                        if (SVmodel.getUserID().equals(user.getUserID())) {
                            holder.iv_connect_btn.setVisibility(View.GONE);
                        } else {
                            holder.iv_connect_btn.setImageResource(R.drawable.message);
                        }
                        break;
                    case 2:
                        if (SVmodel.getUserID().equals(user.getUserID())) {
                            holder.iv_connect_btn.setVisibility(View.GONE);
                        } else {
                            holder.iv_connect_btn.setImageResource(R.drawable.message);
                        }
                        break;

                    case 3:
                        if (SVmodel.getUserID().equals(user.getUserID())) {
                            holder.iv_connect_btn.setVisibility(View.GONE);
                        } else {
                            holder.iv_connect_btn.setImageResource(R.drawable.message);
                        }
                        break;
                    case 4:
                        holder.iv_connect_btn.setVisibility(View.GONE);
                        break;

                    // Cases 5 and 6 only come up in check-in mode. They tint the checked-in icon
                    // with the primary color and the unchecked icon dark grey.
                    case 5:
                        if (SVmodel.getUserID().equals(user.getUserID())) {
                            holder.iv_connect_btn.setVisibility(View.GONE);
                        } else {
                            holder.iv_connect_btn.setImageResource(R.drawable.checked_in);
                            holder.iv_connect_btn.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                        }
                        break;

                    case 6:
                        if (SVmodel.getUserID().equals(user.getUserID())) {
                            holder.iv_connect_btn.setVisibility(View.GONE);
                        } else {
                            holder.iv_connect_btn.setImageResource(R.drawable.unchecked_in);
                            holder.iv_connect_btn.setColorFilter(ContextCompat.getColor(getContext(), R.color.grey_dark));
                        }
                        break;
                    default:
                        holder.iv_connect_btn.setImageResource(R.drawable.connect);
                        break;

                }
            } else {
                holder.iv_connect_btn.setImageResource(R.drawable.connect);
            }
        }

        // Profile taps are wired only in connect mode. Both the profile area and the picture start
        // VBCard for result with request code 5552, passing the model, a source tag and the row
        // position so the caller can match the result to the row.
        if (StringChecker.isBlank(agenda_id)) {
            holder.visitorProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent vbcIntent = new Intent(getContext(), VBCard.class);
                    vbcIntent.putExtra("listData", SVmodel);
                    System.out.println("info of model is " + SVmodel + "position" + position);
                    vbcIntent.putExtra("activity", "visitor_list");
                    vbcIntent.putExtra("position", position);
                    activity.startActivityForResult(vbcIntent, 5552);
                }
            });

            holder.pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent vbcIntent = new Intent(getContext(), VBCard.class);
                    vbcIntent.putExtra("listData", SVmodel);
                    System.out.println("company is " + SVmodel.getCompany() + SVmodel.getConnectStatus() + SVmodel.getTitle());
                    vbcIntent.putExtra("activity", "visitor_list");
                    vbcIntent.putExtra("position", position);
                    activity.startActivityForResult(vbcIntent, 5552);
                }
            });


        }

        // Checks run in order: first the fixed user ID (which shows the login prompt instead),
        // then connectivity, then the mode decides the action.
        holder.iv_connect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!user.getUserID().equals("123456789")) {
                    if (ConnectionProvider.isConnectingToInternet(getContext())) {

                        if (StringChecker.isBlank(agenda_id)) {
                            // Friend, confirmed or approval opens the chat/note dialog, pending
                            // only shows a toast, and any other status, including null, sends a
                            // connection request. The status only becomes "pending" inside the
                            // success callback, which redraws the list again.
                            if ("friend".equals(SVmodel.getConnectStatus()) || "confirmed".equals(SVmodel.getConnectStatus()) || "approval".equals(SVmodel.getConnectStatus())) {
                                showDialogForConnection(SVmodel);
                            } else if (Connect.PENDING.getStatus().equals(SVmodel.getConnectStatus())) {
                                Toast.makeText(getContext(), getContext().getString(R.string.request_pending), Toast.LENGTH_SHORT).show();
                            } else {
                                makeConnectionAuth(SVmodel, "connection");
                                notifyDataSetChanged();
                            }
                        } else {

                            // Only "uncheckedIn" sends a check-in; every other status shows the
                            // already-checked-in toast.
                            if (SVmodel.getConnectStatus().equals("uncheckedIn")) {
                                makeConnectionAuth(SVmodel, "checkin");
                            } else {
                                Toast.makeText(getContext(), getContext().getString(R.string.already_checked_in), Toast.LENGTH_SHORT).show();
                            }
                        }

                    } else {
                        Toast.makeText(getContext(), "Please enable your Internet connection to connect", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    AlertDialogController.AlertDialogController(activity, "login");
                }
            }
        });
        return convertView;
    }

    /**
     * Posts one connect or check-in request for a visitor. The progress dialog shown here is
     * dismissed in the status "1" branch, the status "0" branch and the network-error listener.
     */
    private void makeConnectionAuth(SpeakerAndVisitorModel SVmodel, String action) {
        User user = AppController.getInstance().getUser_2();
        String URL = AppController.getInstance().withoutQuestion("abc");

        // The query carries the user, receiver and event IDs, with the string from withoutQuestion
        // appended at the end.
        query = "?Screen=Visitor_List" + "&User=" + user.getUserID() + "&ReceiverID=" + SVmodel.getUserID() + "&EventId=" + SVmodel.getEventID() + "&action=connection" + URL;
        String api_auth_visitor_connect = "https://api.eventapp.example/index.php/v2/auth/" + query;
        AppController.getInstance().getPackageVersion("abc");
        // The greeting is only sent with the connection action.
        String message = "Hi " + SVmodel.getName() + ", As both of us are attending " + SVmodel.getEventName() + ", I would like to meet you during this event.";
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getContext().getString(R.string.please_wait_text));
        progressDialog.show();

        // The source is the api_user string followed by the app ID.
        final String source = getContext().getString(R.string.api_user) + AppController.getInstance().getAppID();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("key", AppController.getInstance().getAppKey());
        stringMap.put("meinfo", "MEINFO_PLACEHOLDER");
        stringMap.put("source", source);
        stringMap.put("euser", "1");

        // A connection sends the user as "encode_<id>_<key>" with connectStatus "0". A check-in
        // sends the visitor, not the signed-in user, as "id_<visitor id>" and the entity as
        // "agenda_<agenda_id>"; agenda_id "42" gives "agenda_42".
        if (action.equals("connection")) {
            stringMap.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
            stringMap.put("action", "connect");
            stringMap.put("receiver", SVmodel.getUserID());
            stringMap.put("attendFlag", "1");
            stringMap.put("event_id", SVmodel.getEventID());
            stringMap.put("connectStatus", "0");
            stringMap.put("message", message);
        } else if (action.equals("checkin")) {
            stringMap.put("entity", "agenda_" + agenda_id);
            stringMap.put("action", "agenda_follow");
            stringMap.put("checkin", "1");
            stringMap.put("user", "id_" + SVmodel.getUserID());
        }

        System.out.println("It is on post data" + stringMap);

        CustomRequest jsonObjectRequest = new CustomRequest(Request.Method.POST, api_auth_visitor_connect, stringMap, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppLog.d("in on responce ==>" + response);
                if (response != null) {
                    String status = response.optString("status");
                    System.out.println("Status" + status + response);
                    // On success, a connection moves the model to "pending", so the next tap shows
                    // the pending toast. A check-in moves it to "checkedIn" and reports the
                    // visitor's ID to the Visitors screen through addFollowerId.
                    if (status.equals("1")) {
                        progressDialog.dismiss();
                        if (action.equals("connection")) {
                            SVmodel.setConnectStatus("pending");
                            Toast.makeText(getContext(), getContext().getString(R.string.request_sent_sucessfully) + " " + SVmodel.getName(), Toast.LENGTH_SHORT).show();
                        } else if (action.equals("checkin")) {
                            SVmodel.setConnectStatus("checkedIn");
                            activity.addFollowerId(SVmodel.getUserID());
                            Toast.makeText(getContext(), getContext().getString(R.string.checked_in_successfully) + " " + SVmodel.getName(), Toast.LENGTH_SHORT).show();
                        }
                        notifyDataSetChanged();
                    } else if (status.equals("0")) {
                        // On status "0", the code walks the invalidData array, leaving what and
                        // why holding the last entry's values. A missing key throws a
                        // JSONException, which is caught below, so no dialog appears.
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = response.getJSONObject("error");
                            JSONArray all = jsonObject.getJSONArray("invalidData");
                            for (int i = 0; i < all.length(); i++) {
                                JSONObject obj = all.getJSONObject(i);
                                what = obj.getString("what");
                                why = obj.getString("why");
                            }
                            // City or country asks the user to complete their profile,
                            // exceed-limit reports the daily limit, and phone shows the server's
                            // why text.
                            if (what.equals("city") || what.equals("country")) {
                                AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle)
                                        .setTitle("Please complete your profile!!")
                                        .setMessage("To make connection's you need to complete your profile").setPositiveButton("Complete", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                            } else if (what.equals("exceed-limit")) {
                                AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle)
                                        .setTitle("Limit exceed!!")
                                        .setMessage("You have exhausted your daily limit").show();
                            } else if (what.equals("phone")) {
                                AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle)
                                        .setTitle("Phone number duplicate")
                                        .setMessage(why).show();
                            }

                        } catch (JSONException E) {
                            E.printStackTrace();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                System.out.println("error---------" + error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String userAgent = AppController.getInstance().UserAgent("abc");
                headers.put("User-Agent", userAgent);
                return headers;
            }
        };
        // The request is queued under the tag "visitor_connect".
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "visitor_connect");
    }

    /**
     * Holds the view references of one row. It is stored as the row's tag, but getView never reads
     * that tag back.
     */
    static class Holder {
        ImageView pic, noteView, chatView, iv_connect_btn, pic_large, checkinStatus;
        TextView company, designation, name;
        LinearLayout chatLayout, visitorProfile;
        private PublisherAdView publisherAdView;

    }

    /**
     * Returns null until row 0 has been built.
     */
    public RelativeLayout getCoachMarksView() {
        return connectCoachMark;
    }


    /**
     * Loads the saved screen list. For the entry named "visitorTab" whose flag is still true, it
     * shows a GuideView on connectCoachMark and clears the flag. The list is saved again whenever
     * the visitorTab entry is found, even if its flag was already false.
     */
    public void showCoachMarks() {

        CoachMarksSaveddData saveddData = new CoachMarksSaveddData();
        ArrayList<CoachMarkScreenData> coachMarkScreenData = saveddData.getCoachMarkScreenData(getContext());
        for (int i = 0; i < coachMarkScreenData.size(); i++) {
            System.out.println("it is show coach marks visitor" + coachMarkScreenData.get(i).getScreenName());
            if (coachMarkScreenData.get(i).getScreenName().equals("visitorTab")) {
                if (coachMarkScreenData.get(i).isShowCoachMark()) {
                    guideViewBuilder = new GuideView.Builder(activity)
                            .setTitle(getContext().getString(R.string.visitor_coachmark_title) + " " + AppController.getInstance().getEventModel().getTabName().getVisitorTab())
                            .setTargetView(connectCoachMark)
                            .setGravity(GuideView.Gravity.center)
                            .setDismissType(GuideView.DismissType.outside)
                            .setContentText(getContext().getString(R.string.visitor_coackmark_desc))
                            .setGuideListener(new GuideView.GuideListener() {
                                @Override
                                public void onDismiss(View view) {
                                    // Dismissing on the target itself ends the tour. Dismissing on
                                    // any other view builds the guide again and shows it.
                                    if (view.getId() == connectCoachMark.getId()) {
                                    } else {
                                        mGuideview = guideViewBuilder.build();
                                        guideViewBuilder.setGravity(GuideView.Gravity.center);
                                        mGuideview.show();
                                    }

                                }
                            });
                    mGuideview = guideViewBuilder.build();
                    mGuideview.show();

                    coachMarkScreenData.get(i).setShowCoachMark(false);
                }
                saveddData.saveCoachMarkData(coachMarkScreenData, getContext());
            }
        }


    }


    /**
     * Inflates the chat_action layout into a dialog with note and chat buttons. Both buttons build
     * the same Connection_Model from the visitor, differing only in the note flag, start
     * ChatActivity with it under "Connection_Pending_model", and then close the dialog.
     */
    private void showDialogForConnection(final SpeakerAndVisitorModel SVmodel) {
        View content = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.chat_action, null);

        AlertDialog.Builder alert = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        alert.setView(content);
        final AlertDialog actionChatDialog = alert.create();
        actionChatDialog.show();


        FloatingActionButton noteButton = (FloatingActionButton) content.findViewById(R.id.note_button);
        FloatingActionButton chatButton = (FloatingActionButton) content.findViewById(R.id.chat_button);

        // Note flag true: ChatActivity receives the connection with note set.
        noteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Connection_Model model = new Connection_Model();
                model.setTitle(SVmodel.getTitle());
                model.setConnectionId(SVmodel.getConnectionId());
                model.setImg_url(SVmodel.getImg_url());
                model.setName(SVmodel.getName());
                model.setNote(true);
                Intent intent = new Intent(getContext(), ChatActivity.class);
                intent.putExtra("Connection_Pending_model", model);
                getContext().startActivity(intent);


                actionChatDialog.dismiss();
            }


        });


        // Note flag false: the same model opens as a regular chat.
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Connection_Model model = new Connection_Model();
                model.setTitle(SVmodel.getTitle());
                model.setConnectionId(SVmodel.getConnectionId());
                model.setImg_url(SVmodel.getImg_url());
                model.setName(SVmodel.getName());
                model.setNote(false);
                Intent intent = new Intent(getContext(), ChatActivity.class);
                intent.putExtra("Connection_Pending_model", model);
                getContext().startActivity(intent);


                actionChatDialog.dismiss();
            }
        });

    }

    private void buttonAnimation() {

    }
}
