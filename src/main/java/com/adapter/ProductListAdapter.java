/*
 * Shows product rows in a list and narrows them by a name search. The constructor copies the
 * incoming list into dublicatelist, filter rebuilds the live productList from that copy and
 * notifies the view, and getView, getCount and getItem all read the live list, so each row and the
 * row count reflect the last filter call.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.model.ProductModel;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProductListAdapter extends ArrayAdapter<ProductModel> {
    Holder holder = null;
    private List<ProductModel> productList;
    private Context mContext;
    private int mresourceID;
    /**
     * Copy of the items taken at construction that filter rebuilds from; nothing in this class
     * updates it afterwards.
     */
    private ArrayList<ProductModel> dublicatelist;


    public ProductListAdapter(Context context, int resource,
                              List<ProductModel> objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.productList = objects;
        this.dublicatelist = new ArrayList<ProductModel>();
        this.dublicatelist.addAll(productList);
        this.mresourceID = resource;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated for every position rather than reusing convertView, so each row
        // starts from the layout's default state and the GONE set below never carries over to
        // another position.
        convertView = mInflater.inflate(R.layout.product_row, null);
        holder = new Holder();
        holder.productCount = (TextView) convertView.findViewById(R.id.exhibitorCountText);
        holder.countLayout = (RelativeLayout) convertView.findViewById(R.id.productCount);
        holder.name = (TextView) convertView.findViewById(R.id.title);
        convertView.setTag(holder);
        ProductModel model = productList.get(position);
        if (StringChecker.isNotBlank(model.getName()))
            holder.name.setText(model.getName());
        else {
            holder.name.setText("");
        }
        // Rows with a blank count hide the whole count container rather than showing an empty
        // badge.
        if (StringChecker.isNotBlank(model.getCount())) {
            holder.productCount.setText(model.getCount());
        } else {
            holder.countLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public ProductModel getItem(int position) {
        return productList.get(position);
    }

    /**
     * Matching is a case-insensitive substring test on the name in the default locale: query "AN"
     * becomes "an" and keeps "Banana" but not "Apple". An empty query restores the full copy, and
     * models with a null name are kept only then.
     */
    public void filter(String charSequence) {
        charSequence = charSequence.toLowerCase(Locale.getDefault());
        if (charSequence.length() == 0) {
            productList.clear();
            productList.addAll(dublicatelist);
        } else {
            productList.clear();
            for (ProductModel model : dublicatelist) {
                if (model.getName() != null && model.getName().toLowerCase(Locale.getDefault())
                        .contains(charSequence)) {
                    productList.add(model);
                }
            }
        }
        notifyDataSetChanged();
    }

    static class Holder {

        TextView name;
        TextView productCount;
        RelativeLayout countLayout;
    }

}
