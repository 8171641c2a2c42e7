/*
 * Shows a pull-to-refresh list of products for the current user's event, each with an exhibitor
 * count, and opens ExhibitorProductList for a tapped product. onCreateView builds the view once,
 * reads tab_name from the arguments and calls loadData. loadData builds the request URL and passes
 * it to getData, which queues a CacheRequest. That request's listener parses a JSON array into
 * productList and binds a new ProductListAdapter to it. The search box and clear button filter
 * that adapter, onRefresh clears the list and reloads, and retry reloads without clearing.
 * productList, adapter, networkResponse and the visibility of the loader, list and
 * connection-problem views are shared state that these callbacks read and change.
 */
package com.activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activity.AppController;
import com.adapter.ProductListAdapter;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baseActivity.BaseActivity;
import com.model.ProductModel;
import com.model.User;
import com.network.CacheRequest;
import com.network.ConnectionProvider;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitorsProducts extends Fragment implements AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener {

    private  final String SCREEN_NAME = "Exhibitor-LIST SCREEN";
    /**
     * view holds the inflated layout so onCreateView can return it again instead of inflating and
     * wiring everything a second time.
     */
    private  View view,v_conProbelm;
    private  ImageView cross,filter;
    private  ProductListAdapter adapter;
    /**
     * Filled only by the response listener in getData; onRefresh clears it before reloading.
     */
    private  List<ProductModel> productList;
    private  ListView listView;
    private  RelativeLayout ll_loader,rlMainView;
    private  View loading_footer_view,no_data_footer_view ;
    private  TextView no_data_footer_txt,default_Msg;
    private  EditText searchExhibitors;
    /**
     * apiUrl is also the key under which the response is looked up and removed in the request
     * queue's cache.
     */
    private  String apiUrl,eventID,tabName;
    private  BaseFragment baseFragment;
    private  LinearLayout headerBoxSearch;
    private  User user;
    private  CoordinatorLayout coordinatorLayout;
    private  SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Stays "en" for a "basic" subscription; any other subscription replaces it in onCreateView
     * with the device locale's language, sent as the ln parameter.
     */
    private  String langString="en";
    private boolean onScroll;
    private int _pageCount = 1;
    /**
     * Stays null until a response reaches the success listener; the error listener checks it to
     * tell a first load that failed from a failure after data was already received.
     */
    NetworkResponse networkResponse=null;


    @Nullable


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {




        // Reuse the already created view
        if (view != null) {
            // The cached view is detached from container so it can be attached again; this early
            // return skips all setup below, so listeners are registered and loadData runs only on
            // the first inflation.
            ViewGroup parent = (ViewGroup) container;
            parent.removeView(view);
            return view;
        }


        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.exhibitors, container, false);
        System.out.println("It is in exhibitor product");
        //  initialise view and data
        productList = new ArrayList<ProductModel>();
        cross = (ImageView) view.findViewById(R.id.clearable_button_clear);
        rlMainView = (RelativeLayout) view.findViewById(R.id.main_view);

        v_conProbelm = view.findViewById(R.id.con_problem_view);
        default_Msg = (TextView) view.findViewById(R.id.defualt_message);

        // The filter panel in the shared layout is hidden for the product list.
        LinearLayout layout= (LinearLayout) view.findViewById(R.id.filter_view);
        if(layout.getVisibility()==View.VISIBLE)
        {
            layout.setVisibility(View.GONE);
        }

        swipeRefreshLayout= (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,R.color.grey_dark);
        cross.setBackground(getResources().getDrawable(R.drawable.cross));
        user=AppController.getInstance().getUser_2();


        if(!user.getOdashSubscription().equals("basic")){
            langString=getContext().getResources().getConfiguration().locale.getLanguage();
        }

        // coordinatorLayout comes from the host activity's layout, not from this fragment's view.
        coordinatorLayout= (CoordinatorLayout) getActivity().findViewById(R.id.coordinatorLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            tabName = bundle.getString("tab_name");
        }
        listView = (ListView) view.findViewById(R.id.speaker_and_visitor_list);


        ll_loader = (RelativeLayout) view.findViewById(R.id.loading_bar_inspeaker);

        loading_footer_view = View.inflate(getActivity(), R.layout.view_footerloading, null);
        no_data_footer_view = View.inflate(getActivity(), R.layout.view_footernodata, null);

        no_data_footer_txt = (TextView) no_data_footer_view.findViewById(R.id.no_data_footer_txt);
        searchExhibitors = (EditText) view.findViewById(R.id.search_exhibitors);

        filter = (ImageView) view.findViewById(R.id.filter);
        filter.setVisibility(View.GONE);


        // The loading footer is attached before any adapter is set and stays until a non-empty
        // response removes it.
        listView.addFooterView(loading_footer_view);

        baseFragment = new BaseFragment();

        listView.setOnItemClickListener(this);
        headerBoxSearch = (LinearLayout) view.findViewById(R.id.header_box);
        // baseFragment receives the view and activity so that showView can later change this
        // layout when a response holds no products.
        baseFragment.setView(view, getActivity());

        loadData();


        searchExhibitors.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {

                // adapter stays null until the first non-empty response arrives; the catch absorbs
                // the exception, so typing before then does nothing.
                try {
                    adapter.filter(String.valueOf(editable));

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        // The connection-problem view doubles as a retry button.
        v_conProbelm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                retry();
            }
        });

        cross.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Clearing the text already fires afterTextChanged with an empty string; the
                // explicit filter call then resets the adapter once more, with the same guard
                // against a null adapter.
                searchExhibitors.setText("");
                try {
                    adapter.filter("");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        return view;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home/up button closes the whole host activity.
        switch (id) {
            case android.R.id.home:
                getActivity().finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Builds the listing URL from the event id, app key, ordering by count, the language and a
     * suffix from withoutQuestion, then always calls getData. Online, the cached entry for that
     * exact URL is removed first so the answer must come from the network; offline, any cached
     * entry is left in place for the request.
     */
    private void loadData(){

        User user=AppController.getInstance().getUser_2();;
        eventID=user.getEvent_id();

        // The returned string is appended as is after the ln parameter.
        String authQuery = AppController.getInstance().withoutQuestion("abc");

        apiUrl = "https://api.events.example/index.php/listing/products?event=" + user.getEvent_id()
                + "&edition=current&authkey="
                + AppController.getInstance().getAppKey() + "&orderby=count"+"&ln="+langString+authQuery;

        System.out.println("@@@product list is"+apiUrl);
        if (ConnectionProvider.isConnectingToInternet(getContext())) {


            // Drop the cached response so fresh data is fetched while online
            if (AppController.getInstance().getRequestQueue().getCache().get(apiUrl) != null) {
                AppController.getInstance().getRequestQueue().getCache().remove(apiUrl);

            }
            getData(apiUrl);

        } else {
            getData(apiUrl);
        }
    }


    private void getData(String url){


        AppController.getInstance().getRequestQueue().getCache().get(url);


        // Method 0 is Volley's GET.
        CacheRequest request = new CacheRequest(0, url, 0L, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    // Recording the response here is what makes networkResponse non-null for the
                    // error listener.
                    networkResponse=response;
                    // Decodes the body with the charset named in the Content-Type header, which
                    // Volley's parser defaults to ISO-8859-1 when none is given.
                    String jsonString = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));

                    // A body that is not a JSON array throws JSONException, which the first catch
                    // only prints, leaving the loader and views as they were.
                    JSONArray object=new JSONArray(jsonString);
                    System.out.println("response from product"+object+object.length());

                    // For example, [{"id":"7","name":"Bags","exhibitor_count":"3"}] adds one row
                    // named Bags with count "3"; an empty array "[]" takes the else branch
                    // instead.
                    if (StringChecker.isNotBlank(jsonString) && object.length() != 0) {
                        for (int i = 0; i < object.length(); i++) {
                            ProductModel productListModel = new ProductModel();
                            JSONObject json = object.getJSONObject(i);
                            // getString throws when a key is missing, which ends the loop through
                            // the JSONException catch with only the earlier rows added.
                            productListModel.setId(json.getString("id"));
                            productListModel.setName(json.getString("name"));
                            productListModel.setCount(json.getString("exhibitor_count"));

                            productList.add(productListModel);
                        }

                        // If the fragment is detached by the time the response arrives, the parsed
                        // rows stay in productList but no view is touched.
                        if (getActivity() == null)
                            return;

                        // A new adapter is built over the same productList on every successful
                        // response.
                        adapter = new ProductListAdapter(getActivity(), R.layout.product_row, productList);
                        listView.setAdapter(adapter);
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);

                        }
                        onScroll = true;

                        listView.removeFooterView(loading_footer_view);
                        ll_loader.setVisibility(View.GONE);
                        rlMainView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);

                        adapter.notifyDataSetChanged();
                    } else {
                        // No products: the search header and loader are hidden and
                        // baseFragment.showView, given the tab name, takes over the display.
                        if (headerBoxSearch.getVisibility() == View.VISIBLE) {
                            headerBoxSearch.setVisibility(View.GONE);
                        }

                        if (ll_loader.getVisibility() == View.VISIBLE) {
                            ll_loader.setVisibility(View.GONE);
                        }

                        baseFragment.showView(tabName);
                    }
                }catch (JSONException e1) {
                    e1.printStackTrace();
                }catch (UnsupportedEncodingException e2) {
                    if (ConnectionProvider.isConnectingToInternet(getContext())) {
                        failedLoadingPosts();

                    } else {

                        if (ll_loader.getVisibility() == View.VISIBLE) {
                            ll_loader.setVisibility(View.GONE);
                        }

                        if (v_conProbelm.getVisibility() == View.GONE) {
                            v_conProbelm.setVisibility(View.VISIBLE);
                        }
                    }
                    e2.printStackTrace();
                }

            }


        },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error){

                System.out.println("exhibitor list error"+error);

                if (ll_loader.getVisibility() == View.VISIBLE) {
                    ll_loader.setVisibility(View.GONE);
                }

                // A failed pull-to-refresh stops the spinner and, if the list was emptied, offers
                // the connection-problem view so the user can retry.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                    if (productList.isEmpty()) {
                        v_conProbelm.setVisibility(View.VISIBLE);
                    }
                }

                // getMessage turns the VolleyError into the text compared below.
                String errorMsg=new BaseActivity().getMessage(error);

                // Otherwise the connection-problem view is shown only if nothing has ever loaded
                // and the message is exactly this text. Any other error just hides the loader.
                if (networkResponse == null && errorMsg.equals("No Internet connection.")) {
                    if (rlMainView.getVisibility() == View.VISIBLE) {
                        rlMainView.setVisibility(View.GONE);
                    }

                    if (listView.getVisibility() == View.VISIBLE) {
                        listView.setVisibility(View.GONE);
                    }

                    if (v_conProbelm.getVisibility() == View.GONE) {
                        v_conProbelm.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

        AppController.getInstance().addToRequestQueue(request);
    }


    /**
     * Online, the page counter and list are reset and the list hidden before reloading; the
     * spinner is stopped later by the success or error listener. Offline, only the spinner is
     * stopped and the current rows stay.
     */
    @Override
    public void onRefresh() {


        if (ConnectionProvider.isConnectingToInternet(getContext())) {

            _pageCount = 1;
            productList.clear();
            if (listView.getVisibility() == View.VISIBLE) {
                listView.setVisibility(View.GONE);
            }
            loadData();

        } else {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }

    }

    /**
     * Runs on the UI thread because it changes views. When the adapter holds no rows, it hides the
     * loader and shows the coming-soon text; the text is set only if the message was hidden, so a
     * message already showing keeps its current text.
     */
    public void failedLoadingPosts() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter.getCount() == 0 ) {
                        ll_loader.setVisibility(View.GONE);
                        if (default_Msg.getVisibility() == View.GONE) {
                            default_Msg.setVisibility(View.VISIBLE);
                            default_Msg.setText(getString(R.string.coming_soon));
                        }

                    }
                }
            });
        }
    }

    /**
     * Online, swaps the connection-problem view for the loader and reloads without clearing
     * productList. Offline, only a running refresh spinner is stopped and the problem view stays
     * visible.
     */
    public void retry() {

        if (ConnectionProvider.isConnectingToInternet(getActivity())) {
            if (v_conProbelm.getVisibility() == View.VISIBLE) {
                v_conProbelm.setVisibility(View.GONE);
            }
            if (ll_loader.getVisibility() == View.GONE) {
                ll_loader.setVisibility(View.VISIBLE);
            }
            loadData();
        } else {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }
    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The loading footer carries no ProductModel, so a tap on it gives null and is skipped by
        // the check below.
        ProductModel object = (ProductModel) parent.getItemAtPosition(position);

        if (object != null && null != object.getId()) {

            // The product's id and name go to ExhibitorProductList as the product_id and
            // product_name extras.
            Intent i = new Intent(getContext(), ExhibitorProductList.class);
            i.putExtra("product_id", object.getId());
            i.putExtra("product_name", object.getName());
            startActivity(i);


        }

    }

    @Override
    public void onResume() {
        // Records an "Exhibitors" screen view on every resume, including returns from the product
        // detail screen.
        AppController.getInstance().trackScreenView(getActivity(),"Exhibitors");
        super.onResume();
    }
}
