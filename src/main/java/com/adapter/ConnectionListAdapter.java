/*
 * Shows connections in a list. Each row carries a name, the last message, a date, an unread badge
 * and a circular picture loaded by Picasso. Rows are inflated from the resource id given to the
 * constructor, and their child views are obtained through CacheConnectionAdapter.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.Connection_Model;
import com.squareup.picasso.Picasso;
import com.utils.CircleTransform;

import java.util.ArrayList;

public class ConnectionListAdapter extends ArrayAdapter<Connection_Model> {
    ArrayList<Connection_Model> ConnectionModelArrayList;
    private LayoutInflater layoutInflater;
    private int resource;
    Context ctx;

    static class Holder {
    }

    /**
     * The superclass receives no items, so getCount and getItem are overridden to read the list
     * kept here.
     */
    public ConnectionListAdapter(Context context, int textviewResourceId, boolean showStar, ArrayList<Connection_Model> connection_models) {
        super(context, textviewResourceId);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ctx = context;
        resource = textviewResourceId;
        ConnectionModelArrayList = connection_models;
    }

    @Override
    public int getCount() {
        return this.ConnectionModelArrayList.size();
    }

    @Override
    public Connection_Model getItem(final int position) {
        return ConnectionModelArrayList.get(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final Connection_Model connection = getItem(position);
        // A new row is inflated for every position. The badge's visibility therefore starts from
        // the layout default each time and needs no reset.
        View Connection_view = layoutInflater.inflate(resource, null);
        CacheConnectionAdapter cacheConnectionAdapter = new CacheConnectionAdapter(Connection_view);
        Connection_view.setTag(cacheConnectionAdapter);
        TextView nameView = cacheConnectionAdapter.getName(resource);
        nameView.setText(connection.getName());
        TextView Msg = cacheConnectionAdapter.getMessage(resource);
        Msg.setText(connection.getMessage());
        TextView date = cacheConnectionAdapter.getDate(resource);
        date.setText(connection.getDate());
        TextView badge = cacheConnectionAdapter.getBadge(resource);


        // A count of exactly "0" hides the badge. Any other string, such as "00" or "3", is shown
        // as text.
        String params = connection.getMsgCount();
        if (params != "0" && !params.equals("0")) {
            badge.setText(connection.getMsgCount());
        } else
            badge.setVisibility(View.GONE);

        ImageView imageView = cacheConnectionAdapter.getProfile_Pic(resource);
        String img_url = "drawable/" + connection.getImg_url();

        String url = "";

        url = connection.getImg_url();

        // The stored URL is requested with "?type=large" appended, and the loaded image is cropped
        // by CircleTransform.
        Picasso.get().load(url + "?type=large").transform(new CircleTransform()).into(imageView);
        return Connection_view;
    }
}
