/*
 * Fills a ListView with speaker or visitor rows from SpeakerAndVisitorModel items, showing name,
 * location, designation, a circular profile picture and a bookmark button. Tapping the bookmark
 * follows the person at once, or asks for confirmation and then unfollows, through
 * connectWithSpeaker, which POSTs with Volley. A successful response updates the model's connect
 * status, or removes the item in the favourites listing, and redraws the list. Binding row 0 runs
 * the coach-mark guide, which is shown only while its saved flag is set. Row 2 carries an ad for
 * users on the "basic" subscription.
 */
package com.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.activity.AppController;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.model.CoachMarkScreenData;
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

public class SpeakerListAdapter extends ArrayAdapter<SpeakerAndVisitorModel> {

    private LayoutInflater layoutInflater;
    private Activity context;
    /**
     * When true, every row hides its bookmark button.
     */
    private boolean AgendaList;
    private PublisherAdRequest publisherAdRequest;
    /**
     * The row layout that getView inflates for every position.
     */
    private int mresourceID;
    /**
     * Points at the coach-mark anchor of the most recent row 0 and is null until row 0 is first
     * bound; the guide targets it.
     */
    private RelativeLayout favCoachMark;
    /**
     * Compared with "myFavourite" after a successful unfollow to choose between removing the item
     * and only marking it unfollowed.
     */
    private String listing;
    /**
     * Re-read from AppController on every getView and used by the click handlers to check the
     * guest id and subscription.
     */
    private User user;
    GuideView.Builder guideViewBuilder;
    GuideView mGuideview;
    /**
     * what and why hold the values of the last invalidData entry of the most recent status-"0"
     * response.
     */
    String what;
    String why;

