/*
 * Lists notifications with a title, a message and an optional banner image, showing at most 30
 * rows. Tapping a row whose activity is "chat" and whose action id is not blank opens ChatActivity
 * with that id. addItem and removeItem change the shared list and send the matching RecyclerView
 * notifications. removeItem also deletes the entry through NotificationDBHandler.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.ChatActivity;
import com.database.NotificationDBHandler;
import com.model.NotificationModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

import java.util.ArrayList;

public class NotificationAdapter extends
        RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private ArrayList<NotificationModel> notificationList;
    private Context mcontext;

    /**
     * Built from the constructor's context and used only by removeItem.
     */
    NotificationDBHandler dbHandler;



    public NotificationAdapter(Context mcontext, ArrayList<NotificationModel> notificationList) {
        this.notificationList = notificationList;
        this.dbHandler = new NotificationDBHandler(mcontext);

        this.mcontext = mcontext;
    }




    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(
                parent.getContext());
        View listItem= inflater.inflate(R.layout.notifcation_row,parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.title.setText(notificationList.get(position).getTitle());
        holder.message.setText(notificationList.get(position).getMessage());

        System.out.println("notification click here is"+notificationList.get(position).getImageNotification());
        // Banners are resized to 1024x500. A blank URL cancels any load still pending for this
        // recycled view and clears its image.
        if(StringChecker.isNotBlank(notificationList.get(position).getImageNotification())) {
            Picasso.get().load(notificationList.get(position).getImageNotification()).resize(1024,500).into(holder.notificationImage, new Callback() {
                @Override
                public void onSuccess() {
                    System.out.println("notification click here success");
                }

                @Override
                public void onError(Exception e) {
                    System.out.println("notification click here error"+e.getMessage());
                }
            });
        } else {
            Picasso.get().cancelRequest(holder.notificationImage);
            holder.notificationImage.setImageDrawable(null);
        }

        // The listener captures the position given at bind time. After a removal,
        // notifyItemRangeChanged rebinds the rows that shifted, and that refreshes the captured
        // values.
        holder.notificationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationModel modal = notificationList.get(position);
                System.out.println("notification click here is" + modal.getActivity() + modal.getTitle()+modal.getImageNotification());
                if (StringChecker.isNotBlank(modal.getActivity())) {
                    // Only the "chat" activity is acted on; any other value, or a blank action id,
                    // makes the tap do nothing.
                    if (modal.getActivity().equals("chat") && StringChecker.isNotBlank(modal.getActionId())) {
                        String chatId = modal.getActionId();
                        Intent intent = new Intent(mcontext, ChatActivity.class);
                        intent.putExtra("id", chatId);
                        mcontext.startActivity(intent);
                    }
                }
            }
        });




    }

    @Override
    public int getItemCount() {

        // Caps the rows shown: a list of 45 shows 30, and entries from index 30 on are kept but
        // not displayed.
        if(notificationList.size() >30)
        {
            return 30;
        }else{
            return notificationList.size();
        }
    }




    public void addItem(NotificationModel notification) {
        notificationList.add(notification);
        // An insert is announced only while the new row falls within the cap. Going from 29 to 30
        // entries notifies index 29; going from 30 to 31 notifies nothing.
        if (notificationList.size() <= 30) {
            notifyItemInserted(notificationList.size() - 1);
        }

    }

    public void removeItem(int position){

        try{
            // An out-of-range position throws, and the exception is caught and printed, so the
            // database delete and notifyItemRemoved are skipped.
            NotificationModel removed = notificationList.remove(position);
             dbHandler.deleteContact(removed);
            notifyItemRemoved(position);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Runs even when the removal failed. For example, removing index 2 from 10 entries leaves
        // 9 and rebinds rows 2 onward.
        notifyItemRangeChanged(position, notificationList.size());
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView message;
        LinearLayout notificationView;
        ImageView notificationImage;



        public ViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView)itemView.findViewById(R.id.title);
            this.message = (TextView)itemView.findViewById(R.id.message);
            this.notificationView = (LinearLayout) itemView.findViewById(R.id.notification_view);
            this.notificationImage = (ImageView) itemView.findViewById(R.id.notification_image);

        }
    }



}
