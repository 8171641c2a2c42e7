/*
 * Lists pending connection requests and lets the user accept or reject each one against a remote
 * API. getView binds a reused row with the requester's name, title and photo, and wires its two
 * buttons to confirmRequest and rejectRequest for that row's model. Both handlers post the same
 * form parameters, differing in the URL and the status value. Each shows a blocking progress
 * dialog while its request runs and, when the JSON reply has a "status" of "1", removes the model
 * from the adapter so the row disappears. Items are not passed to the constructor and are added
 * through the ArrayAdapter methods.
 */
package com.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.AppController;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.model.Connection_Model;
import com.model.User;
import com.network.CustomRequest;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.AppLog;
import com.utils.CircleTransform;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestListAdapter extends ArrayAdapter<Connection_Model> {

    private Context context;
    private LayoutInflater layoutInflater;
    private int mresourceID;
    private User user;

    /**
     * Starts with no items; resourceId is the row layout inflated in getView, so it must contain
     * the name, profile_pic, title, confirm, cancel and linearLayout2 views.
     */
    public RequestListAdapter(Context context, int resourceId) {
        super(context, resourceId);
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        mresourceID = resourceId;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        final Connection_Model model = getItem(position);
        // Rows are inflated once and reused; the Holder kept in the view tag saves repeating the
        // findViewById lookups on each bind.
        if (convertView == null) {
            convertView = layoutInflater.inflate(mresourceID, parent, false);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.pic = (ImageView) convertView.findViewById(R.id.profile_pic);
            holder.Title = (TextView) convertView.findViewById(R.id.title);
            holder.iv_connect_btn = (ImageView) convertView.findViewById(R.id.confirm);
            holder.profile = (LinearLayout) convertView.findViewById(R.id.linearLayout2);
            holder.confirm = (ImageView) convertView.findViewById(R.id.confirm);
            holder.reject = (ImageView) convertView.findViewById(R.id.cancel);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        System.out.println("Data in RequestListAdapter" + model.getName() + model.getMessage());
        holder.name.setText(model.getName());
        // A null title is cleared explicitly because a reused row would otherwise keep the
        // previous requester's title.
        if (model.getTitle() != null) {
            holder.Title.setText(model.getTitle());
        } else {
            holder.Title.setText("");
        }
        String img_url = model.getImg_url();
        // Only profile pictures from graph.facebook.com are switched to https and trimmed; other
        // URLs pass through unchanged.
        if (img_url.contains("graph.facebook.com")) {

            //Changing http to https
            img_url = img_url.replace("http://", "https://");

            //Removing extra space
            img_url = img_url.trim();

            System.out.println("image in fb" + img_url);
        }

        System.out.println("image in connection adapter" + img_url);
        // The "?type=large" suffix is added to every URL, not just Graph ones, and a failed load
        // shows profile_demo instead.
        com.squareup.picasso.Picasso.get().load(img_url+"?type=large").error(R.drawable.profile_demo).transform(new CircleTransform()).into(holder.pic);

        // Listeners are replaced on every bind so that a reused row acts on the model now at its
        // position, not on the one it first showed.
        holder.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                confirmRequest(model);
            }
        });

        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rejectRequest(model);
            }
        });
        return convertView;
    }

    static class Holder {
        TextView name;
        TextView Title;
        ImageView iv_connect_btn;
        LinearLayout profile;
        ImageView pic, confirm, reject;


    }

    /**
     * Accepts a request: the URL carries Screen=Request_List and action=accept with the
     * withoutQuestion suffix placed right after SenderId, and the form body sends status 1.
     */
    private void confirmRequest(final Connection_Model model) {
        final User user = AppController.getInstance().getUser_2();
        StringBuilder temp = new StringBuilder();
        String def = AppController.getInstance().withoutQuestion("abc");
        AppController.getInstance().getPackageVersion("abc");
        String api = "?Screen=Request_List&SenderId=" + user.getUserID() + def + "&ConnectionID=" + model.getConnectionId() + "&action=accept";
        temp.append("https://api.events.example/index.php/v2/auth/").append(api);
        String baseUrl = temp.toString();
        final Map<String, String> params = new HashMap<>();
        // Joins the user ID and encode key, so ID 42 with key k9 gives "encode_42_k9".
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("key", AppController.getInstance().getAppKey());
        params.put("meinfo", "YOUR_MEINFO_KEY");
        params.put("action", "connect_response");
        params.put("source", getContext().getString(R.string.api_user) + AppController.getInstance().getAppID());
        params.put("status", "1");
        params.put("euser", "1");
        params.put("connection_id", model.getConnectionId());
        // The user cannot cancel the dialog, so each callback path below has to dismiss it, and
        // every branch of both listeners does.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();

        System.out.println("It is on post data" + baseUrl);

        CustomRequest sr = new CustomRequest(Request.Method.POST, baseUrl, params,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppLog.d("in on responce ==>" + response);
                        // Success is only a "status" of "1"; optString yields an empty string when
                        // the key is missing, which falls through to the failure toast.
                        if (response != null) {
                            String status = response.optString("status");
                            System.out.println("Status" + status + response);

                            if (status.equals("1")) {
                                progressDialog.dismiss();
                                Toast.makeText(getContext(), "You are now connected with " + model.getName(), Toast.LENGTH_SHORT).show();
                                // Removing the model from the adapter drops the row from the list
                                // once the server accepts.
                                remove(model);
                                notifyDataSetChanged();

                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(getContext(), "Problem while connecting with" + model.getName(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(getContext(), "Problem while connecting with" + model.getName(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or parse errors only close the dialog; the row stays and no message is
                // shown.
                progressDialog.dismiss();
                System.out.println("error---------" + error);
            }

        }) {

            /**
             * Passing some request headers
             */

            @Override
            public Map<String, String> getHeaders() {
                // Overrides the request headers with a single User-Agent value built by
                // AppController.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return headers;
            }
        };
        // The tag groups this request in the shared queue so it can be cancelled by that name.
        AppController.getInstance().addToRequestQueue(sr, "confirmed_request");
    }

    /**
     * Rejects a request: the URL uses Screen=Request_connection and action=rejected, appends the
     * withoutQuestion suffix at the end instead of after SenderId, and the form body sends status
     * -1.
     */
    private void rejectRequest(final Connection_Model model) {
        final User user = AppController.getInstance().getUser_2();
        StringBuilder temp = new StringBuilder();
        String def = AppController.getInstance().withoutQuestion("abc");
        AppController.getInstance().getPackageVersion("abc");
        String api = "?Screen=Request_connection&SenderId=" + user.getUserID() + "&ConnectionID=" + model.getConnectionId() + "&action=rejected";
        temp.append("https://api.events.example/index.php/v2/auth/").append(api).append(def);
        String baseUrl = temp.toString();


        final Map<String, String> params = new HashMap<>();
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("key", AppController.getInstance().getAppKey());
        params.put("meinfo", "YOUR_MEINFO_KEY");
        params.put("action", "connect_response");
        params.put("source", getContext().getString(R.string.api_user) + AppController.getInstance().getAppID());
        params.put("euser", "1");
        // -1 marks rejection where confirmRequest sends 1; the other parameters match
        // confirmRequest.
        params.put("status", "-1");
        params.put("connection_id", model.getConnectionId());

        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();

        System.out.println("It is on post data" + baseUrl);

        CustomRequest sr = new CustomRequest(Request.Method.POST, baseUrl, params,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppLog.d("in on responce ==>" + response);
                        if (response != null) {
                            String status = response.optString("status");
                            System.out.println("Status" + status + response);

                            // The reply still signals success with status "1"; a rejected request
                            // is removed without a toast.
                            if (status.equals("1")) {
                                progressDialog.dismiss();
                                remove(model);
                                notifyDataSetChanged();

                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(getContext(), "Problem while connecting with" + model.getName(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(getContext(), "Problem while connecting with" + model.getName(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // As in confirmRequest, failures only close the dialog and the row remains.
                progressDialog.dismiss();
                System.out.println("error---------" + error);
            }

        }) {

            /**
             * Passing some request headers
             */

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return headers;
            }
        };
        // A tag separate from confirmRequest's lets pending rejections be cancelled on their own.
        AppController.getInstance().addToRequestQueue(sr, "request_rejected");
    }
}