    /**
     * This ArrayAdapter constructor starts with an empty item list, so rows appear only after
     * items are added to the adapter.
     */
    public SpeakerListAdapter(Activity context, int rowResource, boolean AgendaList, String myFavourite) {
        super(context, rowResource);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.AgendaList = AgendaList;
        this.listing = myFavourite;
        // One ad request is built here and reused each time the ad row loads.
        publisherAdRequest=new PublisherAdRequest.Builder().build();
        mresourceID=rowResource;

    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        final Holder holder;

        final SpeakerAndVisitorModel SVmodel = getItem(position);
        user = AppController.getInstance().getUser_2();
        // The passed-in row is always replaced by a fresh inflation, so every call builds a new
        // view and Holder, and the tag set below is not read back here.
        row = layoutInflater.inflate(mresourceID, parent, false);
        holder = new Holder();
        holder.name = (TextView) row.findViewById(R.id.title);
        holder.pic = (ImageView) row.findViewById(R.id.profile_pic);
        holder.location = (TextView) row.findViewById(R.id.location);
        holder.designation = (TextView) row.findViewById(R.id.content);
        holder.publisherAdView=row.findViewById(R.id.publisherAdView);

        holder.iv_connect_btn = (ImageView) row.findViewById(R.id.connect_btn);
        // Row 0 is bound again on each redraw, so showCoachMarks runs often; the saved flag it
        // clears decides whether the guide actually appears.
        if (position == 0) {
            favCoachMark = (RelativeLayout) row.findViewById(R.id.coack_marks_fav);
            showCoachMarks();
        }
        row.setTag(holder);
        if (StringChecker.isNotBlank(SVmodel.getName())) {
            holder.name.setText(SVmodel.getName());
        }
        // The ad is shown only at position 2 and only for the "basic" subscription. For any other
        // subscription, row 2 keeps the ad view's visibility from the layout.
        if (position == 2) {
            if(user.getOdashSubscription().equals("basic")) {

                holder.publisherAdView.setVisibility(View.VISIBLE);
                holder.publisherAdView.loadAd(publisherAdRequest);

            }
        }
        else {
            holder.publisherAdView.setVisibility(View.GONE);

        }

        // Location text: city "Paris" with country "France" gives "Paris, France", either value
        // alone is shown by itself, and when both are blank the layout's text is kept.
        if (StringChecker.isNotBlank(SVmodel.getCity()) && StringChecker.isNotBlank(SVmodel.getCountry())) {
            holder.location.setText(SVmodel.getCity() + ", " + SVmodel.getCountry());

        }  else if (StringChecker.isNotBlank(SVmodel.getCity())) {
            holder.location.setText(SVmodel.getCity());
        } else if (StringChecker.isNotBlank(SVmodel.getCountry())) {
            holder.location.setText(SVmodel.getCountry());
        }
        if (StringChecker.isNotBlank(SVmodel.getDesignation())) {
            holder.designation.setText(SVmodel.getDesignation());
        } else {
            // A blank designation shows the individual string resource instead.
            holder.designation.setText(context.getString(R.string.individual));
        }
        if (AgendaList) {
            holder.iv_connect_btn.setVisibility(View.GONE);
        }
        // A person with no user id cannot be followed, so the button is hidden.
        if (StringChecker.isBlank(SVmodel.getUserID())) {
            holder.iv_connect_btn.setVisibility(View.GONE);
        }
        if (StringChecker.isNotBlank(SVmodel.getImg_url())) {

        System.out.println("image here is"+SVmodel.getImg_url());
            final Holder finalHolder = holder;
            // First attempt: the stored URL, resized to 180x180 and cropped to a circle. On
            // failure, the callback retries up to two more times.
            Picasso.get()
                    .load(SVmodel.getImg_url())
                    .resize(180, 180)
                    .transform(new CropCircleTransformation())
                    .into((holder.pic), new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {

                            Log.d("imageloaded","true");
                        }

                        @Override
                        public void onError(Exception e) {

                            Log.d("imageloaded","false");
                            // retry the image over https
                            String imageUrl = SVmodel.getImg_url();
                            if (imageUrl.contains("http")) {
                                imageUrl = imageUrl.replace("http", "https");
                                imageUrl.trim();

                            }

                            Picasso.get()
                                    .load(imageUrl)
                                    .resize(180, 180)
                                    .transform(new CropCircleTransformation())
                                    .into((finalHolder.pic), new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {

                                            // Third attempt: the original URL again, this time
                                            // with profile_demo as the error drawable, so a
                                            // failure here leaves the placeholder in place.
                                            Picasso.get()
                                                    .load(SVmodel.getImg_url())
                                                    .resize(180, 180)
                                                    .transform(new CropCircleTransformation())
                                                    .error(R.drawable.profile_demo)
                                                    .into((finalHolder.pic));

                                        }
                                    });

                        }
                    });
        }
        // "1" shows the bookmarked icon and any other non-blank status shows unbookmark; a blank
        // status keeps the layout's icon.
        if (StringChecker.isNotBlank(SVmodel.getConnectStatus())) {
            if (SVmodel.getConnectStatus().equals("1")) {
                holder.iv_connect_btn.setImageResource(R.drawable.bookmarked);

            } else {
                holder.iv_connect_btn.setImageResource(R.drawable.unbookmark);

            }

        }
        holder.iv_connect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the guest user id has to log in first
                if (!user.getUserID().equals("123456789")) {
                    // Without a connection no request is made and only a toast is shown.
                    if (ConnectionProvider.isConnectingToInternet(getContext())) {

                        // A blank connect status makes the tap do nothing.
                        if (StringChecker.isNotBlank(SVmodel.getConnectStatus())) {
                            if (SVmodel.getConnectStatus().equals("1")) {
                                // Unfollowing asks for confirmation first through
                                // showDialogUnfollow, while following sends the request right
                                // away.
                                showDialogUnfollow(SVmodel,"unfollow");

                            } else {
                                connectWithSpeaker(SVmodel,"follow");
                            }

                        }
                    } else {
                        Toast.makeText(getContext(), "Please check your network setting!! ", Toast.LENGTH_LONG).show();

                    }
                } else {
                    // The guest id gets the login alert instead of any follow action.
                    AlertDialogController.AlertDialogController(context, "login");
                }


            }
        });

        return row;
    }

    /**
     * Sends the follow or unfollow request for SVModel. The progress dialog is dismissed only on
     * status "1", on status "0" or on a Volley error. type must be "follow" or "unfollow", because
     * the success branch updates the model only for those two values.
     */
    private void connectWithSpeaker(final SpeakerAndVisitorModel SVModel, final String type) {
        final User user = AppController.getInstance().getUser_2();
        // The query carries the user, receiver and event ids and action=speakerconnect, followed
        // by whatever AppController.withoutQuestion returns.
        String query = "?Screen=Exhibitor_list&User=" + user.getUserID() + "&ReceiverID=" + SVModel.getUserID() + "&EventId=" + user.getEvent_id() + "&action=speakerconnect" + AppController.getInstance().withoutQuestion("abc");
        String url = "https://api.events.example/index.php/v2/auth/" + query;
        AppController.getInstance().getPackageVersion("abc");
        final ProgressDialog progressDialog = new ProgressDialog(getContext());

        progressDialog.setMessage(getContext().getString(R.string.please_wait_text));
        progressDialog.show();
        final Map<String, String> params = new HashMap<>();
        // source is the api_user string resource followed by the app id.
        String apiUser = getContext().getString(R.string.api_user) + AppController.getInstance().getAppID();
        // The user field has the form encode_<userID>_<encodeKey>; for example, user "7" with
        // encode key "ab" gives "encode_7_ab".
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("key", AppController.getInstance().getAppKey());
        params.put("action", "speaker");
        params.put("source", apiUser);
        params.put("euser", "1");
        params.put("speaker_id", SVModel.getUserID());
        // Only an unfollow sends status "2"; a follow sends no status field.
        if (type.equals("unfollow")) {
            params.put("status", "2");
        }
        System.out.println("follow data send" + params.keySet());
        CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST,
                url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppLog.d("in on responce ==>" + response);

                if (response != null) {
                    String status = response.optString("status");
                    System.out.println("Status" + status + response);
                    // On success, a follow sets status "1" and toasts the name. An unfollow either
                    // removes the item, in the favourites listing, or sets status "0". In both
                    // cases the list is then redrawn so the icon or the row updates.
                    if (status.equals("1")) {
                        progressDialog.dismiss();
                        if (type.equals("follow")) {
                            SVModel.setConnectStatus("1");
                            Toast.makeText(getContext(), getContext().getString(R.string.you_are_following) + " " + SVModel.getName(), Toast.LENGTH_SHORT).show();

                        } else if (type.equals("unfollow")) {
                            if (listing.equals("myFavourite")) {
                                // ArrayAdapter.remove drops the model from the adapter's own list;
                                // notifyDataSetChanged then follows.
                                remove(SVModel);
                            } else {
                                SVModel.setConnectStatus("0");
                            }

                        }
                        // The hosting activity's result becomes 5557, which a caller that started
                        // it for a result receives when it finishes.
                        context.setResult(5557);
                        notifyDataSetChanged();

                    }
                    // A failure response is read from error.invalidData. Because the loop
                    // overwrites what and why, only the last entry counts; for example, entries
                    // "city" then "phone" give what = "phone".
                    if (status.equals("0")) {

                        progressDialog.dismiss();

                        try {
                            JSONObject jsonObject = response.getJSONObject("error");
                            JSONArray jsonArray1 = jsonObject.getJSONArray("invalidData");
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                                what = jsonObject1.getString("what");
                                why = jsonObject1.getString("why");
                            }
                            if (what.equals("city") || what.equals("country")) {
                                // A missing city or country asks the user to complete the profile.
                                // Both buttons only close the dialog.
                                new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle).setTitle("Please complete your profile!!").setMessage("To make connection's you need to complete your profile").setPositiveButton("Complete", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();

                            } else if (what.equals("exceed-limit")) {
                                // The server's exceed-limit code shows a daily-limit dialog with
                                // no buttons; it closes on an outside tap or back.
                                new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle).setTitle("Limit exceed!!").setMessage("You have exhausted your daily limit").show();

                            }else if(what.equals("phone")){
                                // The duplicate-phone dialog shows the server's why text as its
                                // message.
                                new AlertDialog.Builder(context,R.style.AppCompatAlertDialogStyle).
                                        setTitle("Phone number duplicate").
                                        setMessage(why).
                                        show();
                            }


                        } catch (JSONException e1) {
                            // A missing error object, invalidData array or field throws
                            // JSONException, so no dialog is shown and the model is left
                            // unchanged.
                            e1.printStackTrace();
                        }


                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error only the dialog is closed; the connect status stays
                // as it was.
                progressDialog.dismiss();
                System.out.println("error---------" + error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Every request carries a User-Agent header built by AppController.
                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return headers;
            }
        };
        // Volley sends the request asynchronously and delivers the listeners on the main thread,
        // so the UI updates inside them run on that thread.
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }


    /**
     * Shows a confirmation titled with the unfollow_exhibitor string and the person's name. Only
     * OK calls connectWithSpeaker with "unfollow", and Cancel just closes the dialog.
     */
    private void showDialogUnfollow(final SpeakerAndVisitorModel SVModel, String action) {
        new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle).setTitle(
                context.getString(R.string.unfollow_exhibitor) + " " + SVModel.getName() + "?").setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }).setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                connectWithSpeaker(SVModel, "unfollow");


            }
        }).show();
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class Holder {
        TextView name, location, designation;
        ImageView pic, iv_connect_btn;
        PublisherAdView publisherAdView;
    }

    /**
     * Loads the saved coach-mark entries and handles each one named "speakerTab". If its flag is
     * set, it shows a guide on favCoachMark and clears the flag. Whenever a matching entry is
     * found, the whole list is saved back, so the guide appears once until the flag is set again.
     */
    public void showCoachMarks() {

        CoachMarksSaveddData coachMarksSaveddData = new CoachMarksSaveddData();

        ArrayList<CoachMarkScreenData> coachMarkScreenDataList = coachMarksSaveddData.getCoachMarkScreenData(getContext());
        for (int i = 0; i < coachMarkScreenDataList.size(); i++) {
            System.out.println("it is show coach marks visitor" + coachMarkScreenDataList.get(i).getScreenName());
            if (coachMarkScreenDataList.get(i).getScreenName().equals("speakerTab")) {
                if (coachMarkScreenDataList.get(i).isShowCoachMark()) {
                    guideViewBuilder = new GuideView.Builder(context)
                            .setTitle(context.getString(R.string.speaker_title) + " " + AppController.getInstance().getEventModel().getTabName().getSpeakerTab())
                            .setTargetView(favCoachMark)
                            .setGravity(GuideView.Gravity.center)
                            .setDismissType(GuideView.DismissType.outside)
                            .setTitle(context.getString(R.string.speaker_description) + " " + AppController.getInstance().getEventModel().getTabName().getSpeakerTab().toLowerCase())
                            .setGuideListener(new GuideView.GuideListener() {
                                // When the dismissed view is the anchor itself the guide stays
                                // closed; otherwise it is rebuilt from the same builder and shown
                                // again.
                                @Override
                                public void onDismiss(View view) {
                                    if (view.getId() == favCoachMark.getId()) {

                                        return;
                                    }

                                    mGuideview = guideViewBuilder.build();
                                    guideViewBuilder.setGravity(GuideView.Gravity.center);
                                    mGuideview.show();
                                }
                            });
                    mGuideview = guideViewBuilder.build();
                    mGuideview.show();


                    // The flag is cleared before the save that follows, so later calls from row 0
                    // skip the guide.
                    coachMarkScreenDataList.get(i).setShowCoachMark(false);
                }


                coachMarksSaveddData.saveCoachMarkData(coachMarkScreenDataList, getContext());
            }
        }

    }
}
