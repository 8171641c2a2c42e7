/*
 * Shows one feed post with its likes and comments, and lets the user comment on it, like or unlike
 * it, and share it. The post comes either as a serialized FeedNew in the intent (the "feedPage"
 * path) or only as an id (the "notification" path), where loadFeedData fetches it, setUpFeedData
 * fills the views, and getCommentAndLikes then starts the same getData fetch the feed page path
 * uses. getData parses the likes and comments response into resFeedComment, and handlePostRequest
 * turns each comment into a FeedComment and a table row. likeCommentPost sends comment, like and
 * dislike actions, then updates the shared feedItem counts. The changeInfeed flag decides whether
 * leaving the screen returns result code 6001 with the updated feedItem and its list position.
 */
package com.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.CommentAdapterWithRV;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baseActivity.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.model.FeedComment;
import com.model.FeedNew;
import com.model.FullImage;
import com.model.ResFeedComment;
import com.model.ResNotificationFeed;
import com.model.User;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.AlertDialogController;
import com.utils.Datepicker;
import com.utils.StringChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.json.JSONObject;

public class CommentBox extends BaseActivity {

    protected LinearLayout action_layout;
    protected TextView comment;
    protected LinearLayout commentLayout;
    protected TextView content;
    protected TextView date;
    protected TextView like;
    protected LinearLayout likeLayout;
    protected TextView name;
    protected ImageView profile_image;
    protected LinearLayout shareLayout;
    /**
     * Built by share(); when both message and link are blank no branch assigns it, so it keeps the
     * previous share's text, or null on the first share.
     */
    String shareBody;
    /**
     * Holds the parsed post search result; loadFeedData replaces it before each request.
     */
    ResNotificationFeed resNotificationFeed;
    private CommentAdapterWithRV commentAdapterWithRV;
    private RecyclerView commentList;
    /**
     * Plain instance used here only for its getTime and getDate helpers, which turn a comment's
     * created value into the row's date label.
     */
    private VBCard vbCard;
    private TableLayout commentTable;
    private LinearLayout commnetLayoutBox;
    private ProgressBar progressBar;
    private ScrollView scrollView;
    private ImageView commentImage;
    private TextView commentCount;
    private TextView likeCount;
    private FeedNew feedItem;
    private Toolbar toolbar;
    private ImageView likeImage;
    private ImageView imageView;
    private ImageView twitterFeed;
    private EditText commentBox;
    private ImageView sendComment;
    private String feedId;
    private String activity;
    /**
     * List index of the post in the calling screen, read from the intent on the feed page path
     * (default 0) and sent back unchanged in the result so the caller knows which row to update.
     */
    private int position;
    /**
     * GET address for the post's likes and comments; built in onCreate and again in
     * getCommentAndLikes, and read by getData and updateLike.
     */
    private String url;
    private User user;
    private String userAgent;
    /**
     * Query suffix from AppController, appended after the GET URL's own parameters.
     */
    private String withouQustion;
    /**
     * Query suffix from AppController, appended directly after the app key in the POST URL of
     * likeCommentPost.
     */
    private String withQuestion;
    /**
     * Fallback display name for a post or comment whose user name is blank; it stays null if
     * reading the app data fails.
     */
    private String appName = null;


