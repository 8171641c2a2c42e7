/*
 * Shows a paged list of exhibitors linked to one product, whose id and name arrive in the
 * launching Intent. loadData builds the listing URL from the current user's event, the page
 * counter and a language code, and getData sends it through the shared Volley queue. A parsed
 * ResModelExhibitorList goes to handlePostsList, which appends rows on the UI thread; any failure
 * goes to errorListner, which swaps the list for a message. The scroll callbacks ask for the next
 * page only when the bottom is reached while idle, guarded by the flags onScroll, loadMore and
 * dataLoaded. Pull-to-refresh and a matching activity result restart from page one.
 */
package com.activity.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activity.AppController;
import com.adapter.ExhibitorListAdapter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baseActivity.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.model.ExhibitorModel;
import com.model.ResModelExhibitorList;
import com.model.TabsInfo;
import com.model.User;
import com.network.ConnectionProvider;
import com.valvinia.eapp.R;
import com.utils.AppLog;
import com.utils.StringUtils;
import com.utils.TabsDataController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ExhibitorProductList extends BaseActivity implements AdapterView.OnItemClickListener , SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    private View view;
    private List<ExhibitorModel> exhibitorsList;
    private ListView listView;
    private Gson gson;
    private String product_id;
    private String eventID;
    private SwipeRefreshLayout swipeRefreshLayout;
    private final String SCREEN_NAME = "Exhibitor-LIST SCREEN";
    private String apiUrl;
    /**
     * Language code sent as ln; stays "en" unless loadData finds a subscription other than
     * "basic", then it takes the device locale's language.
     */
    private String langString = "en";
    /**
     * One-based page number sent in the URL; raised by one for each scroll load and reset to 1 by
     * onRefresh.
     */
    private int _pageCount = 1;
    private String header;
    private RelativeLayout rlMainView, ll_loader;
    /**
     * True only once a non-empty page has been appended, and cleared just before a scroll load, so
     * a second load can't start while one is pending; it starts false, so paging can only begin
     * after the first page arrives.
     */
    private boolean onScroll;
    /**
     * Set by onScroll when the last row, footer included, is on screen; handlePostsList also sets
     * it on any non-null response.
     */
    private boolean loadMore;
    private int currentScrollState;
    /**
     * Becomes true when a page comes back empty, which stops further scroll loads; each row of a
     * later non-empty page sets it back to false.
     */
    private boolean dataLoaded;
    private View loading_footer_view, no_data_footer_view;
    private TextView no_data_footer_txt;
    private TextView default_Msg, productName;
    private ExhibitorListAdapter adapter;
    private Toolbar toolbar;
    private ImageView filter;
    private EditText searchExhibitors;
    private String apiUrlWithQes;
    private String apiUrlWoutQues;
    private View v_conProbelm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exhibitors);

        gson = new Gson();
        productName  = (TextView) findViewById(R.id.product_name);
        exhibitorsList = new ArrayList<ExhibitorModel>();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rlMainView = (RelativeLayout) findViewById(R.id.main_view);
        v_conProbelm = findViewById(R.id.con_problem_view);
        default_Msg = (TextView) findViewById(R.id.defualt_message);
        filter = (ImageView) findViewById(R.id.filter);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,R.color.grey_dark);

        Intent intent = getIntent();
        product_id  = intent.getStringExtra("product_id");
        String product_name  = intent.getStringExtra("product_name");

        if (productName.getVisibility() == View.GONE)
            productName.setVisibility(View.VISIBLE);
        productName.setText(product_name);
        System.out.println("product value" + product_id);


        if(toolbar.getVisibility() == View.GONE)
            toolbar.setVisibility(View.VISIBLE);

        // Title starts empty; the loop below replaces it only if a saved tab with id "12" exists,
        // and if several match, the last one wins.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        apiUrlWithQes =    AppController.getInstance().withQuestion("abc");
        apiUrlWoutQues = AppController.getInstance().withoutQuestion("abc");
        header = AppController.getInstance().UserAgent("abc");
        TabsDataController tabsDataController = new TabsDataController();
        ArrayList<TabsInfo> tabsInfo  = tabsDataController.getTabsData(this);
        System.out.println("exhibitor name" + tabsInfo.size());
        for(int i = 0; i <= tabsInfo.size() - 1; i++){
            if(tabsInfo.get(i).getTabId().equals("12")){
                String tabName = tabsInfo.get(i).getTabName();
                getSupportActionBar().setTitle(tabName);
            }
        }

        swipeRefreshLayout.setOnRefreshListener(this);

        listView = (ListView) findViewById(R.id.speaker_and_visitor_list);

        ll_loader = (RelativeLayout) findViewById(R.id.loading_bar_inspeaker);

        // Both footers are inflated once and reused; the loading footer is attached before the
        // first request and removed by handlePostsList once rows arrive.
        loading_footer_view = View.inflate(getApplicationContext(),
                R.layout.view_footerloading, null);

        no_data_footer_view = View.inflate(getApplicationContext(),
                R.layout.view_footernodata, null);
        no_data_footer_txt = (TextView) no_data_footer_view
                .findViewById(R.id.no_data_footer_txt);
        searchExhibitors    = (EditText) findViewById(R.id.search_exhibitors);
        RelativeLayout search_box = (RelativeLayout) findViewById(R.id.search_box);
        if (search_box.getVisibility() == View.VISIBLE)
            search_box.setVisibility(View.GONE);
        if (filter.getVisibility() == View.VISIBLE)
            filter.setVisibility(View.GONE);

        adapter = new ExhibitorListAdapter(
                ExhibitorProductList.this, R.layout.exhibitors_row, exhibitorsList, "ProductList", ll_loader);
        listView.setAdapter(adapter);

        listView.addFooterView(loading_footer_view);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);

        gson = new Gson();
        listView.setAdapter(adapter);

        // The request is queued whether or not the device is online; when offline the
        // connection-problem view is shown as well, and the failing request ends in errorListner.
        loadData();

        if(!ConnectionProvider.isConnectingToInternet(getApplicationContext())){
            if (ll_loader.getVisibility() == View.VISIBLE)
                ll_loader.setVisibility(View.GONE);
            if(v_conProbelm.getVisibility() == View.GONE)
                v_conProbelm.setVisibility(View.VISIBLE);
        }

        // The view hides itself before retry, so retry can show it again if the device is still
        // offline.
        v_conProbelm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v_conProbelm.getVisibility() == View.VISIBLE)
                    v_conProbelm.setVisibility(View.GONE);
                retry();
            }
        });


    }// end of onCreate

    /**
     * Reads the user object on every call, so a refresh or scroll load always uses the current
     * event id and subscription.
     */
    private void loadData() {
        User person_object_2 = AppController.getInstance().getUser_2();
        if (!person_object_2.getOdashSubscription().equals("basic")) {
            langString = getBaseContext().getResources().getConfiguration().locale.getLanguage();
        }

        eventID = person_object_2.getEvent_id();
        // Example: event 7 on the second page gives
        // "...event=7&edition=current&product_id=<id>&max_result=<MAX_RESULT>&page=2&ln=en", with
        // apiUrlWoutQues appended unchanged at the end.
        apiUrl = "http://api.events.example/index.php/listing/exhibitors?event="+eventID+"&edition=current&product_id=" +
                product_id+
                "&max_result="+StringUtils.MAX_RESULT+"&page="+_pageCount+
                "&ln="+langString+
                apiUrlWoutQues;
        System.out.println("@@@@url in exhibitor"+ apiUrl);
        getData(apiUrl);
    }

    /**
     * Volley calls exactly one of the two listeners for each request; both end in either
     * handlePostsList or errorListner.
     */
    private void getData(String url) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Only Gson parse errors are caught here; a null response body shows the
                        // coming-soon message instead.
                        try {
                            if (response != null) {
                                Gson gson = new Gson();
                                ResModelExhibitorList post = gson.fromJson(response.toString(), ResModelExhibitorList.class);
                                handlePostsList(post);
                            } else {
                                errorListner(getString(R.string.coming_soon));
                            }
                        } catch (JsonSyntaxException ex) {
                            ex.printStackTrace();
                            errorListner("Please try again later");
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error){
                System.out.println("error"+error);
                BaseActivity baseActivity = new BaseActivity();
                String errorMessage = baseActivity.getMessage(error);
                errorListner(errorMessage);
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


        // Example: firstVisibleItem 5 and visibleItemCount 6 give lastInScreen 11; with
        // totalItemCount 11 (10 rows plus the footer) loadMore becomes true.
        int lastInScreen = firstVisibleItem + visibleItemCount;
        AppLog.i("last item==>" + lastInScreen);
        loadMore = lastInScreen == totalItemCount;


    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        currentScrollState = scrollState;
        // Loads are started only when the list comes to rest, not on every scroll frame, so one
        // fling triggers at most one request.
        if (this.currentScrollState == SCROLL_STATE_IDLE) {
            if (!dataLoaded && loadMore && onScroll) {
                if (ll_loader.getVisibility() == View.GONE)
                    ll_loader.setVisibility(View.VISIBLE);
                System.out.println("It is on scroll"+_pageCount);
                // When offline the page counter is not raised, so the same page is asked for on
                // the next idle stop.
                if (ConnectionProvider.isConnectingToInternet(getApplicationContext())) {
                    _pageCount++;
                    System.out.println("It is on scroll"+_pageCount);
                    if (listView.getFooterViewsCount() == 0) {
                        listView.addFooterView(loading_footer_view);
                    }
                    onScroll = false;

                    loadData();

                } else {
                    try {
                        listView.removeFooterView(loading_footer_view);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            } else {
                // No load is due, so the loading footer is dropped to avoid a spinner that never
                // finishes.
                if (listView.getFooterViewsCount() != 0) {
                    try {
                        listView.removeFooterView(loading_footer_view);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Restarts paging from page one and empties the backing list; the list view stays hidden
        // until handlePostsList gets rows or errorListner runs.
        _pageCount =1;
        exhibitorsList.clear();
        if (listView.getVisibility() == View.VISIBLE)
        listView.setVisibility(View.GONE);
        loadData();
    }

    ResModelExhibitorList post;
    public void handlePostsList(ResModelExhibitorList post) {
        System.out.println("Data here exhibitior handle post"+post);
        this.post = post;
         // Any non-null response re-enables loadMore, so a later idle stop can still page on when
         // the last rows are visible.
         if (post != null) {
            loadMore = true;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A missing data list throws NullPointerException here, which the catch below
                    // turns into the "No exhibitor found" message.
                    List<ResModelExhibitorList.Data> response = post.data;
                    System.out.println("response list" + response.size());
                    if (response.size() > 0) {
                        // adding exhibitors to exhibitorsList
                        for (ResModelExhibitorList.Data list : response) {
                            dataLoaded = false;
                            System.out.println("Data of event" + list.boothNmbr);
                            ExhibitorModel exhibitorModel = new ExhibitorModel();
                            exhibitorModel.setExbId(list.exbId);
                            exhibitorModel.setWebsite(list.companyWebsite);
                            exhibitorModel.setName(list.companyName);
                            exhibitorModel.setCity(list.cityName);
                            exhibitorModel.setBoothNmbr(list.boothNmbr);
                            exhibitorModel.setCountry(list.countryName);
                            exhibitorModel.setLogo(list.exhibitorLogo);
                            exhibitorModel.setProducts(list.products);

                            try {
                                if( list.connect_status!= null && list.connect_status!=null){
                                    exhibitorModel.setExhibitor_status(list.connect_status);
                                }else {
                                    exhibitorModel.setExhibitor_status("");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                errorListner(getString(R.string.coming_soon));
                            }

                            exhibitorsList.add(exhibitorModel);
                        }
                        // After rows are appended, the refresh spinner, loading footer and loader
                        // are cleared, and the list is shown before the adapter is told to redraw.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // on scroll complete
                        onScroll = true;
                        // removing footer progress for loading more exhibitors
                        listView.removeFooterView(loading_footer_view);
                        // removing Progress bar
                        ll_loader.setVisibility(View.GONE);
                        rlMainView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                    else {
                        // An empty page marks the end of the data and shows the default message;
                        // on page one errorListner also hides the list and sets the coming-soon
                        // text.
                        if (ll_loader.getVisibility() == View.VISIBLE)
                            ll_loader.setVisibility(View.GONE);
                        if (default_Msg.getVisibility() == View.GONE)
                            default_Msg.setVisibility(View.VISIBLE);
                        dataLoaded = true;
                        if (_pageCount == 1 && response.size()==0) {
                            errorListner(getString(R.string.coming_soon));
                        }
                    }
                }catch(NullPointerException ex){
                    errorListner("No exhibitor found");
                }
            }
        });
    }

    /**
     * Online: hides the connection-problem view, shows the loader and reloads the current page;
     * offline: only keeps the problem view visible.
     */
    public void retry(){
      if(ConnectionProvider.isConnectingToInternet(getBaseContext())) {
          if(v_conProbelm.getVisibility() == View.VISIBLE)
              v_conProbelm.setVisibility(View.GONE);
          if(ll_loader.getVisibility() == View.GONE)
              ll_loader.setVisibility(View.VISIBLE);
          loadData();
      }else{
          if(v_conProbelm.getVisibility() == View. GONE)
              v_conProbelm.setVisibility(View.VISIBLE);
      }
  }
@Override
public void onStart(){
super.onStart();
}

    @Override
    public void onStop(){
        super.onStop();
    }


@Override
public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    System.out.println("it is on activity result exhibitor"+ requestCode+resultCode+ "data"+data);
    // Only request code 5554 with a true request_sent extra triggers a reload; if a refresh is
    // already running, nothing more is started.
    if(5554 == requestCode && data != null && data.getExtras() != null && data.getExtras().getBoolean("request_sent")){
        if(!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }
}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the loading footer has no data item, so item can be null and the check below
        // skips it.
        ExhibitorModel item = (ExhibitorModel) parent.getItemAtPosition(position);
        Intent intent;
        if (item != null && item.getWebsite() != null) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(item.getWebsite()));
        }
    }

    @Override
    public void onResume() {
        // Sends a screen-view event each time the screen comes to the front.
        AppController.getInstance().trackScreenView(null,"Exhibitors Product");
        super.onResume();
    }

    /**
     * Shared failure path: hides the loader and list, shows msg in the default message view, stops
     * the refresh spinner and makes sure the main view is visible.
     */
    private void errorListner(String msg) {
        if (ll_loader.getVisibility() == View. VISIBLE)
            ll_loader.setVisibility(View. GONE);
        if (listView.getVisibility() == View.VISIBLE)
            listView.setVisibility(View.GONE);
        if (default_Msg.getVisibility() == View.GONE)
            default_Msg.setVisibility(View.VISIBLE);
        default_Msg.setText(msg);
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
        if (rlMainView.getVisibility() == View.GONE)
            rlMainView.setVisibility(View.VISIBLE);
    }
}
