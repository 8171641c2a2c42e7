/*
 * Fills the empty-state and ad layout of a screen that has no content to list, choosing the text
 * and visibility by the user's role and subscription. The host calls setView first, which stores
 * the activity, the current user and the views, and wires the action button. The host then calls
 * showView, which picks one of four fills. An organiser is a user whose ID matches the app contact
 * or who is an event contact; everyone else is treated as a visitor. Only the basic-subscription
 * fills request an ad.
 */
package com.activity.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activity.AppController;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.model.User;
import com.valvinia.eapp.R;

public class BaseFragment {
    private String url;
    private TextView headingForOrganiser;
    private TextView contentForOrganiser;
    private TextView account;
    private Button actionForOrganiser;
    private View blank_adsView;
    private PublisherAdView publisherAdView;
    private User user;
    private LinearLayout odashAccount;
    private ImageView addIcon;
    private Activity activity;

    /**
     * Must run first: it stores the host activity, the current user and every view the show
     * methods use, all looked up inside principalView.
     */
    public void setView(View principalView, Activity activity) {
        this.activity = activity;

        headingForOrganiser = principalView.
                findViewById(R.id.heading_for_organiser);
        contentForOrganiser = principalView.
                findViewById(R.id.content_for_organiser);
        actionForOrganiser = principalView.
                findViewById(R.id.action_for_organiser);
        blank_adsView = principalView.
                findViewById(R.id.blank_screen_ads);
        publisherAdView = principalView.
                findViewById(R.id.publisherAdView);
        addIcon = principalView.findViewById(R.id.add_icon_plus);
        account = principalView.findViewById(R.id.account);
        odashAccount = principalView.findViewById(R.id.odash_account);
        user = AppController.getInstance().getUser_2();
        actionForOrganiser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The subscription is the receiver, so it must be non-null. Only the exact
                // lowercase value basic picks the plans page; every other value picks the login
                // page.
                if (user.getOdashSubscription().equals("basic")) {

                    url = "https://login.organizer.example/plans";

                } else {

                    url = "https://login.organizer.example/login";
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Pinning the package makes startActivity throw when Chrome is absent, so the
                // catch retries the same intent unpinned. That second call has no handler of its
                // own and throws if no app can view the link.
                intent.setPackage("com.android.chrome");
                try {
                    activity.startActivity(intent);
                } catch (Exception ex) {
                    // Chrome browser presumably not installed so allow user to choose instead
                    intent.setPackage(null);
                    activity.startActivity(intent);
                    ex.printStackTrace();
                }
            }
        });

    }

    public void showView(String TabName){
        System.out.println();
        // A user counts as organiser when their ID string equals the app contact turned into a
        // string, or when they are an event contact. Example: ID 42 with app contact 42 takes the
        // organiser branch even if isEventContact is false.
        if (!user.getUserID().equals(String.valueOf(user.getAppContact())) && !user.isEventContact()) {

            if(user.getOdashSubscription().equals("basic")){
                showVisitorViewForBasic();
            }else {
                showVisitorViewNotBasic();
            }
        }else {
            //check basic
            if(user.getOdashSubscription().equals("basic")){
                showOrganiserAdsForBasic();
            }else {

                showOrganiserEmptyData(TabName);
            }
        }

    }

    /**
     * Organiser on basic: shows the upgrade texts, makes the ad view visible and loads a default
     * ad request into it.
     */
    private void showOrganiserAdsForBasic(){
        headingForOrganiser.setText("Upgrade");
        account.setText("\"ACCOUNT\"");
        contentForOrganiser.setText(activity.getString(R.string.message_for_basic_tab));
        actionForOrganiser.setText("UPGRADE NOW");
        publisherAdView.setVisibility(View.VISIBLE);
        if (this.blank_adsView.getVisibility() == View.GONE) {
            this.blank_adsView.setVisibility(View.VISIBLE);
        }
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
         publisherAdView.loadAd(adRequest);

    }

    /**
     * Organiser not on basic: with TabName Agenda the texts read Add, To add Agenda, login to
     * your, and the quoted Agenda account label, and the plus icon appears. No ad is requested.
     */
    private void showOrganiserEmptyData(String TabName){
        addIcon.setVisibility(View.VISIBLE);
        account.setText("\"" + TabName + "\"");
        headingForOrganiser.setText("Add");
        contentForOrganiser.setText("To add " + TabName+", login to your");
        actionForOrganiser.setText("ADD NOW");
        if (this.blank_adsView.getVisibility() == View.GONE) {
            this.blank_adsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Visitor on basic: hides the organiser heading, action and account rows, shows the coming
     * soon text and loads an ad.
     */
    private void showVisitorViewForBasic(){
        publisherAdView.setVisibility(View.VISIBLE);
        account.setVisibility(View.GONE);
        if (this.blank_adsView.getVisibility() == View.GONE) {
            this.blank_adsView.setVisibility(View.VISIBLE);
        }
        headingForOrganiser.setVisibility(View.GONE);
        actionForOrganiser.setVisibility(View.GONE);
        actionForOrganiser.setVisibility(View.GONE);
        if (odashAccount.getVisibility() == View.VISIBLE) {
            odashAccount.setVisibility(View.GONE);
        }
        contentForOrganiser.setText(activity.getString(R.string.coming_soon));
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        publisherAdView.loadAd(adRequest);
    }

    /**
     * Visitor not on basic: hides the same rows as the basic case, but leaves the ad view as it
     * was and loads no ad.
     */
    private void showVisitorViewNotBasic(){
        if (odashAccount.getVisibility() == View.VISIBLE) {
            odashAccount.setVisibility(View.GONE);
        }
        account.setVisibility(View.GONE);
        if (this.blank_adsView.getVisibility() == View.GONE) {
            this.blank_adsView.setVisibility(View.VISIBLE);
        }
        headingForOrganiser.setVisibility(View.GONE);
        actionForOrganiser.setVisibility(View.GONE);
        actionForOrganiser.setVisibility(View.GONE);
        if (odashAccount.getVisibility() == View.VISIBLE) {
            odashAccount.setVisibility(View.GONE);
        }
        contentForOrganiser.setText(activity.getString(R.string.coming_soon));
    }
}
