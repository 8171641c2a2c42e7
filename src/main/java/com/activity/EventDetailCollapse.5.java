package com.activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.Listner.RegistrationCallBack;
import com.activity.Fragment.Login;
import com.activity.Fragment.Sponsors;
import com.adapter.ViewPagerAdapter;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.GoogleMap;
import com.model.EventDetailData;
import com.model.SplashData;
import com.model.Sponsers;
import com.model.User;
import com.network.CustomRequest;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.StringChecker;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import org.json.JSONException;
import org.json.JSONObject;

public class EventDetailCollapse extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RegistrationCallBack, GoogleMap.SnapshotReadyCallback {
    private EventDetailData evDetailData;
    View view;
    String query;
    private LinearLayout horizontalScrollViewImages;
    private LinearLayout sponsorsLayout;
    private TextView sponsorsCount;
    private TextView sponsorsComment;
    private ViewPager sponsorsImage;
    private ImageView sponsorsProfile;
    private ImageButton  wentEvent, reviewEvent;
    private TextView reviewTxt,checkinTxt;
    private boolean been_here;
    private TextView viewOnMap;
    private boolean atLocation;
    private User user;
    private ProgressDialog pDialog;

    /**
     * Posts a check-in for the current event and user. On success it swaps the attend and review
     * buttons into the checked-in state. Both evDetailData and user must be set before calling.
     */
    public void checkInUserApi() {
        System.out.println("It is in checkIn api" + evDetailData.getEventID() + user.getUserID());
        query = "?Screen=EventBasedLogin&LoginType=RegisteredEmail&=" + user.getEmailID() + "&app_id=" + AppController.getInstance().getAppID() + "&auth_key=" + AppController.getInstance().getAppKey();
        String url = "https://api.events.example/index.php/v2/auth/" + query;
        // The dialog cannot be dismissed by the user. Both the success and error listeners cancel
        // it, so any new exit path must do the same.
        final ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage("Please wait");
        dialog.setCancelable(false);
        dialog.setTitle("Submitting CheckIn");
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("key", getString(R.string.api_key));
        params.put("event_id", evDetailData.getEventID());
        // The user is sent as "encode_<userID>_<encodeKey>", not as a plain id.
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("action", "updateAttend");
        params.put("checkIn", "1");
        params.put("checkInSource", getString(R.string.api_user) + getString(R.string.app_id));
        params.put("euser", "1");
        params.put("atLocation", "1");
        CustomRequest customRequest = new CustomRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("rating and review response" + response);
                        dialog.cancel();
                        try {
                            String status = response.getString("status");
                            // Only status "1" changes the UI. "0" or any other value leaves the
                            // buttons as they were, with the dialog already closed.
                            if (status.equals("1")) {
                                wentEvent.setBackground(getResources().getDrawable(R.drawable.attend_cirlce));
                                wentEvent.setImageDrawable(getResources().getDrawable(R.drawable.tick_white));
                                wentEvent.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
                                reviewEvent.setBackground(getResources().getDrawable(R.drawable.share_event_bck));
                                reviewEvent.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                                reviewTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_medium));
                                checkinTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_medium));
                                reviewEvent.setEnabled(true);
                                reviewEvent.setSelected(true);
                                // After check-in the attend button is disabled and the review
                                // button enabled, so the same user cannot check in twice from this
                                // screen.
                                wentEvent.setEnabled(false);
                                wentEvent.setSelected(false);
                                been_here = true;
                                // A successful check-in counts as being at the location, so the
                                // map link is hidden.
                                if(viewOnMap.getVisibility() == View.VISIBLE){
                                    viewOnMap.setVisibility(View.GONE);
                                }
                                atLocation = true;
                                Toast.makeText(getContext(), getString(R.string.checked_in_successfully), Toast.LENGTH_SHORT).show();
                            } else if (status.equals("0")) {
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.cancel();
                Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                System.out.println("error in volley" + error);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                String userAgent = AppController.getInstance().UserAgent("abc");
                // The default headers are copied into a new map so User-Agent can be added while
                // keeping them.
                Map<String, String> params = new HashMap<>(super.getHeaders());
                params.put("User-Agent", userAgent);
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(customRequest);
    }

    /**
     * pDialog must already exist here, since it is dereferenced without a null check.
     */
    private void showLoginPage(String value) {
        if (pDialog.isShowing()) {
            pDialog.cancel();
        }
        Intent intent = new Intent(getActivity(), Login.class);
        intent.putExtra("showLoginPage", value);
        System.out.println("it is in loginpage");
        // 9002 is the request code the Login result comes back with.
        startActivityForResult(intent, 9002);

    }

    /**
     * Fills the sponsor strip from the activity's list. When there are at least three sponsors it
     * also caches splash data for the event.
     */
    private void showSponsors() {
        List<Sponsers> sponsersList = new ArrayList<>();
        // The list comes from the host activity, so this fragment must be hosted by MainActivity
        // or the cast throws. The empty list created above is discarded.
        sponsersList = ((MainActivity) getActivity()).sponsersList;
        System.out.println("event list size" + user.getEventCount() + sponsersList.size());
        ViewPagerAdapter adapter = new ViewPagerAdapter(getContext(), sponsersList);
        // An empty list hides the whole sponsor section. The adapter is only attached in the
        // non-empty branch.
        if (sponsersList.size() == 0) {
            sponsorsLayout.setVisibility(View.GONE);
        } else {
            Picasso.get().load(R.drawable.event_logo).resize(100, 100).transform(new CropCircleTransformation()).into(sponsorsProfile);
            if (sponsorsLayout.getVisibility() == View.GONE) {
                sponsorsLayout.setVisibility(View.VISIBLE);
            }
            sponsorsImage.setAdapter(adapter);
            // Splash data is built only when the app_id string resource is not "28". For that
            // value, only the sponsor strip below is filled.
            if(!getString(R.string.app_id).equals("28")) {
                SplashData data = new SplashData();
                if (StringChecker.isNotBlank(evDetailData.getEventName())) {
                    data.setEventName(evDetailData.getEventName());
                } else {
                    data.setEventName(evDetailData.getEventName());
                }
                // The date string drops the parts the start and end share. The same full date
                // gives "D Month Year". Different years give both full dates. Different months in
                // one year give "D1 Month1 - D2 Month2 Year". Otherwise it gives "D1 - D2 Month
                // Year".
                if (evDetailData.getEventDatefull().equals(evDetailData.getEventEndDateFull())) {
                    data.setEventDate(evDetailData.getEventStartDate() + " " + evDetailData.getEventStartMonth() + " " + evDetailData.getEventStartYear());
                } else if (!evDetailData.getEventEndYear().equals(evDetailData.getEventStartYear())) {
                    data.setEventDate(evDetailData.getEventStartDate() + " " + evDetailData.getEventStartMonth() + " " + evDetailData.getEventStartYear() + " - " + evDetailData.getEventEndDate() + " " + evDetailData.getEventEndMonth() + " " + evDetailData.getEventEndYear());
                } else if (!evDetailData.getEventEndMonth().equals(evDetailData.getEventStartMonth())) {
                    data.setEventDate(evDetailData.getEventStartDate() + " " + evDetailData.getEventStartMonth() + " - " + evDetailData.getEventEndDate() + " " + evDetailData.getEventEndMonth() + " " + evDetailData.getEventEndYear());
                } else {
                    data.setEventDate(evDetailData.getEventStartDate() + " - " + evDetailData.getEventEndDate() + " " + evDetailData.getEventEndMonth() + " " + evDetailData.getEventEndYear());
                }
                data.setEventVenue(evDetailData.getCity() + ", " + evDetailData.getCountry());
                data.setEventCount(user.getEventCount());
                // Indices 0 to 2 are read, so at least three sponsors are needed. With one or two,
                // nothing is saved at all, not even the name, date and venue set above.
                if(sponsersList.size() > 2) {
                    data.setImageUrl1(sponsersList.get(0).getPic_url());
                    data.setImageUrl2(sponsersList.get(1).getPic_url());
                    data.setImageUrl3(sponsersList.get(2).getPic_url());
                    AppController.getInstance().saveSplashData(data);
                }
            }
            for (int i = 0; i < sponsersList.size(); i++) {
                System.out.println("It is in show sponsors");
                // Inflating with attachToRoot false gives the row the parent's layout params
                // without adding it. The explicit addView below does the adding.
                final View v = LayoutInflater.from(getContext()).inflate(R.layout.slideshow_row, horizontalScrollViewImages, false);
                final ImageView image = (ImageView) v.findViewById(R.id.image);
                Picasso.get().load(sponsersList.get(i).getPic_url()).into(image);
                TextView sponsorsName = v.findViewById(R.id.sponsors_name);
                sponsorsName.setText(sponsersList.get(i).getTitle());
                horizontalScrollViewImages.addView(v);
                sponsorsCount.setText(sponsersList.size() + " " + ((MainActivity)getActivity()).sponsorTabName);
                sponsorsComment.setText(getString(R.string.tap_to_see_all)+ " " + ((MainActivity)getActivity()).sponsorTabName);
                // Every sponsor image opens the same Sponsors screen, passing only the tab name,
                // not which sponsor was tapped.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), Sponsors.class);
                        intent.putExtra("tab_name",((MainActivity)getActivity()).sponsorTabName);
                        startActivity(intent);
                    }
                });
            }
            adapter.notifyDataSetChanged();
        }
    }
}
