/*
 * Shows a single-choice list of venue names, where the chosen index lives in selecetedPosition and
 * starts at 0. Binding marks only the row at that index as selected, and a tap or selectPosition
 * moves the index and redraws every row.
 */
package com.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinia.eapp.R;

import java.util.List;

public class VenueListAdapter extends RecyclerView.Adapter<VenueListAdapter.VenueListViewHolder> {

    private List<String> venueLists;
    private int rowLayout;
    /**
     * Index of the highlighted row; if it falls outside the list, no row is highlighted.
     */
    private int selecetedPosition=0;

    public VenueListAdapter(List<String> venueLists, int rowLayout) {
        this.venueLists = venueLists;
        this.rowLayout = rowLayout;
    }

    @NonNull
    @Override
    public VenueListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new VenueListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VenueListViewHolder holder, final int position) {
        // Every bind sets the selected state explicitly, so a recycled view never keeps an old
        // highlight.
        if (selecetedPosition== position) {
            holder.venueList.setSelected(true);
        } else {
            holder.venueList.setSelected(false);
        }
        holder.venueList.setText(venueLists.get(position));
        holder.venueList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time; the full redraw rebinds each row, which
                // moves the highlight from the old row to the new one.
                selecetedPosition=position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return venueLists.size();
    }

    public class VenueListViewHolder extends RecyclerView.ViewHolder {

        private TextView venueList;

        public VenueListViewHolder(View itemView) {
            super(itemView);
            venueList = (TextView) itemView.findViewById(R.id.item_name);
        }
    }

    /**
     * Lets callers move the highlight, for example selectPosition(2) highlights the third venue.
     * The index is not range-checked, so an out-of-range value leaves no row highlighted.
     */
    public void selectPosition(int position){
        selecetedPosition=position;
        notifyDataSetChanged();
    }
}
