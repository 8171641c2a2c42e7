/*
 * Caches the child views of one inflated connection row so that each findViewById search runs once
 * per holder rather than on every bind. Each getter searches baseView the first time it is called,
 * stores the view in its field, and returns that stored view on every later call.
 */
package com.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvinia.eapp.R;

/**
 * Holds the views of one connection row for ConnectionListAdapter, each looked up once. The int
 * each getter takes is the row layout the view was inflated from; the connection row layouts use
 * the ids name, message, msg_date, badgeCountText and profile_pic.
 */
public class CacheConnectionAdapter {
    /**
     * The row root that every lookup searches. It is set once, so one holder serves exactly one
     * row view.
     */
    private View baseView;
    private TextView name, message, date, badge;
    private ImageView profile_Pic;

    public CacheConnectionAdapter(View baseView) {
        this.baseView = baseView;
    }

    public TextView getName(int resource) {
        // A null lookup result is not remembered as found, so a row without this id is searched
        // again on every call.
        if (name == null) {
            name = (TextView) baseView.findViewById(R.id.name);
        }
        return name;
    }

    public TextView getMessage(int resource) {
        if (message == null) {
            message = (TextView) baseView.findViewById(R.id.message);
        }
        return message;
    }

    public TextView getDate(int resource) {
        if (date == null) {
            date = (TextView) baseView.findViewById(R.id.msg_date);
        }
        return date;
    }

    public TextView getBadge(int resource) {
        if (badge == null) {
            badge = (TextView) baseView.findViewById(R.id.badgeCountText);
        }
        return badge;
    }

    public ImageView getProfile_Pic(int resource) {
        if (profile_Pic == null) {
            profile_Pic = (ImageView) baseView.findViewById(R.id.profile_pic);
        }
        return profile_Pic;
    }
}
