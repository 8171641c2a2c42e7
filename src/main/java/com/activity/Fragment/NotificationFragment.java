/*
 * Lists notifications stored in a local database in a RecyclerView, in the reverse of the order
 * the database returns them, and marks each one as read while it is loaded. onCreateView builds
 * the views and toolbar once, and initViews fills the list shared with the adapter, switching
 * between the list and an empty-state message. initSwipe sets up swipe-to-remove in both
 * directions with a red background and a delete icon drawn behind the moving row. The options menu
 * hides the export item while this screen is shown.
 */
package com.activity.Fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.AppController;
import com.adapter.NotificationAdapter;
import com.database.NotificationDBHandler;
import com.model.NotificationModel;
import com.valvinia.eapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotificationFragment extends Fragment
{

    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private View view;

    /**
     * Built over notificationList, so rows added to that list appear once the adapter is notified.
     */
    NotificationAdapter adapter;
    private ArrayList<NotificationModel> notificationList;
    private int edit_position;
    private boolean add = false;
    private TextView defaultText;
    /**
     * Shared by every onChildDraw call; its color is set before each draw.
     */
    private Paint p = new Paint();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The root view is cached, so later calls detach it from the old container and return it
        // without rereading the database.
        if(view!=null){
            container.removeView(view);
            return view;
        }
        notificationList = new ArrayList<>();
        // Needed so that onPrepareOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        view = inflater.inflate(R.layout.notification,container,false);
        recyclerView = (RecyclerView)view.findViewById(R.id.notification_list);
        recyclerView.setHasFixedSize(true);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.alerts));
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NotificationAdapter(getContext(),notificationList);
        defaultText = (TextView)view.findViewById(R.id.defualt_message);
        recyclerView.setAdapter(adapter);
        initViews();
        return view;
    }



    private void initViews() {

        // creating a new data base connection
        NotificationDBHandler db = new NotificationDBHandler(getContext());

        // This local list shadows the field, which is why the rows are added with
        // this.notificationList below.
        List<NotificationModel> notificationList = db.getAllContacts();
        System.out.println("Notification count"+db.getContactsCount());

        // The count query decides between the empty-state message and the list.
        if(db.getContactsCount()==0){

            if(recyclerView.getVisibility()==View.VISIBLE){
                recyclerView.setVisibility(View.GONE);
            }

            if(defaultText.getVisibility()==View.GONE){
                defaultText.setVisibility(View.VISIBLE);
            }

        }else{

            for (NotificationModel cn : notificationList) {
                String log = "Id: "+cn.getNotificationId()+" ,Name: " + cn.getTitle() + " ,Phone: " +
                        cn.getMessage() + " ,Status: " + cn.getStatus() + " ,Activity: " + cn.getActivity() + " ,ActionId: " + cn.getActionId();
                // Marking the notification as read.

                db.changeReadNotification(cn.getNotificationId());

                this.notificationList.add(cn);

                if(recyclerView.getVisibility()==View.GONE){
                    recyclerView.setVisibility(View.VISIBLE);
                }

                if(defaultText.getVisibility()==View.VISIBLE){
                    defaultText.setVisibility(View.GONE);
                }

                // Writing to Logcat.
                System.out.println("Notification all: " + log);
            }
            // Reversed after loading, so the last row returned by the database appears first.
            Collections.reverse(this.notificationList);
        }

        // The adapter is notified once, after all rows are in place.
        adapter.notifyDataSetChanged();
    }


    private void initSwipe() {
        // Drag flags are 0 and onMove returns false, so rows can only be swiped left or right, and
        // either direction removes the row through the adapter.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                int position = viewHolder.getAdapterPosition();
                System.out.println("Notification position"+position);
                if (direction == ItemTouchHelper.RIGHT)
                {

                    System.out.println("Notification position"+position);
                    adapter.removeItem(position);
                }
                else
                {

                    System.out.println("Notification position"+position);
                    adapter.removeItem(position);
                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {


                Bitmap icon;
                if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE){

                    View itemView = viewHolder.itemView;
                    // The icon is a square one third of the row height, inset by that amount from
                    // top, bottom and the swiped edge; for a 90 px row it is 30 px square, drawn
                    // 30 px to 60 px in from the edge.
                    float height = (float) itemView.getBottom() - (float) itemView.getTop();
                    float width = height / 3;

                    // A positive dX is a swipe to the right, so the background spans from the
                    // row's left edge to x = dX; otherwise dX is negative and it spans from right
                    // + dX to the right edge.
                    if(dX > 0){
                        p.setColor(Color.parseColor("#D32F2F"));
                        RectF background = new RectF((float) itemView.getLeft(), (float) itemView.getTop(), dX,(float) itemView.getBottom());
                        c.drawRect(background,p);
                        icon = BitmapFactory.decodeResource(getResources(), R.drawable.delete);
                        RectF icon_dest = new RectF((float) itemView.getLeft() + width ,(float) itemView.getTop() + width,(float) itemView.getLeft()+ 2*width,(float)itemView.getBottom() - width);
                        c.drawBitmap(icon,null,icon_dest,p);
                    } else {
                        p.setColor(Color.parseColor("#D32F2F"));
                        RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(),(float) itemView.getRight(), (float) itemView.getBottom());
                        c.drawRect(background,p);
                        icon = BitmapFactory.decodeResource(getResources(), R.drawable.delete);
                        RectF icon_dest = new RectF((float) itemView.getRight() - 2*width ,(float) itemView.getTop() + width,(float) itemView.getRight() - width,(float)itemView.getBottom() - width);
                        c.drawBitmap(icon,null,icon_dest,p);
                    }
                }
                // Called after the background is drawn, so the moving row is painted over it.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };

        try {

            // Attaching the helper is what turns swipes on for this list.
            new ItemTouchHelper(simpleItemTouchCallback).attachToRecyclerView(recyclerView);

        }catch(Exception e){

            e.printStackTrace();
        }

    }



    private void removeView() {
        // Detaches the cached root view from its current parent, if it has one.
        if(view.getParent()!=null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void onResume() {

        AppController.getInstance().trackScreenView(getActivity(),"Notification");
        super.onResume();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the export_contact_chat item from the options menu while this fragment is shown.
        MenuItem item2 = menu.findItem(R.id.export_contact_chat);
        item2.setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }
}
