/*
 * Binds a list of Agenda items to agenda rows, each showing a title, a date header, the hall,
 * start and end times, up to two circular speaker photos, a color stripe, a reminder icon and, at
 * position 2 for basic subscribers, a banner ad. Tapping a row opens VBCard for that item. Tapping
 * the reminder icon opens a dialog, and the choice made there becomes a POST through the app's
 * Volley queue. On success the same Agenda object is updated in place and the list is redrawn.
 * Event status and user are read from AppController once, in the constructor, and every row shares
 * the fields agenda and holder, so the listeners reload their item by position.
 */
package com.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.activity.AppController;
import com.activity.VBCard;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.model.Agenda;
import com.model.CoachMarkScreenData;
import com.model.SpeakerAndVisitorModel;
import com.model.User;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.AlertDialogController;
import com.utils.CoachMarksSaveddData;
import com.utils.StringChecker;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.json.JSONObject;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

/**
 * ArrayAdapter over the list passed in: the same list goes to super and is kept in
 * eventAgendaList, so remove() and updateReminder both act on the list the caller holds.
 */
public class EventAgendaAdapter extends ArrayAdapter<Agenda> {
    Context context;
    int layoutResourceId;
    List<Agenda> eventAgendaList;
    /**
     * Last item bound or clicked. Each getView call and both click listeners overwrite it, so it
     * does not stay tied to any one row.
     */
    Agenda agenda;
    /**
     * eventStatus is read once at construction, so rows keep that status until a new adapter is
     * made. newTime holds the 24-hour start time from the last substractTime call.
     */
    String eventStatus, newTime;
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * activity here. showReminderBoxDialog overwrites this value before each dialog.
     */
    String text = getContext().getString(R.string.set_reminder_title);
    /**
     * timePost carries the result of substractTime, and query is rebuilt on every setReminder
     * call.
     */
    String timePost, query;
    /**
     * A single holder field, replaced on every getView call and also stored as that row's tag.
     */
    Holder holder = null;
    User user;
    GuideView mGuideview;
    GuideView.Builder guideViewBuilder;
    /**
     * Assigned only while binding position 0 and used by showCoachMarks as the guide target, so it
     * must be set before that call.
     */
    RelativeLayout alertCoachMarks;
    /**
     * A listType equal to AgendaFavourite makes a removed reminder also drop its row from the
     * list.
     */
    String days, listType;

    Activity activity;

    /**
     * Built once and reused for every ad load.
     */
    PublisherAdRequest publisherAdRequest;

    /**
     * The Activity is kept both as context and as activity; the second is used for
     * startActivityForResult and setResult.
     */
    public EventAgendaAdapter(Activity context, int layoutResourceId, List<Agenda> eventAgendaList, String days, String listType) {
        super(context,layoutResourceId,eventAgendaList);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.listType = listType;
        this.activity = context;
        this.days = days;
        this.eventAgendaList = eventAgendaList;
        eventStatus = AppController.getInstance().getEventModel().getEventStatus();
        publisherAdRequest = new PublisherAdRequest.Builder()
                .build();
        user = AppController.getInstance().getUser_2();
    }

