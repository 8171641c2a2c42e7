package com.activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.Listner.RegistrationCallBack;
import com.ResModel.ResEventStats;
import com.adapter.SlideShowAdapter;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.model.AppReviewModel;
import com.model.EventDetailData;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.valvinia.eapp.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.utils.AppReviewSavedData;
import com.utils.StringChecker;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EventDetailCollapse extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RegistrationCallBack, GoogleMap.SnapshotReadyCallback {
    public Gson gson;

    ResEventStats resEventStats;
    String reviewScreen;
    boolean gpsEnable;
    View view;
    private RelativeLayout memberTypeView;
    private TextView locatalMemberPer;
    private TextView interntnMbrPer;
    private TextView totalMemberCount;
    private ProgressBar localMemberProgress;
    private ProgressBar interMemberProgress;
    private NestedScrollView scrollView1;
    SlideShowAdapter sliderAdapter;
    private CoordinatorLayout coordinatorLayout;
    private List<String> slideShowImages;
    private TabLayout pageIndicator;
    private int page = 0;
    /*--calculate the distance----*/
    double currentLat;
    double currentLong;
    String venueLat;
    String venueLong;

    private EventDetailData evDetailData;
    private ViewPager slideShowViewPager;

    private String localMemberAPI;
    private View feedListView;
    NetworkResponse membersNetworkResponse;
    boolean showCheckinReviewDialog;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after the super call discards everything the fragment and its views just saved,
        // so a recreated fragment always starts with no saved state.
        outState.clear();

    }

    private void loadMemberInfo() {
        resEventStats = new ResEventStats();
        System.out.println("it is here in load data" + localMemberAPI);
        // The 5 * 60 * 1000 argument evaluates to 300000, five minutes when read as milliseconds.
        CacheRequest localMemberRequest = new CacheRequest(Request.Method.GET,
                localMemberAPI, 5 * 60 * 1000, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse statessponse) {
                // A stored response marks that member data arrived at least once; the error
                // listener uses it to tell a first-load failure from a later one.
                membersNetworkResponse = statessponse;
                try {
                    String jsonString = new String(statessponse.data,

                            HttpHeaderParser.parseCharset(statessponse.headers));

                    resEventStats = gson.fromJson(jsonString, ResEventStats.class);
                    if (resEventStats.status.code == 1) {

                        // Both counts must be non-blank before anything is shown; otherwise the
                        // member section keeps its current visibility.
                        if (StringChecker.isNotBlank(resEventStats.data.Local) && StringChecker.isNotBlank(resEventStats.data.International)) {
                            int locaLMember = Integer.parseInt(resEventStats.data.Local);
                            int iterational = Integer.parseInt(resEventStats.data.International);
                            int total = locaLMember + iterational;

                            // Example: Local "30" and International "10" give total 40, so locPer
                            // is 75.0 and interPer is 25.0.
                            double locPer = (locaLMember / (double) total) * 100;
                            double interPer = (iterational / (double) total) * 100;


                            System.out.println("it is here in load data" + locPer + " " + interPer + " " + locaLMember + iterational);

                            /*--local member percentage--*/
                            try {
                                // The cast truncates, so 66.67 becomes progress 66 while the label
                                // still reads 66.67%.
                                localMemberProgress.setProgress((int) locPer);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            /*--international member percentage----*/
                            try {
                                interMemberProgress.setProgress((int) interPer);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            String preLocalMember = null;
                            String preIterantin = null;

                            try {
                                // Two decimals in the default locale, so 75.0 becomes "75.00" and
                                // some locales use a comma separator.
                                preLocalMember = String.format("%.2f", locPer);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                preIterantin = String.format("%.2f", interPer);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                            try {
                                locatalMemberPer.setText(preLocalMember + "%");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                interntnMbrPer.setText(preIterantin + "%");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                totalMemberCount.setText(total + " " + getActivity().getString(R.string.members));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // The section is revealed only after its bars and labels are filled.
                            memberTypeView.setVisibility(View.VISIBLE);
                            // The check-in prompt waits for member stats so it can only appear
                            // after a successful load.
                            if (showCheckinReviewDialog) {
                                showCheckinDialog();
                            }
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity baseActivity = new BaseActivity();
                String toastMessage = baseActivity.getMessage(error);
                // A connection-problem screen appears only when offline and no member response has
                // ever arrived.
                if ((!ConnectionProvider.isConnectingToInternet(getContext())) && (membersNetworkResponse == null)) {
                    showConnectinoProblem();
                } else if (toastMessage.equals("Connection time out.Please try again.")) {
                    Snackbar.make(coordinatorLayout, toastMessage, Snackbar.LENGTH_LONG)
                            .setAction(getString(R.string.retry), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    retry();
                                }
                            }).show();
                }

            }
        });
        AppController.getInstance().addToRequestQueue(localMemberRequest);
    }

    public void scrollToTop() {
        // This adds the grandparent's top to feedListView's own top, which matches its offset in
        // the scroll content only when it sits two levels below that content.
        int top = ((View) feedListView.getParent().getParent()).getTop() + feedListView.getTop();
        System.out.println("position of scroll view" + top);
        scrollView1.smoothScrollTo(0, top);
    }

    private void startCrop(@NonNull Uri imageUri) {
        System.out.println("it is here in crop image" + imageUri);
        // The crop screen is started from the host activity, so its result goes to the activity
        // rather than this fragment.
        CropImage.activity(imageUri)
                .setAllowRotation(true)
                .setBackgroundColor(R.color.colorPrimary)
                .setActivityTitle("Upload Image")
                .setAllowFlipping(false)
                .start(getActivity());

    }

    private void createSlideShow() {
        pageIndicator = (TabLayout) view.findViewById(R.id.viewPagerCountDots);
        sliderAdapter = new SlideShowAdapter(getContext(), slideShowImages);
        slideShowViewPager.setAdapter(sliderAdapter);
        pageIndicator.setupWithViewPager(slideShowViewPager, true);
        // A single image needs no dots, so the indicator is hidden.
        if (slideShowImages.size() == 1) {
            pageIndicator.setVisibility(View.GONE);
        }

        // Timer callbacks run on a background thread; posting through this handler moves the page
        // change to the thread that created it.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            @Override
            public void run() {

                // Post-increment shows the current page and then advances it. With 3 images the
                // pages shown are 0, 1, 2, 0, and so on.
                slideShowViewPager.setCurrentItem(page++, true);

                if (page == slideShowImages.size()) {
                    page = 0;
                }
                sliderAdapter.notifyDataSetChanged();

            }
        };


        // The first tick fires after 4000 ms, then every 4000 ms.
        new Timer().schedule(new TimerTask() {


            @Override
            public void run() {
                handler.post(Update);

            }
        }, 4000, 4000);


    }

    private void showCheckinDialog() {
        AppReviewSavedData appReviewSavedData = new AppReviewSavedData();
        if (getContext() != null) {
            List<AppReviewModel> appReviewModeList = appReviewSavedData.getAppReviewScreen(getContext());
            if (appReviewModeList != null) {
                for (int i = 0; i < appReviewModeList.size(); i++) {
                    // reviewScreen must be non-null here, and every matching entry that is set to
                    // show triggers its own call.
                    if (reviewScreen.equals(appReviewModeList.get(i).getReviewName()) && appReviewModeList.get(i).isShow()) {
                        ((MainActivity) getActivity()).showAppSliderForConnection("checkin");
                    }
                }
            }
        }
    }

    /**
     * Example: 21 gives "21st" and 23 gives "23rd".
     */
    public String get_suffix(int day) {

        // Days above 20 use their last digit, while 11, 12 and 13 keep their full value and fall
        // to "th".
        int num = day > 20 ? day % 10 : day;
        switch (num) {
            case 1:
                return day + "st";
            case 2:
                return day + "nd";
            case 3:
                return day + "rd";
            default:
                return day + "th";
        }
    }

    public class CheckIn extends AsyncTask<Void, Void, Double> {

        @Override
        protected Double doInBackground(Void... voids) {
            // The venue coordinates are read again on every run, so changes to evDetailData are
            // picked up.
            venueLat = evDetailData.getVanueLat();
            venueLong = evDetailData.getVanueLong();
            System.out.println("It is in distance in do in background" + currentLat + currentLong + gpsEnable + venueLat + venueLong);
            double vallue = checkUserLocation(currentLat, currentLong, venueLat, venueLong);
            return vallue;
        }

        @Override
        protected void onPostExecute(Double value) {

            // A value of 1 or less counts as being at the venue; any larger value shows the
            // check-in-at-location message.
            if (value <= 1) {
                if (ConnectionProvider.isConnectingToInternet(getActivity())) {
                    System.out.println("It is at location");

                } else {
                    Toast.makeText(getContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(getContext(), getString(R.string.checkin_at_location), Toast.LENGTH_SHORT).show();
            }


            super.onPostExecute(value);
        }
    }

    private double deg2rad(double degree) {
        // Example: 180 degrees gives π and 90 degrees gives π/2.
        return (degree * Math.PI / (double) 180);
    }

    @Override
    public void onSnapshotReady(Bitmap snapshot) {

    }

    private double rad2deg(double rad) {
        return (rad * (double) 180 / Math.PI);
    }

    public class AgendaHolder {
        public View onGoingView;
        public LinearLayout agendaLayout;
        public View typeView;
        public TextView agendaDate;
        public TextView agendaHAllNo;
        public TextView agendaTitle;
        public TextView agendaStartTime;
        public TextView agendaEndTime;
        public ImageView speakerOne;
        public ImageView speakerTwo;
        public TextView moreSpeakerText;
        public ImageView agendaReminder;
    }

    public class TimeHolder {
        public TextView type;
        public TextView spaker;
        public TextView time;
        public TextView days;
        public LinearLayout llSpeaker;
        public LinearLayout llExhibitor;
        public LinearLayout llVisitors;
        public LinearLayout llArea;
    }

    private void showNoEvent() {
    }
}
