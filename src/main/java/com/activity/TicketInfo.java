/*
 * Shows a scrolling list of tickets handed in by the launching screen: onCreate binds the toolbar,
 * whose back arrow just finishes the activity, gives the RecyclerView a vertical
 * LinearLayoutManager, then reads a serialized ticket list from the intent and hands it to
 * TicketInfoAdapter. When the extra is missing the list stays empty, so an empty adapter is
 * attached rather than none.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.TicketInfoAdapter;
import com.model.TicketDataModel;
import com.valvinia.eapp.R;

import java.util.ArrayList;
import java.util.List;

public class TicketInfo extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView ticketInfoList;
    /**
     * Starts as an empty list so the adapter gets a non-null list even when no ticket extra was
     * passed.
     */
    private List<TicketDataModel> ticketDataModels = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ticket_info);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ticketInfoList = (RecyclerView) findViewById(R.id.ticket_info_list);
        toolbar.setTitle("Ticket Info");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        ticketInfoList.setLayoutManager(linearLayoutManager);


        if (getIntent() != null) {
            Intent intent = getIntent();
            // The cast checks only that the extra is a List; the element type is not checked here,
            // so a wrong element type fails only when an element is read.
            List<TicketDataModel> passedTickets = (List<TicketDataModel>) intent.getSerializableExtra("ticketData");
            if (passedTickets != null) {
                ticketDataModels = passedTickets;
            }
            // This guard is needed because get(0) would throw on an empty list.
            if (!ticketDataModels.isEmpty()) {
                System.out.println("It is here in ticket data list"+ticketDataModels.size()+ticketDataModels.get(0).getPrice());
            }
            TicketInfoAdapter ticketInfoAdapter = new TicketInfoAdapter(getBaseContext(),ticketDataModels);
            ticketInfoList.setAdapter(ticketInfoAdapter);
        }
    }
}
