/*
 * Supplies autocomplete rows of exhibitors. The filter fetches matches for the typed text on the
 * filter's worker thread and stores them in the shared exhibitors list. publishResults then copies
 * that same list into the adapter, and getView renders each item's name and city. The exhibitors
 * field is the hand-off between the two filter phases, so publishResults relies on
 * performFiltering having assigned it first.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.activity.ExhibitorsSearchApi;
import com.model.ExhibitorModel;
import com.valvinia.eapp.R;

import java.util.ArrayList;
import java.util.List;

public class ExhibitorSearchAdapter extends ArrayAdapter<ExhibitorModel> implements Filterable {
     Context mContext;
     List<ExhibitorModel> exhibitors = new ArrayList<ExhibitorModel>();
     ExhibitorsSearchApi eSearchApi = new ExhibitorsSearchApi();
    public ExhibitorSearchAdapter(Context context,int textViewResourceId){
        super(context,textViewResourceId);
        mContext = context;
    }

    /***
     * CUSTOM FILTER FOR ADAPTER
     */
    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint skips the lookup and leaves count 0 and values null, so
                // publishResults invalidates the rows instead of replacing them.
                if (constraint != null) {
                    // The result is kept in the field as well as in filterResults, because
                    // publishResults reads it from the field.
                    exhibitors = eSearchApi.autocomplete(constraint.toString());
                    filterResults.values = exhibitors;
                    filterResults.count = exhibitors.size();
                    System.out.println("result"+exhibitors);

                }
                System.out.println("result" + filterResults.toString());
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // Runs on the UI thread. A non-empty result replaces the rows shown; a null or
                // zero-count result invalidates them.
                if (results != null && results.count > 0) {
                    clear();
                    addAll(exhibitors);
                }
                else {
                    notifyDataSetInvalidated();
                }
            }};
        return filter;    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is never reused, so the holder set
        // as the tag is not read back.
        View row = inflater.inflate(R.layout.exhibitors_row, null);


        ViewHolder holder = new ViewHolder();

        holder.name = (TextView) row.findViewById(R.id.title);

        holder.city = (TextView) row.findViewById(R.id.content);

        row.setTag(holder);
        // getItem reads the adapter's own contents, which addAll filled, not the exhibitors field
        // directly.
        ExhibitorModel model = getItem(position);
       System.out.println("get item"+model.getName());

        holder.name.setText(model.getName());
        holder.city.setText(model.getCity());

        return row;    }

    /********** View Holder Class to get references of Single Row *****************/
    private class ViewHolder {
        TextView name;
        TextView city;


    }

}
