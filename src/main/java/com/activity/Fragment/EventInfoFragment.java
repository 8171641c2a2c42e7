/*
 * Shows the details of one event on a collapsing, swipe-to-refresh screen. onCreateView binds the
 * views and link handlers, then starts two Volley requests. The first fetches event details
 * through loadData, getData, handleData and handleTicketData; the second fetches products through
 * loadProductServices, getDataForProduct and handleProductData. Both build their URL from the app
 * key, the event id of the user held by AppController and the language in langString, and both
 * parse JSON with Gson; ticket pricing is read a second time from the raw response text kept in
 * apiString. Taps on the summary links collapse the app bar and scroll to the matching section
 * through scrollUptoPosition, while refresh and the no-connection panel reload only the event
 * details.
 */
package com.activity.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activity.AppController;
import com.activity.TicketInfo;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.model.EventModel;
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

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the refresh listener of swipeRefreshLayout and as a map-ready callback whose onMapReady
 * draws a marker at latLng.
 */
public class EventInfoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, OnMapReadyCallback{

    /**
     * view is kept across onCreateView calls so the same inflated tree can be handed back;
     * noConnection is the panel shown when the first detail request fails offline.
     */
    private View view,noConnection;
    private ImageView navigation, logo,moreArrow,mapImageStatic;
    /**
     * Marker position read by both map callbacks; in the shown code only loadMapData assigns it.
     */
    private LatLng latLng;
    private Toolbar toolbar;
    private TextView eventName, eventLocation, punchLine, descriptionTitle,eventTicketType;
    private TextView descriptionText,eventRating,descriptionCTAClick,highlightCTAClick;
    private LinearLayout descriptionLL,ratingLayout,timingLL,highlightLL;
    private TableLayout tlTime,tlStats,tlHighlight;
    private TableRow.LayoutParams tableRowParams;
    private TextView ticketCTA,productCTA,eventIndustryCTA,timingCTAClick,factsFigureCTAClick;
    private TextView venue,eventType,venueAddress,venueNameText;
    private ProgressBar progressBar;
    /**
     * Replaced by the response's highlight list in handleData; an empty list hides the highlights
     * section.
     */
    ArrayList<String> highlights = new ArrayList<>();
    /**
     * True while the description is expanded to 100 lines, false while clipped to 3; flipped by
     * moreArrow.
     */
    private boolean moreDescription;
    private Marker mapMarker;
    private SupportMapFragment mapFragment;
    private AppBarLayout appBarLayout;
    /**
     * Language code sent as ln in both request URLs; stays "en" unless loadData replaces it with
     * the device locale language for a subscription other than "basic".
     */
    String langString="en";
    private NestedScrollView scrollView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private User user;
    /**
     * Pricing kind from the detail response, matched without regard to case against freeandpaid,
     * free and paid in handleTicketData.
     */
    private String  eventTicketTypeString;
    private String ticketUrlLink,venueAddressMap,venueNameMap,pricingUrl;
    private TextView ticketRegistrationLink,viewTicketDetail;
    private LinearLayout ticketPriceLL,mapLL;
    private LayoutInflater vi;
    private LinearLayout categoryLL;
    private TagGroup eventCategoryGroup;
    private LinearLayout productSevicesLL;
    private TagGroup productGroup;
    private Gson gson;
    ResModelEventDetailNew resModelEventDetailNew ;
    ResProductServices resProductServices ;
    private JSONArray ticketDataArray;
    /**
     * Built anew in handleTicketData from the pricingDetail entries after the first, and passed to
     * TicketInfo as a Serializable extra.
     */
    private List<TicketDataModel> ticketDataList;
    private BaseActivity baseActivity;
    private LinearLayout factsFiguresLL;
    /**
     * Stat values read from the response as strings; a blank value hides that cell, and all four
     * blank hide the facts and figures section.
     */
    String exhibitorCount=null,visitorCount=null,areaCount=null,speakerCount=null;
    private String api;
    private JSONObject ticketData;
    /**
     * Last event-detail response; while it is null, a no-internet error in either request shows
     * the no-connection panel.
     */
    NetworkResponse networkResponse = null;
    String dataProduct;
    NetworkResponse networkResponseProduct;
    /**
     * Raw text of the last event-detail response, parsed a second time by handleTicketData for
     * pricingDetail.
     */
    String apiString;
    /**
     * Product names shown as tags; handleProductData appends to it and nothing in the shown code
     * clears it.
     */
    List<String> productList = new ArrayList<>();


