/*
 * Lists ticket types in a RecyclerView, one row per TicketDataModel, showing the ticket's name,
 * cost and description. Rows alternate between grey and white backgrounds by position, so the
 * stripes follow list order and not the item.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.model.TicketDataModel;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

import java.util.List;

public class TicketInfoAdapter extends RecyclerView.Adapter<TicketInfoAdapter.viewHolder> {

    private Context context;
    /**
     * Kept by reference from the caller, and getItemCount reads its size each time.
     */
    private List<TicketDataModel> ticketDataModelList;

    public TicketInfoAdapter(Context context, List<TicketDataModel> ticketDataModelList) {
        this.context = context;
        this.ticketDataModelList = ticketDataModelList;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null parent means the row root's layout_* attributes are not applied against the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ticket_info_row, null);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {

        final TicketDataModel ticketDataModel = ticketDataModelList.get(position);
        System.out.println("It is here in ticket data list adapter"+ticketDataModel.getType()+ticketDataModel.getPrice());
        // A blank name or description clears the text, so a reused view does not keep the text it
        // already holds.
        if (StringChecker.isNotBlank(ticketDataModel.getName())) {
            holder.name.setText(ticketDataModel.getName());
        } else {
            holder.name.setText("");
        }
        // Cost needs both a currency and a price: "USD" with "20" shows "USD 20". If either is
        // blank, the free string is shown instead, even when a price is present.
        if (StringChecker.isNotBlank(ticketDataModel.getCurrence()) && StringChecker.isNotBlank(ticketDataModel.getPrice())) {
            holder.cost.setText(ticketDataModel.getCurrence() + " " + ticketDataModel.getPrice());
        } else {
            holder.cost.setText(context.getString(R.string.free));
        }
        if (StringChecker.isNotBlank(ticketDataModel.getDescription())) {
            holder.description.setText(ticketDataModel.getDescription());

        } else {
            holder.description.setText("");
        }

        // Even positions, starting with row 0, get grey_bg and odd positions get white. Every bind
        // sets one of the two, so a recycled row never keeps its old colour.
        if (position%2 == 1) {
            holder.background.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
        } else {
            holder.background.setBackgroundColor(ContextCompat.getColor(context,R.color.grey_bg));
        }

    }

    @Override
    public int getItemCount() {
        return ticketDataModelList.size();
    }

    /**
     * Each holder resolves its four views once, and every bind then reuses them.
     */
    public class viewHolder extends RecyclerView.ViewHolder {

        private TextView name, cost, description;
        private RelativeLayout background;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);


            cost = itemView.findViewById(R.id.cost);


            description = itemView.findViewById(R.id.description);

            background = (RelativeLayout) itemView.findViewById(R.id.background);

        }
    }
}
