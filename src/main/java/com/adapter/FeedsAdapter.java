/*
 * Shows a list of FeedNew posts as RecyclerView rows and turns taps on a row into server calls or
 * new screens. onBindViewHolder fills each row from its FeedNew. The click listeners are attached
 * once in CustomViewHolder and look up the current item by adapter position when tapped. Like,
 * dislike, delete and spam go through likeCommentPost, which posts with Volley and, on success,
 * changes the FeedNew in place and updates the row views passed to it. The constructor chosen
 * records the host, a Feeds fragment or an EventDetailCollapse, in the screen string, and every
 * progress-bar and startActivityForResult call branches on that string.
 */
package com.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.AppController;
import com.activity.CommentBox;
import com.activity.EventDetailCollapse;
import com.activity.Fragment.EditProfile;
import com.activity.Fragment.Feeds;
import com.activity.VBCard;
import com.activity.ViewPhoto;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.model.EventModel;
import com.model.FeedNew;
import com.model.FullImage;
import com.model.ResFeedComment;
import com.model.User;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.AlertDialogController;
import com.utils.AppLog;
import com.utils.StringChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedsAdapter extends RecyclerView.Adapter<FeedsAdapter.CustomViewHolder> {
    /**
     * Used to inflate resources, start activities, and show dialogs and toasts; the holder
     * constructor also reads colours from it.
     */
    private Context mContext;
    /**
     * Held by reference, not copied, so the delete path's remove also shrinks the list the host
     * passed in.
     */
    private List<FeedNew> feedItemList;
    /**
     * Replaced with a fresh Gson parse on each successful updateLikeAndComment response.
     */
    private ResFeedComment resFeedComment;
    /**
     * Kept between share calls; share assigns it only when the comment or the image is non-blank,
     * so with both blank the previous call's text, or null on the first call, is what gets sent.
     */
    String shareBody;
    /**
     * Overwritten with the index of the most recent bind; the click handlers use
     * getAdapterPosition instead of this value.
     */
    private int position;
    private Activity activity;
    private String receiverId;
    /**
     * Set from the invalidData entries of a failed connection response; after the loop they hold
     * the values of the last entry.
     */
    String what, why;
    /**
     * A field rather than a local so that likeCommentPost's error listener can include it in its
     * log line.
     */
    String url;
    /**
     * Either "feedsScreen" or "eventScreen", fixed by the constructor, and compared before each
     * call into a host to pick between fragment and eventDetailNew.
     */
    private String userAgent, screen;
    /**
     * Captured once at construction, so a user change in AppController afterwards is not seen by
     * this adapter.
     */
    private User user;
    private Gson gson;
    /**
     * Only one of fragment and eventDetailNew is assigned, depending on which constructor ran; the
     * other stays null.
     */
    private Feeds fragment;
    private EventDetailCollapse eventDetailNew;

    /**
     * Constructor for the Feeds fragment host; it sets screen to "feedsScreen" so all host calls
     * go to fragment.
     */
    public FeedsAdapter(Context mContext, List<FeedNew> feedItemList, Feeds fragment) {
        this.feedItemList = feedItemList;
        this.mContext = mContext;
        this.fragment = fragment;
        screen = "feedsScreen";
        resFeedComment = new ResFeedComment();
        gson = new Gson();
        user = AppController.getInstance().getUser_2();
        // Computed once and sent as the User-Agent header by each of the three requests this
        // adapter queues.
        userAgent = AppController.getInstance().UserAgent("abc");
    }

    /**
     * Constructor for the event-detail host; it sets screen to "eventScreen" so all host calls go
     * to eventDetailNew.
     */
    public FeedsAdapter(Context mContext, List<FeedNew> feedItemList, EventDetailCollapse eventDetailNew) {
        this.feedItemList = feedItemList;
        this.mContext = mContext;
        this.eventDetailNew = eventDetailNew;
        screen = "eventScreen";
        resFeedComment = new ResFeedComment();
        gson = new Gson();
        user = AppController.getInstance().getUser_2();
        userAgent = AppController.getInstance().UserAgent("abc");
    }

    /**
     * Inflates one feeds_row per holder, and the CustomViewHolder constructor attaches that row's
     * click listeners right away.
     */
    @NonNull
    @Override
    public FeedsAdapter.CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feeds_row, null);
        return new FeedsAdapter.CustomViewHolder(view);
    }

    /**
     * Fills the row in this order: colours, option-button visibility, text, header picture and
     * name by source, post image, date, counts, and finally the like state.
     */
    @Override
    public void onBindViewHolder(final FeedsAdapter.CustomViewHolder holder, int listPosition) {
        final FeedNew feedItem = feedItemList.get(listPosition);
        position = listPosition;
        System.out.println("It is null profileimage" + feedItem.getImage());
        holder.comment.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        holder.commentImage.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary));
        // For the user ID compared here the overflow menu button is hidden; any other user sees
        // it.
        if (user.getUserID().equals("123456789")) {
            holder.feedOption.setVisibility(View.GONE);
        } else {
            holder.feedOption.setVisibility(View.VISIBLE);
        }
        // A blank comment leaves whatever text the view already holds.
        if (StringChecker.isNotBlank(feedItem.getComment())) {
            holder.content.setText(feedItem.getComment());
        }
        // Header logic runs only when the source is non-blank. A "tweets" source first shows the
        // twitter badge. The check below then runs for every source, tweets included.
        if (StringChecker.isNotBlank(feedItem.getSource())) {
            if (feedItem.getSource().equals("tweets")) {
                if (holder.twitterFeed.getVisibility() == View.GONE) {
                    holder.twitterFeed.setVisibility(View.VISIBLE);
                }
                if (StringChecker.isNotBlank(feedItem.getProfilePic())) {
                    Picasso.get().load(feedItem.getProfilePic()).resize(150, 150).transform(new CropCircleTransformation())
                            .error(R.drawable.profile_demo).placeholder(R.drawable.profile_demo).into(holder.profile_image);
                    if (StringChecker.isNotBlank(feedItem.getUserName())) {
                        holder.name.setText(feedItem.getUserName());
                    }
                }
            }
            // With a profile picture, it is loaded as a 150x150 circle, with profile_demo as
            // placeholder and error image, and the post's user name is shown if present.
            if (StringChecker.isNotBlank(feedItem.getProfilePic())) {
                Picasso.get().load(feedItem.getProfilePic()).resize(150, 150).transform(new CropCircleTransformation())
                        .error(R.drawable.profile_demo).placeholder(R.drawable.profile_demo).into(holder.profile_image);
                if (StringChecker.isNotBlank(feedItem.getUserName())) {
                    holder.name.setText(feedItem.getUserName());
                }
            } else {
                if (StringChecker.isNotBlank(feedItem.getProfilePic())) {
                    Picasso.get().load(R.drawable.event_logo).transform(new CropCircleTransformation())
                            .error(R.drawable.profile_demo).placeholder(R.drawable.profile_demo)
                            .into(holder.profile_image);
                }
                if (StringChecker.isNotBlank(feedItem.getUserName())) {
                    holder.name.setText(feedItem.getUserName());
                } else {
                    if (mContext.getString(R.string.app_id).equals("28")) {
                        String eventNames = AppController.getInstance().getAppData().getName();
                        if (StringChecker.isNotBlank(eventNames)) {
                            holder.name.setText(eventNames);
                        } else {
                            holder.name.setText(mContext.getString(R.string.app_name));
                        }
                    } else {
                        holder.name.setText(mContext.getString(R.string.app_name));
                    }
                }

                if (holder.twitterFeed.getVisibility() == View.VISIBLE) {
                    holder.twitterFeed.setVisibility(View.GONE);
                }
            }
        }
        // Keeps this holder out of the recycle pool. Binding only ever hides imageView and
        // feedRowRl and never makes them visible again, so a reused holder could carry a GONE
        // image into a post that has one.
        holder.setIsRecyclable(false);
        // Cancels any pending Picasso load aimed at the post image view before Glide is given that
        // view below.
        Picasso.get().cancelRequest(holder.imageView);
        // Tapping the header opens VBCard for the post's author with "home_feed" as the activity
        // extra; tweet posts ignore the tap.
        holder.profileView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {
                // The constant is on the left, so a null source counts as not "tweets" instead of
                // throwing.
                if (!"tweets".equals(feedItem.getSource())) {
                    if (StringChecker.isNotBlank(String.valueOf(feedItem.getUserID()))) {
                        Intent intent = new Intent(mContext, VBCard.class);
                        intent.putExtra("activity", "home_feed");
                        intent.putExtra("user_id", String.valueOf(feedItem.getUserID()));
                        System.out.println("user is here in feedAdapter" + String.valueOf(feedItem.getUserID()));
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        // A non-blank image loads through Glide with the gallery placeholder; a blank one hides
        // both the image and its container.
        if (StringChecker.isNotBlank(feedItem.getImage())) {
            Glide.with(mContext)
                    .load(feedItem.getImage())
                    .placeholder(R.drawable.gallary)
                    .into(holder.imageView);
        } else {
            holder.imageView.setVisibility(View.GONE);
            holder.feedRowRl.setVisibility(View.GONE);
        }
        if (StringChecker.isNotBlank(feedItem.getCreatedDate())) {
            holder.date.setText(feedItem.getCreatedDate());
        }
        // Both branches give the same format, so 3 likes shows as "3 " followed by the likes
        // string and 0 as "0 " followed by it.
        if (feedItem.getLikes() != 0) {
            holder.likeCount.setText(feedItem.getLikes() + " " + mContext.getString(R.string.likes));
        } else {
            holder.likeCount.setText("0 " + mContext.getString(R.string.likes));
        }

        if (feedItem.getComments() != 0) {
            holder.commentCount.setText(feedItem.getComments() + " " + mContext.getString(R.string.comments));
        } else {
            holder.commentCount.setText("0 " + mContext.getString(R.string.comments));
        }

        // Only a userLike of exactly 1 shows the liked icon and text; any other value shows the
        // unliked state.
        if (feedItem.getUserLike() == 1) {
            holder.likeImage.setImageResource(R.drawable.like);
            holder.like.setText(mContext.getString(R.string.liked));
        } else {
            holder.likeImage.setImageResource(R.drawable.unlike);
            holder.like.setText(mContext.getString(R.string.like));
        }

        // Sharing passes an empty user name for the user ID checked, so the subject then starts
        // with " shared a post with you".
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user.getUserID().equals("123456789")) {
                    share("", feedItem.getComment(), feedItem.getImage());
                } else {
                    share(user.getUserName(), feedItem.getComment(), feedItem.getImage());
                }
            }
        });

        // Returns false so the touch is not consumed and likeLayout's click listener, set in the
        // holder, still fires.
        holder.likeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });

    }

    /**
     * A null list reports zero rows instead of throwing.
     */
    @Override
    public int getItemCount() {
        return (feedItemList != null ? feedItemList.size() : 0);
    }

    /**
     * Sends a connection request for an event. It builds a query-string URL and a form body, shows
     * a ProgressDialog, and posts through CustomRequest. The response handler dismisses the dialog
     * on status "1" or "0", and the error handler dismisses it on a network error.
     */
    private void makeConnectionAuth(EventModel event) {
        User user = AppController.getInstance().getUser_2();
        String eventIds = event.getEventID();
        String eventName = event.getEventName();

        // The query values are joined into the URL as they are, together with the receiverId
        // field.
        String query_params = "?Screen=Event_Detail_Visitor"
                + "&User=" + user.getUserID()
                + "&ReceiverID=" + receiverId
                + "&EventId=" + eventIds
                + "&action=connection";

        String url = "https://api.events.example/index.php/v2/auth/" + query_params;
        String appVersion = AppController.getInstance().getPackageVersion("abc");
        System.out.println("Reciever info" + receiverId + eventIds + eventName);
        // Builds the default meeting message from the event name, used as the request's message
        // parameter.
        final String defaultMessage = "Hi " + eventName + "\n" + "As both of us are attending "
                + eventName + ", I would like to meet you during " + "this event.";
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please wait");
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        // The user parameter takes the form "encode_<userID>_<encodeKey>".
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("key", AppController.getInstance().getAppKey());
        params.put("meinfo", "YOUR_MEINFO_KEY");
        params.put("action", "connect");
        params.put("source", "android");
        params.put("euser", "1");
        params.put("receiver", user.getUserID());
        params.put("attendFlag", "1");
        params.put("event_id", eventIds);
        params.put("connectStatus", "0");
        params.put("message", defaultMessage);
        System.out.println("It is on post data" + url + query_params);
        CustomRequest jsonReq = new CustomRequest(Request.Method.POST, url,
                params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppLog.d("in on responce ==>" + response);
                if (response != null) {
                    // The status is read with optString, so a missing status gives an empty string
                    // and matches neither branch below.
                    String status = response.optString("status");
                    System.out.println("Status" + status + response);
                    if (status.equals("1")) {
                        progressDialog.dismiss();
                        Toast.makeText(mContext, "Successfully sent", Toast.LENGTH_SHORT).show();
                    } else if (status.equals("0")) {
                        progressDialog.dismiss();
                        try {
                            JSONObject error = response.getJSONObject("error");
                            JSONArray invalidData = null;
                            invalidData = error.getJSONArray("invalidData");
                            // Every entry overwrites what and why, so only the last entry decides
                            // which dialog appears. Example: entries with what "city" then
                            // "exceed-limit" show the limit dialog.
                            for (int i = 0; i < invalidData.length(); i++) {

                                JSONObject jsonObject = invalidData.getJSONObject(i);
                                what = jsonObject.getString("what");
                                why = jsonObject.getString("why");
                            }
                            // A "city" or "country" complaint offers to open EditProfile;
                            // "exceed-limit" shows an informational dialog with no buttons; any
                            // other value shows nothing beyond the dismissed progress dialog.
                            if (what.equals("city") || what.equals("country")) {
                                new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle)
                                        .setTitle("Please complete your profile!!")
                                        .setMessage("To make connection's you need to complete your profile")
                                        .setPositiveButton("Complete", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(mContext, EditProfile.class);
                                                mContext.startActivity(intent);
                                            }
                                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                        .show();
                            } else if (what.equals("exceed-limit")) {
                                new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle)
                                .setTitle("Limit exceed!!")
                                .setMessage("You have exhausted your daily limit")
                                .show();
                            }
                        } catch (JSONException e) {
                            // A missing error object, invalidData array or what/why key ends up
                            // here; the progress dialog is already dismissed by then.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP failure only dismisses the dialog and prints the error; the
                // user gets no message.
                progressDialog.dismiss();
                System.out.println("error---------" + error);
            }
        }) {
            // Replaces the request's headers with just the User-Agent from the constructor.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", userAgent);
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonReq);
    }

    /**
     * Builds a plain-text ACTION_SEND intent and opens the system chooser. Example: comment "Hi"
     * and image "a.jpg" give the body "Hi\na.jpg"; a comment alone gives "Hi".
     */
    private void share(String userName, String feedComment, String feedImage) {
        String shareSubject = userName + " shared a post with you ";
        if (StringChecker.isNotBlank(feedComment) && StringChecker.isNotBlank(feedImage)) {
            shareBody = feedComment + "\n" + feedImage;
        } else if (StringChecker.isNotBlank(feedComment)) {
            shareBody = feedComment;
        } else if (StringChecker.isNotBlank(feedImage)) {
            shareBody = feedImage;
        }
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        mContext.startActivity(Intent.createChooser(sharingIntent, "Share & Invite Via"));
    }

    /**
     * Posts a like, dislike, delete or spam action for one feed and applies the result. Success is
     * read from status.code == 1 in the response. Like and dislike change feedItem and the three
     * views passed in directly, without rebinding. The like and dislike callers show the host
     * progress bar first, and the code here hides it on their success, on a non-1 code and on
     * error; delete and spam are called without showing it.
     */
    @SuppressLint("LongLogTag")
    private void likeCommentPost(final String type, final FeedNew feedItem, final int position, final TextView likeCount,
                                 final ImageView likeView, final TextView likeStatus) {
        String appVersion = AppController.getInstance().getPackageVersion("abc");
        String query_params = "?Screen=Feeds"
                + "&User=" + user.getUserID()
                + "&action=like,comment,post";
        // Delete posts to the feeds endpoint; the other types post to feedResponse. Both URLs end
        // with the app key.
        if (!type.equals("delete")) {
            url = "https://api.events.example/index.php/v1/event/feedResponse/" + AppController.getInstance().getAppKey();
        } else {
            url = "https://api.events.example/index.php/v1/event/feeds/" + AppController.getInstance().getAppKey();
        }
        final Map<String, String> params = new HashMap<>();
        params.put("user", user.getUserID());
        params.put("key", AppController.getInstance().getAppKey());
        // The visitor_id parameter is sent only when the user has a non-blank one.
        if (StringChecker.isNotBlank(user.getVisitor_id())) {
            params.put("visitor_id", user.getVisitor_id());
        }
        params.put("euser", "1");
        // The source parameter is the api_user string followed by the app ID.
        params.put("source", mContext.getString(R.string.api_user) + AppController.getInstance().getAppID());
        // Like, dislike and spam send feedId with the type; delete instead sends id with published
        // set to "-1".
        if (type.equals("dislike") || type.equals("like") || type.equals("spam")) {
            params.put("feedId", String.valueOf(feedItem.getId()));
            params.put("type", type);
        }
        if (type.equals("delete")) {
            params.put("id", String.valueOf(feedItem.getId()));
            params.put("published", "-1");
        }
        System.out.println("params on deleting feeds" + params + " " + url + "type here" + type);
        CustomRequest jsonReq = new CustomRequest(Request.Method.POST, url,
                params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {

                    System.out.println("It is in feed action" + response);
                    JSONObject status = response.optJSONObject("status");
                    int code = status.optInt("code");
                    if (code == 1) {
                        System.out.println("It is in feed action" + code);
                        // Dislike lowers the count by one and clears userLike. Example: 5 likes
                        // becomes "5 - 1 = 4" shown with the likes string, and the icon switches
                        // to unlike.
                        if (type.equals("dislike")) {
                            if (screen.equals("feedsScreen")) {
                                fragment.progressBarControll("GONE");
                            } else {
                                eventDetailNew.progressBarControll("GONE");
                            }
                            feedItem.setLikes(feedItem.getLikes() - 1);
                            feedItem.setUserLike(0);
                            likeCount.setText(feedItem.getLikes() + " " + mContext.getString(R.string.likes));
                            likeView.setImageResource(R.drawable.unlike);
                            likeStatus.setText(mContext.getString(R.string.like));
                        } else if (type.equals("like")) {
                            if (screen.equals("feedsScreen")) {
                                fragment.progressBarControll("GONE");
                            } else {
                                eventDetailNew.progressBarControll("GONE");
                            }
                            // Like sets userLike to 1 and adds one. Example: 0 likes becomes 1 and
                            // the text becomes the liked string.
                            feedItem.setUserLike(1);
                            feedItem.setLikes(feedItem.getLikes() + 1);
                            likeCount.setText(feedItem.getLikes() + " " + mContext.getString(R.string.likes));
                            likeView.setImageResource(R.drawable.like);
                            likeStatus.setText(mContext.getString(R.string.liked));
                        } else if (type.equals("delete")) {
                            System.out.println("params on deleting feeds" + params + " " + url + response);
                            Bundle bundle = new Bundle();
                            // Removes the item at the position captured when the menu opened, then
                            // rebinds every row. The analytics bundle can still use feedItem's ID
                            // because the removed object is still held here.
                            feedItemList.remove(position);
                            notifyDataSetChanged();
                            bundle.putString("item_id", String.valueOf(feedItem.getId()));
                            bundle.putString("item_name", "delete feed");
                            FirebaseAnalytics.getInstance(mContext).logEvent("Feeds", bundle);
                        } else if (type.equals("spam")) {
                            System.out.println("params on deleting feeds" + params + " " + url + response);
                            Bundle bundle = new Bundle();
                            // The spam confirmation cannot be cancelled by back or outside touch;
                            // only its Ok button closes it.
                            final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                            alertDialog.setTitle("Report as a spam is successfully sent.");
                            alertDialog.setMessage("Thanks, We will take appropriate action on this.");
                            alertDialog.setCancelable(false);
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            alertDialog.dismiss();
                                        }
                                    });
                            alertDialog.show();
                            bundle.putString("item_id", String.valueOf(feedItem.getId()));
                            bundle.putString("item_name", "spam feed");
                            FirebaseAnalytics.getInstance(mContext).logEvent("Feeds", bundle);
                        }
                    } else {
                        // Any code other than 1 hides the progress bar and rebinds all rows, so
                        // the views show the model, which was left unchanged.
                        if (screen.equals("feedsScreen")) {
                            fragment.progressBarControll("GONE");
                        } else {
                            eventDetailNew.progressBarControll("GONE");
                        }
                        notifyDataSetChanged();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures only hide the progress bar; the model and views keep their
                // previous state.
                if (screen.equals("feedsScreen")) {
                    fragment.progressBarControll("GONE");
                } else {
                    eventDetailNew.progressBarControll("GONE");
                }
                System.out.println("It is in feed action" + error.getMessage() + url + String.valueOf(params));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", userAgent);
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonReq);
    }

    /**
     * Fetches one feed's likes and comments with a GET request and sets the item's like count to
     * the number of entries in the returned likes list. userLike and the comment count are left as
     * they are. The host progress bar is hidden on success, on a null response and on error.
     */
    private void updateLikeAndComment(final FeedNew feedItem) {
        String appVersion = AppController.getInstance().getPackageVersion("abc");
        String url = "https://api.events.example/index.php/v1/event/feedResponse/" + AppController.getInstance().getAppKey()
                + "?feedId=" + feedItem.getId() + "&include=likes,comments";
        System.out.println("like update here" + url);
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    resFeedComment = gson.fromJson(response.toString(), ResFeedComment.class);
                    // The count comes from the list size, not a count field; three like entries
                    // give likes = 3.
                    int likeCount = resFeedComment.data.likes.size();
                    System.out.println("like count here is" + likeCount);
                    feedItem.setLikes(likeCount);
                    if (screen.equals("feedsScreen")) {
                        fragment.progressBarControll("GONE");
                    } else {
                        eventDetailNew.progressBarControll("GONE");
                    }
                    notifyDataSetChanged();
                } else {
                    if (screen.equals("feedsScreen")) {
                        fragment.progressBarControll("GONE");
                    } else {
                        eventDetailNew.progressBarControll("GONE");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (screen.equals("feedsScreen")) {
                    fragment.progressBarControll("GONE");
                } else {
                    eventDetailNew.progressBarControll("GONE");
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", userAgent);
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonReq);
    }

    /**
     * Copies likes, userLike and comments from feed onto the object already at position, leaving
     * its other fields alone. List.get throws if position is outside the list.
     */
    public void updateDataCustom(FeedNew feed, int position) {
        FeedNew currentFeedModel = feedItemList.get(position);
        currentFeedModel.setLikes(feed.getLikes());
        currentFeedModel.setUserLike(feed.getUserLike());
        currentFeedModel.setComments(feed.getComments());
        notifyDataSetChanged();
    }

    /**
     * Not a static class, so its listeners can reach the adapter's list, user, host and
     * likeCommentPost. Each listener reads the item through getAdapterPosition when tapped, so it
     * follows whatever item the row currently shows.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        protected ImageView profile_image;
        protected TextView name, like, content, date;
        protected LinearLayout action_layout;
        private RelativeLayout feedRowRl;
        private TextView likeCount, commentCount;
        protected LinearLayout commentLayout;
        protected TextView comment;
        protected LinearLayout likeLayout;
        protected LinearLayout shareLayout;
        protected LinearLayout fullFeed;
        private ImageView twitterFeed;
        private ImageView commentImage;
        private ImageView likeImage;
        private ImageView feedOption;
        protected LinearLayout profileView, likeCommentCount;

        public CustomViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.full_image);
            this.name = (TextView) view.findViewById(R.id.user_name);
            this.profile_image = (ImageView) view.findViewById(R.id.profilePic);
            this.like = (TextView) view.findViewById(R.id.like);
            this.content = (TextView) view.findViewById(R.id.content);
            this.date = (TextView) view.findViewById(R.id.timestamp);
            this.action_layout = (LinearLayout) view.findViewById(R.id.action_layout);
            this.feedRowRl = (RelativeLayout) view.findViewById(R.id.feed_row_rl);
            this.likeCount = (TextView) view.findViewById(R.id.like_count);
            this.commentCount = (TextView) view.findViewById(R.id.comment_count);
            this.commentLayout = (LinearLayout) view.findViewById(R.id.comment_layout);
            this.comment = (TextView) view.findViewById(R.id.comment);
            this.likeLayout = (LinearLayout) view.findViewById(R.id.like_layout);
            this.shareLayout = (LinearLayout) view.findViewById(R.id.shareLayout);
            this.fullFeed = (LinearLayout) view.findViewById(R.id.full_feed);
            this.twitterFeed = (ImageView) view.findViewById(R.id.twiter_feed);
            this.commentImage = (ImageView) view.findViewById(R.id.comment_image);
            this.likeImage = (ImageView) view.findViewById(R.id.like_image);
            this.feedOption = (ImageView) view.findViewById(R.id.feed_option);
            this.profileView = (LinearLayout) view.findViewById(R.id.profile_view);
            this.likeCommentCount = (LinearLayout) view.findViewById(R.id.like_comment_count);
            comment.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            commentImage.setColorFilter(mContext.getResources().getColor(R.color.colorPrimary));

            // Opens the feed menu, showing either Delete or Spam depending on who is viewing.
            feedOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popup = new PopupMenu(mContext, feedOption);
                    popup.getMenuInflater().inflate(R.menu.feed_menu, popup.getMenu());
                    // The position and item are captured when the menu opens and reused when an
                    // entry is chosen later.
                    final int item_position = getAdapterPosition();
                    final FeedNew feedNew = feedItemList.get(item_position);
                    // Authors, organisers and event contacts may delete; everyone else may only report spam
                    if (user.getUserID().equals(String.valueOf(feedNew.getUserID())) || user.isAPPOrganiser() || user.isEventContact()) {
                        popup.getMenu().findItem(R.id.delete).setVisible(true);
                        popup.getMenu().findItem(R.id.spam).setVisible(false);
                    } else {
                        popup.getMenu().findItem(R.id.delete).setVisible(false);
                        popup.getMenu().findItem(R.id.spam).setVisible(true);
                    }
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Both entries go through likeCommentPost; the like views are passed
                            // too but the delete and spam paths do not use them. Returning true
                            // marks the click as handled.
                            if (item.getItemId() == R.id.delete) {
                                likeCommentPost("delete", feedNew, item_position, likeCount, likeImage, like);
                            } else if (item.getItemId() == R.id.spam) {
                                likeCommentPost("spam", feedNew, item_position, likeCount, likeImage, like);
                            }
                            return true;
                        }
                    });
                    popup.show();
                }
            });

            likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guest users are asked to log in before liking
                    if (!user.getUserID().equals("123456789")) {
                        // Without a connection only a toast is shown and no request is made.
                        if (ConnectionProvider.isConnectingToInternet(mContext)) {
                            int currentPosition = getAdapterPosition();
                            FeedNew feedNew = feedItemList.get(currentPosition);
                            // Zero likes always sends a like; otherwise userLike 1 sends a dislike
                            // and 0 sends a like. Example: 4 likes with userLike 1 sends a
                            // dislike, while 4 likes with userLike 2 does nothing. Each branch
                            // shows the host progress bar before the request, and the request's
                            // callbacks hide it.
                            if (feedNew.getLikes() == 0) {
                                if (screen.equals("feedsScreen")) {
                                    fragment.progressBarControll("VISIBLE");
                                } else {
                                    eventDetailNew.progressBarControll("VISIBLE");
                                }
                                likeCommentPost("like", feedNew, currentPosition, likeCount, likeImage, like);
                            } else if (feedNew.getUserLike() == 1) {
                                if (screen.equals("feedsScreen")) {
                                    fragment.progressBarControll("VISIBLE");
                                } else {
                                    eventDetailNew.progressBarControll("VISIBLE");
                                }
                                likeCommentPost("dislike", feedNew, currentPosition, likeCount, likeImage, like);
                            } else if (feedNew.getUserLike() == 0) {
                                if (screen.equals("feedsScreen")) {
                                    fragment.progressBarControll("VISIBLE");
                                } else {
                                    eventDetailNew.progressBarControll("VISIBLE");
                                }
                                likeCommentPost("like", feedNew, currentPosition, likeCount, likeImage, like);
                            }
                        } else {
                            Toast.makeText(mContext, "Please check your network setting!! ",
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // For the user ID checked above, only the "login" dialog from
                        // AlertDialogController appears.
                        AlertDialogController.AlertDialogController(mContext, "login");
                    }
                }
            });

            // Opens CommentBox with the FeedNew as an extra, so FeedNew must be Serializable or
            // Parcelable. It is started from the host with request code 6001, so the host's
            // onActivityResult receives the result.
            commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentPosition = getAdapterPosition();
                    FeedNew feedNew = feedItemList.get(currentPosition);
                    Intent intent = new Intent(mContext, CommentBox.class);
                    intent.putExtra("feedModel", feedNew);
                    intent.putExtra("position", currentPosition);
                    intent.putExtra("activity", "feedPage");
                    if (screen.equals("feedsScreen")) {
                        fragment.startActivityForResult(intent, 6001);
                    } else {
                        eventDetailNew.startActivityForResult(intent, 6001);
                    }
                }
            });

            // Tapping the like and comment counts opens the same CommentBox screen with the same
            // extras and request code as the comment button.
            likeCommentCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentPosition = getAdapterPosition();
                    FeedNew feedNew = feedItemList.get(currentPosition);
                    Intent intent = new Intent(mContext, CommentBox.class);
                    intent.putExtra("feedModel", feedNew);
                    intent.putExtra("position", currentPosition);
                    intent.putExtra("activity", "feedPage");
                    if (screen.equals("feedsScreen")) {
                        fragment.startActivityForResult(intent, 6001);
                    } else {
                        eventDetailNew.startActivityForResult(intent, 6001);
                    }
                }
            });


            // Wraps the post image in a one-entry FullImage list for ViewPhoto under
            // "full_image_list"; a blank image URL does nothing.
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int currentPosition = getAdapterPosition();
                    if (StringChecker.isNotBlank(feedItemList.get(currentPosition).getImage())) {
                        Intent intent = new Intent(mContext, ViewPhoto.class);
                        FullImage fullImage = new FullImage();
                        fullImage.setId(feedItemList.get(currentPosition).getId());
                        fullImage.setName(feedItemList.get(currentPosition).getUserName());
                        fullImage.setUrl(feedItemList.get(currentPosition).getImage());
                        ArrayList<FullImage> fullImageList = new ArrayList<>();
                        fullImageList.add(fullImage);
                        intent.putExtra("full_image_list", fullImageList);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }
}