    /**
     * Comments parsed by handlePostRequest; each getData run appends to it, so likeCommentPost
     * clears it and the table before reloading after a new comment.
     */
    private List<FeedComment> feedComments = new ArrayList<>();
    private String appVersion;
    private Gson gson;
    /**
     * Starts as an empty object; each successful parse in getData or updateLike replaces it, and a
     * parse failure leaves the previous value in place.
     */
    private ResFeedComment resFeedComment;
    /**
     * Becomes true once the user sends a comment or taps like, and stays true; it makes back and
     * up navigation return the updated post to the caller.
     */
    private boolean changeInfeed = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_layout);
        imageView = (ImageView) findViewById(R.id.full_image);
        name = (TextView) findViewById(R.id.user_name);
        profile_image = (ImageView) findViewById(R.id.profilePic);
        like = (TextView) findViewById(R.id.like);
        content = (TextView) findViewById(R.id.content);
        date = (TextView) findViewById(R.id.timestamp);
        action_layout = (LinearLayout) findViewById(R.id.action_layout);
        likeCount = (TextView) findViewById(R.id.like_count);
        commentCount = (TextView) findViewById(R.id.comment_count);

        commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
        likeLayout = (LinearLayout) findViewById(R.id.like_layout);
        shareLayout = (LinearLayout) findViewById(R.id.shareLayout);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // The adapter is given the same feedComments list that handlePostRequest fills.
        commentAdapterWithRV = new CommentAdapterWithRV(getBaseContext(), feedComments);
        commentList = (RecyclerView) findViewById(R.id.comment_list);
        commentTable = (TableLayout) findViewById(R.id.comment_box_table);
        scrollView = (ScrollView) findViewById(R.id.scrollbar);
        commnetLayoutBox = (LinearLayout) findViewById(R.id.comment_box);
        // User-Agent value fetched once and sent as a header by getData, likeCommentPost and
        // updateLike.
        userAgent = AppController.getInstance().UserAgent("abc");
        commentBox = (EditText) findViewById(R.id.chatText);
        twitterFeed = (ImageView) findViewById(R.id.twiter_feed);
        sendComment = (ImageView) findViewById(R.id.send_comment);
        comment = (TextView) findViewById(R.id.comment);
        commentImage = (ImageView) findViewById(R.id.comment_image);
        appVersion = AppController.getInstance().getPackageVersion("abc");
        withouQustion = AppController.getInstance().withoutQuestion("abc;");
        withQuestion = AppController.getInstance().withQuestion("abc");
        // The toolbar acts as the action bar with an up arrow and no title; its navigation click
        // is handled at the end of onCreate.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // Current user; every action handler compares its ID with the guest ID before doing
        // anything.
        user = AppController.getInstance().getUser_2();

        vbCard = new VBCard();

        // When the app_id resource equals "28" the name comes from the app data, and any exception
        // is printed with appName left null; otherwise the app_name resource is used.
        if (getString(R.string.app_id).equals("28")) {
            try {
                appName = AppController.getInstance().getAppData().getName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            appName = getString(R.string.app_name);
        }
        likeImage = (ImageView) findViewById(R.id.like_image);
        resFeedComment = new ResFeedComment();
        gson = new Gson();
        commentList.setAdapter(commentAdapterWithRV);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        commentList.setLayoutManager(layoutManager);

        // The "activity" extra selects where the post comes from: a serialized model or just a
        // feed id.
        if (getIntent() != null) {
            activity = getIntent().getStringExtra("activity");
            if (activity.equals("feedPage")) {
                position = getIntent().getIntExtra("position", 0);
                feedItem = (FeedNew) getIntent().getSerializableExtra("feedModel");
                // String form of the model's id, used below to build the likes and comments URL.
                feedId = String.valueOf(feedItem.getId());

                if (feedItem != null) {
                    if (StringChecker.isNotBlank(feedItem.getUserName())) {
                        name.setText(feedItem.getUserName());
                    } else {
                        name.setText(appName);
                    }
                    if (StringChecker.isNotBlank(feedItem.getComment())) {
                        content.setText(feedItem.getComment());
                    }

                    // Cancels any pending Picasso load targeting imageView before new loads are
                    // started for this post.
                    Picasso.get().cancelRequest(imageView);
                    if (StringChecker.isNotBlank(feedItem.getProfilePic())) {
                        Picasso.get()
                                .load(feedItem.getProfilePic())
                                .transform(new CropCircleTransformation())
                                .placeholder(R.drawable.profile_demo)
                                .error(R.drawable.profile_demo)
                                .into(profile_image);
                    } else {

                        Picasso.get()
                                .load(R.drawable.event_logo)
                                .transform(new CropCircleTransformation())
                                .placeholder(R.drawable.profile_demo)
                                .error(R.drawable.profile_demo)
                                .into(profile_image);
                    }

                    // A blank image hides the image view; otherwise it loads with a gallery
                    // placeholder.
                    if (StringChecker.isNotBlank(feedItem.getImage())) {
                        System.out.println("it is here in show image " + feedItem.getImage());
                        Picasso.get().load(feedItem.getImage())
                                .placeholder(R.drawable.gallary)
                                .into(imageView);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                    // Tapping opens ViewPhoto with a one-element FullImage list holding the post
                    // id, text and image; with a blank image the tap does nothing.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (StringChecker.isNotBlank(feedItem.getImage())) {
                                Intent intent = new Intent(CommentBox.this, ViewPhoto.class);

                                FullImage image = new FullImage();
                                image.setId(feedItem.getId());
                                image.setName(feedItem.getComment());
                                image.setUrl(feedItem.getImage());
                                ArrayList<FullImage> fullImages = new ArrayList<>();
                                fullImages.add(image);

                                intent.putExtra("full_image_list", fullImages);

                                startActivity(intent);
                            }
                        }
                    });

                    if (StringChecker.isNotBlank(feedItem.getCreatedDate())) {
                        date.setText(feedItem.getCreatedDate());
                    }

                    // Zero is written out explicitly; for example 3 likes gives "3 " plus the
                    // likes string.
                    if (feedItem.getLikes() != 0) {
                        likeCount.setText(feedItem.getLikes() + " " + getString(R.string.likes));
                    } else {
                        likeCount.setText("0" + " " + getString(R.string.likes));
                    }

                    if (feedItem.getComments() != 0) {
                        commentCount.setText(feedItem.getComments() + " " + getString(R.string.comments));
                    } else {
                        commentCount.setText("0" + " " + getString(R.string.comments));
                    }

                    feedItem.getUserLike();
                    // Only the value 1 means the current user liked the post; any other value
                    // shows the unlike icon and label.
                    if (feedItem.getUserLike() == 1) {
                        likeImage.setImageResource(R.drawable.like);
                        like.setText(getString(R.string.liked));
                    } else {
                        likeImage.setImageResource(R.drawable.unlike);
                        like.setText(getString(R.string.like));
                    }
                    // Posts whose source is "twitter" reveal the extra marker image.
                    if ("twitter".equals(feedItem.getSource())) {
                        if (twitterFeed.getVisibility() == View.GONE) {
                            twitterFeed.setVisibility(View.VISIBLE);
                        }
                    }

                }
            } else if (activity.equals("notification")) {
                // Only the id arrives on this path, so feedItem stays null until setUpFeedData
                // builds it from the fetched post.
                feedId = getIntent().getStringExtra("feed_id");
            }

            // Opens VBCard for the post's author with "home_feed" as the activity extra; does
            // nothing until feedItem exists.
            profile_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (feedItem != null) {
                        if (StringChecker.isNotBlank(String.valueOf(feedItem.getUserID()))) {
                            Intent intent = new Intent(CommentBox.this, VBCard.class);
                            intent.putExtra("activity", "home_feed");
                            intent.putExtra("user_id", String.valueOf(feedItem.getUserID()));
                            startActivity(intent);
                        }
                    }
                }
            });

            // Nothing is fetched when feedId is blank. The notification path shows the progress
            // bar and fetches the post first, whose setup then loads likes and comments; the feed
            // page path loads them right away.
            if (StringChecker.isNotBlank(feedId)) {
                url = "https://api.feeds.example/index.php/v1/event/feedResponse/" + AppController.getInstance().getAppKey() +
                        "?feedId=" + feedId + "&include=likes,comments" + withouQustion;

                System.out.println("comment is greater data" + url);
                if (activity.equals("notification")) {
                    progressBar.setVisibility(View.VISIBLE);
                    loadFeedData();
                } else {
                    loadData(feedItem.getId());
                }
            }


            // The comment action is tinted with the primary color and the input box is shown,
            // since this screen is the comment view of the post.
            comment.setTextColor(getResources().getColor(R.color.colorPrimary));
            commentImage.setColorFilter(getResources().getColor(R.color.colorPrimary));
            commnetLayoutBox.setVisibility(View.VISIBLE);


            // Sending needs a non-guest user, a loaded feedItem, a connection and non-blank text.
            // changeInfeed is set as soon as the request is queued, before the server answers.
            sendComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Guest users are asked to log in instead
                    if (!user.getUserID().equals("123456789")) {
                        if (feedItem == null) {
                            return;
                        }
                        if (ConnectionProvider.isConnectingToInternet(getBaseContext())) {
                            if (StringChecker.isNotBlank(commentBox.getText().toString())) {
                                likeCommentPost(commentBox.getText().toString(), "comment");

                                progressBar.getVisibility();
                                progressBar.setVisibility(View.VISIBLE);
                                changeInfeed = true;
                            } else {
                                commentBox.setError("Please add your comment");
                            }
                        } else {
                            Toast.makeText(getBaseContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        AlertDialogController.AlertDialogController(CommentBox.this, "login");
                    }
                }
            });

            // Maps the tap to an action: with zero likes it always sends "like"; otherwise
            // userLike 1 sends "dislike" and 0 sends "like". For example, likes 5 and userLike 1
            // sends "dislike".
            likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!user.getUserID().equals("123456789")) {
                        if (feedItem == null) {
                            return;
                        }
                        changeInfeed = true;
                        if (progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        if (feedItem.getLikes() == 0) {
                            likeCommentPost("", "like");
                        } else if (feedItem.getUserLike() == 1) {
                            likeCommentPost("", "dislike");
                        } else if (feedItem.getUserLike() == 0) {
                            likeCommentPost("", "like");
                        }
                    } else {
                        AlertDialogController.AlertDialogController(CommentBox.this, "login");
                    }
                }
            });
            // Guests share with an empty user name, so the subject begins with a space; signed-in
            // users share with their own name.
            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (feedItem == null) {
                        return;
                    }
                    if (user.getUserID().equals("123456789")) {
                        share("", feedItem.getComment(), feedItem.getImage());
                    } else {
                        share(user.getUserName(), feedItem.getComment(), feedItem.getImage());
                    }
                }
            });
        }

        // After any change the result 6001 carries the updated feedItem and position back and the
        // screen finishes. Without changes, the notification path opens MainActivity and the feed
        // page path just finishes.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(changeInfeed){
                    Intent intent = new Intent();
                    intent.putExtra("feedChange", changeInfeed);
                    System.out.println("feed item count here is"+feedItem.getLikes()+"comment count"+feedItem.getComments()+"postion"+position);
                    intent.putExtra("feedModel", feedItem);
                    intent.putExtra("position", position);
                    setResult(6001, intent);
                    finish();
                }else{
                    if(activity.equals("notification")){
                     Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                    }else{
                        finish();
                    }
                }
            }
        });

    }

    /**
     * Shows the progress bar, then fetches from the url field through getData when a connection is
     * available; otherwise a toast is shown. The feedId argument plays no part in the request.
     */
    private void loadData(int feedId) {

        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (ConnectionProvider.isConnectingToInternet(getApplicationContext())) {
            getData();
        } else {
            Toast.makeText(getBaseContext(), "Please check your network setting!! ", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sends a GET for the post's likes and comments. On the notification path the like count and
     * the user's like flag are rebuilt from the response, and a status code of 1 hands the data to
     * handlePostRequest.
     */
    private void getData() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("comment is greater data" + response);

                        try {
                            resFeedComment = gson.fromJson(response.toString(), ResFeedComment.class);
                            if (activity.equals("notification")) {
                                // The notification path has no counts from the caller, so the like
                                // count is set to the length of the likes list and the flag starts
                                // at 0 until a match is found below.
                                feedItem.setLikes(resFeedComment.data.likes.size());
                                feedItem.setUserLike(0);
                                if (resFeedComment.data.likes.size() > 0) {
                                    likeCount.setText(resFeedComment.data.likes.size() + " " + getString(R.string.likes));
                                } else {
                                    likeCount.setText("0" + " " + getString(R.string.likes));
                                }

                                if (resFeedComment.data.comments.size() > 0) {
                                    commentCount.setText(resFeedComment.data.comments.size() + " " + getString(R.string.comments));
                                } else {
                                    commentCount.setText("0" + " " + getString(R.string.comments));
                                }

                                System.out.println("it is here in like array" + resFeedComment.data.likes.size() +
                                        "user id" + user.getUserID());
                                if (resFeedComment.data.likes.size() > 0) {
                                    System.out.println("it is here in like array" + resFeedComment.data.likes +
                                            "user id" + user.getUserID());

                                    // Scans the likes for the current user's ID: a match sets the
                                    // liked state and stops, and each non-match sets the unliked
                                    // state. For likes [A, B] and user B, step 0 sets unliked and
                                    // step 1 sets liked and breaks.
                                    for (int i = 0; i < resFeedComment.data.likes.size(); i++) {

                                        System.out.println("it is here in like array" + resFeedComment.data.likes +
                                                "user id" + user.getUserID());

                                        if (resFeedComment.data.likes.get(i).userID.equals(user.getUserID())) {

                                            likeImage.setImageResource(R.drawable.like);
                                            like.setText(getString(R.string.liked));
                                            feedItem.setUserLike(1);
                                            break;
                                        } else {
                                            likeImage.setImageResource(R.drawable.unlike);
                                            like.setText(getString(R.string.like));
                                        }
                                    }
                                } else {
                                    likeImage.setImageResource(R.drawable.unlike);
                                    like.setText(getString(R.string.like));
                                }
                            }

                        } catch (JsonSyntaxException e) {
                            progressBar.setVisibility(View.GONE);
                            e.printStackTrace();
                        }


                        if (resFeedComment != null) {
                            if (resFeedComment.data.status.code == 1) {
                                handlePostRequest(resFeedComment.data);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Shows the text returned by getMessage for the Volley error as a long
                        // toast.
                        String errorMsg = getMessage(error);
                        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Each request builds a new header map carrying only the stored User-Agent.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", userAgent);
                return headers;
            }

        };
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Converts every comment in the response into a FeedComment and appends it to feedComments,
     * then adds one table row for each entry in the whole list. With no comments it only hides the
     * progress bar.
     */
    private void handlePostRequest(ResFeedComment.Data data) {
        if (data.comments.size() > 0) {
            for (ResFeedComment.Data.Comments resFeedComment : data.comments) {
                System.out.println("feed comment on adapter" + resFeedComment.comment);
                FeedComment feedComment = new FeedComment();
                feedComment.setId(resFeedComment.id);
                feedComment.setComment(resFeedComment.comment);
                String date1;
                String time = null;
                // Time and date are parsed separately, and each becomes null if its helper throws,
                // so one failure does not block the other.
                try {
                    time = vbCard.getTime(resFeedComment.created);
                } catch (Exception e) {
                    time = null;
                    e.printStackTrace();
                }
                try {
                    date1 = vbCard.getDate(resFeedComment.created);
                } catch (Exception e) {
                    date1 = null;
                    e.printStackTrace();
                }
                // A date of "today" is replaced by the time of day; any other non-blank date is
                // shown as is, and a blank date leaves the comment's date unset.
                if (StringChecker.isNotBlank(date1)) {
                    System.out.println("feed comment on box" + feedComment.getComment() + feedComment.getDate() + date1);
                    if (date1.equals("today")) {
                        feedComment.setDate(time);
                    } else {
                        feedComment.setDate(date1);
                    }
                }

                feedComment.setFeedId(resFeedComment.feedId);
                feedComment.setUserID(resFeedComment.userId);
                feedComment.setUserName(resFeedComment.userName);
                feedComment.setProfilePicture(resFeedComment.profilePicture);

                feedComments.add(feedComment);
            }

            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }

            // The post's comment count follows the loaded list size, so the model returned to the
            // caller matches the server.
            feedItem.setComments(feedComments.size());

            // Each row is inflated from comment_box_row, filled through a Holder, and added to
            // commentTable inside its own TableRow.
            for (int i = 0; i < feedComments.size(); i++) {
                TableRow tr = new TableRow(getBaseContext());
                TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tr.setLayoutParams(params);

                View itemLaytout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.comment_box_row, null);
                Holder holder = new Holder();
                holder.name = (TextView) itemLaytout.findViewById(R.id.name);
                holder.comment = (TextView) itemLaytout.findViewById(R.id.comment);
                holder.date = (TextView) itemLaytout.findViewById(R.id.comment_date);
                holder.userImage = (ImageView) itemLaytout.findViewById(R.id.profile_pic);

                FeedComment feedComment = feedComments.get(i);
                System.out.println("feed comment on adapter" + feedComment.getComment());

                // Commenters with a picture get it resized to 150 by 150 and cropped to a circle;
                // others get the event logo.
                if (StringChecker.isNotBlank(feedComment.getProfilePicture())) {
                    Picasso.get()
                            .load(feedComment.getProfilePicture())
                            .resize(150, 150)
                            .transform(new CropCircleTransformation())
                            .into(holder.userImage);
                } else {
                    Picasso.get()
                            .load(R.drawable.event_logo)
                            .placeholder(R.drawable.profile_demo)
                            .error(R.drawable.profile_demo)
                            .transform(new CropCircleTransformation())
                            .into(holder.userImage);
                }
                if (StringChecker.isNotBlank(feedComment.getUserName())) {
                    holder.name.setText(feedComment.getUserName());
                } else {
                    holder.name.setText(appName);
                }

                if (StringChecker.isNotBlank(feedComment.getComment())) {
                    holder.comment.setText(feedComment.getComment());
                }

                if (StringChecker.isNotBlank(feedComment.getDate())) {
                    System.out.println("date here in set comment table row" + feedComment.getDate());
                    holder.date.setText(feedComment.getDate());
                }

                itemLaytout.setTag(holder);

                tr.addView(itemLaytout, params);

                commentTable.addView(tr);
            }

            // Posted so the scroll runs after the new rows are laid out, leaving the view at the
            // bottom where the newest rows were added.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
            commnetLayoutBox.setVisibility(View.VISIBLE);


        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Posts a comment, "like" or "dislike" action for the current post as form parameters. The
     * user is read again from AppController, visitor_id is sent only when non-blank, and source
     * joins the api_user string with the app ID.
     */
    private void likeCommentPost(String postText, String type) {
        User user = AppController.getInstance().getUser_2();
        String url = "https://api.feeds.example/index.php/v1/event/feedResponse/" + AppController.getInstance().getAppKey() + withQuestion;


        final Map<String, String> params = new HashMap<String, String>();
        params.put("user", user.getUserID());
        if (StringChecker.isNotBlank(user.getVisitor_id())) {
            params.put("visitor_id", user.getVisitor_id());
        }
        params.put("comment", postText);
        params.put("type", type);
        params.put("key", AppController.getInstance().getAppKey());
        params.put("euser", "1");
        params.put("feedId", String.valueOf(feedItem.getId()));
        params.put("source", getString(R.string.api_user) + AppController.getInstance().getAppID());


        CustomRequest jsonObjectRequest = new CustomRequest(Request.Method.POST,
                url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            System.out.println("It is in feed action" + response);

                            // The outcome is read from the nested "status" object, and only code 1
                            // changes the screen.
                            int status = response.optJSONObject("status").optInt("code");
                            if (status == 1) {
                                if (progressBar.getVisibility() == View.VISIBLE) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                System.out.println("It is in feed action" + status);
                                // After a comment the list and table are cleared and reloaded from
                                // the server so rows are not duplicated. The count label is raised
                                // locally right away; for example 4 comments becomes "5 comments",
                                // and the reload later sets feedItem's count to the server's list
                                // size.
                                if (type.equals("comment")) {
                                    feedComments.clear();
                                    commentTable.removeAllViews();
                                    commentBox.setText("");
                                    loadData(feedItem.getId());
                                    if(feedItem.getComments()!=0){
                                        commentCount.setText((feedItem.getComments()+1)+" "+getString(R.string.comments));
                                    }else{
                                        commentCount.setText(1+" "+getString(R.string.comments));
                                    }
                                } else if (type.equals("like")) {
                                    // A like sets the flag to 1 and raises the local count, for
                                    // example 2 to 3; a dislike below sets it to 0 and lowers it,
                                    // 3 to 2.
                                    likeImage.setImageResource(R.drawable.like);
                                    like.setText(getString(R.string.liked));
                                    feedItem.setUserLike(1);
                                    feedItem.setLikes(feedItem.getLikes() + 1);
                                    likeCount.setText(feedItem.getLikes() + " " + getString(R.string.likes));
                                } else if (type.equals("dislike")) {
                                    likeImage.setImageResource(R.drawable.unlike);
                                    like.setText(getString(R.string.like));
                                    feedItem.setUserLike(0);
                                    feedItem.setLikes(feedItem.getLikes() - 1);
                                    likeCount.setText(feedItem.getLikes() + " " + getString(R.string.likes));
                                }
                            } else {
                                if (progressBar.getVisibility() == View.VISIBLE) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("It is in feed action" + error.getMessage() + url + params);
                        String errorMsg = getMessage(error);
                        // The error text is compared with this fixed string to choose between the
                        // no-connection toast and the generic error toast.
                        if (errorMsg.equals("Connection error.Please try again.")) {
                            Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }

                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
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
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);

    }

    /**
     * View references for one comment row, stored as the inflated row's tag.
     */
    public class Holder {
        protected TextView name;
        protected TextView comment;
        protected TextView date;
        private ImageView userImage;
    }

    /**
     * Builds a plain-text share: the subject names the sharer, and the body is the message and
     * link on separate lines, or whichever one is non-blank. The chooser is started through
     * mContext.
     */
    private void share(String userName, String message, String link) {
        String subject = userName + " shared a post with you ";

        if (StringChecker.isNotBlank(message) && StringChecker.isNotBlank(link)) {
            shareBody = message + "\n" + link;
        } else if (StringChecker.isNotBlank(message)) {
            shareBody = message;
        } else if (StringChecker.isNotBlank(link)) {
            shareBody = link;
        }

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        mContext.startActivity(Intent.createChooser(sharingIntent, "Share & Invite Via"));
    }


    /**
     * Follows the same rules as the toolbar's up arrow, then also hands the press to the base
     * class.
     */
    @Override
    public void onBackPressed() {
        if(changeInfeed){
            Intent intent = new Intent();
            intent.putExtra("feedChange", changeInfeed);
            System.out.println("feed item count here is"+feedItem.getLikes()+"comment count"+feedItem.getComments()+"position"+position);
            intent.putExtra("position", position);
            intent.putExtra("feedModel", feedItem);
            setResult(6001, intent);
            finish();
        }else{
            if(activity.equals("notification")){
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }else{
                finish();
            }
        }
        super.onBackPressed();
    }


    /**
     * Fetches the same URL as getData but only rereads the like count: for example 7 entries in
     * likes sets the model and label to 7 likes.
     */
    private void updateLike() {
        System.out.println("like update here" + url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            System.out.println("like update here" + response);
                            resFeedComment = gson.fromJson(response.toString(), ResFeedComment.class);

                            int size = resFeedComment.data.likes.size();
                            System.out.println("like update here" + size);

                            if (progressBar.getVisibility() == View.VISIBLE) {
                                progressBar.setVisibility(View.GONE);
                            }

                            feedItem.setLikes(size);

                            likeCount.setText(size + " " + getString(R.string.likes));
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMsg = getMessage(error);
                        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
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
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Looks up the post by event id and feedId through the search endpoint and passes the first
     * result to setUpFeedData when the status code is 1. Unlike the other requests, this one sets
     * no User-Agent header, and its error listener is empty.
     */
    private void loadFeedData(){
        resNotificationFeed = new ResNotificationFeed();
        String searchFeed = "https://api.feeds.example/index.php/v1/feed/search/" + AppController.getInstance().getAppKey() +
                "?event=" + user.getEvent_id() + "&include=feeds&feedId=" + feedId;

        System.out.println("it is here in get feed data"+searchFeed);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                searchFeed, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try{
                            resNotificationFeed = gson.fromJson(response.toString(), ResNotificationFeed.class);

                            if(resNotificationFeed.status.code == 1){
                                if(resNotificationFeed.data.size()>0){
                                    setUpFeedData(resNotificationFeed.data.get(0));
                                }
                            }
                        }catch (JsonSyntaxException e){
                            e.printStackTrace();
                        }

                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Builds a new FeedNew from the search result and fills the views the feed page path fills
     * from the intent, then requests likes and comments, which supply the counts and the like
     * flag.
     */
    private void setUpFeedData(ResNotificationFeed.Data data) {
        System.out.println("it is here in get feed data set up feed data"+data);
        feedItem = new FeedNew();
        if(StringChecker.isNotBlank(data.user.name)){
            feedItem.setUserName(data.user.name);
            name.setText(data.user.name);
        }else{
            name.setText(appName);
        }

        if(StringChecker.isNotBlank(data.feed)){
            content.setText(data.feed);
            feedItem.setComment(data.feed);
        }

        Picasso.get().cancelRequest(imageView);
        if (StringChecker.isNotBlank(data.user.profilePicture)) {
            feedItem.setProfilePic(data.user.profilePicture);

            Picasso.get()
                .load(data.user.profilePicture)
                .transform(new CropCircleTransformation())
                .placeholder(R.drawable.profile_demo)
                .error(R.drawable.profile_demo)
                .into(profile_image);
        } else {

            Picasso.get()
                .load(R.drawable.event_logo)
                .transform(new CropCircleTransformation())
                .placeholder(R.drawable.profile_demo)
                .error(R.drawable.profile_demo)
                .into(profile_image);
        }

        // The first media entry is used as the post image; a blank entry or an empty media list
        // hides the image view.
        if(data.media.size()>0){
            feedItem.setImage(data.media.get(0));
            if (StringChecker.isNotBlank(data.media.get(0))) {
                Picasso.get().load(data.media.get(0))
                    .fit()
                    .placeholder(R.drawable.gallary)
                    .into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }

        }else{
            imageView.setVisibility(View.GONE);
        }

        // The raw date is stored on the model, while the label shows day, month and year taken
        // from Datepicker.
        if(StringChecker.isNotBlank(data.feedDate)){
            feedItem.setCreatedDate(data.feedDate);
            Datepicker datepicker = new Datepicker(data.feedDate);
            String datePicker = datepicker.getEventStartDate() + " " + datepicker.getEventStartMonth() + " " + datepicker.getEventStartYear();
            if (StringChecker.isNotBlank(datePicker)) {
                date.setText(datePicker);
            }

        }

        // The id is parsed as an integer; a non-numeric feedId throws NumberFormatException, and
        // the likes and comments fetch is then not started.
        feedItem.setId(Integer.parseInt(data.feedId));
        feedItem.setSource(data.type);
        getCommentAndLikes();
    }

    /**
     * Rebuilds the likes and comments URL and calls getData directly, with no connection check; on
     * the notification path getData also rebuilds the like state.
     */
    private void getCommentAndLikes() {
        url = "https://api.feeds.example/index.php/v1/event/feedResponse/" + AppController.getInstance().getAppKey() +
                "?feedId=" + feedId + "&include=likes,comments" + withouQustion;
        getData();

    }
}
