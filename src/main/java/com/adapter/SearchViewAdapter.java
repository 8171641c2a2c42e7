/*
 * Searches events on a remote server as the user types and lists the matches, opening the chosen
 * one in SelectEventScreen. getFilter answers queries under four characters with an empty list and
 * otherwise calls loadNewSearchData, which queues a Volley request and returns searchList at once.
 * The reply later clears and refills that same list in place and notifies the adapter.
 * onBindViewHolder and item clicks both read searchList, so it alone decides what is shown and
 * selected, and a click saves the event through AppController before starting the next screen.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ResModel.ResAppData;
import com.activity.AppController;
import com.activity.SelectEventScreen;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.model.AppData;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchViewAdapter extends RecyclerView.Adapter<SearchViewAdapter.CustomViewHolder> implements Filterable {
    private List<AppData> appDataList;
    /**
     * The list rows are bound from; it starts as the caller's appDataList object itself and is
     * later replaced by filter results or refilled by server replies.
     */
    private List<AppData> searchList;
    private Context context;
    ResAppData resAppData;
    private Gson gson;

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView name;
        protected ImageView logo;
        protected TextView descip;
        private RelativeLayout searchItem;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.event_name);
            logo = (ImageView) itemView.findViewById(R.id.event_image);
            descip = (TextView) itemView.findViewById(R.id.event_descrip);

            searchItem = (RelativeLayout) itemView.findViewById(R.id.search_view_item);

            searchItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's current place in searchList, which can
                    // differ from the position it was bound at once the list changes.
                    int position = getAdapterPosition();
                    AppData appData = searchList.get(position);
                    moveToSearchData(appData);
                    System.out.println("search list selected" + position + appData.getName());
                }
            });
        }
    }

    public SearchViewAdapter(Context context, List<AppData> appDataList) {
        this.appDataList = appDataList;
        this.context = context;
        searchList = appDataList;
        this.resAppData = new ResAppData();
        gson = new Gson();
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View V = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_event_list_row, null);
        return new CustomViewHolder(V);
    }

    @Override
    public void onBindViewHolder(@NonNull final CustomViewHolder holder, int position) {

        final AppData appData = searchList.get(position);

        // Name, title and logo are each set only when not blank, so a reused holder keeps the
        // previous event's value for a blank field.
        if (StringChecker.isNotBlank(appData.getName())) {
            holder.name.setText(appData.getName());
        }
        if (StringChecker.isNotBlank(appData.getTitle())) {
            holder.descip.setText(appData.getTitle());
        }
        if (StringChecker.isNotBlank(appData.getLogo())) {
            // The placeholder shows logo_demo while loading, and the error callback sets it again
            // if the download fails.
            Picasso.get().load(appData.getLogo()).placeholder(R.drawable.logo_demo).into(holder.logo, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    holder.logo.setImageResource(R.drawable.logo_demo);

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return this.searchList.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; Android runs performFiltering on a worker thread and
        // publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                System.out.println("it is here in search event tet search"+charSequence.length());
                String search = charSequence.toString();
                // results starts as the current searchList object, and loadNewSearchData returns
                // that same object, so for long queries the published list is the one the pending
                // reply will fill later.
                List<AppData> results = searchList;
                // Queries under four characters empty the results; "abc" shows an empty list, while
                // "abcd" queries the server.
                if (search.isEmpty()||search.length()<4) {
                    results = new ArrayList<>();
                }

               else if (search.length()>3){
                    searchList = loadNewSearchData(search);
                    System.out.println("it is here in search event match list"+searchList.size());
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                filterResults.count = results.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                System.out.println("it is here in search event publish"+filterResults.count);
                // Swapping searchList here makes both binding and click handling use the filtered
                // list.
                searchList = (ArrayList<AppData>) filterResults.values;
                notifyDataSetChanged();
            }

        };
    }

    /**
     * Passes the event as the "app_data" extra and saves it through AppController before the
     * activity starts.
     */
    private void moveToSearchData(AppData appData) {
        Intent upAppList = new Intent(context, SelectEventScreen.class);
        upAppList.putExtra("app_data", appData);
        // for set default app
        System.out.println("search view adapter"+appData.getAndroidStatus()+"published"+appData.getPublished());
        // app_live is true only when androidStatus is "1" and published is anything but "0":
        // status "1" with published "2" is live, while published "0" is not.
        if (appData.getAndroidStatus().equals("1") && !appData.getPublished().equals("0"))
            upAppList.putExtra("app_live", true);
        else
            upAppList.putExtra("app_live", false);

        AppData defaultApp = new AppData();
        defaultApp.setName(appData.getName());
        defaultApp.setAppId(appData.getAppId());
        defaultApp.setLogo(appData.getLogo());
        defaultApp.setPublished(appData.getPublished());
        defaultApp.setAppKey(appData.getAppKey());
        defaultApp.setAndroidDomain(appData.getAndroidDomain());
        defaultApp.setAppType(appData.getAppType());
        defaultApp.setPrimaryColor(appData.getPrimaryColor());
        defaultApp.setSecondaryColor(appData.getSecondaryColor());
        appData.setPlayStoreLink(appData.getPlayStoreLink());
        appData.setAppStoreLink(appData.getAppStoreLink());
        AppController.getInstance().saveAppData(appData);

        context.startActivity(upAppList);

    }

    /**
     * Returns searchList straight away, before the request completes, so the returned list and the
     * size printed below show the state before this query; the new matches arrive later in the
     * response listener.
     */
    public List<AppData> loadNewSearchData(String search) {
        // The query is URL-encoded, so "tech fest" is sent as q=tech%20fest.
        String url = "https://api.events.example/index.php/v1/app/search/" + "YOUR_API_KEY" + "?q=" + Uri.encode(search);
        System.out.println("search result here is api"+url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("search result here is api");
                System.out.println("search result here is response"+response);
                if (response != null) {
                    try {
                        // If parsing throws, resAppData keeps the value from the previous reply or
                        // the empty ResAppData made in the constructor.
                        resAppData = gson.fromJson(response.toString(), ResAppData.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // A reply with no data clears the list so no stale matches stay on screen.
                    if (resAppData.data==null){
                        searchList.clear();
                        notifyDataSetChanged();
                    }
                    // When data is present, only a status code of 1 replaces the list; any other
                    // code leaves the current matches in place.
                    if (resAppData != null && resAppData.data != null && resAppData.status.code == 1) {
                        searchList.clear();
                        notifyDataSetChanged();
                        if (resAppData.data.size()>0) {
                            for (ResAppData.Data data:resAppData.data
                                    ) {
                                // Entries without an Android domain are skipped, so the list can
                                // hold fewer items than the reply's data.
                                if (StringChecker.isNotBlank(data.androidDomain)) {
                                    AppData appData = new AppData();
                                    appData.setAppId(String.valueOf(data.id));
                                    appData.setName(data.name);
                                    appData.setAppKey(data.apiKey);
                                    appData.setAndroidDomain(data.androidDomain);
                                    appData.setDescription(data.description);
                                    appData.setTitle(data.title);
                                    appData.setIosStatus(data.iosStatus);
                                    appData.setWebStatus(data.webStatus);
                                    appData.setAndroidStatus(data.androidStatus);
                                    // A blank published value is not copied, which leaves
                                    // AppData's own default in place.
                                    if (StringChecker.isNotBlank(data.published))
                                        appData.setPublished(data.published);
                                    appData.setDate(data.created);
                                    appData.setLogo(data.logo);
                                    appData.setAppType(data.appType);
                                    appData.setPrimaryColor(data.primaryColor);
                                    appData.setSecondaryColor(data.secondaryColor);
                                    appData.setPlayStoreLink(data.playStoreLink);
                                    appData.setAppStoreLink(data.appStoreLink);
                                    searchList.add(appData);
                                }
                            }
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            // Errors are ignored, leaving searchList as it was.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Cancelling pending "searchApp" requests before queueing this one keeps a slower reply to
        // an earlier query from overwriting the list.
        AppController.getInstance().cancelPendingRequests("searchApp");
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "searchApp");
        System.out.println("search result here is "+searchList.size());
        return searchList;
    }
}
