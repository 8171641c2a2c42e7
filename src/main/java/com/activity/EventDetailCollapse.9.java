package com.activity;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Listner.RegistrationCallBack;
import com.google.android.gms.maps.GoogleMap;
import com.model.Agenda;
import com.model.AgendaTabFilter;
import com.model.EventModel;
import com.model.ResModelEventDetailNew;
import com.model.SpeakerAndVisitorModel;
import com.model.TabData;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.AppLog;
import com.utils.StringChecker;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

/**
 * Fragment that shows event details with an agenda preview. It also handles swipe refresh, map
 * snapshots and registration callbacks.
 */
public class EventDetailCollapse extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener,GoogleMap.SnapshotReadyCallback, RegistrationCallBack {
    private ProgressDialog pDialog;
    private TableLayout agendaTableLayout;
    List<Agenda> agendaList;
    private EventModel evModel;
    private int dayTpe;
    private String daysType;
    private RelativeLayout agendaLayoutRl;
    private TextView fullSchedule;
    private ImageView agendaProfile;

    /**
     * Holds the child views of one inflated home_table_agenda row, and is kept as that row's tag.
     */
    public class AgendaHolder {
        public TextView agendaTitle;
        public View onGoingView;
        public TextView agendaStartTime;
        public LinearLayout agendaLayout;
        public ImageView speakerTwo;
        public TextView agendaHAllNo;
        public TextView agendaEndTime;
        public ImageView agendaReminder;
        public ImageView speakerOne;
        public TextView moreSpeakerText;
        public View typeView;
        public TextView agendaDate;
    }

