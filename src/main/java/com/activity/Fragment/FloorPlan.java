/*
 * Shows the current event's floor plans as swipeable pages, with one tab per hall. onCreate takes
 * the floor list from the event model held by AppController, and uses the list saved in the state
 * bundle when that list is empty. loadData then picks one of three outcomes: the
 * connection-problem view, an empty state handled by baseFragment, or a FloorPlanAdapter set on
 * the pager. The adapter builds each page as a zoomable image, a web page or placeholder text, and
 * every page shares one progress dialog while content loads. Tapping the connection-problem view
 * calls retry, which starts MainActivity once the device is online.
 */
package com.activity.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.activity.AppController;
import com.activity.MainActivity;
import com.baseActivity.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.model.EventModel;
import com.model.FloorModel;
import com.network.ConnectionProvider;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.StringChecker;
import com.utils.TouchImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FloorPlan extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private Toolbar toolbar;
    private WebView webView;
    private TextView default_Msg;
    private View blank_screen_ads;
    private View v_conProbelm;
    private TabLayout tabFloorPlan;
    private ContentLoadingProgressBar contentLoadingProgressBar;
    private BaseFragment baseFragment;
    private String tabName;
    private ProgressBar webProgressBar;
    /**
     * One dialog is shared by the activity, every image page and the web client, so any load that
     * finishes hides it even if another page is still loading.
     */
    private ProgressDialog dialog;
    /**
     * Hall list shared with FloorPlanAdapter; the adapter's count and image URLs are read from
     * this field, so replacing it changes what the pager reports.
     */
    private List<FloorModel> floorModelList;
    private EventModel eventModel;
    /**
     * Filled by setUIPageViewController with one dot per floor, and placed in pageIndicator.
     */
    private ImageView dots[];
    private int dotsCount;
    private LinearLayout pageIndicator;
    private List<String> image_url=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floor_plan);

        // Created before any data is loaded so adapter pages and the web client can show it as
        // soon as they start loading.
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.please_wait_text));

        try
        {
            eventModel=AppController.getInstance().getEventModel();
            floorModelList=eventModel.getFloorModels();

            // When the event model has no floors, the list that onSaveInstanceState stored under
            // "floorList" is used instead.
            if(floorModelList.size() == 0)
            {
                floorModelList = (List<FloorModel>) savedInstanceState.getSerializable("floorList");
            }
        }
        catch (Exception e)
        {
            // Any failure in this block is only printed, and setup continues with whatever
            // floorModelList already holds.
            e.printStackTrace();
        }

        blank_screen_ads = findViewById(R.id.blank_screen_ads);
        toolbar = findViewById(R.id.toolbar);
        default_Msg = (TextView) findViewById(R.id.defualt_message);
        v_conProbelm = findViewById(R.id.con_problem_view);
        tabFloorPlan = findViewById(R.id.tabs_floorPlan);
        mViewPager = findViewById(R.id.viewPageAndroid);
        pageIndicator = findViewById(R.id.viewPagerCountDots);

        // baseFragment gets the blank-screen view and this activity so that loadData can hand it
        // the case where there are no floors.
        baseFragment = new BaseFragment();
        baseFragment.setView(blank_screen_ads,FloorPlan.this);

        tabName=AppController.getInstance().getEventModel().getTabName().getFloorPanTab();

        // A blank tab name falls back to a fixed title before the title is applied to the toolbar.
        if (StringChecker.isBlank(tabName)) {
            tabName = "Floor Plan";
        }
        if(StringChecker.isNotBlank(tabName))
        {
            toolbar.setTitle(tabName);
        }


        // The toolbar must become the support action bar before the next line, which reads that
        // action bar to enable the up button; the navigation click then closes this screen.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // loadData runs first so the pager already has an adapter when setupWithViewPager builds
        // tabs from its page titles.
        loadData();

        mViewPager.addOnPageChangeListener(this);

        tabFloorPlan.setupWithViewPager(mViewPager);

        v_conProbelm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });


    }
    /**
     * Chooses the screen state from connectivity and the floor count. Offline with no floors shows
     * the connection-problem view, any floors get an adapter, and online with none goes to
     * baseFragment with the tab name. Example: offline with three floors still shows three pages,
     * because the floors are already held in memory.
     */
    private void loadData()
    {
        System.out.println("It is in load data"+floorModelList.size());

        if (!ConnectionProvider.isConnectingToInternet(this) && floorModelList.size() == 0) {
            if (v_conProbelm.getVisibility() == View.GONE) {
                v_conProbelm.setVisibility(View.VISIBLE);
            }
        } else {
            if (floorModelList.size() != 0) {


               FloorPlanAdapter adapter=new FloorPlanAdapter(this, floorModelList);
                mViewPager.setAdapter(adapter);
                // The adapter also listens for tab selection and moves the pager to the chosen
                // tab's position.
                tabFloorPlan.addOnTabSelectedListener(adapter);

            } else {

                baseFragment.showView(tabName);

            }
        }

    }

    @Override
    public void onResume() {
        // Reports this screen under the fixed name "Floor Plan" each time it resumes, whatever
        // title the toolbar shows.
        AppController.getInstance().trackScreenView(this, "Floor Plan");
        super.onResume();
    }

    /**
     * Acts only while the connection-problem view is showing. Online, it hides that view and
     * starts MainActivity; offline, it keeps the view visible. Online with the view already hidden
     * does nothing.
     */
    public void retry() {
        if (ConnectionProvider.isConnectingToInternet(this)) {
            if (v_conProbelm.getVisibility() == View.VISIBLE) {

                v_conProbelm.setVisibility(View.GONE);
                Intent i = new Intent(this, MainActivity.class);
                startActivity(i);
            }
        } else {
            if (v_conProbelm.getVisibility() == View.GONE) {
                v_conProbelm.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Pager adapter whose page keys are the page views themselves, as returned from
     * instantiateItem; it also serves as the tab listener registered in loadData.
     */
    public class FloorPlanAdapter extends PagerAdapter implements TabLayout.OnTabSelectedListener {

        Context mContext;
        List<FloorModel> floorModels;

        public FloorPlanAdapter(Context context, List<FloorModel> floorModels) {

            this.mContext = context;
            this.floorModels = floorModels;

        }

        @Override
        public int getCount() {
            // Counts the activity's floorModelList rather than floorModels; both refer to the same
            // list when the adapter is built by loadData.
            return floorModelList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // Pages of type "static" become pinch-zoom images loaded by Picasso; the shared dialog
            // is shown before the load starts and is dismissed from its callbacks.
            if (floorModels.get(position).getType().equals("static")) {
                final TouchImageView mImageView = new TouchImageView(mContext);
                mImageView.setScaleType(ImageView.ScaleType.MATRIX);
                dialog.show();
                // On failure the image load is retried once before showing an error
                Picasso.get().load(floorModelList.get(position).getHallImage()).into(mImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Exception e) {
                        dialog.dismiss();
                        Picasso.get().load(floorModelList.get(position).getHallImage()).into(mImageView, new Callback() {
                            @Override
                            public void onSuccess() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(Exception e) {
                                System.out.println("exception here" + e.getMessage());
                                Toast.makeText(mContext, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });

                // Inserted at index 0 of the pager's children; the returned view is also the page
                // key compared in isViewFromObject.
                collection.addView(mImageView, 0);
                mImageView.setMaxZoom(5f);
                return mImageView;
            } else {
                // Other types need a non-blank hall image URL to get a web page; without one the
                // page shows "Coming Soon".
                if (StringChecker.isNotBlank(floorModelList.get(position).getHallImage())) {
                    // The webView field is overwritten each time a web page is built, so it refers
                    // only to the most recently created one.
                    webView = new WebView(mContext);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    webView.getSettings().setDomStorageEnabled(true);
                    webView.getSettings().setLoadWithOverviewMode(true);
                    webView.getSettings().setUseWideViewPort(true);
                    webView.canGoBackOrForward(5);
                    // Caching is disabled and the cache is cleared, so each time a web page is
                    // built it loads its content from the network again.
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    webView.clearCache(true);
                    // The inner client shows the shared dialog while a page loads and keeps
                    // followed links inside this WebView.
                    webView.setWebViewClient(new FloorPlan.WebViewClient());
                    webView.getSettings().setLoadsImagesAutomatically(true);
                    webView.loadUrl(floorModels.get(position).getHallImage());
                    webView.setHorizontalScrollBarEnabled(false);
                        collection.addView(webView);
                        return webView;

                } else {

                    TextView textView = new TextView(mContext);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText("Coming Soon");
                    collection.addView(textView);
                    return textView;
                }
            }
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // Repeats the type and URL checks from instantiateItem to pick the cast, so a floor's
            // type and hall image must stay unchanged while its page exists or the cast fails.
            if(floorModels.get(position).getType().equals("static"))

                collection.removeView((TouchImageView)view);
            else
            {
                if(StringChecker.isNotBlank(floorModelList.get(position).getHallImage()))
                {

                    collection.removeView((WebView)view);
                }
                else
                {
                    collection.removeView((TextView)view);

                }
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Hall names become the tab labels through setupWithViewPager.
            return floorModels.get(position).getHallName();
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Moves the pager to the tapped tab so the pager and tabs stay in step; reselecting a
            // tab does the same.
            mViewPager.setCurrentItem(tab.getPosition());
            mViewPager.getAdapter();

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            mViewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }
    }

    /**
     * Ties page loading to the activity's shared dialog, showing it when a page starts and
     * cancelling it when a page finishes, only while FloorPlan.this.mContext is non-null.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            if (FloorPlan.this.mContext != null) {
                dialog.show();
            }
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps link navigation in the same WebView
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (FloorPlan.this.mContext != null) {
                dialog.cancel();
            }
        }

    }
    /**
     * Adds one unselected dot per floor to pageIndicator, each with 4-pixel side margins, then
     * marks the first dot as selected, so it expects at least one floor. Example: three floors
     * give three dots with dots[0] selected.
     */
    private void setUIPageViewController() {

        dotsCount = floorModelList.size();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.unselected_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(4, 0, 4, 0);

            pageIndicator.addView(dots[i], params);
        }

        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the hall list for the fallback in onCreate; the cast requires the list's runtime
        // class to implement Serializable, or it throws ClassCastException.
        outState.putSerializable("floorList",(Serializable) floorModelList);


    }


    /**
     * The activity registers itself as a page listener in onCreate but reacts to no page events;
     * TabLayout and the adapter keep the tabs in step.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