    /**
     * Inflates and wires the screen once. A later call finds view already set, detaches it from
     * container and returns it as is, so the listeners and data loaded by the first call stay and
     * no request is sent again.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (view != null) {
           container.removeView(view);
           return view;
        }
        // Inflated without attaching; the fragment manager adds the returned view to container.
        view = inflater.inflate(R.layout.event_info_collapse, container, false);


        gson = new Gson();
        toolbar = view.findViewById(R.id.toolbar);

        noConnection = view.findViewById(R.id.con_problem_view);


        scrollView = view.findViewById(R.id.scroll_view);
        navigation = view.findViewById(R.id.navigation);
        logo = view.findViewById(R.id.logo);
        eventName = view.findViewById(R.id.event_name);
        venue = view.findViewById(R.id.venue);
        punchLine = view.findViewById(R.id.punch_line);
        progressBar = view.findViewById(R.id.progress_bar);
        descriptionTitle = view.findViewById(R.id.description_title);
        descriptionText = view.findViewById(R.id.description_text);
        descriptionLL = view.findViewById(R.id.description);
        moreArrow = view.findViewById(R.id.more_arrow);
        tlTime = view.findViewById(R.id.tl_time);
        timingLL = view.findViewById(R.id.timings);
        highlightLL = view.findViewById(R.id.highlight);
        tlHighlight = view.findViewById(R.id.tl_highlight);
        ratingLayout = view.findViewById(R.id.rating_star_layout);
        // Its getMessage turns Volley errors into text, and its showNoInternetConnection shows the
        // no-connection panel; both request error handlers rely on it.
        baseActivity = new BaseActivity();
        categoryLL = view.findViewById(R.id.event_industry);
        factsFiguresLL = view.findViewById(R.id.facts_figuresll);
        eventType = view.findViewById(R.id.event_type);
        tlStats = view.findViewById(R.id.facts_figures);
        eventRating = view.findViewById(R.id.rating_star);

        productGroup =view.findViewById(R.id.tag_group_product);
        eventCategoryGroup =view.findViewById(R.id.tag_group_event_category);

        swipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout = view.findViewById(R.id.refresh_layout);

        eventTicketType=view.findViewById(R.id.event_ticket_type);
        viewTicketDetail=view.findViewById(R.id.view_details);
        ticketPriceLL=view.findViewById(R.id.tickets_price_ll);
        viewTicketDetail=view.findViewById(R.id.view_details);
        ticketRegistrationLink=view.findViewById(R.id.registration_link);
        descriptionCTAClick=view.findViewById(R.id.des_cta_click);
        highlightCTAClick=view.findViewById(R.id.highlight_cta_click);
        factsFigureCTAClick=view.findViewById(R.id.fact_cta_click);
        timingCTAClick=view.findViewById(R.id.timing_cta_click);
        ticketCTA=view.findViewById(R.id.ticket_click);
        productSevicesLL=view.findViewById(R.id.product_and_services);
        eventIndustryCTA=view.findViewById(R.id.event_cta_click);
        productCTA=view.findViewById(R.id.product_click);
        mapLL=view.findViewById(R.id.map_ll);
        venueAddress=view.findViewById(R.id.venue_address);
        venueNameText=view.findViewById(R.id.venue_name);
        eventLocation=view.findViewById(R.id.venue_location);
        mapImageStatic=view.findViewById(R.id.map_info);

        appBarLayout=view.findViewById(R.id.app_bar);

        // Each summary link scrolls to its section; this one also makes the description section
        // clickable and focusable in touch mode first.
        descriptionCTAClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                descriptionLL.setClickable(true);
                descriptionLL.setFocusableInTouchMode(true);
                scrollUptoPosition(descriptionLL);
            }
        });

        eventLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollUptoPosition(mapLL);
            }
        });
        highlightCTAClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightLL.setClickable(true);
                scrollUptoPosition(highlightLL);
            }
        });
        timingCTAClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollUptoPosition(timingLL);
            }
        });
        factsFigureCTAClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollUptoPosition(factsFiguresLL);
            }
        });
        eventIndustryCTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollUptoPosition(categoryLL);
            }
        });
        productCTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollUptoPosition(productSevicesLL);
            }
        });
        ticketCTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollUptoPosition(ticketPriceLL);
            }
        });




        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.grey_dark);

        // For the "zh" language this opens a static map image URL, with longitude before latitude,
        // through ACTION_VIEW and silently ignores the case where no app can handle it; any other
        // language opens MapActivity instead.
        navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventModel eventModel = AppController.getInstance().getEventModel();
                if (langString.equals("zh")) {
                    String uri = "http://api.map.baidu.com/staticimage?center=" + eventModel.getLongi() + "," + eventModel.getLat() + "&width=720&height=480&zoom=15&markers=" + eventModel.getLongi() + "," + eventModel.getLat();
                    Intent baiduMaps = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    try {
                        startActivity(baiduMaps);
                    } catch (ActivityNotFoundException e) {

                    }
                    System.out.println("map here is" + uri);
                } else {


                    Intent intent = new Intent(getActivity(), MapActivity.class);
                    startActivity(intent);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);


        // Opens TicketInfo with the models built by handleTicketData; the Serializable cast works
        // because ticketDataList is created as an ArrayList.
        viewTicketDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getContext(),TicketInfo.class);
                intent.putExtra("ticketData",(Serializable) ticketDataList);
                startActivity(intent);
            }
        });

        // Toggles between a description clipped to 3 lines and one of up to 100, swapping the
        // arrow icon to match.
        moreArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!moreDescription) {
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


        // The cast assumes the host activity is an AppCompatActivity, which setSupportActionBar
        // needs.
        toolbar.setTitle(getString(R.string.event_info));
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);


        // loadData and loadProductServices read the event id and subscription from user, so it
        // must be set before either call.
        user = AppController.getInstance().getUser_2();
        loadData();
        loadProductServices();



        // Retrying from the no-connection panel reloads the event details only, not the products.
        noConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });

        super.onCreate(savedInstanceState);

        return view;
    }


    /**
     * Chooses the language, builds the detail URL and queues the request. The configuration
     * locale's language replaces langString only when the subscription is not "basic"; a failure
     * there, such as a null subscription, is printed and the earlier value is kept.
     */
    private void loadData() {
        try{
            if(!user.getOdashSubscription().equals("basic")) {
                langString = getContext().getApplicationContext().getResources().getConfiguration().locale.getLanguage();

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The URL asks for timing and pricingDetail to be included and carries the user id and
        // language; the same string serves as the Volley cache key below.
        api = StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER + "index.php/v1/event/detail/" + AppController.getInstance().getAppKey() + "?id=" + user.getEvent_id() + "&include=timing,pricingDetail&user=" + user.getUserID() + "&ln=" + langString;
        System.out.println("it is here in event info loadData"+api);
        Cache.Entry entry = null;


        // Online, any cached entry for this URL is removed first so the queue has no stored
        // response to hand back and goes to the network; offline, the entry stays and the request
        // may be answered from the cache. Every path ends in getData.
        if(ConnectionProvider.isConnectingToInternet(getContext())){ //internet connection available

            try {
                entry = AppController.getInstance().getRequestQueue().getCache().get(api);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (entry != null) {
                //cache available
                AppController.getInstance().getRequestQueue().getCache().remove(api);

                getData();

            } else {
                //cache not available
                getData();


            }
        }
        else {
            getData();
        }

        }

        /**
         * Queues a CacheRequest for api. On success the body is decoded with the charset from the
         * response headers, stored in apiString, parsed into resModelEventDetailNew and passed to
         * handleData only when status.code is 1; a blank body or any other code leaves the screen
         * unchanged.
         */
        private void getData(){

            resModelEventDetailNew =new ResModelEventDetailNew();
            // The third argument is 5*60*1000 = 300000 milliseconds, five minutes, handed to
            // CacheRequest.
            CacheRequest cacheRequest = new CacheRequest(Request.Method.GET,api , 5*60*1000L,new Response.Listener<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse response) {

                            System.out.println("here the response in event detail" + response.toString());
                            networkResponse = response;
                            try {
                                apiString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
                                if(StringChecker.isNotBlank(apiString)){


                                    resModelEventDetailNew = gson.fromJson(apiString,ResModelEventDetailNew.class);
                                    if(resModelEventDetailNew.status.code == 1){

                                    handleData(resModelEventDetailNew);}

                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }

                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // An error always ends the refresh spinner. The content is swapped for the
                    // no-connection panel only when the message is the no-internet one and no
                    // response has ever arrived, so content already on screen stays after a later
                    // offline refresh.
                    if (swipeRefreshLayout.isRefreshing()){
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    String error = baseActivity.getMessage(volleyError);
                    if(error.equals("No Internet connection.") && networkResponse == null){
                        scrollView.setVisibility(View.GONE);
                        if(progressBar.getVisibility() == View.VISIBLE){
                            progressBar.setVisibility(View.GONE);
                        }
                        baseActivity.showNoInternetConnection(noConnection);
                    }
                }
            });
                    AppController.getInstance().addToRequestQueue(cacheRequest);


    }


    /**
     * Fills every section from one parsed response. Each block shows its section when it has data
     * and hides it otherwise, and most blocks sit in their own try, so a missing part of the
     * response skips or hides that block without stopping the rest. It ends by showing the scroll
     * view, clearing the loading states and, when raw text is held, parsing the ticket data.
     */
    private void handleData(ResModelEventDetailNew resModelEventDetailNew){
        // A response that arrives after the user has left the screen finds no activity.
        if (getActivity() == null)
            return;
        // Shared row layout for the highlight, timing and stats tables: full width, wrapped
        // height, a 1 pixel margin on each side and weight 1.
        tableRowParams = new TableRow.LayoutParams
                (TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        final int margin = 1;
        tableRowParams.setMargins(margin, margin, margin, margin);
        tableRowParams.weight = 1;
        vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(StringChecker.isNotBlank(resModelEventDetailNew.data.basic.name)){
            eventName.setText(resModelEventDetailNew.data.basic.name);
        }else{eventName.setVisibility(View.GONE);}

        // Venue reads "city ,country" when both are present, otherwise whichever one is; with
        // neither it keeps the text from the layout.
        if(StringChecker.isNotBlank(resModelEventDetailNew.data.location.cityName) && StringChecker.isNotBlank(resModelEventDetailNew.data.location.countryName)){
            venue.setText(resModelEventDetailNew.data.location.cityName+" ,"+resModelEventDetailNew.data.location.countryName);
        }else if(StringChecker.isNotBlank(resModelEventDetailNew.data.location.cityName)){
            venue.setText(resModelEventDetailNew.data.location.cityName);}
        else if(StringChecker.isNotBlank(resModelEventDetailNew.data.location.countryName)){
            venue.setText(resModelEventDetailNew.data.location.countryName);
        }
        // Kept for handleTicketData; a blank pricing leaves the earlier value in place.
        if(StringChecker.isNotBlank(resModelEventDetailNew.data.basic.pricing)){
            eventTicketTypeString=resModelEventDetailNew.data.basic.pricing;
        }


        // geoCoordinate is expected as "lat,long" and is split at the first comma. For example,
        // "28.61,77.20" gives "28.61" and "77.20". Text with no comma, or nothing on one side of
        // it, hides the map section.
        if (StringChecker.isNotBlank(resModelEventDetailNew.data.location.geoCoordinate)) {
            String geoLoc = resModelEventDetailNew.data.location.geoCoordinate;
            // Math.max keeps the end index at 0 when there is no comma, because indexOf returns -1
            // and substring(0, -1) would throw; latitude is then empty and the map is hidden.
            String latitude = geoLoc.substring(0, Math.max(geoLoc.indexOf(","), 0));
            // With no comma, indexOf gives -1, so this starts at index 0 and takes the whole
            // string.
            String longitude = geoLoc.substring(geoLoc.indexOf(",") + 1, geoLoc.length());
             // The venue name and address are kept in fields for the map label, the tap handler
             // and onMapReady.
             venueAddressMap =resModelEventDetailNew.data.location.venueAddress;
             venueNameMap =resModelEventDetailNew.data.location.venueName;

            if (StringChecker.isNotBlank(latitude) && StringChecker.isNotBlank(longitude)) {

                if(StringChecker.isNotBlank(venueNameMap)){
                    venueNameText.setText(venueNameMap);
                }
                else {
                    venueNameText.setText("Venue to be announced");
                }

                if(StringChecker.isNotBlank(venueAddressMap)){
                    venueAddress.setText(venueAddressMap);
                }
                else {
                    venueAddress.setVisibility(View.GONE);
                }

                // Static map image centred on the coordinates at zoom 12 and size 1024x500, with a
                // red marker labelled with the venue name; the key comes from the mapKey string
                // resource.
                String mapUrl = "http://maps.google.com/maps/api/staticmap?center="+latitude+","+longitude+"&zoom=12&size=1024x500&markers=color:red%7Clabel:+"+venueNameMap+"%7C"+latitude+","+longitude+"&sensor=false"+"&key="+getString(R.string.mapKey);
                Picasso.get().load(mapUrl).fit().into(mapImageStatic);



                System.out.println("map url here in info" + mapUrl);

                // Tapping the image opens the maps app by its explicit package and activity name
                // at loc:lat,long, with the venue name in brackets.
                mapImageStatic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String uri = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude + " " + "("+ venueNameMap+ ")";
                        Intent dynamicMaps= new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                        dynamicMaps.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                        startActivity(dynamicMaps);
                    }
                });



            } else {
                mapLL.setVisibility(View.GONE);
                eventLocation.setVisibility(View.GONE);
            }
        } else {
            mapLL.setVisibility(View.GONE);
            eventLocation.setVisibility(View.GONE);
        }


        // The logo is always the bundled event_logo drawable, its corners rounded with radius 20
        // by RoundedCornerImage.
        RoundedCornerImage roundedCornerImage = new RoundedCornerImage();
        Bitmap image = roundedCornerImage.roundCornerImage(BitmapFactory.decodeResource(getResources(), R.drawable.event_logo), 20);
        logo.setImageBitmap(image);


        if(StringChecker.isNotBlank(resModelEventDetailNew.data.basic.punchLine)){
            // The punch line is wrapped in double quotes and followed by a space.
            punchLine.setText("\""+resModelEventDetailNew.data.basic.punchLine+"\" ");
        }
        else {
            punchLine.setVisibility(View.GONE);
        }
        // No description hides both the section and its summary link.
        if(StringChecker.isNotBlank(resModelEventDetailNew.data.basic.description)){
            descriptionText.setText(resModelEventDetailNew.data.basic.description);
        }else {
            descriptionLL.setVisibility(View.GONE);
            descriptionCTAClick.setVisibility(View.GONE);
        }

        if(StringChecker.isNotBlank(resModelEventDetailNew.data.stats.rating)){
            // Rating is shown out of 5, so "4.2" becomes "4.2/5".
            eventRating.setText(resModelEventDetailNew.data.stats.rating+"/5");
        }else {ratingLayout.setVisibility(View.GONE);}

        try {

            // Rows are cleared first so a refresh replaces the highlights instead of adding to
            // them.
            tlHighlight.removeAllViews();
            try {
                highlights = resModelEventDetailNew.data.basic.highlights;
            } catch (Exception e) {
            }

            // A null highlight list throws here, and the outer catch hides the section and its
            // link just as for an empty list.
            if (highlights.size() > 0) {
                System.out.println("It is in highlight" + highlights.size());

                for (int i = 0; i < highlights.size(); i++) {

                    TableRow row = new TableRow(getActivity());

                    row.setLayoutParams(tableRowParams);
                    System.out.println("It is in highlight" + highlights.get(i));
                    View highlightView = vi.inflate(R.layout.highlight_row, null);
                    TimeHolder holder = new TimeHolder();
                    holder.highlight = highlightView.findViewById(R.id.highlight_text);
                    // A blank entry still gets a row, with the text left as the layout gives it.
                    if(StringChecker.isNotBlank(highlights.get(i))){holder.highlight.setText(highlights.get(i).toString());}

                    highlightView.setTag(holder);
                    row.addView(highlightView, tableRowParams);
                    tlHighlight.addView(row);

                    if (highlightLL.getVisibility() == View.GONE)
                        highlightLL.setVisibility(View.VISIBLE);

                }
            } else {
                if (highlightLL.getVisibility() == View.VISIBLE)
                    highlightLL.setVisibility(View.GONE);
                highlightCTAClick.setVisibility(View.GONE);
            }
        }
        catch (Exception e){
            if (highlightLL.getVisibility() == View.VISIBLE)
                highlightLL.setVisibility(View.GONE);
            highlightCTAClick.setVisibility(View.GONE);
        }

        try {
            // Event type is set first; a null category list makes the loop below throw, and the
            // empty catch leaves the category section as it was.
            eventType.setText(resModelEventDetailNew.data.basic.type);

            List<ResModelEventDetailNew.Data.CategoryEvent> category = null;

            try {
                category = resModelEventDetailNew.data.category;
                System.out.println("It is in category" + category.size());
            } catch (Exception e) {

            }

            List<String> tags = new ArrayList<>();

            // Tags accumulate and setTags is called after each category with the list so far, so
            // names "A" and "B" give ["#A"] and then ["#A", "#B"]; blank names are skipped. The
            // section is made visible on each pass whether or not a tag was added.
            for (int i = 0; i < category.size(); i++) {

                if(StringChecker.isNotBlank(category.get(i).name)){System.out.println("It is in category" + category.get(i).name);
                    tags.add("#"+category.get(i).name);}


                if (tags.size() > 0) {
                    eventCategoryGroup.setTags(tags);

                    if (categoryLL.getVisibility() == View.GONE)
                        categoryLL.setVisibility(View.VISIBLE);
                } else {
                    if (categoryLL.getVisibility() == View.GONE)
                        categoryLL.setVisibility(View.VISIBLE);
                }
            }

        }
        catch (Exception e){

        }

        try{
            // Cleared so a refresh does not stack timing rows; a null timing list throws in the
            // loop, and the empty catch leaves the section as it was.
            tlTime.removeAllViews();
            List<ResModelEventDetailNew.Data.Timing> timing = null;

            try {
                timing = resModelEventDetailNew.data.timing;
            } catch (Exception e) {
                e.printStackTrace();
            }

            for (int i = 0; i < timing.size(); i++) {
                TableRow row = new TableRow(getActivity());

                row.setLayoutParams(tableRowParams);
                View view = vi.inflate(R.layout.row_timing, null);
                TimeHolder holder = new TimeHolder();
                holder.type = view.findViewById(R.id.catagory);
                holder.time = view.findViewById(R.id.timing);
                holder.days = view.findViewById(R.id.year);
                // Upper-casing sits in its own try so a missing type leaves the label blank but
                // keeps the row.
                try {
                    holder.type.setText(timing.get(i).type.toUpperCase());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.time.setText(timing.get(i).Start_time+" - "+timing.get(i).end_time);
                String days=timing.get(i).days;
                // days is a comma-separated list. With one part, "all" shows the all-day string
                // and anything else is formatted by Datepicker as a single date. With more parts
                // only the first and last count, so "d1,d2,d3" shows start date-end date, month
                // and end year for d1 to d3.
                String[] parts = days.split(",");
                if(parts.length==1 ){
                    String startDay= parts[0];
                    if(startDay.equals("all")){holder.days.setText(getString(R.string.all_day));}
                    else {
                        Datepicker time = new Datepicker(startDay);
                        holder.days.setText(time.getEventStartDate() + " " + time.getEventStartMonth() + " " + time.getEventStartYear());
                    }
                }
                else {
                    String startDay= parts[0];
                    String lastDay=parts[parts.length-1];
                    Datepicker time = new Datepicker(startDay,lastDay);
                    holder.days.setText(time.getEventStartDate()+"-"+time.eventEndDate+" "+time.getEventMonth()+" "+time.getEventEndYear());
                }

                view.setTag(holder);
                row.addView(view, tableRowParams);
                tlTime.addView(row);


                // The timing section becomes visible as soon as any row is added.
                if (timingLL.getVisibility() == View.GONE)
                    timingLL.setVisibility(View.VISIBLE);
            }


        }
        catch (Exception e){

        }


        try{
            // Each count is read in its own try, so a missing stats part affects only that one
            // value.
            tlStats.removeAllViews();
            try {
                exhibitorCount = resModelEventDetailNew.data.stats.exhibitor.total_count;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                visitorCount = resModelEventDetailNew.data.stats.visitor.total_count;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                areaCount= resModelEventDetailNew.data.stats.area.total_area;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                speakerCount= resModelEventDetailNew.data.stats.speaker.total_count;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The four stats share one row inflated from stats_row; here the holder's type, time
            // and days fields hold the exhibitor, visitor and area values.
            TableRow row = new TableRow(getActivity());
            row.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View statsView = vi.inflate(R.layout.stats_row, null);
            TimeHolder holder = new TimeHolder();
            holder.speakerText = statsView.findViewById(R.id.speaker_text);
            holder.exhibitorText = statsView.findViewById(R.id.exhibitor_text);
            holder.attendeeText = statsView.findViewById(R.id.attendee_text);
            holder.areaText = statsView.findViewById(R.id.area_text);
            holder.type = statsView.findViewById(R.id.stats_exhibitors);
            holder.time = statsView.findViewById(R.id.stats_visitors);
            holder.days = statsView.findViewById(R.id.stats_area);
            holder.spaker = statsView.findViewById(R.id.stats_speaker);
            holder.llExhibitor=statsView.findViewById(R.id.ll_exhibitors);
            holder.llVisitors=statsView.findViewById(R.id.ll_visitors);
            holder.llArea=statsView.findViewById(R.id.ll_area);
            holder.llSpeaker=statsView.findViewById(R.id.ll_speaker);

            // Labels join the est string with the tab names from the event model, so the wording
            // follows what the app calls speakers, visitors and exhibitors.
            holder.speakerText.setText(getString(R.string.est)+" "+AppController.getInstance().getEventModel().getTabName().getSpeakerTab());
            holder.attendeeText.setText(getString(R.string.est)+" "+AppController.getInstance().getEventModel().getTabName().getVisitorTab());
            holder.exhibitorText.setText(getString(R.string.est)+" "+AppController.getInstance().getEventModel().getTabName().getExhibitorTab());
            holder.areaText.setText(getString(R.string.est)+" "+getString(R.string.area));



                // The speaker cell is hidden when blank or exactly "0"; the other three cells are
                // hidden only when blank, so an exhibitor count of "0" still shows.
                if (StringChecker.isBlank(speakerCount)) {
                    if (holder.llSpeaker.getVisibility() == View.VISIBLE)
                        holder.llSpeaker.setVisibility(View.GONE);
                } else if(speakerCount.equals("0")){if (holder.llSpeaker.getVisibility() == View.VISIBLE)
                    holder.llSpeaker.setVisibility(View.GONE);}
                else {
                    holder.spaker.setText(speakerCount);
                }


            if (StringChecker.isBlank(exhibitorCount)) {
                if (holder.llExhibitor.getVisibility() == View.VISIBLE)
                    holder.llExhibitor.setVisibility(View.GONE);

            } else {
                holder.type.setText(exhibitorCount);
            }

            if (StringChecker.isBlank(visitorCount)) {
                if (holder.llVisitors.getVisibility() == View.VISIBLE)
                    holder.llVisitors.setVisibility(View.GONE);

            } else {
                holder.time.setText(visitorCount);
            }

            if (StringChecker.isBlank(areaCount)) {
                if (holder.llArea.getVisibility() == View.VISIBLE)
                    holder.llArea.setVisibility(View.GONE);

            } else {
                // Area gets a Sq.feet suffix, so "5000" becomes "5000 Sq.feet".
                holder.days.setText(areaCount+" Sq.feet");
            }






            statsView.setTag(holder);

            row.addView(statsView,tableRowParams);
            tlStats.addView(row);

            // The facts section and its link are hidden only when all four values are blank; a
            // speaker value of "0" is not blank, so the section stays while that cell is hidden.
            if(StringChecker.isBlank(speakerCount) && StringChecker.isBlank(exhibitorCount) && StringChecker.isBlank(areaCount) && StringChecker.isBlank(visitorCount)){
                factsFiguresLL.setVisibility(View.GONE);
                factsFigureCTAClick.setVisibility(View.GONE);
            }
            else {
                if (factsFiguresLL.getVisibility() == View.GONE)
                    factsFiguresLL.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e){
            System.out.println("Exception in view"+e.getMessage());}

        // Content becomes visible and every loading or error state is cleared, whichever path led
        // here.
        if (scrollView.getVisibility() == View.GONE)
            scrollView.setVisibility(View.VISIBLE);

        if (noConnection.getVisibility() == View.VISIBLE)
            noConnection.setVisibility(View.GONE);

        if(progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);

        if(swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
        // apiString is set before handleData runs, so the ticket data comes from the same
        // response.
        if(StringChecker.isNotBlank(apiString))
        handleTicketData();





    }

    /**
     * Pull-to-refresh sends only the detail request; products are not fetched again.
     */
    @Override
    public void onRefresh() {
           loadData();
    }


    /**
     * View holder set as the tag of each inflated highlight, timing and stats row; each layout
     * fills only the fields it has, and type, time and days mean different things in timing rows
     * and in the stats row.
     */
    public class TimeHolder {
        public TextView type,days,time,exhibitorText,attendeeText,areaText,highlight,speakerText,spaker,category;
        public LinearLayout llExhibitor,llSpeaker,llVisitors,llArea;

    }

    /**
     * fetching the product and services from api
     */

    private void loadProductServices() {
        // Uses the same cache handling as loadData, but with infoType=products and a literal base
        // URL rather than StringUtils.API_URL_HEADER_FOR_VISITOR_AND_SPEAKER; the language is
        // whatever langString holds after the loadData call just before.
        String apiUrl = "https://api.eventapp.example/index.php/v1/event/detail/"+AppController.getInstance().getAppKey()+"?id="+user.getEvent_id()+"&infoType=products&ln="+langString;
        System.out.println("it is here in load product services"+apiUrl);

        if (ConnectionProvider.isConnectingToInternet(getActivity())) {  //internet connection available

            Cache.Entry entry = null;
            try {
                entry = AppController.getInstance().getRequestQueue().getCache().get(apiUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (entry != null) { //cache available
                AppController.getInstance().getRequestQueue().getCache().remove(apiUrl);

                getDataForProduct(apiUrl);

            } else {
                //cache not available
                getDataForProduct(apiUrl);
            }
        } else {
            getDataForProduct(apiUrl);
        }
    }



    /**
     * Queues the product request. Status code 1 passes the list to handleProductData; any other
     * code hides the link, the tag group and the section. An exception while decoding or handling
     * hides the link and the tag group but leaves the section container.
     */
    private void getDataForProduct(String url) {
        resProductServices = new ResProductServices();
        // Same five-minute value, 300000 milliseconds, as the detail request.
        CacheRequest cacheRequest = new CacheRequest(Request.Method.GET, url, 5 * 60 * 1000L, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                networkResponseProduct = response;
                try {
                    // dataProduct keeps the decoded text, and Gson fills resProductServices from
                    // it.
                    dataProduct = new String(networkResponseProduct.data, HttpHeaderParser.parseCharset(response.headers));
                    resProductServices = gson.fromJson(dataProduct, ResProductServices.class);

                    if (resProductServices.status.code == 1) {
                        handleProductData(resProductServices.dataList);


                    } else {
                        productCTA.setVisibility(View.GONE);
                        productGroup.setVisibility(View.GONE);
                        productSevicesLL.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    productCTA.setVisibility(View.GONE);
                    productGroup.setVisibility(View.GONE);


                }

                if (StringChecker.isNotBlank(dataProduct)) {

                }

                System.out.println("product and services"+dataProduct);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String error = baseActivity.getMessage(volleyError);
                productCTA.setVisibility(View.GONE);
                productGroup.setVisibility(View.GONE);
                productSevicesLL.setVisibility(View.GONE);

                // The check uses networkResponse from the detail request, not the product one, so
                // the no-connection panel appears only while no event details have arrived either.
                if (error.equals("No Internet connection.") && networkResponse == null) {
                    baseActivity.showNoInternetConnection(noConnection);
                }
            }
        });

        AppController.getInstance().addToRequestQueue(cacheRequest);
    }

    /**
     * Names are appended to productList. An empty result hides the product link and group, and
     * also the product section.
     */
    private void handleProductData(List<ResProductServices.Data> dataList) {
        // A null dataList throws here; getDataForProduct catches it and hides the product link and
        // tags.
        for (ResProductServices.Data data : dataList) {

            productList.add(data.name);
        }

        // setTags receives the whole list, including any names added by earlier calls.
        productGroup.setTags(productList);
        if (productList.size() > 0) {
            productCTA.setVisibility(View.VISIBLE);
            productGroup.setVisibility(View.VISIBLE);
        } else {
            productCTA.setVisibility(View.GONE);
            productGroup.setVisibility(View.GONE);

            productSevicesLL.setVisibility(View.GONE);
        }

        System.out.println("list of product to handle data"+dataList.size());

    }

    /**
     * Reads pricingDetail from the raw JSON with org.json. Entry 0 supplies the ticket and pricing
     * links, and entries from index 1 become TicketDataModel items for TicketInfo. With three
     * entries, the link comes from entry 0, the list holds models for entries 1 and 2, and the
     * details link is shown. With no entries, the ticket section and its summary link are hidden.
     */
    private void handleTicketData(){
        ticketDataList =new ArrayList<>();

        System.out.println("json array here is"+apiString);


            try {
                ticketData=new JSONObject(apiString);
                JSONObject jsonObject = ticketData.optJSONObject("data");
                JSONObject fields = jsonObject.optJSONObject("basic");
                ticketDataArray= jsonObject.optJSONArray("pricingDetail");
                System.out.println("json array here is"+fields);
                if(ticketDataArray!=null && ticketDataArray.length()>0){

                    System.out.println("json array here is"+ticketDataArray.length()+ticketDataArray.toString());

                    // optString gives an empty string when ticketurl is absent, which hides the
                    // registration link below.
                    ticketUrlLink=ticketDataArray.optJSONObject(0).optString("ticketurl");
                    pricingUrl=ticketDataArray.optJSONObject(0).optString("pricingurl");


                    System.out.println("json array here is"+ticketUrlLink+eventTicketTypeString);
                    // The label matches pricing kinds without regard to case; a blank or unknown
                    // kind shows "Not Available".
                    if(StringChecker.isNotBlank(eventTicketTypeString)){
                        if(eventTicketTypeString.equalsIgnoreCase("freeandpaid")){eventTicketType.setText(getString(R.string.freeAndPaid));}
                        else if(eventTicketTypeString.equalsIgnoreCase("free")){eventTicketType.setText(getString(R.string.free));}
                        else if(eventTicketTypeString.equalsIgnoreCase("paid")){eventTicketType.setText(getString(R.string.paid));}
                        else {eventTicketType.setText("Not Available");}

                    }
                    else {eventTicketType.setText("Not Available");}


                    if(ticketDataArray.length()>1){
                        viewTicketDetail.setVisibility(View.VISIBLE);
                        // Starts at 1 because entry 0 only carries the links; each model takes
                        // type, amount, comment, currency and pricing.
                        for(int i=1;i<ticketDataArray.length();i++){
                            TicketDataModel model = new TicketDataModel();

                            JSONObject objectData = ticketDataArray.optJSONObject(i);
                            System.out.println("It is here in ticket data list"+ticketDataArray.optString(i)+objectData.optString("amount"));
                            model.setName(objectData.optString("type"));
                            model.setPrice(objectData.optString("amount"));
                            model.setDescription(objectData.optString("comment"));
                            model.setCurrence(objectData.optString("currency"));
                            model.setType(objectData.optString("pricing"));
                            ticketDataList.add(model);



                        }

                    }


                }
                else {ticketPriceLL.setVisibility(View.GONE);
                    ticketCTA.setVisibility(View.GONE);}

            } catch (JSONException e) {
                e.printStackTrace();
            }

        // A blank link hides the registration text; otherwise tapping it opens the link with
        // ACTION_VIEW, and a failure to start that shows the not-available toast.
        if(StringChecker.isNotBlank(ticketUrlLink)){

            ticketRegistrationLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                    Intent ticketIntent= new Intent(Intent.ACTION_VIEW,Uri.parse(ticketUrlLink));
                    startActivity(ticketIntent);}
                    catch (Exception e){
                        Toast.makeText(getContext(), getString(R.string.not_availabale), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            });



        }
        else
            ticketRegistrationLink.setVisibility(View.GONE);

    }
    /**
     * Collapses the app bar so it does not cover the section, then smoothly scrolls so the
     * section's top reaches the top of the scroll view.
     */
    private void scrollUptoPosition(LinearLayout linearLayout){
        appBarLayout.setExpanded(false);

        View menu = (View)linearLayout.getParent().getParent();

        // getTop is relative to the direct parent, so the grandparent's top is added, but the
        // parent's own offset is not, which assumes that offset is 0. A section at 40 inside a
        // grandparent at 600 scrolls to 640.
        int menuPosition =  linearLayout.getTop() + menu.getTop(); //menu is the grandparent view

        scrollView.smoothScrollTo(0, menuPosition);
    }


    /**
     * Fills a map fragment with the venue: the strings are parsed as floats into latLng, a marker
     * titled with the venue name is added, all gestures are turned off and the camera zooms to
     * level 6. Float.parseFloat throws on text that is not a number. The address and venue name
     * texts are set only when they are not blank.
     */
    private final void loadMapData(final String lat, final String longi, final String address, final String venueName) {
        ((SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map_info)).getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(GoogleMap googleMap) {

                latLng = new LatLng(Float.parseFloat(lat), Float.parseFloat(longi));
                mapMarker = googleMap.addMarker(new MarkerOptions().position(latLng)
                        .title(venueName));

                googleMap.getUiSettings().setAllGesturesEnabled(false);
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 6));
                final LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(mapMarker.getPosition());
                mapMarker.showInfoWindow();
                mapMarker.setTitle(venueName);

            }
        });

        if(StringChecker.isNotBlank(address))
            venueAddress.setText(address);
        if(StringChecker.isNotBlank(venueName))
            venueNameText.setText(venueName);

    }

    /**
     * Draws the same marker as loadMapData, but from the latLng and venueNameMap fields, so latLng
     * must be set before this runs. Besides turning off all gestures, it also turns off scroll and
     * zoom gestures and the zoom controls.
     */
    @Override
    public void onMapReady(GoogleMap map) {

        if (map != null) {
            mapMarker = map.addMarker(new MarkerOptions().position(latLng)
                    .title(venueNameMap));

            map.getUiSettings().setAllGesturesEnabled(false);
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 6));
            final LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(mapMarker.getPosition());
            mapMarker.showInfoWindow();
            mapMarker.setTitle(venueNameMap);
            map.getUiSettings().setScrollGesturesEnabled(false);
            map.getUiSettings().setZoomGesturesEnabled(false);
            map.getUiSettings().setZoomControlsEnabled(false);
        }

    }

}
