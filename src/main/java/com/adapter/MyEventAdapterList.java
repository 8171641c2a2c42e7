/*
 * Shows a list of events as rows with a name, a date range and a logo, and turns a tap on a row
 * into the app's selected event. onBindViewHolder fills each row from the list entry at that
 * position. Each holder installs one click listener, which copies the tapped event's fields into
 * an AppData, saves it through AppController and starts SelectEventScreen. The list is kept by
 * reference, so callers that change it must notify the adapter themselves.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.AppController;
import com.activity.SelectEventScreen;
import com.model.AppData;
import com.model.MyEventList;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

import java.util.List;

public class MyEventAdapterList extends RecyclerView.Adapter<MyEventAdapterList.CustomViewHoler> {

    /**
     * Read by binding, by getItemCount and by the click listener, always at the current position.
     */
    List<MyEventList> myEventLists;
    private Context activity;

    public MyEventAdapterList(Context activity, List<MyEventList> myEventLists) {
        this.myEventLists = myEventLists;
        this.activity = activity;


    }


    @NonNull
    @Override
    public CustomViewHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated without a parent, so the row root's layout_ attributes are not resolved against
        // the RecyclerView.
        View view = layoutInflater.inflate(R.layout.my_event_row, null);
        CustomViewHoler viewHolder = new CustomViewHoler(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final CustomViewHoler holder, int position) {
        MyEventList modal = myEventLists.get(position);
        System.out.println("search event in adapter" + modal.getStart_date() + "name" + modal.getName());
        // A blank name leaves the text view untouched, so it keeps whatever this holder showed
        // last.
        if (StringChecker.isNotBlank(modal.getName())) {
            holder.eventName.setText(modal.getName());
        }


        if (StringChecker.isNotBlank(modal.getStart_date())) {
            // When the raw start and end strings are equal, one date is shown as "startDay
            // startMonth startYear"; a null end string makes equals return false and falls through
            // to the range cases.
            if (modal.getStart_date().equals(modal.getEnd_date())) {

                holder.eventDate.setText(modal.getEventStartDate() + " " + modal.getEventStartMonth() + " " + modal.getEventStartYear());
            } else if (modal.getEventEndYear().equals(modal.getEventStartYear())) {
                if (modal.getEventStartMonth().equals(modal.getEventEndMonth())) {
                    holder.eventDate.setText(modal.getEventStartDate() + "-" + modal.getEventEndDate() + " " + modal.getEventStartMonth() + " " + modal.getEventStartYear());
                    System.out.println("search event in adapter date" + modal.getStart_date() + "name" + modal.getName());
                } else {
                    holder.eventDate.setText(modal.getEventStartDate() + " " + modal.getEventStartMonth() + "-" + modal.getEventEndDate() + " " + modal.getEventEndMonth() + " " + modal.getEventStartYear());
                }

            } else {

                holder.eventDate.setText(modal.getEventStartDate() + " " + modal.getEventStartMonth() + " " + modal.getEventStartYear() + "-" + modal.getEventEndDate() + " " + modal.getEventEndMonth() + " " + modal.getEventEndYear());
            }

        }


        // Both the URL and the fallback image are resized to 192x192, so every row's logo is
        // decoded at the same size.
        if (StringChecker.isNotBlank(modal.getLogo())) {
            Picasso.get().load(modal.getLogo()).resize(192, 192).into(holder.logo,new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    // A failed download replaces the logo with the bundled demo image, the same
                    // image used for a blank URL.
                    Picasso.get().load(R.drawable.logo_demo).resize(192,192).into(holder.logo);
                }
            });

        } else {

            Picasso.get().load(R.drawable.logo_demo).resize(192,192).into(holder.logo);

        }


    }

    @Override
    public int getItemCount() {
        return myEventLists.size();
    }


    /**
     * The listener is set once, when the holder is created, so it has to look up the row's entry
     * when the click happens.
     */
    public class CustomViewHoler extends RecyclerView.ViewHolder {
        private ImageView logo;
        private TextView eventName;
        private TextView eventDate;
        private LinearLayout selectedEventLL;

        public CustomViewHoler(@NonNull View itemView) {
            super(itemView);
            this.logo = (ImageView) itemView.findViewById(R.id.app_icon);
            this.eventName = (TextView) itemView.findViewById(R.id.event_name);
            this.eventDate = (TextView) itemView.findViewById(R.id.start_date);
            this.selectedEventLL = (LinearLayout) itemView.findViewById(R.id.select_event_ll);


            selectedEventLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so it
                    // follows the row after it moves.
                    int position = getAdapterPosition();
                    MyEventList modal = myEventLists.get(position);
                    String appid = modal.getAppId();
                    String appkey = modal.getApiKey();

                    Intent intent = new Intent(activity, SelectEventScreen.class);
                    intent.putExtra("last_screen", "container_search");
                    System.out.println("data here on click" + modal.getAndroidApp() + modal.getPublished());
                    // app_live is true only when androidApp is "1" and published is anything but
                    // "0"; for example "1"/"2" gives true and "1"/"0" gives false.
                    if (modal.getAndroidApp().equals("1") && !modal.getPublished().equals("0")) {
                        System.out.println("data here on click if" + modal.getAndroidApp() + modal.getPublished());
                        intent.putExtra("app_live", true);
                    } else {
                        System.out.println("data here on click else" + modal.getAndroidApp() + modal.getPublished());
                        intent.putExtra("app_live", false);
                    }
                    // The event's fields are saved into AppController before startActivity is
                    // called.
                    AppData appData = new AppData();
                    appData.setName(modal.getName());
                    appData.setAppId(modal.getAppId());
                    appData.setLogo(modal.getLogo());
                    appData.setPublished(modal.getPublished());
                    appData.setAppKey(modal.getApiKey());
                    appData.setAndroidDomain(modal.getAndroidDomain());
                    appData.setAppType(modal.getAppType());
                    appData.setPlayStoreLink(modal.getPlaystoreUrl());
                    appData.setPrimaryColor(modal.getPrimaryColor());
                    appData.setSecondaryColor(modal.getSecondaryColor());
                    appData.setAppStoreLink(modal.getAppStoreUrl());
                    AppController.getInstance().saveAppData(appData);

                    activity.startActivity(intent);
                }
            });


        }
    }
}
