/*
 * Shows a user's connections in a RecyclerView in one of three modes chosen by the listing string:
 * "my_connection" with an unread-message badge, "pending_request" with confirm and cancel buttons,
 * and "notes" with a notes count. Tapping a row opens the chat screen for a result. Confirm or
 * cancel goes through postAction, which POSTs to the app's Volley queue and removes the row when
 * the server answers status "1". filterList swaps in a new list and redraws. The connection_model
 * field is shared by binding and the click handlers, and each of them reassigns it whenever it
 * runs.
 */
package com.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.AppController;
import com.activity.ChatActivity;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.model.Connection_Model;
import com.model.User;
import com.network.CustomRequest;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.AppLog;
import com.utils.StringChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.json.JSONObject;

public class MyConnectionAdapterWithRV extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list: filterList replaces it, postAction shrinks it on success, and getItemCount
     * reads its size.
     */
    private ArrayList<Connection_Model> connection_modelArrayList;
    Connection_Model connection_model;
    private Activity context;
    /**
     * onCreateViewHolder maps TYPE_FOOTER to the loading footer and TYPE_HEADER or TYPE_ITEM to a
     * connection row; any other type yields null.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 2;
    /**
     * Selects which extra section a row shows: "my_connection", "pending_request" or "notes"; any
     * other value turns on none of them.
     */
    private String listing;

    public MyConnectionAdapterWithRV(Activity context, String listing, ArrayList<Connection_Model> connection_modelArrayList) {
        this.context = context;
        this.listing = listing;
        this.connection_modelArrayList = connection_modelArrayList;
    }

    public class CustomRViewHolder extends RecyclerView.ViewHolder {
        public CustomRViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds every widget of a connection row. All three listing modes use this one layout and
     * switch sections on by visibility.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        protected TextView connectionName;
        protected TextView msg;


        protected TextView msgCount;
        private TextView notesCount;
        protected TextView msgDate;
        private ImageView connectionImage;
        private LinearLayout totalRow;
        private RelativeLayout badgeLayout, notes_layout;
        RelativeLayout rlBadgeLayout, rlRequestLayout;
        private ImageView confirm, cancel;


        public ItemViewHolder(View view) {
            super(view);
            connectionName = (TextView) view.findViewById(R.id.name);
            msg = (TextView) view.findViewById(R.id.message);
            msgCount = (TextView) view.findViewById(R.id.badgeCountText);
            msgDate = (TextView) view.findViewById(R.id.msg_date);
            badgeLayout = (RelativeLayout) view.findViewById(R.id.badgeCount);
            connectionImage = (ImageView) view.findViewById(R.id.profile_pic);
            totalRow = (LinearLayout) view.findViewById(R.id.total_row);
            notes_layout = (RelativeLayout) view.findViewById(R.id.notes_layout);
            rlBadgeLayout = (RelativeLayout) view.findViewById(R.id.rl_badge_layout);
            rlRequestLayout = (RelativeLayout) view.findViewById(R.id.rl_request_layout);
            confirm = (ImageView) view.findViewById(R.id.confirm);
            notesCount = (TextView) view.findViewById(R.id.notes_count);
            cancel = (ImageView) view.findViewById(R.id.cancel);
        }

    }

    /**
     * Footer row with a loading text, created for the TYPE_FOOTER view type.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {

        private TextView loading;

        public FooterViewHolder(View view) {
            super(view);
            loading = (TextView) view.findViewById(R.id.text_loader);
        }
    }

    /******************
     * for creating viewHolder
     *******************/

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /*create view holder*/
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.myconnection_row, null);
        RecyclerView.ViewHolder vh = new CustomRViewHolder(v);

        /*attaching view holder */
        if (viewType == TYPE_FOOTER) {
            View footerView = View.inflate(context, R.layout.view_footerloading, null);
            return new FooterViewHolder(footerView);
        } else if (viewType == TYPE_HEADER || viewType == TYPE_ITEM) {
            View itemView = View.inflate(context, R.layout.myconnection_row, null);
            return new ItemViewHolder(itemView);
        }


        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The model is fetched before the holder type check, so even a footer position needs a
        // model at that index.
        connection_model = connection_modelArrayList.get(position);
        System.out.println("It is in pending request" + connection_model.getName());

        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            if (StringChecker.isNotBlank(connection_model.getName()))
                itemViewHolder.connectionName.setText(connection_model.getName());
            else
                itemViewHolder.connectionName.setText("");

            if (StringChecker.isNotBlank(connection_model.getMessage())) {
                itemViewHolder.msg.setText(connection_model.getMessage());
            } else {
                itemViewHolder.msg.setText("");
            }
            // The count text view is shown only when the count is non-blank.
            if (StringChecker.isNotBlank(connection_model.getMsgCount())) {
                itemViewHolder.msgCount.setVisibility(View.VISIBLE);
                itemViewHolder.msgCount.setText(connection_model.getMsgCount());
            } else {
                itemViewHolder.msgCount.setVisibility(View.GONE);
            }
            // The old bitmap is cleared before loading, so a recycled row does not show the
            // previous person's picture while the new one loads; if loading fails, a default
            // profile image appears. In the else branch any pending load for this view is
            // cancelled, so a late result cannot fill a row that now has no image.
            if (StringChecker.isNotBlank(connection_model.getImg_url())) {
                itemViewHolder.connectionImage.setImageBitmap(null);
                Picasso.get().load(connection_model.getImg_url()).transform(new CropCircleTransformation()).into(itemViewHolder.connectionImage, new Callback() {
                    @Override
                    public void onSuccess() {


                    }

                    @Override
                    public void onError(Exception e) {
                        itemViewHolder.connectionImage.setImageResource(R.drawable.profile_demo);

                    }
                });
            } else {
                Picasso.get().cancelRequest(itemViewHolder.connectionImage);
                itemViewHolder.connectionImage.setImageBitmap(null);
            }
            if (StringChecker.isNotBlank(connection_model.getDate())) {
                itemViewHolder.msgDate.setText(connection_model.getDate());
            } else {
                itemViewHolder.msgDate.setText("");
            }
            // Only the section for the current listing is set visible; the other sections keep
            // whatever visibility the layout gives them.
            if(listing.equals("my_connection")){
                if(itemViewHolder.rlBadgeLayout.getVisibility() == View.GONE){
                    itemViewHolder.rlBadgeLayout.setVisibility(View.VISIBLE);
                }
                if (StringChecker.isNotBlank(connection_model.getMsgCount())) {
                    // The badge shows for any non-blank count other than "0", e.g. "3" shows it
                    // and "0" hides it.
                    if (connection_model.getMsgCount() != "0" && !(connection_model.getMsgCount().equals("0"))) {
                        if (itemViewHolder.badgeLayout.getVisibility() == View.GONE) {
                            itemViewHolder.badgeLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (itemViewHolder.badgeLayout.getVisibility() == View.VISIBLE) {
                            itemViewHolder.badgeLayout.setVisibility(View.GONE);
                        }
                    }

                }
            }else if(listing.equals("pending_request")){
                if(itemViewHolder.rlRequestLayout.getVisibility() == View.GONE){
                    itemViewHolder.rlRequestLayout.setVisibility(View.VISIBLE);
                }
            }else if (listing.equals("notes")){
                if(itemViewHolder.notes_layout.getVisibility() == View.GONE){
                    itemViewHolder.notes_layout.setVisibility(View.VISIBLE);
                }
                itemViewHolder.notesCount.setText(String.valueOf(connection_model.getNotesCount()));
            }
            // The handlers look up the model by the position captured at bind time, so they rely
            // on notifyDataSetChanged having rebound the rows after each list change.
            itemViewHolder.confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    connection_model = connection_modelArrayList.get(position);
                    postAction(connection_model, "confirm", position);

                }
            });
            itemViewHolder.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    connection_model = connection_modelArrayList.get(position);
                    postAction(connection_model, "cancel", position);

                }
            });


            itemViewHolder.totalRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    connection_model = connection_modelArrayList.get(position);
                    Intent i = new Intent(context, ChatActivity.class);
                    // The unread count is reset to "0" before the model goes to the chat screen,
                    // and notifyDataSetChanged then hides the badge on rebind. Request code 6001
                    // is the code the hosting activity receives in onActivityResult.
                    connection_model.setMsgCount("0");
                    i.putExtra("Connection_Pending_model", connection_model);
                    context.startActivityForResult(i, 6001);
                    notifyDataSetChanged();


                }
            });

        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footer = (FooterViewHolder) holder;

            Log.e("It is in footer", "");
        }

    }

    @Override
    public int getItemCount() {
        return connection_modelArrayList.size();
    }

    /**
     * Builds the form parameters for a connection response and posts them: "confirm" sends status
     * 1, "cancel" sends status -1, and any other action sends no status. A progress dialog stays
     * up until a response or an error arrives. Only a response with status "1" removes the model
     * and redraws the list; any other status, or a null response, shows a failure toast.
     */
    private void postAction(final Connection_Model model, String action, final int postion) {

        String url;

        User user_2 = AppController.getInstance().getUser_2();
        String networkurl = AppController.getInstance().withoutQuestion("abc");

        String package_version = AppController.getInstance().getPackageVersion("abc");
        String meinfo = "YOUR_MEINFO_KEY";
        url = "?Screen=Request_List&SenderId=" + user_2.getUserID() +
                networkurl +
                "&ConnectionID=" + model.getConnectionId() +
                "&action=accept";


        Map<String, String> params = new HashMap<>();
        // The user parameter joins the user id and encode key as "encode_<id>_<key>".
        params.put("user", "encode_" + user_2.getUserID() + "_" + user_2.getEncodeKey());
        params.put("key", AppController.getInstance().getAppKey());
        params.put("meinfo", meinfo);
        params.put("action", "connect_response");
        params.put("euser", "1");
        params.put("source", context.getString(R.string.api_user) + AppController.getInstance().getAppID());
        if (action.equals("confirm")) {
            params.put("status", "1");

        } else if (action.equals("cancel")) {
            params.put("status", "-1");

        }

        params.put("connection_id", model.getConnectionId());

        // The dialog is attached to the activity context and closed in every callback path: cancel
        // on success, dismiss otherwise, including network errors.
        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait");
        progressDialog.show();
        System.out.println("It is on post data" + "https://api.eventapp.example/index.php/v2/auth/");
        CustomRequest signUpRequest = new CustomRequest(Request.Method.POST, "https://api.eventapp.example/index.php/v2/auth/", params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppLog.d("in on responce ==>" + response);
                        if (response != null) {

                            String status = response.optString("status");
                            System.out.println("Status" + status + response);

                            // Only status "1" removes this request's row from the list; a
                            // confirmation toast follows only for "confirm".
                            if (status.equals("1")) {
                                progressDialog.cancel();
                                // remove(Object) matches the model by equals rather than by the
                                // postion argument.
                                connection_modelArrayList.remove(model);
                                notifyDataSetChanged();

                                if (action.equals("confirm")) {
                                    Toast.makeText(context, "You are now connected with " + model.getName(), Toast.LENGTH_SHORT).show();
                                } else if (action.equals("cancel")) {

                                }
                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(context, "Problem while connecting with" + model.getName(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(context, "Problem while connecting with" + model.getName(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the dialog closes, but no toast is shown and the row stays.
                progressDialog.dismiss();
                System.out.println("error---------" + error);


            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                // Each request carries a User-Agent header built by AppController.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return headers;
            }

        };
        // The request is queued under the tag "confirmed_request", by which Volley's cancelAll can
        // cancel it.
        AppController.getInstance().addToRequestQueue(signUpRequest, "confirmed_request");

    }

    /**
     * The passed list replaces the reference without being copied, so later removals in postAction
     * act on that same list.
     */
    public void filterList(ArrayList<Connection_Model> filterList) {
        this.connection_modelArrayList = filterList;
        notifyDataSetChanged();
    }
}
