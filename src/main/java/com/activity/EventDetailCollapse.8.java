package com.activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Listner.RegistrationCallBack;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.tabs.TabLayout;
import com.model.CoachMarkScreenData;
import com.model.User;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.onesignal.OSPermissionSubscriptionState;
import com.onesignal.OneSignal;
import com.valvinia.eapp.R;
import com.utils.CoachMarksSaveddData;
import com.utils.StringChecker;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

/**
 * A simple {@link Fragment} subclass.
 */
public class EventDetailCollapse extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RegistrationCallBack,GoogleMap.SnapshotReadyCallback {

    private User user;
    boolean subscribed;

    String appVersion;
    private ImageView badge, userImage;
    private RelativeLayout addNewFeed;
    private View guide5;
    private GuideView mGuideView;

    private TabLayout bottom_tab;
    private boolean isShowOnce;

    private GuideView.Builder builder;
    View view;

    /**
     * Tags this device in OneSignal and, when a push token and OneSignal id are available,
     * registers it with the userDevices API. loginUserId must not be null because it is compared
     * with equals below.
     */
    private void oneSignalTagAndDeviceAdd(final String loginUserId) {

        String deviceId = null;
        try {

            // If the lookup fails, deviceId stays null and the tags and request below still go
            // out.
            deviceId = android.provider.Settings.Secure.getString(getContext().getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            System.out.println("android_id" + deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each put has its own try, so one failing field does not keep the remaining tags from
        // being sent.
        JSONObject obj = new JSONObject();
        try {

            obj.put("user_id", loginUserId);
        } catch (JSONException jsonExp) {
            jsonExp.printStackTrace();
        }
        try {

            obj.put("device_id", deviceId);
        } catch (JSONException jsonExp) {
            jsonExp.printStackTrace();
        }
        try {

            obj.put("login_value", true);
        } catch (JSONException jsonExp) {
            jsonExp.printStackTrace();
        }
        try {

            obj.put("version_num", appVersion);
        } catch (JSONException jsonExp) {
            jsonExp.printStackTrace();
        }

        try {

            String PackageName = AppController.getInstance().getPackageName("abc");


            System.out.println("package_name" + PackageName);

            obj.put("package_name", PackageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            obj.put("appId", AppController.getInstance().getAppID());
        } catch (Exception e) {

        }
        OneSignal.sendTags(obj);
        OneSignal.setSubscription(true);
        // Device registration and the subscription reads are skipped for this fixed id. The tags
        // above are still sent.
        if (!loginUserId.equals("123456789")) {

            // Each status read is guarded separately. A failed read leaves hasPrompted false and
            // leaves subscribed at its previous value.
            OSPermissionSubscriptionState status = OneSignal.getPermissionSubscriptionState();
            boolean hasPrompted = false;
            try {
                hasPrompted = status.getPermissionStatus().getEnabled();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                subscribed = status.getSubscriptionStatus().getSubscribed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                status.getSubscriptionStatus().getUserSubscriptionSetting();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String userId = null;
            try {
                userId = status.getSubscriptionStatus().getUserId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String pushToken = null;
            try {
                pushToken = status.getSubscriptionStatus().getPushToken();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Registration needs both the push token and the OneSignal user id, so nothing is
            // posted until OneSignal has produced them.
            if (StringChecker.isNotBlank(pushToken) && StringChecker.isNotBlank(userId)) {

                String api = "https://api.events.example/index.php/v1/others/userDevices/" + AppController.getInstance().getAppKey();
                Map<String, String> MY_params = new HashMap<>();

                MY_params.put("onesignalId", userId);
                MY_params.put("userId", loginUserId);
                MY_params.put("userToken", pushToken);
                MY_params.put("deviceId", deviceId);
                MY_params.put("version", appVersion);
                // Booleans go to the server as "1" or "0". The permission state from hasPrompted
                // is sent as loginStatus.
                if (subscribed) {

                    MY_params.put("subscibed", "1");
                } else {

                    MY_params.put("subscibed", "0");
                }
                if (hasPrompted) {

                    MY_params.put("loginStatus", "1");

                } else {

                    MY_params.put("loginStatus", "0");
                }

                MY_params.put("appId", AppController.getInstance().getAppID());

                System.out.println("params to post in user device" + MY_params + subscribed);

                CustomRequest jsonObjectRequest = new CustomRequest(Request.Method.POST, api, MY_params,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                System.out.println("in on response from user deivce" + response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                System.out.println("error in volley" + error.getMessage());
                            }
                        }) {
                    // These headers carry only the User-Agent.
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));

                        return headers;
                    }
                };
                AppController.getInstance().addToRequestQueue(jsonObjectRequest);
            }

        }
    }

    /**
     * Runs the EventDetail walkthrough at most once per saved flag, then asks MainActivity to
     * check questions. The host activity must be a MainActivity. bottom_tab needs at least five
     * tabs with custom views, and badge, userImage and addNewFeed must be set, or setTag throws.
     */
    private void showCoachMarks() {
        String EventStatus = AppController.getInstance().EventStatus;
        System.out.println("Event status is" + EventStatus);
        CoachMarksSaveddData ShowTimes = new CoachMarksSaveddData();
        ArrayList<CoachMarkScreenData> screenData = ShowTimes.getCoachMarkScreenData(getContext());
        if (screenData != null) {
            for (int i = 0; i < screenData.size(); i++) {
                // Only the EventDetail entry is acted on, but the whole list is saved back
                // afterwards.
                if ("EventDetail".equals(screenData.get(i).getScreenName())) {
                    if (screenData.get(i).isShowCoachMark()) {
                        final View guide1 = bottom_tab.getTabAt(0).getCustomView();
                        guide1.setTag("tag1");

                        final View guide2 = bottom_tab.getTabAt(1).getCustomView();
                        guide2.setTag("tag2");
                        final View guide3 = bottom_tab.getTabAt(2).getCustomView();
                        guide3.setTag("tag3");

                        final View guide4 = bottom_tab.getTabAt(3).getCustomView();

                        guide4.setTag("tag4");
                        final View guide5 = bottom_tab.getTabAt(4).getCustomView();
                        guide5.setTag("tag5");
                        final View guide6 = badge;
                        guide6.setTag("tag6");
                        final View guide7 = userImage;
                        guide7.setTag("tag7");
                        final View guide8 = addNewFeed;
                        guide8.setTag("tag8");
                        builder = new GuideView.Builder(getActivity())
                                .setTitle(getString(R.string.home_page_title))
                                .setContentText(getString(R.string.home_page_content))
                                .setDismissType(GuideView.DismissType.outside)
                                .setTargetView(guide1)
                                .setGravity(GuideView.Gravity.center)

                                .setGuideListener(new GuideView.GuideListener() {
                                    @Override
                                    public void onDismiss(View view) {
                                        System.out.println("It is in dismiss" + view.getTag());
                                        // Tags are compared with ==. This works because each tag
                                        // is the same string literal object that was set above,
                                        // and getTag returns that object.
                                        if (view.getTag() == guide1.getTag()) {
                                            // The single builder is changed in place, so each
                                            // dismissal builds the next step from it. Dismissing
                                            // guide N shows guide N+1.
                                            builder.setTargetView(guide2);

                                            builder.setTitle(getString(R.string.event_info_title));
                                            builder.setContentText(getString(R.string.event_info_content));

                                            builder.setGravity(GuideView.Gravity.center);
                                        } else if (view.getTag() == guide2.getTag()) {
                                            builder.setTargetView(guide3);
                                            builder.setTitle(getString(R.string.chat_title));
                                            builder.setContentText(getString(R.string.chat_content));
                                            builder.setGravity(GuideView.Gravity.center);
                                        } else if (view.getTag() == guide3.getTag()) {
                                            builder.setTargetView(guide4);
                                            builder.setTitle(getString(R.string.announcement_title));
                                            builder.setContentText(getString(R.string.announcement_content));
                                            builder.setGravity(GuideView.Gravity.center);
                                        } else if (view.getTag() == guide4.getTag()) {

                                            builder.setTargetView(guide5);
                                            builder.setTitle(getString(R.string.more_tab_title));
                                            builder.setContentText(getString(R.string.more_tab_content));
                                            builder.setGravity(GuideView.Gravity.center);
                                        } else if (view.getTag() == guide5.getTag()
                                                && ((MainActivity) getActivity()).badge_show) {
                                            builder.setTargetView(guide6);
                                            builder.setTitle(getString(R.string.badge_title));
                                            builder.setContentText(getString(R.string.badge__content));
                                            builder.setGravity(GuideView.Gravity.center);
                                        } else if (view.getTag() == guide6.getTag()) {
                                            builder.setTargetView(guide7);
                                            builder.setTitle(getString(R.string.my_profile_title));
                                            builder.setContentText(getString(R.string.my_profile_content));
                                            builder.setGravity(GuideView.Gravity.center);
                                        } else {

                                            // Dismissing the last step, or any view without a
                                            // matching tag, ends the walkthrough without building
                                            // another view.
                                            return;
                                        }
                                        mGuideView = builder.build();
                                        builder.setGravity(GuideView.Gravity.center);
                                        mGuideView.show();


                                    }
                                });
                        mGuideView = builder.build();
                        mGuideView.show();
                        // Cleared once the walkthrough starts, so the saved data keeps it from
                        // showing again.
                        screenData.get(i).setShowCoachMark(false);
                    } else {
                        // The walkthrough was already shown on an earlier visit.
                        isShowOnce = true;
                    }
                }
            }
            // Saves the updated flags so the cleared flag lasts past this screen.
            ShowTimes.saveCoachMarkData(screenData, getContext());
        }
        // checkQuestions runs only when online and when the user id is neither of these two fixed
        // ids. user must be set before this method runs.
        if (ConnectionProvider.isConnectingToInternet(getContext()) && !user.getUserID().equals("123456789") && !user.getUserID().equals("33779715")) {
            ((MainActivity) getActivity()).checkQuestions();
        }
    }
}
