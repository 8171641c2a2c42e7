/*
 * Shows the detail screen of one live event, or a reduced screen with only the app logo, name and
 * a fixed description when the launching intent's event_type extra is "multi_event". In the full
 * case onCreate binds the views and wires shortcut labels that collapse the app bar and scroll to
 * a section. It then starts two independent GET requests through the shared request queue: one for
 * the event detail with timings and pricing, and one for the product list. The detail response is
 * parsed with Gson, and handleData fills each section, hiding any section whose data is blank.
 * handleData then reads the raw JSON again for pricing and finally clears the shared app data and
 * the saved user's event id. The product response feeds a tag group through handleProductData.
 */
package com.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.model.AppData;
import com.model.ResModelEventDetailNew;
import com.model.ResProductServices;
import com.model.TicketDataModel;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.Datepicker;
import com.utils.RoundedCornerImage;
import com.utils.StringChecker;
import com.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import me.gujun.android.taggroup.TagGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventAppLiveDetail extends AppCompatActivity {



    private ProgressBar progressBar;
    private TextView eventName, venue,punchLine, descriptionText, descriptionTitle, eventType, eventRating;
    private TextView eventTicketType,venueAddress,venueNameText,eventLocation;
    private ImageView moreArrow, mapImageStatic;
    private ImageView logo;
    private ImageView navigation;
    private TableLayout tlTime,tlHighlight;
    /**
     * Tracks whether the description is expanded; the arrow's click listener flips it on each tap.
     */
    private boolean moreDescription;
    private TableLayout tlStats;
    private LayoutInflater vi;
    private TableRow.LayoutParams tableRowParams;
    private View noConnection;
    private LinearLayout descriptionLL;
    private LinearLayout timingLL,highlightLL;
    private LinearLayout ratingLayout;
    private BaseActivity baseActivity;
    private  LinearLayout categoryLL;
    private LinearLayout factsFiguresLL, ticketPriceLL;
    private AppBarLayout appBarLayout;
    private NestedScrollView scrollView;
    private TagGroup productGroup,eventCategoryGroup;
    private TextView viewTicketDetail,ticketRegistrationLink;
    private TextView descriptionCTAClick,highlightCTAClick,factsFigureCTAClick,timingCTAClick,ticketCTA;
    private LinearLayout productSevicesLL;
    private TextView eventIndustryCTA,productCTA;
    private JSONObject ticketData;
    private JSONArray ticketDataArray;
    private Button downloadAppButton;
    private LinearLayout ctaLL;
    private CoordinatorLayout coordinatorLayout ;
    /**
     * Language code sent as the ln query parameter of both requests. It stays "en" unless loadData
     * replaces it with the device locale's language, and loadProductServices runs after loadData,
     * so both URLs carry the same value.
     */
    String langString = "en";
    private LinearLayout mapLL;
    private LatLng latLng;
    private Marker mapMarker;
    private SupportMapFragment mapFragment;

    private Toolbar toolbar;
    private String api,pricingUrl,mapImage,venueAddressMap,venueNameMap;
    /**
     * Stays null until the first detail response arrives. Both error listeners test it, so a
     * failure after one success does not swap the loaded content for the no-connection view.
     */
    NetworkResponse networkResponse = null;
    NetworkResponse networkResponseProduct;
    /**
     * Replaced by the model's own list in handleData; this empty list only stands until then.
     */
    ArrayList<String> highlights = new ArrayList<>();
    private Gson gson;
    String apiString;
    String dataProduct;
    /**
     * Read from app data in onCreate before that data is removed. downloadApp builds the store
     * link from it, and a non-blank value alone is enough for handleData to show the download
     * button.
     */
    private String androidDomain = "";
    private String TAG = "scroll position";
    String appLink;

    private User user;
    private String appType;
    private String ticketUrlLink;
    private String eventTicketTypeString;

    private AppData appData;
    /**
     * Each count stays null when its stats object is missing, because the field read throws and is
     * caught. handleData treats null and blank alike and hides that cell.
     */
    String exhibitorCount = null;
    String visitorCount = null;
    String areaCount= null;
    String speakerCount = null;
    /**
     * Collects product names in handleProductData; nothing here clears it, so each handled
     * response appends to the names already held.
     */
    List<String> productList =new ArrayList<String>();
    /**
     * Receives the pricing entries after the first one; the first entry only supplies the ticket
     * and pricing links.
     */
    private List<TicketDataModel> ticketDataList;
    ResModelEventDetailNew resModelEventDetailNew  ;
    ResProductServices  resProductServices;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing extra leaves appType null, which falls through to the full detail branch
            // below.
            appType = getIntent().getStringExtra("event_type");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The shared app data is taken here, before removeAppData runs later in onCreate, so the
        // domain, logo and name stay available through this reference.
        appData =AppController.getInstance().getAppData();
        androidDomain = appData.getAndroidDomain();

        // Only the exact value "multi_event" builds the reduced screen; that path makes no network
        // request.
        if (StringChecker.isNotBlank(appType) && appType.equals("multi_event")) {

            loadDataForMultiEvent();

        } else {


            setContentView(R.layout.live_app_desc);

            gson = new Gson();
            toolbar = findViewById(R.id.toolbar);
            noConnection = findViewById(R.id.con_problem_view);
            scrollView = findViewById(R.id.scroll_view);
            navigation = findViewById(R.id.navigation);
            logo = findViewById(R.id.logo);
            eventName = findViewById(R.id.event_name);

            venue = findViewById(R.id.venue);
            punchLine=findViewById(R.id.punch_line);
            progressBar = findViewById(R.id.progress_bar);
            descriptionTitle = findViewById(R.id.description_title);
            descriptionText = findViewById(R.id.description_text);
            descriptionLL = findViewById(R.id.description);
            moreArrow = findViewById(R.id.more_arrow);
            tlTime=findViewById(R.id.tl_time);
            timingLL=findViewById(R.id.timings);
            highlightLL=findViewById(R.id.highlight);
            tlHighlight=findViewById(R.id.tl_highlight);
            ratingLayout=findViewById(R.id.rating_star_layout);
            // This BaseActivity instance is used only for its getMessage and
            // showNoInternetConnection helpers inside the error listeners.
            baseActivity = new BaseActivity();
            downloadAppButton=findViewById(R.id.download_app);
            ctaLL = findViewById(R.id.fixed_layout);
            coordinatorLayout = findViewById(R.id.coordinator_collapse);
            categoryLL=findViewById(R.id.event_industry);
            factsFiguresLL=findViewById(R.id.facts_figuresll);
            eventType =  findViewById(R.id.event_type);
            tlStats=  findViewById(R.id.facts_figures);
            eventRating =  findViewById(R.id.rating_star);
            productGroup = findViewById(R.id.tag_group_product);
            eventCategoryGroup = findViewById(R.id.tag_group_event_category);
            eventTicketType =  findViewById(R.id.event_ticket_type);
            viewTicketDetail =  findViewById(R.id.view_details);
            ticketPriceLL= findViewById(R.id.tickets_price_ll);
            // The ticket section and its shortcut start hidden; handleTicketData shows them only
            // when the response has pricing entries.
            ticketPriceLL.setVisibility(View.GONE);
            viewTicketDetail  =findViewById(R.id.view_details);
            ticketRegistrationLink  = findViewById(R.id.registration_link);
            descriptionCTAClick=findViewById(R.id.des_cta_click);
            highlightCTAClick=findViewById(R.id.highlight_cta_click);
            factsFigureCTAClick=findViewById(R.id.fact_cta_click);
            timingCTAClick=findViewById(R.id.timing_cta_click);
            ticketCTA=findViewById(R.id.ticket_click);
            ticketCTA.setVisibility(View.GONE);
            productSevicesLL=findViewById(R.id.product_and_services);
            eventIndustryCTA=findViewById(R.id.event_cta_click);
            productCTA=findViewById(R.id.product_click);
            mapLL=findViewById(R.id.map_ll);
            venueAddress=findViewById(R.id.venue_address);
            venueNameText=findViewById(R.id.venue_name);
            eventLocation=findViewById(R.id.venue_location);
            mapImageStatic=findViewById(R.id.map_info);
            appBarLayout = findViewById(R.id.app_bar);


            // Safe to clear at this point because appData and androidDomain were already read
            // above.
            AppController.getInstance().removeAppData();
            System.out.println("data in event app detail live" + appData + appType);


            // Slide the download button out while scrolling down and back in while scrolling up
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // These checks are not exclusive: scrolling up to the very top meets both the
                    // upward check and the top check, so show runs twice toward the same target
                    // position.
                    if (scrollY > oldScrollY)
                    {
                        Log.i(TAG, "Scroll DOWN");
                        hide();
                    }
                    if (scrollY < oldScrollY)
                    {
                        Log.i(TAG, "Scroll UP");
                        show();
                    }

                    if (scrollY == 0)
                    {
                        show();
                        Log.i(TAG, "TOP SCROLL");
                    }

                    if (scrollY == ( v.getMeasuredHeight() - v.getChildAt(0).getMeasuredHeight() ))
                    {
                        hide();
                        Log.i(TAG, "BOTTOM SCROLL");
                    }
                }
            });

            descriptionCTAClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    descriptionLL.setClickable(true);
                    descriptionLL.setFocusableInTouchMode(true);
                    scrollUptoPosition(descriptionLL);
                }
            });

            eventLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollUptoPosition(mapLL);
                }
            });




            downloadAppButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadApp();
                }
            });

            highlightCTAClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    highlightLL.setClickable(true);
                    scrollUptoPosition(highlightLL);
                }
            });
            timingCTAClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    scrollUptoPosition(timingLL);
                }
            });

            factsFigureCTAClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollUptoPosition(factsFiguresLL);
                }
            });
            eventIndustryCTA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollUptoPosition(categoryLL);
                }
            });

            productCTA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollUptoPosition(productSevicesLL);
                }
            });

            ticketCTA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollUptoPosition(ticketPriceLL);
                }
            });


            moreArrow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Toggles the description between 100 lines and 3 lines and swaps the arrow
                    // icon to match. The flag makes the next tap do the opposite.
                    if (moreDescription == false) {

                        descriptionText.setMaxLines(100);
                        moreArrow.setImageResource(R.drawable.double_up_arrow);
                        moreDescription = true;
                    } else if (moreDescription) {
                        descriptionText.setMaxLines(3);
                        moreArrow.setImageResource(R.drawable.double_down_arrow);
                        moreDescription = false;
                    }
                }
            });

            // The toolbar must be installed as the action bar before getSupportActionBar is called
            // on the next line, or that call has no bar to return.
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            toolbar.setTitle(getString(R.string.event_info));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Up navigation and the back button both report RESULT_CANCELED to the caller.
                    setResult(RESULT_CANCELED);
                    finish();

                }
            });

            // The user must be set before loadData and loadProductServices, because both URLs take
            // the event id from it.
            user = AppController.getInstance().getUser_2();

            noConnection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A retry reloads only the event detail, not the product list.
                    loadData();
                }

            });
            // loadData runs first because it may change langString, which loadProductServices then
            // puts into its own URL.
            loadData();

            loadProductServices();

        }

    }

    /**
     * Builds the detail URL, drops any cached copy of it while a connection exists, and then hands
     * off to getData.
     */
    private void loadData() {

        try {

            // Only a non-"basic" subscription asks for the device language. A null subscription
            // throws and is caught here, so the request keeps "en".
            if (!(user.getOdashSubscription().equals("basic"))) {
                langString = EventAppLiveDetail.this.getApplicationContext().getResources().getConfiguration().locale.getLanguage();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The include list asks for the timing and pricingDetail sections; handleData reads timing
        // through the model, and handleTicketData reads pricingDetail from the raw JSON.
        api = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER+ "index.php/v1/event/detail/" + AppController.getInstance().getAppKey() + "?id=" + user.getEvent_id()+"&include=timing,pricingDetail"+ "&user=" + user.getUserID() + "&ln="+langString;
        System.out.println("it is here in event info loadData"+api);
        Cache.Entry entry = null;
        // While online, any cached entry for this exact URL is removed, so the request is answered
        // by the network. Offline, the entry is left in place for the request to fall back on.
        if (ConnectionProvider.isConnectingToInternet(EventAppLiveDetail.this)) {
            try {
                entry = AppController.getInstance().getRequestQueue().getCache().get(api);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (entry != null) {
                AppController.getInstance().getRequestQueue().getCache().remove(api);
            }
            getData();
        } else
            getData();
    }


    /**
     * Sends the detail request. A successful response that decodes to a non-blank body with status
     * code 1 goes to handleData; any other code leaves the screen as it is.
     */
    private void getData() {

        // Reset before each request, so a response that is blank or fails to decode leaves a
        // fresh, empty model here.
        resModelEventDetailNew = new ResModelEventDetailNew();

        CacheRequest jsArrReq = new CacheRequest(Request.Method.GET, api, 300000L,
                new Response.Listener<NetworkResponse>() {

                    @Override
                    public void onResponse(NetworkResponse response) {

                        System.out.println("here the response in event detail"+response.toString());

                            networkResponse=response;
                            try {
                                // The body is decoded with the charset from the response headers;
                                // an unsupported charset is caught below and nothing is shown.
                                apiString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));

                                if (StringChecker.isNotBlank(apiString)) {

                                    resModelEventDetailNew = gson.fromJson(apiString, ResModelEventDetailNew.class);

                                    if(resModelEventDetailNew.status.code==1){

                                        handleData(resModelEventDetailNew);

                                    }
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // The no-connection view replaces the content only when the error message
                        // is exactly "No Internet connection." and no detail response has arrived
                        // yet.
                        if (baseActivity.getMessage(error).equals("No Internet connection.") && networkResponse==null) {

                            scrollView.setVisibility(View.GONE);
                            if (progressBar.getVisibility() == View.VISIBLE)
                                progressBar.setVisibility(View.GONE);
                            baseActivity.showNoInternetConnection(noConnection);
                        }
                    }
                });

        AppController.getInstance().addToRequestQueue(jsArrReq);
    }

    /**
     * Fills every section from the parsed model. Each section decides its own visibility, and most
     * sections sit in their own try block, so a missing part hides that section without stopping
     * the others. At the end it reveals the scroll view and then runs the ticket step.
     */
    private void handleData(ResModelEventDetailNew resModelEventDetailNew) {



        // One set of row params with a 1 px margin on every side and weight 1 is shared by the
        // highlight and timing rows; the stats row also uses it when added to its table.
        tableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);

        int mLeft = 1;
        int mRight = 1;
        int mBottom = 1;
        int mTop = 1;
        tableRowParams.setMargins(mLeft, mTop, mRight, mBottom);
        tableRowParams.weight = 1;

        // The inflater is kept in a field because the highlight and timing loops below inflate a
        // row for each entry.
        vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        if (StringChecker.isNotBlank(resModelEventDetailNew.data.basic.name)) {
            eventName.setText(resModelEventDetailNew.data.basic.name);
        } else {
            eventName.setVisibility(View.GONE);
        }


        // City and country are joined with " ," (for example "Paris ,France"); if only one is
        // present it is shown alone, and if both are blank the text keeps its layout default.
        if (StringChecker.isNotBlank(resModelEventDetailNew.data.location.cityName) && StringChecker.isNotBlank(resModelEventDetailNew.data.location.countryName)) {
            venue.setText(resModelEventDetailNew.data.location.cityName  + " ," + resModelEventDetailNew.data.location.countryName);
        } else if (StringChecker.isNotBlank(resModelEventDetailNew.data.location.cityName )) {
            venue.setText(resModelEventDetailNew.data.location.cityName );
        } else if (StringChecker.isNotBlank(resModelEventDetailNew.data.location.countryName)) {
            venue.setText(resModelEventDetailNew.data.location.countryName );
        }


        // Stored for handleTicketData, which maps this pricing word to a localized label once the
        // pricing list has been read.
        if(StringChecker.isNotBlank(resModelEventDetailNew.data.basic.pricing)){
            eventTicketTypeString=resModelEventDetailNew.data.basic.pricing;
        }


        // A server logo is loaded with 10 px rounded corners; without one, the bundled event logo
        // is rounded by 20 instead.
        if (StringChecker.isNotBlank(resModelEventDetailNew.data.basic.logo)) {

            Picasso.get().load(resModelEventDetailNew.data.basic.logo).transform(new RoundedCornersTransformation(10, 10)).into(logo);
        } else {
            RoundedCornerImage roundCorners = new RoundedCornerImage();
            logo.setImageBitmap(roundCorners.roundCornerImage(BitmapFactory.decodeResource(EventAppLiveDetail.this.getResources(),
                    R.drawable.event_logo), 20));

        }


        // Either a per-event Android URL or the app's own domain is enough to show the download
        // button.
        if(StringChecker.isNotBlank(resModelEventDetailNew.data.basic.androidUrl) || StringChecker.isNotBlank(androidDomain)){
            downloadAppButton.setVisibility(View.VISIBLE);
        }

        // geoCoordinate is expected as "lat,lng". For "12.97,77.59", the latitude is "12.97" and
        // the longitude is "77.59". Everything after the first comma counts as the longitude. Text
        // with no comma gives a blank latitude, which hides the map.
        if(StringChecker.isNotBlank(resModelEventDetailNew.data.location.geoCoordinate)){
            //////////handle map//////////

            String latLngCordinate= resModelEventDetailNew.data.location.geoCoordinate;
            // With no comma, indexOf gives -1: Math.max turns the latitude into substring(0,0),
            // and the longitude starts at index 0, so it becomes the whole string.
            final String  latitude= latLngCordinate.substring(0,Math.max(latLngCordinate.indexOf(","),0));
            final String  longitude= latLngCordinate.substring(latLngCordinate.indexOf(",")+1,latLngCordinate.length());

            if(StringChecker.isNotBlank(resModelEventDetailNew.data.location.mapImage)){

                mapImage=resModelEventDetailNew.data.location.mapImage;
            }else {
                // When the server sends no map image, a static map URL is built that is centered
                // on the coordinates and has a red marker labelled with the venue name; the key
                // comes from a string resource.
                mapImage="http://maps.google.com/maps/api/staticmap?center="+latitude+","+longitude+"&zoom=12&size=1024x500&markers=color:red%7Clabel:+"+resModelEventDetailNew.data.location.venueName+"%7C" +
                        latitude+","+longitude+"&sensor=false&key="+getString(R.string.mapKey);

            }

            venueAddressMap=resModelEventDetailNew.data.location.venueAddress;
            venueNameMap=resModelEventDetailNew.data.location.venueName;

            // The map shows only when both halves of the coordinate are non-blank; otherwise the
            // map block and its location shortcut are hidden, the same as having no coordinate at
            // all.
            if(StringChecker.isNotBlank(latitude) && StringChecker.isNotBlank(longitude)){

                if(StringChecker.isNotBlank(venueNameMap)) {
                    venueNameText.setText(venueNameMap);
                }else {
                    // A blank venue name gets a fixed placeholder instead of hiding the line,
                    // while a blank address hides its line.
                    venueNameText.setText("Venue to be announced");
                }
                if(StringChecker.isNotBlank(venueAddressMap)){

                    venueAddress.setText(venueAddressMap);
                }else{
                    venueAddress.setVisibility(View.GONE);
                }


                Picasso.get().load(mapImage).fit().into(mapImageStatic);

                System.out.println("map url here in info"+ mapImage);
                mapImageStatic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click opens a map query for the coordinates with the venue name in
                        // parentheses, sent by class name to the maps application's activity.
                        String mapUrl="http://maps.google.com/maps?q=loc:"+latitude+","+longitude+" ("+ venueNameMap +")";

                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(mapUrl));
                        intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");



                        startActivity(intent);



                    }
                });
            }else {

                mapLL.setVisibility(View.GONE);
                eventLocation.setVisibility(View.GONE);
            }



        }else {

            mapLL.setVisibility(View.GONE);
            eventLocation.setVisibility(View.GONE);
        }

        if(StringChecker.isNotBlank(resModelEventDetailNew.data.basic.punchLine)){

            // The punch line is wrapped in double quotes, followed by a trailing space.
            punchLine.setText("\"" + resModelEventDetailNew.data.basic.punchLine +"\" ");
        }else {
            punchLine.setVisibility(View.GONE);
        }


        if (StringChecker.isNotBlank(resModelEventDetailNew.data.basic.description)) {

            descriptionText.setText(resModelEventDetailNew.data.basic.description);

        } else {

            descriptionLL.setVisibility(View.GONE);
            descriptionCTAClick.setVisibility(View.GONE);


        }


        // The rating is hidden when blank or exactly "0.0"; for example "4.5" is shown as "4.5/5".
        if (StringChecker.isNotBlank(resModelEventDetailNew.data.stats.rating) && !resModelEventDetailNew.data.stats.rating.equals("0.0")) {

            eventRating.setText(resModelEventDetailNew.data.stats.rating+"/5");
        } else {
            ratingLayout.setVisibility(View.GONE);
        }


        // Rebuilds the highlight table from scratch. If the model's list is null, size() throws,
        // and the outer catch hides the section and its shortcut.
        try {
            tlHighlight.removeAllViews();
            try {
                highlights = resModelEventDetailNew.data.basic.highlights;
            } catch (Exception e) {

            }


            if (highlights.size() > 0) {
                System.out.println("It is in highlight" + highlights.size());

                for (int i = 0; i < highlights.size(); i++) {

                    TableRow row = new TableRow(this);
                    row.setLayoutParams(tableRowParams);

                    System.out.println("It is in highlight" + highlights.get(i));
                    View view = vi.inflate(R.layout.highlight_row, null);
                    TimeHolder holder = new TimeHolder();
                    holder.highlight = view.findViewById(R.id.highlight_text);


                    // A blank entry still adds its row, but its text stays at the layout default.
                    if (StringChecker.isNotBlank(highlights.get(i))) {

                        holder.highlight.setText(highlights.get(i).toString());
                    }

                    view.setTag(holder);
                    row.addView(view, tableRowParams);
                    tlHighlight.addView(row);
                    // The section is revealed on the first row added and left visible for the
                    // rest.
                    if (highlightLL.getVisibility() == View.GONE) {
                        highlightLL.setVisibility(View.VISIBLE);
                    }

                }
            } else {

                if (highlightLL.getVisibility() == View.VISIBLE) {
                    highlightLL.setVisibility(View.GONE);
                }
                highlightCTAClick.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            if (highlightLL.getVisibility() == View.VISIBLE) {
                highlightLL.setVisibility(View.GONE);
            }
            highlightCTAClick.setVisibility(View.GONE);
        }


        // Shows the event type and turns each named category into a tag with a leading "#". A null
        // category list throws at size() and is handled by the outer catch, which hides the
        // section and its shortcut.
        try {

            eventType.setText(resModelEventDetailNew.data.basic.type);
            List<ResModelEventDetailNew.Data.CategoryEvent> categorySpeakerList = null;

            try {
                categorySpeakerList = resModelEventDetailNew.data.category;
                System.out.println("It is in category" + categorySpeakerList.size());
            } catch (Exception e) {

            }

            List<String> langList = new ArrayList<String>();

            if (categorySpeakerList.size() > 0) {
                for (int i = 0; i < categorySpeakerList.size(); i++) {

                    if (StringChecker.isNotBlank(categorySpeakerList.get(i).name)) {
                        System.out.println("It is in category" + categorySpeakerList.get(i).name);
                        langList.add("#" + categorySpeakerList.get(i).name);

                    }

                    // The tags are reset on every pass, so after the last pass the group holds
                    // every non-blank name collected so far.
                    if (langList.size() > 0) {
                        eventCategoryGroup.setTags(langList);
                        if (categoryLL.getVisibility() == View.GONE) {
                            categoryLL.setVisibility(View.VISIBLE);
                        }

                    } else {

                        if (categoryLL.getVisibility() == View.GONE) {
                            categoryLL.setVisibility(View.VISIBLE);

                        }
                    }
                }

            } else {
                categoryLL.setVisibility(View.GONE);
                eventIndustryCTA.setVisibility(View.GONE);
            }
        } catch (Exception e) {

            categoryLL.setVisibility(View.GONE);
            eventIndustryCTA.setVisibility(View.GONE);
        }


        // Rebuilds the timing table with one row per timing entry, showing its type, the start and
        // end time joined by " - ", and a day label.
        try {
            tlTime.removeAllViews();

            List<ResModelEventDetailNew.Data.Timing> exhibitorsList = null;

            try {
                exhibitorsList = resModelEventDetailNew.data.timing;
            } catch (Exception e) {
                timingLL.setVisibility(View.GONE);
                timingCTAClick.setVisibility(View.GONE);

                e.printStackTrace();
            }

            if (exhibitorsList.size() > 0) {


                for (int i = 0; i < exhibitorsList.size(); i++) {

                    TableRow row = new TableRow(this);
                    row.setLayoutParams(tableRowParams);
                    View view = vi.inflate(R.layout.row_timing, null);
                    TimeHolder holder = new TimeHolder();
                    holder.type =  view.findViewById(R.id.catagory);
                    holder.time = view.findViewById(R.id.timing);
                    holder.days =  view.findViewById(R.id.year);
                    try {
                        // The type is shown in upper case; a null type throws, is caught here, and
                        // leaves that label at its layout default while the row is still built.
                        holder.type.setText(exhibitorsList.get(i).type.toUpperCase());
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    holder.time.setText(exhibitorsList.get(i).Start_time + " - " + exhibitorsList.get(i).end_time);
                    String dayString = exhibitorsList.get(i).days;
                    Datepicker date;
                    // days is a comma-separated list. A single value of "all" shows the localized
                    // all-day text, and any other single value is formatted as one date.
                    String[] dateArray = dayString.split(",");
                    if (dateArray.length == 1) {
                        dayString = dateArray[0];
                        if(dayString.equals("all")){
                            String all=getString(R.string.all_day);
                            holder.days.setText(all);
                        }else {
                            date = new Datepicker(dayString);
                            holder.days.setText(date.getEventStartDate() + " " + date.getEventStartMonth() + " " + date.getEventStartYear());
                        }
                    } else {
                        // With several values, only the first and the last are used; for three
                        // listed days, the first and third form the range, and the middle one is
                        // ignored.
                        String startDate = dateArray[0];
                        String endDate = dateArray[dateArray.length - 1];
                        date = new Datepicker(startDate, endDate);
                        holder.days.setText(date.getEventStartDate() + "-" + date.eventEndDate + " " + date.getEventMonth() + " " + date.getEventEndYear());

                    }
                    view.setTag(holder);
                    row.addView(view, tableRowParams);
                    tlTime.addView(row);
                    if(timingLL.getVisibility()==View.GONE) {
                        timingLL.setVisibility(View.VISIBLE);
                    }

                }


            } else {

                timingLL.setVisibility(View.GONE);
                timingCTAClick.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

        // Builds a single stats row with four cells: speakers, exhibitors, visitors and area. Each
        // count is read in its own try, so one missing stats object leaves only that count null.
        try {


            tlStats.removeAllViews();

            try {

                exhibitorCount=resModelEventDetailNew.data.stats.exhibitor.total_count;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                visitorCount=resModelEventDetailNew.data.stats.visitor.total_count;

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                areaCount=resModelEventDetailNew.data.stats.area.total_area;

            } catch (Exception e) {
                e.printStackTrace();
            }


            try {

                speakerCount=resModelEventDetailNew.data.stats.speaker.total_count;

            } catch (Exception e) {
                e.printStackTrace();
            }


                TableRow row = new TableRow(this);
                row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT));


                LayoutInflater vi;
                vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = vi.inflate(R.layout.stats_row, null);
                TimeHolder holder = new TimeHolder();
                holder.speakerText = view.findViewById(R.id.speaker_text);
                holder.exhibitorText = view.findViewById(R.id.exhibitor_text);
                holder.attendeeText = view.findViewById(R.id.attendee_text);
                holder.areaText = view.findViewById(R.id.area_text);

                // TimeHolder is shared across row layouts, so here type, time, days and spaker
                // hold the exhibitor, visitor, area and speaker counts, not timing values.
                holder.type =  view.findViewById(R.id.stats_exhibitors);
                holder.time =  view.findViewById(R.id.stats_visitors);
                holder.days =  view.findViewById(R.id.stats_area);
                holder.spaker =  view.findViewById(R.id.stats_speaker);

                holder.llExhibitor=  view.findViewById(R.id.ll_exhibitors);
                holder.llVisitors=  view.findViewById(R.id.ll_visitors);
                holder.llArea=  view.findViewById(R.id.ll_area);
                holder.llSpeaker=  view.findViewById(R.id.ll_speaker);



            // Each cell's caption is the localized "est" word followed by the localized cell name.
            holder.speakerText.setText(getString(R.string.est)+" "+getString(R.string.Speaker));
            holder.attendeeText.setText(getString(R.string.est)+" "+getString(R.string.Visitors));
            holder.exhibitorText.setText(getString(R.string.est)+" "+getString(R.string.exhibitor));
            holder.areaText.setText(getString(R.string.est)+" "+getString(R.string.area));



            // The speaker cell is hidden both when its count is blank and when it is exactly "0".
            // The other three cells are hidden only when blank.
            if(StringChecker.isBlank(speakerCount)){
                if(holder.llSpeaker.getVisibility()== View.VISIBLE){

                    holder.llSpeaker.setVisibility(View.GONE);
                }

            }else if(speakerCount.equals("0")){
                if(holder.llSpeaker.getVisibility()== View.VISIBLE){

                    holder.llSpeaker.setVisibility(View.GONE);
                }
            }else{

                holder.spaker.setText(speakerCount);


            }

            if(StringChecker.isBlank(exhibitorCount)){
                if(holder.llExhibitor.getVisibility()== View.VISIBLE){

                    holder.llExhibitor.setVisibility(View.GONE);
                }

            }else {
                holder.type.setText(exhibitorCount);

            }

            if(StringChecker.isBlank(visitorCount)){
                if(holder.llVisitors.getVisibility()== View.VISIBLE){

                    holder.llVisitors.setVisibility(View.GONE);
                }

            }else {

                holder.time.setText(visitorCount);

            }

            if(StringChecker.isBlank(areaCount)){
                if(holder.llArea.getVisibility()== View.VISIBLE){

                    holder.llArea.setVisibility(View.GONE);
                }

            }else {

                // The area is shown with a fixed " Sq.feet" suffix, for example "1200 Sq.feet".
                holder.days.setText(areaCount+" Sq.feet");

            }
            view.setTag(holder);
            row.addView(view, tableRowParams);
            tlStats.addView(row);


            // The whole facts section and its shortcut are hidden only when all four counts are
            // blank; a "0" speaker count alone still keeps the section visible.
            if(StringChecker.isBlank(speakerCount) && StringChecker.isBlank(exhibitorCount) && StringChecker.isBlank(areaCount) && StringChecker.isBlank(visitorCount) ){
                factsFiguresLL.setVisibility(View.GONE);
                factsFigureCTAClick.setVisibility(View.GONE);


            }else {

                if(factsFiguresLL.getVisibility()==View.GONE) {
                    factsFiguresLL.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {

            System.out.println("Exception in view"+e.getMessage());
        }

        // Content is revealed only after every section has been filled, and the no-connection view
        // and progress bar are hidden at the same time.
        if (scrollView.getVisibility() == View.GONE) {
            scrollView.setVisibility(View.VISIBLE);
        }
        if (noConnection.getVisibility() == View.VISIBLE)
            noConnection.setVisibility(View.GONE);
        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);
        if(StringChecker.isNotBlank(apiString)) {
            // Ticket parsing reads the same raw body as the model. removeData runs after it, so
            // the event id is cleared only once this detail has been shown.
            handleTicketData();
            removeData();

        }


    }

    /**
     * Loads the product list for the same event and language, using the same
     * drop-cache-when-online rule as loadData.
     */
    private void loadProductServices() {
        String apiProduct= "https://api.eventapp.example/index.php/v1/event/detail/" + AppController.getInstance().getAppKey() + "?id=" + user.getEvent_id()+"&infoType=products"+"&ln="+langString;
        System.out.println("it is here in load product services"+apiProduct);
        Cache.Entry entry;

        if (ConnectionProvider.isConnectingToInternet(EventAppLiveDetail.this)) {
            try {
                entry = AppController.getInstance().getRequestQueue().getCache().get(apiProduct);
            } catch (Exception e) {
                e.printStackTrace();
                entry = null;
            }
            if (entry != null) {
                AppController.getInstance().getRequestQueue().getCache().remove(apiProduct);
            }
            getDataForProduct(apiProduct);
        } else
            getDataForProduct(apiProduct);
    }

    /**
     * Sends the product request. Status code 1 passes the list to handleProductData; any other
     * code, or a charset failure, hides the product section and its shortcut.
     */
    private void getDataForProduct(String apiProduct) {
        resProductServices=new ResProductServices();

        CacheRequest jsArrReq = new CacheRequest(Request.Method.GET, apiProduct, 300000L,
                response -> {

                    networkResponseProduct=response;
                    try {
                        dataProduct = new String(networkResponseProduct.data, HttpHeaderParser.parseCharset(response.headers));

                                resProductServices = gson.fromJson(dataProduct, ResProductServices.class);


                                if(resProductServices.status.code==1) {

                                    handleProductData(resProductServices.dataList);
                                }else{

                                    productCTA.setVisibility(View.GONE);
                                    productSevicesLL.setVisibility(View.GONE);
                                }



                    } catch (UnsupportedEncodingException e) {
                        productCTA.setVisibility(View.GONE);
                        productSevicesLL.setVisibility(View.GONE);
                        e.printStackTrace();
                    }


                    System.out.println("product and services" + dataProduct);
                },
                error -> {
                    // This tests the detail response, not networkResponseProduct, so once the
                    // detail has loaded, a product failure changes nothing on screen.
                    if (baseActivity.getMessage(error).equals("No Internet connection.") && networkResponse==null) {
                        baseActivity.showNoInternetConnection(noConnection);
                    }
                });

        AppController.getInstance().addToRequestQueue(jsArrReq);
    }

    /**
     * Appends every product name to productList and sets the whole list as tags. The shortcut and
     * tag group are shown only when the list ends up non-empty.
     */
    private void handleProductData(List<ResProductServices.Data> dataList) {


        for(ResProductServices.Data data:dataList){
            productList.add(data.name);
        }

        productGroup.setTags(productList);


        if(productList.size()>0) {
            productCTA.setVisibility(View.VISIBLE);
            productGroup.setVisibility(View.VISIBLE);
        }else {
            productCTA.setVisibility(View.GONE);
            productGroup.setVisibility(View.GONE);
        }

        System.out.println("list of product to handle data"+dataList.size());
    }
    /**
     * Parses pricingDetail from the raw detail JSON. The first entry gives the ticket and pricing
     * links, and entries from the second onward become TicketDataModel items. A JSON error is only
     * logged, leaving the ticket section as it was.
     */
    private void handleTicketData() {

        ticketDataList = new ArrayList<TicketDataModel>();


        System.out.println("json array here is" + apiString);

        try {
            // The JSON is parsed a second time because the pricing entries are read as plain
            // objects with optString, which yields an empty string for any missing key.
            ticketData = new JSONObject(apiString);
            JSONObject dataObject=ticketData.optJSONObject("data");
            JSONObject basicObject=dataObject.optJSONObject("basic");
            ticketDataArray = dataObject.optJSONArray("pricingDetail");

            System.out.println("json array here is" + basicObject);


            if (ticketDataArray != null && ticketDataArray.length() > 0) {
                ticketPriceLL.setVisibility(View.VISIBLE);
                ticketCTA.setVisibility(View.VISIBLE);
                System.out.println("json array here is" + ticketDataArray.length() + ticketDataArray.toString());
                // The first pricing entry carries the ticket and pricing links
                ticketUrlLink = ticketDataArray.optJSONObject(0).optString("ticketurl");
                pricingUrl=ticketDataArray.optJSONObject(0).optString("pricingurl");

                System.out.println("json array here is" + ticketUrlLink + eventTicketTypeString);

                // The pricing word is matched case-insensitively: "freeandpaid", "free" and "paid"
                // map to localized labels, and any other or blank value shows "Not Available".
                if (StringChecker.isNotBlank(eventTicketTypeString)) {

                    if(eventTicketTypeString.equalsIgnoreCase("freeandpaid")){

                        eventTicketType.setText(getString(R.string.freeAndPaid));

                    }else  if(eventTicketTypeString.equalsIgnoreCase("free")){
                        eventTicketType.setText(getString(R.string.free));

                    }else  if(eventTicketTypeString.equalsIgnoreCase("paid")){
                        eventTicketType.setText(getString(R.string.paid));

                    }else{

                        eventTicketType.setText("Not Available");

                    }




                } else {

                    eventTicketType.setText("Not Available");
                }


                // The details link appears only when there is more than one entry. For three
                // entries, the loop copies the second and third into ticketDataList.
                if (ticketDataArray.length() > 1) {

                    viewTicketDetail.setVisibility(View.VISIBLE);

                    for (int i = 1; i < ticketDataArray.length(); i++) {

                        TicketDataModel model =  new TicketDataModel();
                        JSONObject ticketObject = ticketDataArray.optJSONObject(i);
                        System.out.println("It is here in ticket data list" + ticketDataArray.optString(i) + ticketObject.optString("amount"));

                        model.setName(ticketObject.optString("type"));
                        model.setPrice( ticketObject.optString("amount"));
                        model.setDescription( ticketObject.optString("comment"));
                        model.setCurrence( ticketObject.optString("currency"));
                        model.setType( ticketObject.optString("pricing"));
                        ticketDataList.add(model);

                    }

                }
            }else {
                ticketPriceLL.setVisibility(View.GONE);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * One view holder class serves the highlight, timing and stats rows; each row sets only the
     * fields its layout has and is stored as the row view's tag.
     */
    public class TimeHolder {
        public TextView type;
        public TextView time;
        public TextView days;
        public TextView category;
        public TextView highlight;

        public TextView speakerText;
        public TextView exhibitorText;
        public TextView areaText;
        public TextView attendeeText;

        public LinearLayout llArea,  llExhibitor,  llVisitors,  llSpeaker;
        public TextView spaker;

    }

    /**
     * Collapses the app bar first, then scrolls so the section's top meets the top of the scroll
     * view.
     */
    private void scrollUptoPosition(LinearLayout scrollLayout){

        appBarLayout.setExpanded(false);

        // The section's offset is its grandparent's top plus its own top within that parent; for
        // example, a grandparent at 600 px and a section at 40 px scroll to 640 px.
        int topPos=((View) scrollLayout.getParent().getParent()).getTop() + scrollLayout.getTop();
        scrollView.smoothScrollTo(0, topPos);
    }
    /**
     * Clears the shared app data and blanks the saved user's event id, then saves the user. A
     * later loadData, such as a retry tap, builds its URL from that blank id.
     */
    private void removeData(){
        AppController.getInstance().removeAppData();
        user.setEvent_id("");
        AppController.getInstance().saveUser(user);

    }

    /**
     * Opens the store listing whose id is androidDomain as a view intent in a new task.
     */
    private void downloadApp() {

        System.out.println("android domain name here" + androidDomain);
        appLink="https://play.google.com/store/apps/details?id=" + androidDomain;

        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(appLink));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED is set before finishing, so the caller gets the same result as with up
        // navigation.
        setResult(RESULT_CANCELED);
        finish();
        super.onBackPressed();
    }


    /**
     * Builds the reduced screen from the app data alone: toolbar, download button, logo, name and
     * the bundled app description. No request is made.
     */
    private void loadDataForMultiEvent(){
        setContentView(R.layout.live_multi_event_app);
        logo = findViewById(R.id.logo);
        eventName = findViewById(R.id.event_name);

        toolbar = findViewById(R.id.toolbar);
        descriptionText = findViewById(R.id.description_text);

        downloadAppButton=findViewById(R.id.download_app);

        downloadAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadApp();
            }
        });

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setTitle(getString(R.string.event_info));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();

            }
        });

        if (StringChecker.isNotBlank(appData.getLogo())) {

            // Here the logo is loaded with Glide, a placeholder and 10 px rounded corners; without
            // a logo, the bundled one is rounded by 20, as in handleData.
            Glide.with(this).load(appData.getLogo()).placeholder(R.drawable.logo_demo).transform(new RoundedCorners(10)).into(logo);
        } else {
            RoundedCornerImage roundCorners = new RoundedCornerImage();
            logo.setImageBitmap(roundCorners.roundCornerImage(BitmapFactory.decodeResource(EventAppLiveDetail.this.getResources(),
                    R.drawable.event_logo), 20));

        }

        if(StringChecker.isNotBlank(appData.getName())){

            eventName.setText(appData.getName());
        }

        descriptionText.setText(getText(R.string.app_description));


        // App data is cleared only after its logo and name have been read above.
        AppController.getInstance().removeAppData();
    }


    private void show()
    {
        // Slides the download button back to its resting place, easing out.
        downloadAppButton.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }
    private void hide()
    {
        // Slides the button down by its own height plus 4 px, easing in; for a 120 px button it
        // moves 124 px, just out of its slot.
        downloadAppButton.animate().translationY(downloadAppButton.getHeight()+4).setInterpolator(new AccelerateInterpolator(2)).start();
    }

}
