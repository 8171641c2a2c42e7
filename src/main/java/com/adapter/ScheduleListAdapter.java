/*
 * Shows a list of time slots, each with full-hour and half-hour text, and keeps one selection
 * across the whole list. selectItem holds the chosen row and the two flags say which half of it is
 * chosen. Clicks update these fields and redraw every row, and onBindViewHolder reads them to set
 * each view's selected state.
 */
package com.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.TimeSlotModel;
import com.valvinia.eapp.R;

import java.util.List;

public class ScheduleListAdapter extends RecyclerView.Adapter<ScheduleListAdapter.TimeSlotViewHolder> {

    private List<TimeSlotModel> timeSlots;
    private int rowLayout;
/**
 * Selection starts on row 0 with the full hour chosen; the click handlers keep the two flags
 * mutually exclusive.
 */
private int selectItem=0;
private boolean halfSelected=false,fullSelected=true;
    public static class TimeSlotViewHolder extends RecyclerView.ViewHolder {
        TextView fullHour,hlfHour;


        public TimeSlotViewHolder(View itemView) {
            super(itemView);
            fullHour = (TextView) itemView.findViewById(R.id.item_name);
            hlfHour = (TextView) itemView.findViewById(R.id.item_name);


        }
    }

    public ScheduleListAdapter(List<TimeSlotModel> timeSlots, int rowLayout) {
        this.timeSlots = timeSlots;
        this.rowLayout = rowLayout;
    }

    @Override
    public ScheduleListAdapter.TimeSlotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        ScheduleListAdapter.TimeSlotViewHolder viewHolder = new ScheduleListAdapter.TimeSlotViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ScheduleListAdapter.TimeSlotViewHolder holder, final int position) {
        //setting half hour selected state
        if (selectItem==position&&halfSelected){
            holder.hlfHour.setSelected(true);
        }else {
            holder.hlfHour.setSelected(false);
        }
        //setting full hour selected state
        if (selectItem==position&&fullSelected){
            holder.fullHour.setSelected(true);
        }else {
            holder.fullHour.setSelected(false);
        }
        //setting data on full and half hours textView
        holder.fullHour.setText(timeSlots.get(position).getFullHour());
        holder.hlfHour.setText(timeSlots.get(position).getHalfHour());

        //setting full on click listener
        holder.fullHour.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // position is the one captured at bind time. Clicking the full hour of row 3 sets
                // selectItem to 3, fullSelected to true and halfSelected to false, and
                // notifyDataSetChanged then rebinds all rows so the previous selection clears.
                selectItem=position;
                fullSelected=true;
                halfSelected=false;
                notifyDataSetChanged();
            }
        });
        //setting half on click listener
        holder.hlfHour.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectItem=position;
                halfSelected=true;
                fullSelected=false;
                notifyDataSetChanged();
            }
        });
    }



    @Override
    public int getItemCount() {
        return timeSlots.size();
    }
}
