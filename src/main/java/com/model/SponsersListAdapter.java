/*
 * Binds a list of Sponsers to RecyclerView rows: onCreateViewHolder inflates a row and caches its
 * views in a ViewHolder, and onBindViewHolder fills those views from the item at the given
 * position. Because holders are reused, every bind sets each view both ways, showing or hiding
 * text, loading or clearing the logo, and setting or clearing the click listener.
 */
package com.model;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.WebViewOpen;
import com.squareup.picasso.Picasso;
import com.utils.StringChecker;
import com.valvinia.eapp.R;

import java.util.List;

/**
 * Sponsor rows: company name, sponsor title, location and logo. A row with a website opens it in
 * WebViewOpen.
 */
public class SponsersListAdapter extends RecyclerView.Adapter<SponsersListAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; after changing it, a notify call is needed before the
     * RecyclerView shows the change.
     */
    private List<Sponsers> sponsersList;
    /**
     * Used as the context for the intent that starts WebViewOpen when a row is tapped.
     */
    private Activity activity;

    public SponsersListAdapter(Activity activity, List<Sponsers> sponsersList) {
        this.activity = activity;
        this.sponsersList = sponsersList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; passing
        // parent still lets the row's layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sponsors_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Declared final so the click listener below can capture this item.
        final Sponsers sponsers = sponsersList.get(position);

        holder.title.setText(sponsers.getTitle());

        if (StringChecker.isNotBlank(sponsers.getContent())) {
            holder.content.setText(sponsers.getContent());
            holder.content.setVisibility(View.VISIBLE);
        } else {
            holder.content.setVisibility(View.GONE);
        }

        // Built from city and country: Lyon and France give "Lyon, France", France alone gives
        // "France", and neither leaves it empty so the view is hidden.
        String location = "";
        if (StringChecker.isNotBlank(sponsers.getCity())) {
            location = sponsers.getCity();
        }
        if (StringChecker.isNotBlank(sponsers.getCountry())) {
            location = location.isEmpty() ? sponsers.getCountry() : location + ", " + sponsers.getCountry();
        }
        if (!location.isEmpty()) {
            holder.location.setText(location);
            holder.location.setVisibility(View.VISIBLE);
        } else {
            holder.location.setVisibility(View.GONE);
        }

        if (StringChecker.isNotBlank(sponsers.getPic_url())) {
            Picasso.get().load(sponsers.getPic_url()).into(holder.logo);
        } else {
            // Clearing the image stops a reused row from still showing the previous sponsor's
            // logo.
            holder.logo.setImageDrawable(null);
        }

        if (StringChecker.isNotBlank(sponsers.getWebsite())) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, WebViewOpen.class);
                    // The extras are keyed url and name, and WebViewOpen must read the same keys.
                    intent.putExtra("url", sponsers.getWebsite());
                    intent.putExtra("name", sponsers.getTitle());
                    activity.startActivity(intent);
                }
            });
        } else {
            // Removing the listener stops a reused row from opening the website of the sponsor it
            // showed before.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Throws if the list is null, so the constructor must receive a list.
        return sponsersList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;
        TextView location;
        ImageView logo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder here rather than on every bind.
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
            location = (TextView) itemView.findViewById(R.id.location);
            logo = (ImageView) itemView.findViewById(R.id.logo);
        }
    }
}
