/*
 * Backs a list of exhibitor rows, each showing logo, name, location, booth and product text, with
 * actions to bookmark, schedule a meeting or open details. Row taps open a detail screen. The
 * bookmark icon and the meeting dialog both end in makeConnectionAuth, which posts one
 * exhibitorconnect request whose parameters depend on its type and request arguments; on success
 * it updates the model's exhibitor status and refreshes the list. The meeting dialog's date picker
 * calls onDateSelected and its slot list sets selectTimePosition, and both must run before the
 * request reads those fields. The rows shown come from exhibitorList, which the filter can replace
 * with autocomplete search results.
 */
package com.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.AppController;
import com.activity.ChatActivity;
import com.activity.ExhibitorsSearchApi;
import com.activity.VBCard;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.jhonnyx2012.horizontalpicker.DatePickerListener;
import com.github.jhonnyx2012.horizontalpicker.HorizontalPicker;
import com.google.gson.Gson;
import com.model.EventModel;
import com.model.ExhibitorModel;
import com.model.ResExhibitorNew;
import com.model.SpeakerAndVisitorModel;
import com.model.User;
import com.network.ConnectionProvider;
import com.network.CustomRequest;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.AppLog;
import com.utils.StringChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Custom Adapter class
public class ExhibitorListAdapter
        extends ArrayAdapter<ExhibitorModel> implements Filterable, DatePickerListener {
    private LayoutInflater layoutInflater;
    /**
     * Rows actually shown, read by getCount and getItem. It is the same list object the caller
     * passed in until the filter replaces it, so removing a row on unbookmark also changes the
     * caller's list.
     */
    private List<ExhibitorModel> exhibitorList;
    /**
     * Source of filter results: performFiltering passes the typed text to its autocomplete method.
     */
    private ExhibitorsSearchApi eSearchApi = new ExhibitorsSearchApi();
    private EventModel eventModel;
    private int mresourceID;
    private Context mcontext;
    /**
     * listing holds the fromWhichClass argument; the value ExhibitorFavourite makes a successful
     * unbookmark remove the row instead of showing a toast.
     */
    private String from, listing;
    /**
     * Starts as a copy of the constructor list. The filter overwrites it with each search result
     * list, which then also becomes exhibitorList.
     */
    private List<ExhibitorModel> dublicateList = new ArrayList<>();
    private ResExhibitorNew exhibitorDetailJson;
    private Gson gson;
    private Activity activity;
    private RelativeLayout ll_loader;
    private VenueListAdapter timeScheduleAdapter, venueScheduleAdapter;
    /**
     * One holder shared by every getView call and overwritten on each call, which is why the row
     * listeners capture a local copy instead of reading this field.
     */
    Holder holder = null;
    /**
     * Three time slot labels, rebuilt each time the meeting dialog opens. A label's index here is
     * the selectTimePosition that makeConnectionAuth maps to hours.
     */
    private List<String> timeSlotExhibitor = new ArrayList<>();
    /**
     * Index of the chosen slot, 0 by default. It is not reset when a new dialog opens, so an
     * earlier choice carries over.
     */
    int selectTimePosition = 0;
    /**
     * Picker date as text, set in onDateSelected and joined with an hour to form the meeting
     * parameter. While it is blank, the schedule button does nothing.
     */
    String selectedDate;
    /**
     * Picker date as a DateTime, compared against the event start and end before a meeting request
     * is sent.
     */
    DateTime selectedDateJoda;
    String selectedTime;
    /**
     * Field name and reason taken from the last entry of a failed response's invalidData array.
     */
    String what, why;
    private User user;
    private HorizontalPicker picker;
    /**
     * Event start and end, parsed each time the meeting dialog opens; the range check reads them.
     */
    private DateTime jodaStartDate, jodaTEndDate;

    /**
     * The list goes only to exhibitorList and dublicateList, not to the ArrayAdapter superclass,
     * so the getCount and getItem overrides are what expose rows. The event and user are read once
     * from AppController here.
     */
    public ExhibitorListAdapter(Activity context, int resourceId, List<ExhibitorModel> arrayList, String fromWhichClass, RelativeLayout loader) {
        super(context, resourceId);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.exhibitorDetailJson = new ResExhibitorNew();
        this.gson = new Gson();
        this.exhibitorList = arrayList;
        this.dublicateList.addAll(arrayList);
        this.mresourceID = resourceId;
        this.mcontext = context;
        this.activity = context;
        this.ll_loader = loader;
        this.eventModel = AppController.getInstance().getEventModel();
        this.listing = fromWhichClass;
        this.user = AppController.getInstance().getUser_2();

    }

    /**
     * Inflates the row layout only when there is no view to reuse, caching the child views in a
     * Holder tag. Every visibility and text is then set again, because a reused view keeps the
     * previous row's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(mresourceID, parent, false);
            holder = new Holder();
            holder.name = convertView.findViewById(R.id.title);
            holder.location = convertView.findViewById(R.id.content);
            holder.eLogo = convertView.findViewById(R.id.exhibitor_logo);
            holder.boothNmbr = convertView.findViewById(R.id.boothnmbr);
            holder.connect = convertView.findViewById(R.id.connect_btn);
            holder.products = convertView.findViewById(R.id.products);
            holder.productLL = convertView.findViewById(R.id.products_ll);
            holder.showMore = convertView.findViewById(R.id.show);
            holder.fullRow = convertView.findViewById(R.id.full_row);
            holder.rlExhibitor = convertView.findViewById(R.id.rl_exhibitor);
            holder.calenderInvite = convertView.findViewById(R.id.exhibitor_invite);
            holder.calenderInvite.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else
            holder = (Holder) convertView.getTag();
        // A reused row may have been hidden, so it is made visible again.
        if (holder.fullRow.getVisibility() == View.GONE) {
            holder.fullRow.setVisibility(View.VISIBLE);
        }
        final ExhibitorModel model = getItem(position);
        System.out.println("model list is " + model.getName());

        if (holder.location.getVisibility() == View.GONE) {
            holder.location.setVisibility(View.VISIBLE);
        }

        // The product container is hidden on every bind, whatever the row showed before.
        if (holder.productLL.getVisibility() == View.VISIBLE) {
            holder.productLL.setVisibility(View.GONE);
        }


        // The logo URL gets a type=large query suffix and is drawn cropped to a circle. With no
        // logo the image view is hidden, so a reused row shows no stale image.
        if (StringChecker.isNotBlank(model.getLogo())) {
            holder.eLogo.setVisibility(View.VISIBLE);
            Picasso.get().load(model.getLogo() + "?type=large").transform(new CropCircleTransformation())
                    .into(holder.eLogo);
        } else {
            if (holder.eLogo.getVisibility() == View.VISIBLE)
                holder.eLogo.setVisibility(View.GONE);
        }
        holder.name.setText(model.getName());

        // With no product text, both the text and its show-more toggle are hidden and the text is
        // cleared.
        if (StringChecker.isNotBlank(model.getProducts())) {
            holder.products.setText(model.getProducts());
            holder.products.setVisibility(View.VISIBLE);
            holder.showMore.setVisibility(View.VISIBLE);
        } else {
            holder.products.setText("");
            holder.products.setVisibility(View.GONE);
            holder.showMore.setVisibility(View.GONE);
        }
        // Location prefers "city, country" and falls back to whichever one is present, so a city
        // with a blank country shows only the city. With neither, the line is hidden.
        if (StringChecker.isNotBlank(model.getCity()) && StringChecker.isNotBlank(model.getCountry())) {
            holder.location.setText(model.getCity() + ", " + model.getCountry());
        } else if (StringChecker.isNotBlank(model.getCountry())) {
            holder.location.setText(model.getCountry());
        } else if (StringChecker.isNotBlank(model.getCity())) {
            holder.location.setText(model.getCity());
        } else
            holder.location.setVisibility(View.GONE);

        if (model.getBoothNmbr() != null) {
            holder.boothNmbr.setText("Booth# " + model.getBoothNmbr());
        } else
            holder.boothNmbr.setText("Booth#");

        // Status "1" shows the bookmarked icon and any other non-blank value the unbookmarked one.
        // A blank status leaves whatever icon the reused view already had.
        if (StringChecker.isNotBlank(model.getExhibitor_status())) {
            if (model.getExhibitor_status().equals("1"))
                holder.connect.setImageResource(R.drawable.bookmarked);
            else
                holder.connect.setImageResource(R.drawable.unbookmark);
        }

        // Opens the meeting dialog for this row's exhibitor.
        holder.calenderInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("It is here in schedule click");
                showScheduleMeetingDialog(model);
            }
        });


        // Unbookmarking needs a network connection (otherwise a toast) and asks for confirmation
        // first. Bookmarking sends at once, with no network check.
        holder.connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(model.getExhibitor_status())) {
                    if (ConnectionProvider.isConnectingToInternet(getContext())) {
                        showDialogForunbookmark(model, "unbookmark");
                    } else {
                        Toast.makeText(getContext(), "Please check your network setting!! ", Toast.LENGTH_LONG).show();
                    }
                } else
                    makeConnectionAuth(model, "bookmark", "connection");
            }
        });

        // Local copy so the listener changes this row's text, not whatever row the shared holder
        // field points to when the click happens.
        final Holder rowHolder = holder;
        holder.showMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between unlimited lines and a single line, keeping the flag on the
                // model, then asks the list to redraw.
                if (!model.isShowMore()) {
                    rowHolder.products.setMaxLines(Integer.MAX_VALUE);
                    model.setShowMore(true);
                } else {
                    rowHolder.products.setMaxLines(1);
                    model.setShowMore(false);

                }
                notifyDataSetChanged();

            }
        });

        // Opens the detail screen for this row. Taps while offline do nothing.
        holder.rlExhibitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("it is here in exhibitor click and detail is here" + model.getProducts() +
                        "description" + model.getDescription());
                if (ConnectionProvider.isConnectingToInternet(mcontext)) {
                    checkForExhibitorDetails(model, position);
                }
            }
        });


        return convertView;
    }

    /**
     * Picker callback. It keeps the chosen date twice: as formatted text for the meeting parameter
     * and as a DateTime for the range check in the schedule button.
     */
    @Override
    public void onDateSelected(DateTime dateSelected) {
        long differenceInDate = (dateSelected.getMillis() - jodaTEndDate.getMillis()) / (24 * 60 * 60 * 1000);

        System.out.println("Difference in date selected" + differenceInDate + "int" + (int) differenceInDate);

        String parseDate = new SimpleDateFormat("yyy-MMM-dd").format(dateSelected.toDate());
        System.out.println("date time parse" + parseDate);
        selectedDate = parseDate;
        selectedDateJoda = dateSelected;
    }

    /**
     * Posts one exhibitorconnect request for the exhibitor while a progress dialog is shown. A
     * request of "meetingSchedule" sends status 1 plus a meeting start and end built from
     * selectedDate and selectTimePosition. Otherwise a type of bookmark sends status 1 and
     * unbookmark sends status 0.
     */
    public void makeConnectionAuth(ExhibitorModel exModel, String type, String request) {
        final User user_2 = AppController.getInstance().getUser_2();
        String extra = AppController.getInstance().withoutQuestion("abc");
        // The query string carries the user ID, the exhibitor as ReceiverID, the event ID and the
        // action, followed by a suffix supplied by AppController.
        final String urlExhibitor = "?Screen=Exhibitor_list" + "&User=" + user_2.getUserID() + "&ReceiverID=" + exModel.getExbId()
                + "&EventId=" + user_2.getEvent_id() + "&action=exhibitorconnect" + extra;

        String mUrlExhibitor = "https://api.events-host.example/index.php/v2/auth/" + urlExhibitor;
        AppController.getInstance().getPackageVersion("abc");
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getContext().getString(R.string.please_wait_text));
        progressDialog.show();

        final String appID = getContext().getString(R.string.api_user) + AppController.getInstance().getAppID();
        Map<String, String> exhibitorMap = new HashMap<>();
        // The user parameter joins a fixed prefix, the user ID and the user's encode key with
        // underscores.
        exhibitorMap.put("user", "encode_" + user_2.getUserID() + "_" + user_2.getEncodeKey());
        exhibitorMap.put("key", AppController.getInstance().getAppKey());
        exhibitorMap.put("meinfo", "YOUR_MEINFO_KEY");
        exhibitorMap.put("source", appID);
        exhibitorMap.put("euser", "1");
        exhibitorMap.put("exhibitor", exModel.getExbId());
        exhibitorMap.put("action", "exhibitorconnect");
        // The slot index maps to hours: 0 sends selectedDate plus 09:00 with time 12:00, 1 sends
        // 12:00 to 15:00, and any other index sends 15:00 to 18:00.
        if (request.equals("meetingSchedule")) {
            exhibitorMap.put("status", "1");
            if (selectTimePosition == 0) {
                exhibitorMap.put("meeting", selectedDate + " " + "09:00");
                exhibitorMap.put("time", "12:00");
            } else if (selectTimePosition == 1) {
                exhibitorMap.put("meeting", selectedDate + " " + "12:00");
                exhibitorMap.put("time", "15:00");
            } else {
                exhibitorMap.put("meeting", selectedDate + " " + "15:00");
                exhibitorMap.put("time", "18:00");
            }

        } else {
            // Any type other than bookmark or unbookmark leaves status out of the parameters.
            if (type.equals("bookmark"))
                exhibitorMap.put("status", "1");
            else if (type.equals("unbookmark"))
                exhibitorMap.put("status", "0");
        }

        System.out.println("params in follow" + exhibitorMap);
        final String finalType = type;
        CustomRequest exhibitorRequest = new CustomRequest(Request.Method.POST, mUrlExhibitor, exhibitorMap,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        AppLog.d("in on responce ==>" + response);
                        // Only statuses "1" and "0" are handled, and each of them dismisses the
                        // progress dialog.
                        if (response != null) {
                            String status = response.optString("status");
                            if (status.equals("1")) {
                                progressDialog.dismiss();
                                // A sent meeting request also marks the exhibitor as bookmarked
                                // locally, so its icon changes on the next redraw.
                                if (request.equals("meetingSchedule")) {
                                    exModel.setExhibitor_status("1");
                                    Toast.makeText(getContext(), "Meeting request successfully sent", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (finalType.equals("bookmark")) {
                                        exModel.setExhibitor_status("1");
                                        Toast.makeText(getContext(), "Successfully bookmarked", Toast.LENGTH_SHORT).show();
                                    } else if (finalType.equals("unbookmark")) {
                                        exModel.setExhibitor_status("0");
                                        // On the favourites listing, the unbookmarked exhibitor is
                                        // dropped from the shown list, and notifyDataSetChanged
                                        // below removes its row.
                                        if(listing.equals("ExhibitorFavourite")) {
                                            exhibitorList.remove(exModel);
                                        }
                                        else {
                                            Toast.makeText(getContext(), "Successfully unbookmarked", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                                notifyDataSetChanged();
                            } else if (status.equals("0")) {
                                progressDialog.dismiss();
                                try {
                                    JSONObject errorObject = response.getJSONObject("error");
                                    JSONArray invalidData = errorObject.getJSONArray("invalidData");
                                    // Each entry overwrites what and why, so only the last invalid
                                    // field decides which dialog appears.
                                    for (int i = 0; i < invalidData.length(); i++) {
                                        JSONObject jsonObject = invalidData.getJSONObject(i);
                                        what = jsonObject.getString("what");
                                        why = jsonObject.getString("why");
                                    }

                                    // A missing city or country asks the user to complete their
                                    // profile, and exceed-limit reports the daily limit. Any other
                                    // field shows nothing.
                                    if (what.equals("city") || what.equals("country")) {
                                        new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle)
                                                .setTitle("Please complete your profile!!")
                                                .setMessage("To make connection's you need to complete your profile")
                                                .setPositiveButton("Complete", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                })
                                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .show();
                                    } else if (what.equals("exceed-limit")) {
                                        new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle)
                                                .setTitle("Limit exceed!!")
                                                .setMessage("You have exhausted your daily limit")
                                                .show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only dismisses the progress dialog; the model and the
                // list stay unchanged.
                progressDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", AppController.getInstance().UserAgent("abc"));
                return headers;
            }
        };
        // The request is sent through the app-wide queue, and the listeners above run when the
        // reply arrives.
        AppController.getInstance().addToRequestQueue(exhibitorRequest);
    }

    @Override
    public Filter getFilter() {
        // Each getFilter call builds a new Filter. Under Filter's contract, performFiltering runs
        // off the main thread and calls the search API synchronously there.
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                System.out.println("text" + constraint);
                // A null constraint returns empty results with count 0, so publishResults keeps
                // the current rows.
                if (constraint != null) {
                    // Writes the shared field so that publishResults can install this same list.
                    dublicateList = eSearchApi.autocomplete(constraint.toString());
                    filterResults.values = dublicateList;
                    filterResults.count = dublicateList.size();
                    System.out.println("result size" + dublicateList.size());
                }
                System.out.println("result" + filterResults.toString());
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Refresh the data
                if (results != null && results.count > 0) {
                    // Non-empty results replace the shown list. Zero results keep the previous
                    // rows and invalidate the view instead.
                    exhibitorList = dublicateList;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }

    @Override
    public int getCount() {
        // Counts exhibitorList, because the ArrayAdapter superclass was given no items.
        return exhibitorList.size();
    }

    @Override
    public ExhibitorModel getItem(int position) {
        return exhibitorList.get(position);
    }

    /**
     * Confirmation dialog titled with the exhibitor's name. OK sends the unbookmark request, and
     * Cancel only closes the dialog.
     */
    private void showDialogForunbookmark(final ExhibitorModel exhibitorModel, final String s) {
        new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle)
                .setTitle(getContext().getString(R.string.unfollow_exhibitor) + " " + exhibitorModel.getName() + "?")
                .setPositiveButton(getContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        makeConnectionAuth(exhibitorModel, "unbookmark", "connection");
                    }
                })
                .setNegativeButton(getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Builds the meeting dialog: a date picker limited around the event dates, a horizontal list
     * of three time slots, and a button that validates the date and sends the request.
     */
    private void showScheduleMeetingDialog(final ExhibitorModel exhibitorModel) {
        timeSlotExhibitor.clear();
        timeSlotExhibitor.add("9:00 AM-12:00 PM");
        timeSlotExhibitor.add("12:00 PM-15:00 PM");
        timeSlotExhibitor.add("15:00 PM-18:00 PM");

        // A parse failure is printed and the dialog is not shown.
        try {
            // The event start must be text in year, abbreviated month and day form; it is parsed
            // to midnight of that day.
            jodaStartDate = DateTimeFormat.forPattern("yyyy-MMM-dd").parseDateTime(eventModel.getFullStartDate());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            jodaTEndDate = DateTimeFormat.forPattern("yyyy-MMM-dd").parseDateTime(eventModel.getFullEndDate());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The slot list is displayed with the venue adapter and a horizontal slot layout.
        timeScheduleAdapter = new VenueListAdapter(timeSlotExhibitor, R.layout.time_slot_horizontal);
        final android.app.AlertDialog.Builder dialogBuilder =
                new android.app.AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
        // Back presses cannot close the dialog; only the close icon or a successful schedule does.
        dialogBuilder.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.schedule_meeting_exhibitor, null);
        final TextView title = dialogView.findViewById(R.id.title_main);
        picker = dialogView.findViewById(R.id.datePicker);

        TextView scheduleMeeting = dialogView.findViewById(R.id.schedule_meeting);
        RecyclerView recyclerView = dialogView.findViewById(R.id.schedule_list);

        // A grid with one row, laid out horizontally, so the three slots sit side by side.
        RecyclerView.LayoutManager manager = new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(timeScheduleAdapter);

        title.setText(mcontext.getString(R.string.schedule_meeting));
        // Event length in whole days, end minus start. Start and end three days apart give 3;
        // equal dates give 0.
        int dateDifference = (int) (jodaTEndDate.getMillis() - jodaStartDate.getMillis()) / (24 * 60 * 60 * 1000); // in days
        DateTime jodaToday = new DateTime();
        // Days from now until the event start, truncated toward zero, so a start later today
        // counts as 0 and a past start is negative.
        long dayDifferenceStartDate = jodaStartDate.getMillis() - jodaToday.getMillis();
        long dayMillis = (dayDifferenceStartDate) / (24 * 60 * 60 * 1000);
        int differenceInDate = (int) dayMillis;

        // Events longer than 8 days show every day of the span, with the offset reduced by two in
        // total. Shorter events always show 7 days (dateDifference plus 7 minus itself) with the
        // negated day count as offset; for example, a start 10 days ahead gives offset -10.
        if (dateDifference > 8) {
            differenceInDate--;
            picker.setListener(this).setDays(dateDifference).setOffset(differenceInDate - 1).showTodayButton(false).init();
        } else
            picker.setListener(this).setDays(dateDifference + (7 - dateDifference)).setOffset(-differenceInDate).showTodayButton(false).init();
        picker.setGravity(Gravity.CENTER_HORIZONTAL);
        // The picker opens on the event start date.
        picker.setDate(jodaStartDate);
        picker.setMotionEventSplittingEnabled(false);


        dialogBuilder.setView(dialogView);
        final android.app.AlertDialog alertDialogSchedule = dialogBuilder.create();
        alertDialogSchedule.show();
        ImageView close = dialogView.findViewById(R.id.close_dialog);
        System.out.println("Date here in today" + jodaToday.getMillis() + "event date" + jodaStartDate.getMillis()
                + "difference in dates" + dayMillis + "difference in offset" + differenceInDate + "difference long" + dayDifferenceStartDate
                + "size " + picker.getDays());

        // Tapping a slot only records its label and index; the request reads the index later.
        recyclerView.addOnItemTouchListener(new ChatActivity.RecyclerTouchListener(getContext(), recyclerView, new ChatActivity.ClickListner() {
            @Override
            public void onClick(View view, final int position) {
                selectedTime = timeSlotExhibitor.get(position);
                selectTimePosition = position;

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogSchedule.cancel();
            }
        });
        // Needs a picked date; while the date is blank the tap does nothing. A date between the
        // event start and end, inclusive, closes the dialog and sends the meeting request; any
        // other date shows a toast naming the event's day range.
        scheduleMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringChecker.isNotBlank(selectedDate)) {
                    if (selectedDateJoda.getMillis() >= jodaStartDate.getMillis() && selectedDateJoda.getMillis() <= jodaTEndDate.getMillis()) {
                        alertDialogSchedule.cancel();
                        makeConnectionAuth(exhibitorModel, "", "meetingSchedule");
                    } else {
                        Toast.makeText(getContext(),
                                "Select date between events dates " + jodaStartDate.getDayOfMonth() + " " + eventModel.getEventStartMonth()
                                        + " to " + jodaTEndDate.getDayOfMonth() + " " + eventModel.getEventEndMonth(), Toast.LENGTH_SHORT)
                                .show();
                    }

                }
            }
        });
    }

    /**
     * Copies the exhibitor into the model the detail screen expects. The booth number goes in as
     * title, the website as company, the products as summary and the profile as event name.
     */
    private void checkForExhibitorDetails(ExhibitorModel exhibitorModel, int position) {

        Intent intentVBCard = new Intent(this.getContext(), VBCard.class);
        SpeakerAndVisitorModel exhibitorModelC = new SpeakerAndVisitorModel();
        exhibitorModelC.setUserID(exhibitorModel.getExbId());
        exhibitorModelC.setName(exhibitorModel.getName());
        exhibitorModelC.setTitle(exhibitorModel.getBoothNmbr());
        exhibitorModelC.setCity(exhibitorModel.getCity());
        exhibitorModelC.setCountry(exhibitorModel.getCountry());
        exhibitorModelC.setCompany(exhibitorModel.getWebsite());
        exhibitorModelC.setImg_url(exhibitorModel.getLogo());
        exhibitorModelC.setSummary(exhibitorModel.getProducts());
        exhibitorModelC.setConnectStatus(exhibitorModel.getExhibitor_status());
        exhibitorModelC.setEventName(exhibitorModel.getProfile());
        intentVBCard.putExtra("listData", exhibitorModelC);
        // The row position and request code 5554 come back with the activity result, so the caller
        // can find which row the result belongs to.
        intentVBCard.putExtra("position", position);
        intentVBCard.putExtra("activity", "exhibitor_list");
        activity.startActivityForResult(intentVBCard, 5554);

    }

    // View lookup cache
    static class Holder {
        /**
         * Child views looked up once per inflated row and reused on every later bind.
         */
        TextView location, name, boothNmbr, products, showMore;
        ImageView eLogo, connect, calenderInvite;
        LinearLayout productLL, fullRow;
        LinearLayout rlExhibitor;
    }
}