    @Override
    public View getView(final int position, View parent, ViewGroup parent2) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.agenda_row, parent2, false);
        holder = new Holder();
        holder.tv_name = (TextView) view.findViewById(R.id.tv_agenda_title);
        holder.tv_time = (TextView) view.findViewById(R.id.tv_agenda_time);
        holder.tv_des = (TextView) view.findViewById(R.id.tv_agenda_des);
        holder.tv_date = (TextView) view.findViewById(R.id.tv_agenda_date);
        holder.dateLayout = (LinearLayout) view.findViewById(R.id.datelayout);
        holder.internal_ll = (LinearLayout) view.findViewById(R.id.ll_agenda_bg);
        holder.ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
        holder.endTime = view.findViewById(R.id.agenda_endtime);
        holder.viewColor = view.findViewById(R.id.color_view);
        holder.agendaReminder = (ImageView) view.findViewById(R.id.agendaReminder);
        holder.speakerOne = view.findViewById(R.id.speaker_one);
        holder.speakerTwo = view.findViewById(R.id.speaker_two);
        holder.moreSpeakerText = view.findViewById(R.id.more_speaker);
        holder.onGoingBlink = view.findViewById(R.id.on_going);
        holder.fullAgenda = (LinearLayout) view.findViewById(R.id.full_agenda);
        holder.publisherAdView = view.findViewById(R.id.publisherAdView);
        // Coach marks attach to the first row; alertCoachMarks must be set before showCoachMarks
        // reads it.
        if (position == 0) {
            alertCoachMarks = (RelativeLayout) view.findViewById(R.id.reminder_coach_marks);
            showCoachMarks();
        }
        //ad is shown only at position 2, for users on the basic subscription
        if (position==2){
            // getOdashSubscription must not be null here, because equals is called on its result.
            if (user.getOdashSubscription().equals("basic")) {
                holder.publisherAdView.setVisibility(View.VISIBLE);
                holder.publisherAdView.loadAd(publisherAdRequest);
            }
        }
        else {
            holder.publisherAdView.setVisibility(View.GONE);
        }
        view.setTag(holder);
        // If getItem throws, agenda keeps the item from the previous bind and that item is drawn
        // in this row.
        try {
            agenda = getItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The row color is applied with DARKEN over the stripe's background drawable. A string
        // that Color.parseColor cannot read throws IllegalArgumentException.
        if (StringChecker.isNotBlank(agenda.getColor())) {
            holder.viewColor.getBackground().setColorFilter(Color.parseColor(agenda.getColor()), PorterDuff.Mode.DARKEN);
        }
        String status = agenda.getStatus();
        System.out.println("event status in adapter" + status);
        // Status 1 with an alert time shows the added-alarm icon, and status 0 shows the add-alarm
        // icon. Any other value, or 1 with a blank alert time, leaves the layout's icon.
        if (StringChecker.isNotBlank(status)) {
            if (status.equals("1")) {
                if (StringChecker.isNotBlank(agenda.getAlertTime())) {
                    holder.agendaReminder.setImageDrawable(getContext().getResources().getDrawable(R.drawable.alarm_added));
                }
            } else if (status.equals("0")) {
                holder.agendaReminder.setImageDrawable(getContext().getResources().getDrawable(R.drawable.add_alarm));
            }
        }
        if (holder.fullAgenda.getVisibility() == View.GONE) {
            holder.fullAgenda.setVisibility(View.VISIBLE);
        }
        holder.tv_name.setText(agenda.getTitle());
        holder.tv_date.setText(agenda.getDate());
        // Only the first two speakers get photos, each resized to 100 by 100 and then cropped to a
        // circle. A speaker with a blank image URL leaves its image view as the layout has it.
        if (agenda.getSpeaker().size() == 1) {
            if (StringChecker.isNotBlank(agenda.getSpeaker().get(0).getImg_url())) {
                holder.speakerOne.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(agenda.getSpeaker().get(0).getImg_url())
                        .resize(100, 100)
                        .transform(new CropCircleTransformation())
                        .into(holder.speakerOne);
            }
        } else if (agenda.getSpeaker().size() == 2) {
            if (StringChecker.isNotBlank(agenda.getSpeaker().get(0).getImg_url())) {
                holder.speakerOne.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(agenda.getSpeaker().get(0).getImg_url())
                        .resize(100, 100)
                        .transform(new CropCircleTransformation())
                        .into(holder.speakerOne);
            }
            if (StringChecker.isNotBlank(agenda.getSpeaker().get(1).getImg_url())) {
                holder.speakerTwo.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(agenda.getSpeaker().get(1).getImg_url())
                        .resize(100, 100)
                        .transform(new CropCircleTransformation())
                        .into(holder.speakerTwo);
            }
        } else if (agenda.getSpeaker().size() > 2) {
            if (StringChecker.isNotBlank(agenda.getSpeaker().get(0).getImg_url())) {
                holder.speakerOne.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(agenda.getSpeaker().get(0).getImg_url())
                        .resize(100, 100)
                        .transform(new CropCircleTransformation())
                        .into(holder.speakerOne);
            }
            if (StringChecker.isNotBlank(agenda.getSpeaker().get(1).getImg_url())) {
                holder.speakerTwo.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(agenda.getSpeaker().get(1).getImg_url())
                        .resize(100, 100)
                        .transform(new CropCircleTransformation())
                        .into(holder.speakerTwo);

            }
            holder.moreSpeakerText.setVisibility(View.VISIBLE);
            // With five speakers the first two are pictured and the label reads " +3 more".
            String moreSpeakerCount = String.valueOf(agenda.getSpeaker().size() - 2);
            holder.moreSpeakerText.setText(" +" + moreSpeakerCount + " more");
        }
        // A blank hall hides the description line; a non-blank hall keeps the layout's visibility.
        if (StringChecker.isNotBlank(agenda.getHall())) {
            holder.tv_des.setText(agenda.getHall());
        } else {
            holder.tv_des.setVisibility(View.GONE);
        }
        // A blank getTime hides both the start and end labels. Otherwise the text comes from
        // getStartTime and getEndTime, not from getTime.
        if (StringChecker.isBlank(agenda.getTime())) {
            if (holder.tv_time.getVisibility() == View.VISIBLE) {
                holder.tv_time.setVisibility(View.GONE);
                holder.endTime.setVisibility(View.GONE);
            }
        } else {
            holder.tv_time.setText(agenda.getStartTime());
            holder.endTime.setText(agenda.getEndTime());
        }
        //showing date
        if (StringChecker.isNotBlank(agenda.getDate())) {
            System.out.println("tab date is" + agenda.getDate());
            try {
                // The date header shows on the first row and wherever a row's date differs from
                // the row above. For dates A, A, B, headers appear on rows 0 and 2.
                if (position != 0) {
                    if (eventAgendaList.get(position - 1).getDate().equals(agenda.getDate())) {
                        holder.dateLayout.setVisibility(View.GONE);
                    } else {
                        holder.dateLayout.setVisibility(View.VISIBLE);
                        holder.tv_date.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.dateLayout.setVisibility(View.VISIBLE);
                    holder.tv_date.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                holder.dateLayout.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
        // eventOver dims every row and hides reminders. Under eventStarted, only sessionStarted
        // rows blink and sessionEnd rows are dimmed; any other event status leaves the row as
        // bound.
        if (eventStatus.equals("eventOver")) {
            if (holder.agendaReminder.getVisibility() == View.VISIBLE) {
                holder.agendaReminder.setVisibility(View.GONE);
            }
            holder.internal_ll.setAlpha(0.5f);
        } else if (eventStatus.equals("eventStarted")) {
            if (agenda.getSessionType().equals("sessionStarted")) {
                Animation animation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
                animation.setDuration(1200);
                animation.setInterpolator(new LinearInterpolator()); // do not alter
                // 1000 repeats of 1.2 seconds in REVERSE mode make 1001 runs, so the marker fades
                // out and in for about 20 minutes and then stops.
                animation.setRepeatCount(1000);
                animation.setRepeatMode(Animation.REVERSE);
                holder.onGoingBlink.setVisibility(View.VISIBLE);
                holder.onGoingBlink.setAnimation(animation);
                holder.agendaReminder.setVisibility(View.GONE);
                // Besides being hidden, the icon is disabled, so its click listener does not fire
                // for a running session.
                holder.agendaReminder.setSelected(false);
                holder.agendaReminder.setEnabled(false);
            } else if (agenda.getSessionType().equals("sessionEnd")) {
                holder.internal_ll.setAlpha(0.5f);
                holder.agendaReminder.setVisibility(View.GONE);
                holder.onGoingBlink.setVisibility(View.INVISIBLE);
            }
        }

        holder.ll_main.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("It is in on agenda" + agenda.getTitle()
                        + agenda.getDes() + agenda.getTime());
                SpeakerAndVisitorModel speakerAndVisitorModel = new SpeakerAndVisitorModel();
                // Reloads by position because the shared agenda field may hold another row by the
                // time of the click.
                agenda = getItem(position);
                // Agenda fields go into setters with other names: time as title, type as summary,
                // description as company, tab as city, ID as user ID and status as access key.
                speakerAndVisitorModel.setName(agenda.getTitle());
                speakerAndVisitorModel.setTitle(agenda.getTime());
                speakerAndVisitorModel.setSummary(agenda.getType());
                speakerAndVisitorModel.setCompany(agenda.getDes());
                speakerAndVisitorModel.setCity(agenda.getTab());
                speakerAndVisitorModel.setUserID(agenda.getAgendaID());
                speakerAndVisitorModel.setAccessKey(agenda.getStatus());
                Intent vbCard = new Intent(getContext(), VBCard.class);
                vbCard.putExtra("listData", speakerAndVisitorModel);
                vbCard.putExtra("position", position);
                vbCard.putExtra("agendaModel", agenda);
                vbCard.putExtra("activity", "agenda_list");
                // Request code 5553 is the same value that setReminder passes to setResult.
                activity.startActivityForResult(vbCard, 5553);
            }
        });


        holder.agendaReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A user whose ID equals this fixed string gets the login alert dialog instead of
                // the reminder dialog. Other users need a connection before the dialog opens.
                if (!user.getUserID().equals("123456789")) {
                    if (ConnectionProvider.isConnectingToInternet(getContext())) {
                        // Reloaded by position for the same reason as the row click.
                        agenda = getItem(position);
                        showReminderBoxDialog(agenda);
                    } else {
                        Toast.makeText(getContext(), "Please enable your Internet to set reminder", Toast.LENGTH_LONG).show();
                    }
                } else {
                    AlertDialogController.AlertDialogController(activity, "login");
                }
            }
        });
        return view;
    }

    /**
     * Returns the first subWordStart characters of word; a null or empty word is returned as
     * given. A subWordStart larger than the length throws StringIndexOutOfBoundsException.
     */
    private String getShortDescription(String word, int subWordStart) {
        if (!TextUtils.isEmpty(word)) {
            int wordLength = word.length();
            String myWord = word.substring(0, subWordStart);
            return myWord;
        } else {
            return word;
        }
    }

    @Override
    public int getCount() {
        // Counts the held list directly, so items removed through remove() drop out of the count
        // at once.
        return eventAgendaList.size();
    }

    /**
     * Views looked up from one inflated agenda_row; getView makes a new instance on each call.
     */
    static class Holder {
        TextView tv_name, tv_time, tv_des, endTime, moreSpeakerText;
        PublisherAdView publisherAdView;
        TextView tv_date;
        ImageView agendaReminder, speakerOne, speakerTwo;
        LinearLayout dateLayout, fullAgenda;
        LinearLayout internal_ll;
        LinearLayout ll_main;
        View viewColor, onGoingBlink;
    }

    /**
     * Builds the reminder dialog for one agenda. The title depends on whether a reminder exists,
     * and a tick marks the current lead time. Each time choice computes a post time and calls
     * setReminder before the dialog is dismissed.
     */
    private void showReminderBoxDialog(final Agenda agenda) {
        if (agenda.getStatus().equals("1")) {
            text = context.getString(R.string.modify_reminder_alert);
        } else {
            text = context.getString(R.string.set_reminder_title);
        }
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.set_reminder_dialog, null);
        alertDialog.setView(rowView);

        final AlertDialog alert = alertDialog.create();
        final ImageView tenMinute = rowView.findViewById(R.id.ten_minutes);
        final ImageView thirtyMinute = rowView.findViewById(R.id.thirty_minutes);
        final ImageView sixtyMinute = rowView.findViewById(R.id.sixty_minutes);
        final TextView textSubject = rowView.findViewById(R.id.text_subject);
        final ImageView noAlert = rowView.findViewById(R.id.no_alert);
        final ImageView tickTenMin = rowView.findViewById(R.id.tick_ten);
        final ImageView tickThirtyMin = rowView.findViewById(R.id.tick_thirty);
        final ImageView tickSixtyMin = rowView.findViewById(R.id.tick_sixty);

        // setBefore is matched by substring in the order 10, 30, 60, so values that setReminder
        // stores, such as "30 minutes", tick the matching row. A null setBefore throws here.
        if (agenda.getSetBefore().contains("10")) {
            tickTenMin.setVisibility(View.VISIBLE);
        } else if (agenda.getSetBefore().contains("30")) {
            tickThirtyMin.setVisibility(View.VISIBLE);
        } else if (agenda.getSetBefore().contains("60")) {
            tickSixtyMin.setVisibility(View.VISIBLE);
        }
        textSubject.setText(text);
        noAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For an existing reminder, choosing no alert sends a removal with reminderTime
                // noAlert and timeSet "-", which matches none of the lead-time branches in
                // setReminder. Otherwise only the dialog closes.
                if (StringChecker.isNotBlank(agenda.getStatus())) {
                    if (agenda.getStatus().equals("1")) {
                        //set time as -
                        setReminder(agenda, "noAlert", "-");
                    } else {
                        alert.dismiss();
                    }
                }
                alert.dismiss();
            }
        });
        tenMinute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //set time as  ten min advance
                long tenMinutes = 1000 * 60 * 10;
                // 10 × 60 × 1000 = 600000 ms. A start time that substractTime cannot parse gives
                // null, and the dialog then closes without sending any request.
                String timeSubtract = substractTime(agenda.getDateSimple(), agenda.getStartTime(), tenMinutes);
                if (timeSubtract == null) {
                    alert.dismiss();
                    return;
                }
                System.out.println("timing in reminder" + timeSubtract + agenda.getAgendaID());
                // postTime joins the simple date and substractTime's full "yyyy-MM-dd HH:mm:ss"
                // string with a space, while the alert_time sent to the server is timeSubtract
                // alone.
                agenda.setPostTime(agenda.getDateSimple() + " " + timeSubtract);
                setReminder(agenda, timeSubtract, "10");
                alert.dismiss();

            }
        });
        thirtyMinute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //set time as thirty min advance
                long thirtyMinute = 1000 * 60 * 30;
                // Same flow as the ten-minute choice, with 30 × 60 × 1000 = 1800000 ms.
                String timeSubtract = substractTime(agenda.getDateSimple(), agenda.getStartTime(), thirtyMinute);
                if (timeSubtract == null) {
                    alert.dismiss();
                    return;
                }
                System.out.println("timing in reminder" + timeSubtract);
                agenda.setPostTime(agenda.getDateSimple() + " " + timeSubtract);
                setReminder(agenda, timeSubtract, "30");

                alert.dismiss();
            }
        });
        sixtyMinute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //set time as sixty min advance
                long sixtyMinute = 1000 * 60 * 60;
                // 3600000 ms, so a start of "09:00 AM" gives a time of 08:00:00 on the same date.
                String timeSubtract = substractTime(agenda.getDateSimple(), agenda.getStartTime(), sixtyMinute);
                if (timeSubtract == null) {
                    alert.dismiss();
                    return;
                }
                System.out.println("timing in reminder" + timeSubtract);
                agenda.setPostTime(agenda.getDateSimple() + " " + timeSubtract);
                setReminder(agenda, timeSubtract, "60");

                alert.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Start time must parse as "hh:mm a" in English and the date as yyyy-MM-dd; both are read and
     * written in the device's default time zone. For example, "08:15 AM" less ten minutes gives
     * "... 08:05:00" on the same date, and "12:05 AM" less ten minutes rolls back to 23:55:00 on
     * the previous date. On a ParseException it returns null.
     */
    private String substractTime(String eventDate, String eventTime, long msToSubtract) {
        // sdf reads the date and 24-hour time as one instant; it is built without a locale
        // argument, so it uses the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

        try {
            Date oldTimeData = (sdf1.parse(eventTime));
            System.out.println("time format in oldTime" + oldTimeData);
            newTime = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(oldTimeData);//to convert 8:15 to 08:15
            System.out.println("time format in newTime" + newTime);

            long oldTimeLong = sdf.parse(eventDate + "T" + newTime).getTime();//gettingtime

            long newTimeLong = (oldTimeLong - msToSubtract);
            // The value passes through a string and a Timestamp before becoming a Date, keeping
            // the same millisecond count throughout.
            timePost = String.valueOf(newTimeLong);
            Timestamp ts = new Timestamp(Long.parseLong(timePost));

            Date date1 = new Date(ts.getTime());

            SimpleDateFormat postTimeSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            timePost = postTimeSdf.format(date1);
            System.out.println("time format in mis" + oldTimeLong + "substracted time:" + newTimeLong + "postDate:" + timePost);
        } catch (ParseException e) {
            System.out.println("time format exception" + e.getMessage());
            e.printStackTrace();
            // On this path timePost keeps whatever value it held from an earlier call.
            return null;
        }

        return timePost;
    }

    /**
     * Posts an agenda_follow action for one agenda. reminderTime is either the computed
     * "yyyy-MM-dd HH:mm:ss" time or noAlert. timeSet is 10, 30, 60 or "-" and decides what
     * setBefore and alertTime become after success. A progress dialog stays up until the response
     * or error arrives.
     */
    private void setReminder(final Agenda agenda, final String reminderTime, final String timeSet) {
        String encodeKeyChar = "abc";
        query = "?Screen=Profile&&action=connection" + AppController.getInstance().withoutQuestion(encodeKeyChar);
        String url = "https://api.events-app.example/index.php/v2/auth/" + query;
        final ProgressDialog pDialog = new ProgressDialog(getContext());
        // Reads the user again instead of using the field, so the request carries the user current
        // at call time.
        final User user = AppController.getInstance().getUser_2();
        pDialog.setMessage(getContext().getString(R.string.please_wait_text));
        pDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("user", "encode_" + user.getUserID() + "_" + user.getEncodeKey());
        params.put("key", AppController.getInstance().getAppKey());
        params.put("euser", "1");
        params.put("source", getContext().getString(R.string.api_user) + AppController.getInstance().getAppID());
        params.put("action", "agenda_follow");
        params.put("meinfo", "YOUR_MEINFO_KEY");
        params.put("entity", "agenda_" + agenda.getAgendaID());
        // A removal sends status 2 and no alert_time; a new or changed reminder sends alert_time
        // and no status.
        if (reminderTime.equals("noAlert")) {
            params.put("status", "2");
        } else {
            params.put("alert_time", reminderTime);
        }
        // only the parameter names are logged, the values hold user credentials
        System.out.println("params in set agenda reminder" + params.keySet());
        final CustomRequest postRequest = new CustomRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("in on response" + response);
                if (response != null) {
                    String status = response.optString("status");
                    System.out.println("Status" + status + response);
                    // Only response status 1 changes the agenda, and status 0 shows the server's
                    // message. Any other status, or a missing key, just closes the progress
                    // dialog.
                    if (status.equals("1")) {
                        if (timeSet.equals("10")) {
                            // For 10 the alert time becomes "10", while 30 and 60 store "30
                            // minutes" and "60 minutes". setBefore uses the "N minutes" form that
                            // the dialog's tick check reads.
                            agenda.setSetBefore("10 minutes");
                            agenda.setAlertTime("10");
                        } else if (timeSet.equals("30")) {
                            agenda.setSetBefore("30 minutes");
                            agenda.setAlertTime("30 minutes");
                        } else if (timeSet.equals("60")) {
                            agenda.setSetBefore("60 minutes");
                            agenda.setAlertTime("60 minutes");
                        }
                        pDialog.dismiss();
                        // Status is set to 1 first and reset to 0 only for a removal, so an added
                        // or changed reminder ends at 1 and the icon shows as added on redraw.
                        agenda.setStatus("1");
                        if (reminderTime.equals("noAlert")) {
                            agenda.setStatus("0");
                            Toast.makeText(getContext(), getContext().getString(R.string.your_reminder_successfully_removed), Toast.LENGTH_SHORT).show();
                            agenda.setSetBefore("");
                            if (listType.equals("AgendaFavourite")) {
                                // On the favourites list a removed reminder also removes its row,
                                // since ArrayAdapter.remove edits the held list and notifies the
                                // view.
                                remove(agenda);
                            }
                        } else {
                            Toast.makeText(getContext(), getContext().getString(R.string.your_reminder_successfully_added), Toast.LENGTH_SHORT).show();
                        }

                        // Result code 5553 goes to the calling activity, and notifyDataSetChanged
                        // redraws the rows from the updated agenda.
                        activity.setResult(5553);
                        notifyDataSetChanged();

                    } else if (status.equals("0")) {
                        pDialog.dismiss();
                        String msg = response.optString("message");
                        System.out.println("in on response error" + msg);
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only closes the progress dialog; the agenda and its
                // icon stay unchanged.
                pDialog.dismiss();
                System.out.println("error---------" + error);


            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", AppController.getInstance().UserAgent(encodeKeyChar));
                return super.getParams();
            }
        };

        AppController.getInstance().addToRequestQueue(postRequest);

    }

    /**
     * Finds the saved entry for agendaTab. When its flag is set, it shows a guide on
     * alertCoachMarks, clears the flag and saves the list, so the guide appears once per set flag.
     * The list is saved back whenever an agendaTab entry exists, whether or not the guide was
     * shown.
     */
    public void showCoachMarks() {
        CoachMarksSaveddData coachMarksSaveddData = new CoachMarksSaveddData();
        ArrayList<CoachMarkScreenData> coachMarkScreenDataList = coachMarksSaveddData.getCoachMarkScreenData(getContext());
        for (int i = 0; i < coachMarkScreenDataList.size(); i++) {
            System.out.println("it is show coach marks visitor" + coachMarkScreenDataList.get(i).getScreenName());
            if (coachMarkScreenDataList.get(i).getScreenName().equals("agendaTab")) {
                if (coachMarkScreenDataList.get(i).isShowCoachMark()) {

                    guideViewBuilder = new GuideView.Builder(getContext())
                            .setTitle(AppController.getInstance().getEventModel().getTabName().getAgendaTab() + " " + context.getString(R.string.agenda_title))
                            .setTargetView(alertCoachMarks)
                            .setGravity(GuideView.Gravity.center)
                            .setDismissType(GuideView.DismissType.outside)
                            .setContentText(context.getString(R.string.adenda_description) + " "
                                    + AppController.getInstance().getEventModel().getTabName().getAgendaTab())
                            .setGuideListener(new GuideView.GuideListener() {
                                @Override
                                public void onDismiss(View view) {

                                    // Dismissing over the target ends the guide. A dismiss
                                    // reported for any other view rebuilds the guide from the same
                                    // builder and shows it again.
                                    if (view.getId() == alertCoachMarks.getId()) {
                                        return;
                                    }

                                    mGuideview = guideViewBuilder.build();
                                    guideViewBuilder.setGravity(GuideView.Gravity.center);
                                    mGuideview.show();
                                }
                            });
                    mGuideview = guideViewBuilder.build();
                    mGuideview.show();
                    coachMarkScreenDataList.get(i).setShowCoachMark(false);
                }
                coachMarksSaveddData.saveCoachMarkData(coachMarkScreenDataList, getContext());
            }
        }

    }

    /**
     * Copies alert time, lead time and status onto every list item with the same agenda ID, and
     * redraws once per match.
     */
    public void updateReminder(Agenda agenda) {
        for (int i = 0; i < eventAgendaList.size(); i++) {
            if (eventAgendaList.get(i).getAgendaID().equals(agenda.getAgendaID())) {
                eventAgendaList.get(i).setAlertTime(agenda.getAlertTime());
                eventAgendaList.get(i).setSetBefore(agenda.getSetBefore());
                eventAgendaList.get(i).setStatus(agenda.getStatus());
                notifyDataSetChanged();
            }
        }

    }
}
