package com.activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Listner.RegistrationCallBack;
import com.activity.Fragment.CompleteProfile;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.tabs.TabLayout;
import com.model.AppData;
import com.model.BottomBarStatus;
import com.model.EventDetailData;
import com.model.EventModel;
import com.model.OrganiserModel;
import com.model.ResModelEventDetailNew;
import com.model.User;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.AppLog;
import com.utils.Datepicker;
import com.utils.StringChecker;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

/**
 * This event detail fragment listens for swipe refresh, registration results and map snapshots.
 */
public class EventDetailCollapse extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RegistrationCallBack,
        GoogleMap.SnapshotReadyCallback {
    private EventDetailData evDetailData;

    private ProgressDialog pDialog;
    private TabLayout bottom_tab;
    private String eventID;
    private ImageButton wentEvent, reviewEvent;
    private TextView viewOnMap;

    private String twitterUrl, facebookUrl, website;
    private TextView checkinTxt, reviewTxt;
    String wrapperTwoByOne;

    private TextView visitorMemberCount;
    private TextView nmbrOfAttending, visitorComment;
    private ImageView visitorImage1, visitorImage2, visitorImage3, visitorImage4, visitorImage5, visitorImage6, visitorImage7;
    private RelativeLayout visitorCtaView;
    /**
     * "Attend" sends the user to the detail view, and blank stops loading for most users.
     */
    String userAction;
    private User user;
    private boolean atLocation;
    private RelativeLayout eventDetailMain;
    private RelativeLayout llEventTitle;
    private LinearLayout llOrgDetail;
    private boolean been_here;
    public BottomBarStatus bottomBarStatus;
    private String eventEditionNumber, eventFrequency;

    private EventModel evModel;
    private Button exhibitorCountButton, visitorCountButton;

    private AppData appData;
    private OrganiserModel organiserModel;
    private TextView tvOrgLoc;
    private String appLive;
    private TextView commentMember;
    private ImageView wrapperImage;
    private List<String> slideShowImages;
    /**
     * Subvenue names are appended on each load, and "other venue" is always added last.
     */
    List<String> subvenue;

    /**
     * This is set once the user has checked in to the event.
     */
    boolean showCheckinReviewDialog;
    private ImageView visitorProfile;

    /**
     * This fills the event detail screen, EventDetailData and the shared EventModel from one
     * detail response. It may open CompleteProfile, login, registration or EventAppLiveDetail
     * instead.
     */
    private void getDetailNewApi(ResModelEventDetailNew dataAPI) {

        System.out.println("data in api event new" + dataAPI);

        // Users other than 123456789 need a name, designation and company before anything in
        // dataAPI is read. If any is blank, the dialog closes, CompleteProfile opens and the
        // method stops.
        if (!user.getUserID().equals("123456789")) {
            if (StringChecker.isBlank(user.getUserName()) || StringChecker.isBlank(user.getDesignation()) || StringChecker.isBlank(user.getCompanyName())) {
                pDialog.dismiss();
                startActivity(new Intent(getActivity(), CompleteProfile.class));
                Toast.makeText(getContext(), getString(R.string.complete_profile) + "\n" + getString(R.string.attend_complete_profile), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // A null data block shows the no-event state instead of any detail.
        if (dataAPI.data != null) {
            if (!user.getUserID().equals("123456789")) {
                // The stats chain can be missing. Any exception leaves userAction blank, which
                // stops the method just below.
                try {
                    userAction = dataAPI.data.stats.userAction;
                    System.out.println("data in api event new and userAction" + dataAPI + userAction);
                } catch (Exception e) {
                    userAction = "";
                    e.printStackTrace();
                }
                // For users other than 123456789, a missing or blank action stops the method here,
                // before any view is filled or shown.
                if (StringChecker.isBlank(userAction)) {
                    return;
                }
            }
            // The detail view is filled only in the else branch below. Users other than 123456789
            // reach it only when userAction is "Attend". User 123456789 is sent down the
            // register-or-login path instead only when its privacy is "1". Otherwise it falls
            // through to the detail view.
            if (!userAction.equals("Attend") && (!user.getUserID().equals("123456789") || user.getEventPrivacy().equals("1"))) {
                evModel.setAttend(false);
                try {
                    String eventPrivacy = user.getEventPrivacy();
                    if (StringChecker.isNotBlank(eventPrivacy)) {
                        System.out.println("it is here in attend" + eventPrivacy);

                        // Privacy "0", or user ID 33779715 with any nonblank privacy, registers
                        // straight away. Privacy "1" or "2" opens EventAppLiveDetail only when
                        // appData exists and appLive is "1". Otherwise it shows the login page
                        // with that privacy. Any other privacy value does nothing.
                        if (eventPrivacy.equals("0") || user.getUserID().equals("33779715")) {
                            registerForEvent();
                        } else if (eventPrivacy.equals("1") || eventPrivacy.equals("2")) {
                            if (appData != null) {
                                if (StringChecker.isNotBlank(appLive) && appLive.equals("1")) {
                                    Intent intent = new Intent(getActivity(), EventAppLiveDetail.class);
                                    startActivity(intent);
                                } else {
                                    showLoginPage(eventPrivacy);
                                }
                            } else {
                                showLoginPage(eventPrivacy);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                System.out.println("it is here in is verfied check" + user.isVerifiedUser() + user.getEventPrivacy());

                // This applies only to user 123456789 when unverified with privacy "2". Without
                // appData, or with appLive other than "1", the login page opens and the method
                // stops. With appLive "1", EventAppLiveDetail opens and the screen below is still
                // filled.
                if (!user.isVerifiedUser() && user.getEventPrivacy().equals("2") && user.getUserID().equals("123456789")) {
                    if (appData == null) {
                        showLoginPage(user.getEventPrivacy());
                        return;
                    } else {
                        if (!appLive.equals("1")) {
                            showLoginPage(user.getEventPrivacy());
                            return;
                        } else {
                            Intent intent = new Intent(getActivity(), EventAppLiveDetail.class);
                            startActivity(intent);
                        }
                    }
                }

                System.out.println("data in api event new" + dataAPI);
                // If stats or the status is missing, it stays 0 and the user is treated as not
                // checked in.
                int userCheckInStatus = 0;
                try {
                    userCheckInStatus = dataAPI.data.stats.userCheckInStatus;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println("data in api event new" + dataAPI);
                // Any status of 1 or more counts as checked in. The went button turns into a
                // disabled tick, review is enabled and the map link is hidden. been_here and
                // showCheckinReviewDialog are only ever set to true here, never reset.
                if (userCheckInStatus >= 1) {

                    wentEvent.setBackground(getResources().getDrawable(R.drawable.attend_cirlce));
                    wentEvent.setImageDrawable(getResources().getDrawable(R.drawable.tick_white));
                    wentEvent.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));

                    reviewEvent.setBackground(getResources().getDrawable(R.drawable.share_event_bck));
                    reviewEvent.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary));

                    reviewTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_medium));
                    checkinTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_medium));

                    reviewEvent.setEnabled(true);
                    reviewEvent.setSelected(true);
                    wentEvent.setEnabled(false);
                    wentEvent.setSelected(false);
                    been_here = true;
                    showCheckinReviewDialog = true;
                    if (viewOnMap.getVisibility() == View.VISIBLE) {
                        viewOnMap.setVisibility(View.GONE);
                    }
                }
                String regId = null;
                try {
                    regId = dataAPI.data.stats.userRegistrationId;
                    System.out.println("data in api event new" + regId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The registration id is saved as visitor_id and persisted only when nonblank. A
                // blank value keeps whatever was saved before.
                if (StringChecker.isNotBlank(regId)) {
                    user.setVisitor_id(regId);
                    AppController.getInstance().saveUser(user);
                }
                if (eventDetailMain.getVisibility() == View.GONE) {
                    eventDetailMain.setVisibility(View.VISIBLE);
                }
                if (bottom_tab.getVisibility() == View.GONE) {
                    bottom_tab.setVisibility(View.VISIBLE);
                }
                // Once here, the attend flag is true for every user except 123456789.
                if (user.getUserID().equals("123456789")) {
                    evModel.setAttend(false);
                } else {
                    evModel.setAttend(true);
                }

                // Each call starts from a fresh EventDetailData, so no field from an earlier
                // response carries over on it.
                evDetailData = new EventDetailData();
                System.out.println("data in api event new" + regId);
                // Null id and name become "", so the copies into evModel below carry "" rather
                // than null for these fields.
                if (dataAPI.data.basic.id != null)
                    evDetailData.setEventID(dataAPI.data.basic.id);
                else
                    evDetailData.setEventID("");

                if (dataAPI.data.basic.name != null)
                    evDetailData.setEventName(dataAPI.data.basic.name);
                else
                    evDetailData.setEventName("");
                try {
                    wrapperTwoByOne = dataAPI.data.basic.wrapper_two_by_one;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    wrapperTwoByOne = dataAPI.data.basic.wrapper_two_by_one;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // These fields are overwritten only by nonblank values. A response that lacks them
                // keeps the previous values, so the edition sentence can still show.
                if (StringChecker.isNotBlank(dataAPI.data.basic.editionNumber)) {
                    eventEditionNumber = dataAPI.data.basic.editionNumber;
                }
                if (StringChecker.isNotBlank(dataAPI.data.basic.frequency)) {
                    eventFrequency = dataAPI.data.basic.frequency;
                }

                System.out.println("event edition is" + eventFrequency + eventEditionNumber);

                // editionNumber must parse as an int. A non-numeric value throws
                // NumberFormatException, and no handler in this method catches it. The sentence is
                // the string resources, suffix and frequency joined with single spaces.
                if (StringChecker.isNotBlank(eventEditionNumber) && StringChecker.isNotBlank(eventFrequency)) {
                    String suffix = get_suffix(Integer.parseInt(eventEditionNumber));
                    commentMember.setText(getString(R.string.its) + " " + suffix + " " + getString(R.string.heppens_frequency) + " " + eventFrequency + " " + getString(R.string.event));
                    commentMember.setVisibility(View.VISIBLE);
                } else {
                    commentMember.setVisibility(View.GONE);
                }

                // The 2:1 wrapper wins when nonblank. Otherwise any non-null wrapper is used, even
                // a blank one, and only null falls back to "".
                if (StringChecker.isNotBlank(wrapperTwoByOne))
                    evDetailData.setEventImage(wrapperTwoByOne);
                else if (dataAPI.data.basic.wrapper != null) {
                    evDetailData.setEventImage(dataAPI.data.basic.wrapper);
                } else {
                    evDetailData.setEventImage("");
                }

                System.out.println("wrapper image 2 by 1" + wrapperTwoByOne + "or image in mobile wrapper" + evDetailData.getEventImage());

                if (dataAPI.data.basic.eventEdition != null)
                    evDetailData.setEventEditionID(dataAPI.data.basic.eventEdition);
                else
                    evDetailData.setEventEditionID("");

                if (StringChecker.isNotBlank(dataAPI.data.basic.website))
                    website = dataAPI.data.basic.website;
                else
                    website = "";

                // The Twitter id is turned into a profile URL, while the Facebook id is stored as
                // given.
                if (StringChecker.isNotBlank(dataAPI.data.basic.twitterId))
                    twitterUrl = "https://twitter.com/" + dataAPI.data.basic.twitterId;
                else
                    twitterUrl = "";
                if (StringChecker.isNotBlank(dataAPI.data.basic.facebookId))
                    facebookUrl = dataAPI.data.basic.facebookId;
                else
                    facebookUrl = "";

                if (dataAPI.data.basic.shortName != null)
                    evDetailData.setShortName(dataAPI.data.basic.shortName);
                else
                    evDetailData.setShortName("");

                if (dataAPI.data.basic.url != null)
                    evDetailData.setEventUrl(dataAPI.data.basic.url);
                else
                    evDetailData.setEventUrl("");

                // A blank badgeEnabled leaves the flag unset on the new EventDetailData.
                if (StringChecker.isNotBlank(dataAPI.data.basic.badgeEnabled))
                    evDetailData.setBadgeEnable(dataAPI.data.basic.badgeEnabled);

                // data.basic and data.location are read outside any try. If either is null, the
                // exception leaves this method.
                if (dataAPI.data.location.cityName != null)
                    evDetailData.setCity(dataAPI.data.location.cityName);
                else
                    evDetailData.setCity("");

                if (dataAPI.data.location.countryName != null)
                    evDetailData.setCountry(dataAPI.data.location.countryName);
                else
                    evDetailData.setCountry("");
                eventID = evDetailData.getEventID();
                String eventStatus = dataAPI.data.basic.status;
                try {
                    // The follower count is shown only when nonblank. The cast needs a
                    // MainActivity host, and a failure is caught right here.
                    if (StringChecker.isNotBlank(dataAPI.data.stats.followers)) {
                        visitorComment.setText(getString(R.string.tap_to_see_all) + " " + ((MainActivity) getActivity()).visitorTabName + " " + getString(R.string.and) + " " + ((MainActivity) getActivity()).exhibitorTabName);
                        visitorMemberCount.setText(getString(R.string.estimated_count));
                        nmbrOfAttending.setText(dataAPI.data.stats.followers);
                    } else {
                        nmbrOfAttending.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // atLocation changes only for a nonblank value. "1" means true and anything else
                // false.
                try {
                    String at_location = dataAPI.data.stats.atLocation;
                    if (StringChecker.isNotBlank(at_location)) {
                        atLocation = at_location.equals("1");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    // A null organizer hides the organiser section. Any exception in this block is
                    // only logged, and the rest of the screen is still filled.
                    if (dataAPI.data.organizer != null) {
                        if (dataAPI.data.organizer.name != null) {
                            Log.e("result of organiser", dataAPI.data.organizer.name);
                            organiserModel.setOrganiserName(dataAPI.data.organizer.name);
                        } else {
                            organiserModel.setOrganiserName("");
                        }
                        if (dataAPI.data.organizer.address != null) {
                            Log.e("result of organiser", dataAPI.data.organizer.address);
                            try {
                                organiserModel.setOrganiseAddress(dataAPI.data.organizer.address);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            organiserModel.setOrganiseAddress("");
                        }
                        String city = dataAPI.data.organizer.cityName;
                        organiserModel.setCity(city);
                        String country = dataAPI.data.organizer.countryName;
                        organiserModel.setOrganiser_id(dataAPI.data.organizer.id);
                        organiserModel.setLogo(dataAPI.data.organizer.logo);
                        organiserModel.setCountry(country);

                        // A location label is set only when one of city and country is null. A
                        // null city shows the country, which may also be null. When both are
                        // present the label keeps its current text.
                        if (city != null && country != null) {

                        } else if (city == null) {
                            tvOrgLoc.setText(country);
                        } else if (country == null) {
                            tvOrgLoc.setText(city);
                        }
                    } else {
                        if (llOrgDetail.getVisibility() == View.VISIBLE) {
                            llOrgDetail.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    AppLog.e("Organiser detail blank exception");
                }

                try {
                    ((MainActivity) getActivity()).setOrganiserModel(organiserModel);
                    try {

                        // A null visitors list throws here. The inner catch then leaves the
                        // visitor strip in its previous state, and the dates and venue below are
                        // still filled.
                        List<?> visitors = dataAPI.data.visitors;
                        System.out.println("It is in visitor list size" + visitors.size());
                        String visitorTabName = ((MainActivity) getActivity()).visitorTabName;

                        // The profile slot always gets the event logo, cropped to a 100x100
                        // circle.
                        Picasso.get()
                                .load(R.drawable.event_logo)
                                .resize(100, 100)
                                .transform(new CropCircleTransformation())
                                .into(visitorProfile);

                        // The visitor strip needs at least seven visitors and a nonblank tab name,
                        // or it is hidden. Only the first seven visitors are drawn. Any after that
                        // are ignored.
                        if (visitors.size() < 7 || StringChecker.isBlank(visitorTabName)) {
                            visitorCtaView.setVisibility(View.GONE);
                        } else {
                            // Each of the seven avatars uses the same three-step fallback. It
                            // tries the URL with "?type=large", then the plain URL, and finally
                            // the user_profile drawable.
                            Picasso.get()
                                    .load(dataAPI.data.visitors.get(0).profilePicture + "?type=large")
                                    .fit()
                                    .transform(new CropCircleTransformation())
                                    .into(visitorImage1, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get()
                                                    .load(dataAPI.data.visitors.get(0).profilePicture)
                                                    .transform(new CropCircleTransformation())
                                                    .fit()
                                                    .into(visitorImage1, new Callback() {
                                                        @Override
                                                        public void onSuccess() {

                                                        }

                                                        @Override
                                                        public void onError(Exception e) {
                                                            Picasso.get()
                                                                    .load(R.drawable.user_profile)
                                                                    .transform(new CropCircleTransformation())
                                                                    .into(visitorImage1);
                                                        }
                                                    });
                                        }
                                    });
                            Picasso.get()
                                    .load(dataAPI.data.visitors.get(1).profilePicture + "?type=large")
                                    .transform(new CropCircleTransformation())
                                    .fit()
                                    .into(visitorImage2, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get()
                                                    .load(dataAPI.data.visitors.get(1).profilePicture)
                                                    .transform(new CropCircleTransformation())
                                                    .fit()
                                                    .into(visitorImage2, new Callback() {
                                                        @Override
                                                        public void onSuccess() {

                                                        }

                                                        @Override
                                                        public void onError(Exception e) {
                                                            Picasso.get()
                                                                    .load(R.drawable.user_profile)
                                                                    .transform(new CropCircleTransformation())
                                                                    .into(visitorImage2);
                                                        }
                                                    });
                                        }
                                    });
                            Picasso.get()
                                    .load(dataAPI.data.visitors.get(2).profilePicture + "?type=large")
                                    .transform(new CropCircleTransformation())
                                    .fit()
                                    .into(visitorImage3, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get()
                                                    .load(dataAPI.data.visitors.get(2).profilePicture)
                                                    .transform(new CropCircleTransformation())
                                                    .fit()
                                                    .into(visitorImage3, new Callback() {
                                                        @Override
                                                        public void onSuccess() {

                                                        }

                                                        @Override
                                                        public void onError(Exception e) {
                                                            Picasso.get()
                                                                    .load(R.drawable.user_profile)
                                                                    .transform(new CropCircleTransformation())
                                                                    .into(visitorImage3);
                                                        }
                                                    });
                                        }
                                    });
                            Picasso.get()
                                    .load(dataAPI.data.visitors.get(3).profilePicture + "?type=large")
                                    .transform(new CropCircleTransformation())
                                    .fit()
                                    .into(visitorImage4, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get()
                                                    .load(dataAPI.data.visitors.get(3).profilePicture)
                                                    .transform(new CropCircleTransformation())
                                                    .fit()
                                                    .into(visitorImage4, new Callback() {
                                                        @Override
                                                        public void onSuccess() {

                                                        }

                                                        @Override
                                                        public void onError(Exception e) {
                                                            Picasso.get()
                                                                    .load(R.drawable.user_profile)
                                                                    .transform(new CropCircleTransformation())
                                                                    .into(visitorImage4);
                                                        }
                                                    });
                                        }
                                    });
                            Picasso.get()
                                    .load(dataAPI.data.visitors.get(4).profilePicture + "?type=large")
                                    .transform(new CropCircleTransformation())
                                    .fit()
                                    .into(visitorImage5, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get()
                                                    .load(dataAPI.data.visitors.get(4).profilePicture)
                                                    .transform(new CropCircleTransformation())
                                                    .fit()
                                                    .into(visitorImage5, new Callback() {
                                                        @Override
                                                        public void onSuccess() {

                                                        }

                                                        @Override
                                                        public void onError(Exception e) {
                                                            Picasso.get()
                                                                    .load(R.drawable.user_profile)
                                                                    .transform(new CropCircleTransformation())
                                                                    .into(visitorImage5);
                                                        }
                                                    });
                                        }
                                    });
                            Picasso.get()
                                    .load(dataAPI.data.visitors.get(5).profilePicture + "?type=large")
                                    .transform(new CropCircleTransformation())
                                    .fit()
                                    .into(visitorImage6, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get()
                                                    .load(dataAPI.data.visitors.get(5).profilePicture)
                                                    .transform(new CropCircleTransformation())
                                                    .fit()
                                                    .into(visitorImage6, new Callback() {
                                                        @Override
                                                        public void onSuccess() {

                                                        }

                                                        @Override
                                                        public void onError(Exception e) {
                                                            Picasso.get()
                                                                    .load(R.drawable.user_profile)
                                                                    .transform(new CropCircleTransformation())
                                                                    .into(visitorImage6);
                                                        }
                                                    });
                                        }
                                    });
                            Picasso.get()
                                    .load(dataAPI.data.visitors.get(6).profilePicture + "?type=large")
                                    .transform(new CropCircleTransformation())
                                    .fit()
                                    .into(visitorImage7, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            Picasso.get()
                                                    .load(dataAPI.data.visitors.get(6).profilePicture)
                                                    .transform(new CropCircleTransformation())
                                                    .fit()
                                                    .into(visitorImage7, new Callback() {
                                                        @Override
                                                        public void onSuccess() {

                                                        }

                                                        @Override
                                                        public void onError(Exception e) {
                                                            Picasso.get()
                                                                    .load(R.drawable.user_profile)
                                                                    .transform(new CropCircleTransformation())
                                                                    .into(visitorImage7);
                                                        }
                                                    });
                                        }
                                    });
                            // The strip becomes visible once all seven loads are queued. Picasso
                            // finishes them asynchronously, so images can appear after this line.
                            visitorCtaView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Datepicker splits the API start and end dates into parts. The full dates
                    // below join year, month and day with hyphens, with no padding added here.
                    Datepicker datepicker = new Datepicker(dataAPI.data.basic.startDate, dataAPI.data.basic.endDate);
                    evDetailData.setEventMonth(datepicker.getEventMonth());
                    evDetailData.setEventYear(datepicker.getEventStartYear());
                    evDetailData.setEventDate(datepicker.getEventStartDate() + " - " + datepicker.getEventEndDate());
                    evDetailData.setEventEndDate(datepicker.getEventEndDate());
                    evDetailData.setEventStartDate(datepicker.getEventStartDate());
                    Log.e("Event full date", datepicker.getEventStartYear() + "-" + datepicker.getEventMonth() + "-" + datepicker.getEventStartDate());
                    evDetailData.setEventDatefull(datepicker.getEventStartYear() + "-" + datepicker.getEventStartMonth() + "-" + datepicker.getEventStartDate());
                    evDetailData.setEventEndDateFull(datepicker.getEventEndYear() + "-" + datepicker.getEventEndMonth() + "-" + datepicker.getEventEndDate());

                    evDetailData.setEventStartMonth(datepicker.getEventStartMonth());
                    evDetailData.setEventEndMonth(datepicker.getEventEndMonth());

                    evDetailData.setEventStartYear(datepicker.getEventStartYear());
                    evDetailData.setEventEndYear(datepicker.getEventEndYear());
                    // Coordinates are parsed only when there is a venue name. geoCoordinate must
                    // hold a comma and is split at the first one. For example, "12.5,77.1" gives
                    // lat "12.5" and lng "77.1". A nonblank value with no comma throws and ends at
                    // the outer catch. A blank value stores "0.0" for both.
                    if (StringChecker.isNotBlank(dataAPI.data.location.venueName)) {
                        System.out.println("venue name and address" + dataAPI.data.location.venueName + dataAPI.data.location.venueAddress);
                        String geoInfo = dataAPI.data.location.geoCoordinate;
                        if (StringChecker.isNotBlank(geoInfo)) {
                            String lat = geoInfo.substring(0, geoInfo.indexOf(","));
                            String lng = geoInfo.substring(geoInfo.indexOf(",") + 1, geoInfo.length());
                            evDetailData.setVanueLat(lat);
                            evModel.setLat(lat);
                            evDetailData.setVanueLong(lng);
                            evModel.setLongi(lng);
                        } else {
                            evDetailData.setVanueLat("0.0");
                            evModel.setLat("0.0");
                            evDetailData.setVanueLong("0.0");
                            evModel.setLongi("0.0");
                        }

                        if (dataAPI.data.location.venueName != null) {
                            evDetailData.setVanueName(dataAPI.data.location.venueName);
                        } else
                            evDetailData.setVanueName("");
                        if (dataAPI.data.location.venueAddress != null) {
                            evDetailData.setVanueAdress(dataAPI.data.location.venueAddress);
                            evModel.setVenueAddress(dataAPI.data.location.venueAddress);
                        } else {
                            evDetailData.setVanueAdress("");
                            evModel.setVenueAddress("");
                        }
                        if (dataAPI.data.location.venueId != null) {
                            evDetailData.setVenueId(dataAPI.data.location.venueId);
                            evModel.setVenueId(dataAPI.data.location.venueId);
                        } else {
                            evDetailData.setVenueId("");
                            evModel.setVenueId("");
                        }
                    } else {
                        // Without a venue name, lat, long and venue id stay unset on the fresh
                        // evDetailData. evModel keeps whatever lat and long it held before. Its
                        // venue id is overwritten from evDetailData further down.
                        if (dataAPI.data.location.venueName != null) {
                            evDetailData.setVanueName(dataAPI.data.location.venueName);
                        } else {
                            evDetailData.setVanueName("");
                        }
                        if (dataAPI.data.location.venueAddress != null) {
                            evDetailData.setVanueAdress(dataAPI.data.location.venueAddress);


                            evModel.setVenueAddress(dataAPI.data.location.venueAddress);
                        } else {
                            evDetailData.setVanueAdress("");

                            evModel.setVenueAddress("");
                        }
                        AppLog.i("Vanue Lat=>" + evDetailData.getVanueLat() + "--Vanue Long==>" + evDetailData.getVanueLong());
                    }

                    // The button label is count, tab name and an asterisk. For example, "250" and
                    // "Visitors" give "250 Visitors*". This method only hides the button; it never
                    // makes it visible again.
                    if (dataAPI.data.stats.visitor != null) {
                        evDetailData.setVisitorCount(dataAPI.data.stats.visitor.total_count);

                        if (StringChecker.isNotBlank(dataAPI.data.stats.visitor.total_count)) {
                            if (StringChecker.isNotBlank(((MainActivity) getActivity()).visitorTabName)) {
                                visitorCountButton.setText(dataAPI.data.stats.visitor.total_count + " " + ((MainActivity) getActivity()).visitorTabName + "*");
                            } else {
                                visitorCountButton.setVisibility(View.GONE);
                            }
                        }else {
                            visitorCountButton.setVisibility(View.GONE);
                        }
                    } else {
                        evDetailData.setVisitorCount("0");
                        visitorCountButton.setVisibility(View.GONE);
                    }

                    if (dataAPI.data.stats.speakers != null) {
                        evDetailData.setSpeakerCount(dataAPI.data.stats.speakers);

                    } else {
                        evDetailData.setSpeakerCount("0");
                    }

                    // A non-null exhibitor block enables the exhibitor bottom-bar entry even when
                    // its count is blank.
                    if (dataAPI.data.stats.exhibitor != null) {
                        evDetailData.setExhibitorCount(dataAPI.data.stats.exhibitor.total_count);
                        System.out.println("here in exhibitor count" + dataAPI.data.stats.exhibitor.total_count);
                        if (StringChecker.isNotBlank(dataAPI.data.stats.exhibitor.total_count)) {
                            String exhibitorTabName = ((MainActivity) getActivity()).exhibitorTabName;
                            if (StringChecker.isNotBlank(exhibitorTabName)) {
                                exhibitorCountButton.setText(dataAPI.data.stats.exhibitor.total_count + " " + exhibitorTabName + "*");
                            } else {
                                exhibitorCountButton.setVisibility(View.GONE);
                            }
                        }else{
                            exhibitorCountButton.setVisibility(View.GONE);
                        }

                        bottomBarStatus.setExhibitorStatus(true);
                    } else {
                        evDetailData.setExhibitorCount("0");
                        bottomBarStatus.setExhibitorStatus(false);
                        exhibitorCountButton.setVisibility(View.GONE);
                    }
                    // Nonblank subvenue names are appended to the existing list, which this method
                    // does not clear. A null subVenues list is caught and skipped.
                    try {
                        if (dataAPI.data.location.subVenues.size() > 0) {
                            for (int i = 0; i < dataAPI.data.location.subVenues.size(); i++) {
                                if (StringChecker.isNotBlank(dataAPI.data.location.subVenues.get(i).name)) {
                                    subvenue.add(dataAPI.data.location.subVenues.get(i).name);
                                }
                                System.out.println("It is in add subvenue" + dataAPI.data.location.subVenues.get(i).name);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //Add other venue option to subvenue list
                    subvenue.add(getString(R.string.other_venue));

                    // Whatever the response held, the list always ends with the "other venue"
                    // entry added just above.
                    evModel.setSubvenue(subvenue);
                    evModel.setEventID(evDetailData.getEventID());
                    evModel.setEventName(evDetailData.getEventName());
                    evModel.setShortName(evDetailData.getShortName());
                    evModel.setVanueName(evDetailData.getVanueName());
                    evModel.setEventDate(evDetailData.getEventDate());
                    evModel.setEventMonth(evDetailData.getEventMonth());
                    evModel.setEventEndDate(evDetailData.getEventEndDate());
                    evModel.setEventStartDate(evDetailData.getEventStartDate());
                    evModel.setEventStartMonth(evDetailData.getEventStartMonth());
                    evModel.setEventEndMonth(evDetailData.getEventEndMonth());
                    evModel.setEventStartYear(evDetailData.getEventStartYear());
                    evModel.setEventYear(evDetailData.getEventYear());
                    evModel.setEventEndYear(evDetailData.getEventEndYear());
                    evModel.setEventEditionID(evDetailData.getEventEditionID());
                    evModel.setEventUrl(evDetailData.getEventUrl());
                    // This count comes from stats.exhibitors, a separate field from
                    // stats.exhibitor above. A blank value stores "".
                    if (StringChecker.isNotBlank(dataAPI.data.stats.exhibitors)) {
                        evModel.setExhibitorCount(dataAPI.data.stats.exhibitors);
                    } else {
                        evModel.setExhibitorCount("");
                    }
                    if (StringChecker.isNotBlank(dataAPI.data.stats.visitors)) {
                        // The follow count is set only when stats.visitors is nonblank. For app ID
                        // "4" it takes stats.followers instead, and that value may itself be
                        // blank.
                        if (AppController.getInstance().getAppID().equals("4")) {
                            evModel.setFollowCount(dataAPI.data.stats.followers);
                        } else {
                            evModel.setFollowCount(dataAPI.data.stats.visitors);
                        }
                    } else {
                        evModel.setFollowCount("");
                    }
                    if (StringChecker.isNotBlank(dataAPI.data.stats.speakers)) {
                        evModel.setSpeakerCount(dataAPI.data.stats.speakers);
                    } else {
                        evModel.setSpeakerCount("");
                    }
                    evModel.setBadgeEnabled(evDetailData.getBadgeEnable());
                    evModel.setFullStartDate(evDetailData.getEventDatefull());
                    // This is rebuilt from the end parts in the same year-month-day form as the
                    // full end date stored on evDetailData.
                    evModel.setFullEndDate(evDetailData.getEventEndYear() + "-" + evDetailData.getEventEndMonth() + "-" + evDetailData.getEventEndDate());
                    evModel.setVenueId(evDetailData.getVenueId());
                    // A failed load shows dummy_image.
                    if (evDetailData.getEventImage() != null) {
                        Picasso.get().load(evDetailData.getEventImage()).
                                error(R.drawable.dummy_image).into(wrapperImage);
                        wrapperImage.setVisibility(View.GONE);
                    }
                    // wrapper2by1 must be non-null. Nonblank URLs are appended to slideShowImages,
                    // which is not cleared here. createSlideShow runs even if every URL was blank.
                    // With an empty list, a nonblank single wrapper becomes the only slide.
                    if (dataAPI.data.basic.wrapper2by1.size() > 0) {
                        System.out.println("It is here in slide show" + dataAPI.data.basic.wrapper2by1.get(0).url);
                        for (ResModelEventDetailNew.Data.Basic.wrapper2by1 wrapper2by : dataAPI.data.basic.wrapper2by1) {
                            if (StringChecker.isNotBlank(wrapper2by.url)) {
                                slideShowImages.add(wrapper2by.url);
                            }
                        }
                        createSlideShow();
                    } else {
                        if (StringChecker.isNotBlank(dataAPI.data.basic.wrapper)) {
                            slideShowImages.add(dataAPI.data.basic.wrapper);
                            createSlideShow();
                        }
                    }

                    if (llEventTitle.getVisibility() == View.GONE) {
                        llEventTitle.setVisibility(View.VISIBLE);
                    }
                    ((MainActivity) getActivity()).setEventModel(evModel);
                    // MainActivity receives the finished evModel just before this call.
                    showEventDetailView(dataAPI);

                } catch (Exception e) {
                    // errors here leave the view partly filled
                }
            }
        } else {
            Toast.makeText(getActivity(), "No Event found for this app", Toast.LENGTH_LONG).show();
            showNoEvent();
        }

    }

}