    /**
     * Rebuilds the agenda preview table from the schedule list. It turns each entry into an Agenda
     * model, collects day, venue and type values for the filter, and shows at most three rows.
     */
    private void setAgendaView(List<ResModelEventDetailNew.Data.Schedule> agendaArrayList) {
        String agendaTabName;
        // The hosting activity must be MainActivity, because its agendaTabName is read directly
        // here and below.
        fullSchedule.setText(getString(R.string.full_agenda) + " " + ((MainActivity)getActivity()).agendaTabName);
        TabData mTabData;
        mTabData = new TabData();

        // Only the table views are cleared here. agendaList, daysArray, venues, types and
        // showSession keep whatever earlier calls added.
        agendaTableLayout.removeAllViews();
        Agenda mAgenda = new Agenda();

        AppLog.d("agenda =>" + agendaArrayList.size());
        String agenda_id = "";

        agendaTabName=((MainActivity) getActivity()).agendaTabName;
        if (StringChecker.isNotBlank(agendaTabName)) {
            fullAgendaButton.setText(getString(R.string.tap_to_see_all) + " " + agendaTabName);
            // The event logo is cropped to a 100 by 100 circle and loaded only when a tab name
            // exists.
            Picasso.get().load(R.drawable.event_logo).resize(100, 100).transform(new CropCircleTransformation()).into(agendaProfile);
        }

        // Nothing is built when the list is empty or the tab name is blank. The whole agenda
        // section is then hidden instead.
        if (agendaArrayList.size() != 0 && StringChecker.isNotBlank(agendaTabName)) {

            agendaCount.setText(agendaArrayList.size() + " " + getString(R.string.sessions));

            for (int i = 0; i < agendaArrayList.size(); i++) {
                String agenda_title = "";
                String agenda_description = "";
                LayoutInflater mInflater;
                View mainView;
                Agenda mAgenda1 = new Agenda();
                try {
                    // Only a non-blank title reaches the model through this check, but the
                    // following line sets the raw value either way.
                    if (StringChecker.isNotBlank(agendaArrayList.get(i).title)) {
                        agenda_title = agendaArrayList.get(i).title;
                        mAgenda1.setTitle(agenda_title);
                    }
                    mAgenda1.setTitle(agendaArrayList.get(i).title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String str;
                if (i > 0) {
                    // Rows share a day label only while consecutive entries have equal days, so
                    // the list is expected to be grouped by date. For dates A, A, B, A the labels
                    // are Day 1, Day 1, Day 2, Day 3.
                    if (agendaArrayList.get(i).days.equals(agendaArrayList.get(i - 1).days)) {
                        str = daysType;
                        mAgenda1.setDays(str);
                    } else {
                        dayTpe++;
                        str = "Day " + String.valueOf(dayTpe);
                        daysType = str;
                        mAgenda1.setDays(str);
                    }
                } else {
                    // The first entry always restarts numbering at Day 1, because dayTpe and
                    // daysType are fields that keep their values from earlier calls.
                    dayTpe = i + 1;
                    str = "Day " + String.valueOf(dayTpe);
                    daysType = str;
                    mAgenda1.setDays(str);
                }

                try {
                    agenda_description = agendaArrayList.get(i).description;
                    if (StringChecker.isNotBlank(agenda_description)) {
                        mAgenda1.setDes(agenda_description);

                        // Descriptions longer than 75 characters are flagged as selected. A
                        // description of exactly 75 characters is not.
                        if (agendaArrayList.get(i).description.length() > 75) {
                            mAgenda1.setSelected(true);
                        } else {
                            mAgenda1.setSelected(false);
                        }
                    } else {

                        mAgenda1.setDes("");
                        mAgenda1.setSelected(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String hall = "";
                try {
                    hall = agendaArrayList.get(i).hall;
                    if (StringChecker.isNotBlank(hall)) {
                        mAgenda1.setHall(hall);
                        // Halls are upper-cased before collection so names that differ only in
                        // case merge when venues is deduplicated below.
                        venues.add(hall.toUpperCase());
                    } else {
                        mAgenda1.setHall("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    agenda_id = String.valueOf(agendaArrayList.get(i).id);
                    if (StringChecker.isNotBlank(agenda_id)) {
                        mAgenda1.setAgendaID(agenda_id);
                    } else {
                        mAgenda1.setAgendaID("");
                    }
                } catch (Exception e) {
                    mAgenda1.setAgendaID("");
                }
                // Each follow field is read in its own try block, so a missing follow object
                // clears only that field and does not drop the whole session.
                try {

                    String alertTime=null;

                    alertTime=agendaArrayList.get(i).follow.alertTime;

                    if (StringChecker.isNotBlank(alertTime)) {

                        mAgenda1.setAlertTime(alertTime);
                    } else {

                        mAgenda1.setAlertTime("");
                    }
                } catch (Exception e) {
                        mAgenda1.setAlertTime("");
                    e.printStackTrace();
                }
                try {

                    String status=null;

                    status=agendaArrayList.get(i).follow.status;

                    if (StringChecker.isNotBlank(status)) {

                        mAgenda1.setStatus(status);
                    } else {

                        mAgenda1.setStatus("");
                    }
                } catch (Exception e) {
                    mAgenda1.setStatus("");
                    e.printStackTrace();
                }
                try {

                    String sessionRating=null;

                    sessionRating=agendaArrayList.get(i).follow.rating;

                    if (StringChecker.isNotBlank(sessionRating)) {

                        mAgenda1.setSessionRating(sessionRating);
                    } else {

                        mAgenda1.setSessionRating("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    String setBefore=null;

                    setBefore=agendaArrayList.get(i).follow.setBefore;

                    if (StringChecker.isNotBlank(setBefore)) {

                        mAgenda1.setSetBefore(setBefore);
                    } else {

                        mAgenda1.setSetBefore("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String days = null;
                try {
                    days = agendaArrayList.get(i).days;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (StringChecker.isNotBlank(days)) {
                    // Only the number of distinct upper-cased dates is used later, to size the day
                    // filter.
                    daysArray.add(days.toUpperCase());
                    // "EEEE" gives the weekday name and "dd MMMM" gives a two-digit day with the
                    // full month name, joined as "weekday, dd Month". The input must be
                    // yyyy-MM-dd.
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf3 = new SimpleDateFormat("dd MMMM");
                    mAgenda1.setDateSimple(agendaArrayList.get(i).days);
                    Date date = null;
                    try {
                        date = sdf2.parse(days);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mAgenda1.setDate(sdf.format(date) + ", " + sdf3.format(date));
                }

                try {
                    if (StringChecker.isNotBlank(agendaArrayList.get(i).Start_time) && StringChecker.isNotBlank(agendaArrayList.get(i).end_time)) {
                        mAgenda1.setTime(agendaArrayList.get(i).Start_time + " to " + agendaArrayList.get(i).end_time);
                        mAgenda1.setStartTime(agendaArrayList.get(i).Start_time);
                        mAgenda1.setEndTime(agendaArrayList.get(i).end_time);
                    } else {
                        mAgenda1.setTime("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String agendaType=null;

                try {
                    if (StringChecker.isNotBlank(agendaArrayList.get(i).type)) {
                        agendaType=agendaArrayList.get(i).type;
                        mAgenda1.setType(agendaType);
                        types.add(agendaType.toUpperCase());

                    } else {
                        mAgenda1.setType("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String typeColor;

                try {
                    if (StringChecker.isNotBlank(agendaArrayList.get(i).color)) {
                        typeColor=agendaArrayList.get(i).color;
                        // Spaces are removed because Color.parseColor throws
                        // IllegalArgumentException for a string it cannot parse; blank colors fall
                        // back to a fixed grey.
                        mAgenda1.setColor(typeColor.replaceAll(" ", ""));

                    } else {

                        mAgenda1.setColor("#bfbfbf");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String eventStatus = "";
                // The session status is worked out only when the event has started and date, start
                // and end are all present. Otherwise sessionType is left as the Agenda default.
                if (eventStarted &&
                        StringChecker.isNotBlank(agendaArrayList.get(i).days) &&
                        StringChecker.isNotBlank(agendaArrayList.get(i).Start_time) &&
                        StringChecker.isNotBlank(agendaArrayList.get(i).end_time)) {
                    eventStatus = isSessionActive(agendaArrayList.get(i).days, agendaArrayList.get(i).Start_time, agendaArrayList.get(i).end_time);
                    System.out.println("It is in active event" + eventStatus);
                    // Both started and upcoming sessions raise showSession, while ended ones do
                    // not. This keeps the three-row limit for sessions still relevant.
                    if (eventStatus.equals("sessionStarted")) {
                        mAgenda1.setSessionType("sessionStarted");
                        showSession++;
                    } else if (eventStatus.equals("priorToSession")) {
                        showSession++;
                        mAgenda1.setSessionType("priorToSession");
                    } else {
                        mAgenda1.setSessionType("sessionEnd");
                    }
                }

                // Each delegate becomes a SpeakerAndVisitorModel. Optional fields such as summary,
                // company and links are set only when not blank, so they keep the model default
                // otherwise.
                ArrayList<SpeakerAndVisitorModel> mSpeakerAndVisitorModels = new ArrayList<>();
                List<ResModelEventDetailNew.Data.Schedule.Delegate> delegate = null;
                try {
                    delegate = agendaArrayList.get(i).delegate;
                    System.out.println("deligate size here"+delegate.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(delegate != null && delegate.size() > 0){
                    for (int j =0 ;j<delegate.size();j++) {
                        SpeakerAndVisitorModel mSpeakerAndVisitorModel = new SpeakerAndVisitorModel();
                        String speakerName="",speakerImage="",designation="",countryname="",companyName="",summary = "";
                        String linkedInId = null, fbId = null;
                        String userId ="", speaker_id=null;

                        try {
                            speakerName = delegate.get(j).name;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            speakerImage = delegate.get(j).image;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            designation = delegate.get(j).title;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            countryname = delegate.get(j).location.country;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String city;
                        try {
                            if(StringChecker.isNotBlank(delegate.get(j).about)){
                                summary = delegate.get(j).about;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if(StringChecker.isNotBlank(delegate.get(j).website)){
								companyName=delegate.get(j).website;
							}
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if(StringChecker.isNotBlank(delegate.get(j).linkedIn)){
                                linkedInId=delegate.get(j).linkedIn;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if(StringChecker.isNotBlank(delegate.get(j).facebook)){
                                fbId=delegate.get(j).facebook;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            speaker_id = delegate.get(j).id;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
						try {
                            userId = String.valueOf(delegate.get(j).userId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        city = delegate.get(j).location.city;

                        if (StringChecker.isNotBlank(city)) {
                            mSpeakerAndVisitorModel.setCity(city);
                        }
                        System.out.println("delegate fields is"+ speakerName+speakerImage+designation+countryname);
                        try {
                            // When userId is blank, the speaker id is stored instead, and the user
                            // id is set to empty.
                            if (StringChecker.isNotBlank(userId)) {
                                mSpeakerAndVisitorModel.setUserID(userId);
                            }else{
                                mSpeakerAndVisitorModel.setUserID("");
                                mSpeakerAndVisitorModel.setSpeakerID(speaker_id);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {

                            if(StringChecker.isNotBlank(speakerName)){
                                mSpeakerAndVisitorModel.setName(speakerName);
                            }else{
                                mSpeakerAndVisitorModel.setName("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if(StringChecker.isNotBlank(speakerImage)){
                                mSpeakerAndVisitorModel.setImg_url(speakerImage);
                            }else{
                                mSpeakerAndVisitorModel.setImg_url("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {

                            if(StringChecker.isNotBlank(designation)){
                                mSpeakerAndVisitorModel.setDesignation(designation);
                            }else{
                                mSpeakerAndVisitorModel.setDesignation("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {

                            if(StringChecker.isNotBlank(countryname)){
                                mSpeakerAndVisitorModel.setCountry(countryname);
                            }else{
                                mSpeakerAndVisitorModel.setCountry("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

						if (StringChecker.isNotBlank(summary)) {
                            mSpeakerAndVisitorModel.setSummary(summary);
                        }

						if (StringChecker.isNotBlank(companyName)) {
                            mSpeakerAndVisitorModel.setCompany(companyName);
                        }
                        if (StringChecker.isNotBlank(linkedInId)) {
                            mSpeakerAndVisitorModel.setLinkedinUrl(linkedInId);
                        }
                        if (StringChecker.isNotBlank(fbId)) {
                            mSpeakerAndVisitorModel.setFbUrl(fbId);
                        }
                        mSpeakerAndVisitorModels.add(mSpeakerAndVisitorModel);
                    }
                }
                mAgenda1.setSpeaker(mSpeakerAndVisitorModels);
                System.out.println("speaker added in it"+eventStarted+mAgenda1.getSessionType());

                if ((eventStarted && mAgenda1.getSessionType().equals("sessionStarted")) || (eventStarted && mAgenda1.getSessionType().equals("priorToSession"))) {
                    System.out.println("speaker added in it");
                    // showSession counts started and upcoming sessions in list order and is never
                    // reset in this method. Once the event has started, only the first three of
                    // those get a row, and ended sessions are skipped without using a slot.
                    if (showSession <= 3) {
                        System.out.println("speaker added in it");
                        final TableRow rows = new TableRow(getActivity());
                        final TableRow.LayoutParams lp3 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                        rows.setLayoutParams(lp3);
                        mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // The row is inflated without a parent, and lp3 is passed when it is added
                        // to the TableRow so the row gets its layout params.
                        mainView = mInflater.inflate(R.layout.home_table_agenda, null);
                        AgendaHolder mBrandCollectiontHolder1 = new AgendaHolder();
                        mBrandCollectiontHolder1.agendaTitle = (TextView) mainView.findViewById(R.id.tv_agenda_title);
                        mBrandCollectiontHolder1.agendaStartTime = (TextView) mainView.findViewById(R.id.tv_agenda_time);
                        mBrandCollectiontHolder1.agendaLayout = (LinearLayout) mainView.findViewById(R.id.ll_agenda_bg);
                        mBrandCollectiontHolder1.agendaEndTime = (TextView) mainView.findViewById(R.id.agenda_endtime);
                        mBrandCollectiontHolder1.agendaHAllNo = (TextView) mainView.findViewById(R.id.tv_agenda_des);
                        mBrandCollectiontHolder1.agendaReminder = (ImageView) mainView.findViewById(R.id.agendaReminder);
                        mBrandCollectiontHolder1.speakerOne = (ImageView) mainView.findViewById(R.id.speaker_one);
                        mBrandCollectiontHolder1.speakerTwo = (ImageView) mainView.findViewById(R.id.speaker_two);
                        mBrandCollectiontHolder1.moreSpeakerText = (TextView) mainView.findViewById(R.id.more_speaker);
                        mBrandCollectiontHolder1.typeView = (View) mainView.findViewById(R.id.color_view);
                        mBrandCollectiontHolder1.onGoingView = (View) mainView.findViewById(R.id.on_going);
                        if (StringChecker.isNotBlank(mAgenda1.getStartTime()) && StringChecker.isNotBlank(mAgenda1.getEndTime())) {
                            mBrandCollectiontHolder1.agendaStartTime.setText(mAgenda1.getStartTime());
                            mBrandCollectiontHolder1.agendaEndTime.setText(mAgenda1.getEndTime());
                        }

                        if (StringChecker.isNotBlank(mAgenda1.getTitle())) {
                            mBrandCollectiontHolder1.agendaTitle.setText(mAgenda1.getTitle());
                        } else {
                            mBrandCollectiontHolder1.agendaTitle.setVisibility(View.GONE);
                        }

                        if (StringChecker.isNotBlank(mAgenda1.getHall())) {

                            mBrandCollectiontHolder1.agendaHAllNo.setText(mAgenda1.getHall());
                        } else {
                            mBrandCollectiontHolder1.agendaHAllNo.setVisibility(View.GONE);
                        }

                        // At most the first two speakers get an avatar, and an avatar appears only
                        // when its image URL is not blank. A list with more than two speakers adds
                        // the "+N more" label.
                        if (mAgenda1.getSpeaker().size() == 1) {
                            if (StringChecker.isNotBlank(mAgenda1.getSpeaker().get(0).getImg_url())) {

                                mBrandCollectiontHolder1.speakerOne.setVisibility(View.VISIBLE);
                                Picasso.get().load(mAgenda1.getSpeaker().get(0).getImg_url()).
                                        transform(new CropCircleTransformation()).into(mBrandCollectiontHolder1.speakerOne);
                            }
                        } else if (mAgenda1.getSpeaker().size() == 2) {
                            if (StringChecker.isNotBlank(mAgenda1.getSpeaker().get(0).getImg_url())) {

                                mBrandCollectiontHolder1.speakerOne.setVisibility(View.VISIBLE);
                                Picasso.get().load(mAgenda1.getSpeaker().get(0).getImg_url()).
                                        transform(new CropCircleTransformation()).into(mBrandCollectiontHolder1.speakerOne);
                            }

                            if (StringChecker.isNotBlank(mAgenda1.getSpeaker().get(1).getImg_url())) {

                                mBrandCollectiontHolder1.speakerTwo.setVisibility(View.VISIBLE);
                                Picasso.get().load(mAgenda1.getSpeaker().get(1).getImg_url()).
                                        transform(new CropCircleTransformation()).into(mBrandCollectiontHolder1.speakerTwo);
                            }
                        } else if(mAgenda1.getSpeaker().size() > 2){
                            if (StringChecker.isNotBlank(mAgenda1.getSpeaker().get(0).getImg_url())) {

                                mBrandCollectiontHolder1.speakerOne.setVisibility(View.VISIBLE);
                                Picasso.get().load(mAgenda1.getSpeaker().get(0).getImg_url()).
                                        transform(new CropCircleTransformation()).into(mBrandCollectiontHolder1.speakerOne);
                            }
                            if (StringChecker.isNotBlank(mAgenda1.getSpeaker().get(1).getImg_url())) {

                                mBrandCollectiontHolder1.speakerTwo.setVisibility(View.VISIBLE);
                                Picasso.get().load(mAgenda1.getSpeaker().get(1).getImg_url()).
                                        transform(new CropCircleTransformation()).into(mBrandCollectiontHolder1.speakerTwo);
                            }

                            mBrandCollectiontHolder1.moreSpeakerText.setVisibility(View.VISIBLE);
                            // With five speakers, two avatars show and the label reads " +3"
                            // followed by the "more" string.
                            String more = String.valueOf(mAgenda1.getSpeaker().size() - 2);
                            mBrandCollectiontHolder1.moreSpeakerText.setText(" +" + more+getString(R.string.more));
                        }

                        if (StringChecker.isNotBlank(mAgenda1.getColor())) {
                            // The filter is applied to the background drawable of the color_view
                            // from the inflated layout, tinting it with the session's type color.
                            mBrandCollectiontHolder1.typeView.getBackground().setColorFilter(Color.parseColor(mAgenda1.getColor()), PorterDuff.Mode.DARKEN);
                        }
                        // Event Started
                        if (AppController.getInstance().getEventStatus().equals("eventStarted")) {
                            if (mAgenda1.getSessionType().equals("sessionStarted")) {
                                mBrandCollectiontHolder1.onGoingView.setVisibility(View.VISIBLE);
                                mBrandCollectiontHolder1.onGoingView.setAnimation(blinkanimation);
                                mBrandCollectiontHolder1.agendaReminder.setVisibility(View.GONE);
                            } else if (mAgenda1.getSessionType().equals("sessionEnd")) {
                                mBrandCollectiontHolder1.agendaLayout.setAlpha(0.5f);
                                mBrandCollectiontHolder1.agendaReminder.setVisibility(View.GONE);
                            }
                            mBrandCollectiontHolder1.agendaReminder.setSelected(false);
                            mBrandCollectiontHolder1.agendaReminder.setEnabled(false);
                        }

                        // The holder is attached as the view tag so the row's child views can be
                        // reached later without looking them up again.
                        mainView.setTag(mBrandCollectiontHolder1);
                        rows.addView(mainView,lp3);
                        agendaTableLayout.addView(rows);
                    }
                } else if(!eventStarted && i < 3){
                    System.out.println("it is here in agenda not started"+eventStarted);
                    final TableRow rows = new TableRow(getActivity());
                    final TableRow.LayoutParams lp3 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                    rows.setLayoutParams(lp3);
                    mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    mainView = mInflater.inflate(R.layout.home_table_agenda, null);
                    AgendaHolder mBrandCollectiontHolder1 = new AgendaHolder();
                    mBrandCollectiontHolder1.agendaTitle = (TextView) mainView.findViewById(R.id.tv_agenda_title);
                    mBrandCollectiontHolder1.agendaStartTime = (TextView) mainView.findViewById(R.id.tv_agenda_time);
                    mBrandCollectiontHolder1.agendaLayout = (LinearLayout) mainView.findViewById(R.id.ll_agenda_bg);
                    mBrandCollectiontHolder1.agendaEndTime = (TextView) mainView.findViewById(R.id.agenda_endtime);
                    mBrandCollectiontHolder1.agendaHAllNo = (TextView) mainView.findViewById(R.id.tv_agenda_des);
                    mBrandCollectiontHolder1.speakerOne = (ImageView) mainView.findViewById(R.id.speaker_one);
                    mBrandCollectiontHolder1.speakerTwo = (ImageView) mainView.findViewById(R.id.speaker_two);
                    mBrandCollectiontHolder1.moreSpeakerText = (TextView) mainView.findViewById(R.id.more_speaker);
                    mBrandCollectiontHolder1.agendaReminder = (ImageView) mainView.findViewById(R.id.agendaReminder);
                    mBrandCollectiontHolder1.typeView = (View) mainView.findViewById(R.id.color_view);
                    mBrandCollectiontHolder1.onGoingView = (View) mainView.findViewById(R.id.on_going);
                    if (mAgenda1.getSpeaker().size() == 1) {
                        if (StringChecker.isNotBlank(mAgenda1.getSpeaker().get(0).getImg_url())) {

                            mBrandCollectiontHolder1.speakerOne.setVisibility(View.VISIBLE);
                            // In this branch the avatars are resized to 50 by 50 before the circle
                            // crop, unlike the started-event rows.
                            Picasso.get().load(mAgenda1.getSpeaker().get(0).getImg_url()).resize(50, 50).
                                    transform(new CropCircleTransformation()).into(mBrandCollectiontHolder1.speakerOne);
                        }
                    } else if (mAgenda1.getSpeaker().size() == 2) {
                        if (StringChecker.isNotBlank(mAgenda1.getSpeaker().get(0).getImg_url())) {

                            mBrandCollectiontHolder1.speakerOne.setVisibility(View.VISIBLE);
                            Picasso.get().load(mAgenda1.getSpeaker().get(0).getImg_url()).resize(50, 50).
                                    transform(new CropCircleTransformation()).into(mBrandCollectiontHolder1.speakerOne);
                        }

                        if (StringChecker.isNotBlank(mAgenda1.getSpeaker().get(1).getImg_url())) {

                            mBrandCollectiontHolder1.speakerTwo.setVisibility(View.VISIBLE);
                            Picasso.get().load(mAgenda1.getSpeaker().get(1).getImg_url()).resize(50, 50).
                                    transform(new CropCircleTransformation()).into(mBrandCollectiontHolder1.speakerTwo);
                        }
                    } else if(mAgenda1.getSpeaker().size() > 2){
                        if (StringChecker.isNotBlank(mAgenda1.getSpeaker().get(0).getImg_url())) {

                            mBrandCollectiontHolder1.speakerOne.setVisibility(View.VISIBLE);
                            Picasso.get().load(mAgenda1.getSpeaker().get(0).getImg_url()).resize(50, 50).
                                    transform(new CropCircleTransformation()).into(mBrandCollectiontHolder1.speakerOne);
                        }
                        if (StringChecker.isNotBlank(mAgenda1.getSpeaker().get(1).getImg_url())) {

                            mBrandCollectiontHolder1.speakerTwo.setVisibility(View.VISIBLE);
                            Picasso.get().load(mAgenda1.getSpeaker().get(1).getImg_url()).resize(50, 50).
                                    transform(new CropCircleTransformation()).into(mBrandCollectiontHolder1.speakerTwo);
                        }

                        mBrandCollectiontHolder1.moreSpeakerText.setVisibility(View.VISIBLE);
                        String more = String.valueOf(mAgenda1.getSpeaker().size() - 2);
                        mBrandCollectiontHolder1.moreSpeakerText.setText(" +" + more+getString(R.string.more));
                    }

                    if (StringChecker.isNotBlank(mAgenda1.getStartTime()) && StringChecker.isNotBlank(mAgenda1.getEndTime())) {
                        mBrandCollectiontHolder1.agendaStartTime.setText(mAgenda1.getStartTime());
                        mBrandCollectiontHolder1.agendaEndTime.setText(mAgenda1.getEndTime());
                    }

                    if (StringChecker.isNotBlank(mAgenda1.getTitle())) {
                        mBrandCollectiontHolder1.agendaTitle.setText(mAgenda1.getTitle());
                    } else {
                        mBrandCollectiontHolder1.agendaTitle.setVisibility(View.GONE);
                    }
                    if (StringChecker.isNotBlank(mAgenda1.getHall())) {

                        mBrandCollectiontHolder1.agendaHAllNo.setText(mAgenda1.getHall());
                    } else {
                        mBrandCollectiontHolder1.agendaHAllNo.setVisibility(View.GONE);
                    }

                    if (StringChecker.isNotBlank(mAgenda1.getColor())) {
                        mBrandCollectiontHolder1.typeView.getBackground().setColorFilter(Color.parseColor(mAgenda1.getColor()), PorterDuff.Mode.DARKEN);
                    }

                    String s = AppController.getInstance().getEventStatus();
                    System.out.println("it is here in agenda not started" + s);
                    // An event that is over dims every shown row. Rows only reach this branch
                    // while eventStarted is false.
                    if(s.equals("eventOver")){
                        mBrandCollectiontHolder1.agendaLayout.setAlpha(0.5f);
                    } else
                        // Event started
                        if (s.equals("eventStarted")) {
                        if (mAgenda1.getSessionType().equals("sessionStarted")) {
                            mBrandCollectiontHolder1.onGoingView.setVisibility(View.VISIBLE);
                            mBrandCollectiontHolder1.onGoingView.setAnimation(blinkanimation);
                        } else if (mAgenda1.getSessionType().equals("sessionEnd")) {
                            mBrandCollectiontHolder1.agendaLayout.setAlpha(0.5f);
                        }
                        mBrandCollectiontHolder1.agendaReminder.setVisibility(View.GONE);
                        mBrandCollectiontHolder1.agendaReminder.setSelected(false);
                        mBrandCollectiontHolder1.agendaReminder.setEnabled(false);
                    }

                    // A follow status of "1" marks a session with a reminder set and swaps in the
                    // alarm_added icon.
                    if (mAgenda1.getStatus().equals("1")) {
                        mBrandCollectiontHolder1.agendaReminder.setImageDrawable(getContext().getResources().getDrawable(R.drawable.alarm_added));
                    }
                    mBrandCollectiontHolder1.agendaReminder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent inte = new Intent(getActivity(), com.activity.Fragment.Agenda.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    System.out.println("it is in set agenda view before");
                    mainView.setTag(mBrandCollectiontHolder1);
                    rows.addView(mainView,lp3);
                    agendaTableLayout.addView(rows);
                }

                // Every parsed session is kept in agendaList, whether or not a table row was built
                // for it.
                agendaList.add(mAgenda1);
                System.out.println("it is in set agenda view after");
            }
            System.out.println("it is in loop count"+agendaList.size());
            // The per-date strings are reduced to their distinct count, then replaced by labels.
            // For dates A, A, B the list becomes "ALL DAYS", "DAY 1", "DAY 2", so the labels are
            // numbered by position, not by date.
            if (daysArray.size() > 0) {
                Set<String> mSet = new HashSet<>();
                mSet.addAll(daysArray);
                daysArray.clear();
                daysArray.add("ALL DAYS");
                for (int i1 = 0; i1 < mSet.size(); i1++) {
                    daysArray.add("DAY " + (i1 + 1));
                    System.out.println("data in days array" + daysArray.toString());
                }
                System.out.println("data in days array" + daysArray.toString());
            } else {
                daysArray.add("ALL DAYS");
            }
            if (venues.size() > 0) {
                Set<String> mSet = new HashSet<>();
                mSet.addAll(venues);
                System.out.println("data in all venues array" + daysArray.toString());
                venues.clear();
                venues.add("ALL VENUES");
                venues.addAll(mSet);
                // The sort covers the "ALL VENUES" entry too, so its place follows plain String
                // order against the upper-cased hall names.
                Collections.sort(venues);
                System.out.println("data in all venues array" + venues.toString());
            } else {
                venues.add("ALL VENUES");
            }
            if (types.size() > 0) {
                Set<String> mSet = new HashSet<>();
                mSet.addAll(types);
                System.out.println("data in all type array" + types.toString());
                types.clear();
                types.add("ALL TYPES");
                types.addAll(mSet);
                // As with venues, the sort also moves "ALL TYPES" by String order among the type
                // names.
                Collections.sort(types);
                System.out.println("data in all type array" + types.toString());
            } else {
                types.add("ALL TYPES");
            }

                // A new filter is built on each call and attached to evModel, replacing the
                // earlier one.
                agendaTabFilter=new AgendaTabFilter();


            agendaTabFilter.setDays(daysArray);
            agendaTabFilter.setTypes(types);
            agendaTabFilter.setVenues(venues);

            evModel.setAgendaTabFilter(agendaTabFilter);

            agendaLayoutRl.setVisibility(View.VISIBLE);
        } else {
            agendaLayoutRl.setVisibility(View.GONE);
        }
        // The progress dialog and the progress bar are hidden on both paths, including when
        // nothing is shown.
        pDialog.dismiss();
        detailPDialog.setVisibility(View.GONE);
    }

    String description;
    /**
     * Chooses between the two row rules: three active or upcoming sessions once the event has
     * started, or the first three entries before it starts.
     */
    private boolean eventStarted;
    private AlphaAnimation blinkanimation;
    private AgendaTabFilter agendaTabFilter;
    private String website;
    private LinearLayout agendaLayout;
    View view;
    /**
     * Running count of started and upcoming sessions, compared against 3 when rows are built.
     */
    int showSession;
    /**
     * Collects upper-cased dates while parsing, and is then replaced by "ALL DAYS" plus numbered
     * day labels.
     */
    private ArrayList<String> daysArray;
    private ArrayList<String> venues;
    private ArrayList<String> types;
    private TextView agendaCount;
    private ProgressBar detailPDialog;
    private TextView fullAgendaButton;

}
