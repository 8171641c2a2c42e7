/*
 * Reads and writes the device calendar through the CalendarContract content provider.
 * listOfCalendarId maps calendar display names to ids and requests the permission when it is
 * missing. MakeNewCalendarEntry inserts an event into a given calendar id and can add a reminder
 * tied to the new event's id. gettingDataFromEventCalender reports whether an event at a given
 * place with exactly the same start and end already exists. Without the matching permission, the
 * write does nothing and the read returns false, with no other signal.
 */
package com.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.app.ActivityCompat;

import java.util.Hashtable;
import java.util.TimeZone;

/**
 * Mehtods to add events to the calender
 */
public class CalenderHelper {


    /* getting the id of the calender */

    public static Hashtable listOfCalendarId(final Activity mActivity) {
        // 2 is the calendar permission request
        if (PermissionHandler.checkPermission(mActivity, 2)) {
            // Index 0 is the id and index 1 the display name; the column lookups below depend on
            // this order.
            String[] calender_project = new String[]{CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME};
            Uri calendar = Uri.parse("content://com.android.calendar/calendars");

            ContentResolver contentResolver = mActivity.getContentResolver();
            Cursor cursor = contentResolver.query(calendar, calender_project, null, null, null);

            if (cursor.moveToFirst()) {
                String calendar_CalendarName;
                String calendar_Id;
                int nameColumn = cursor.getColumnIndex(calender_project[1]);
                int idColumn = cursor.getColumnIndex(calender_project[0]);
                Hashtable<String, String> listOfCalendars = new Hashtable<String, String>();
                do {
                    calendar_CalendarName = cursor.getString(nameColumn); //getting the name of the calender
                    calendar_Id = cursor.getString(idColumn); //getting the calender id
                    System.out.println("here it is in calender id and name" + calendar_CalendarName + calendar_Id);
                    // Keyed by display name, so two calendars with the same name keep only the id
                    // read last.
                    listOfCalendars.put(calendar_CalendarName, calendar_Id); //storing the calender id and name in hashtable

                } while (cursor.moveToNext());

                cursor.close();

                return listOfCalendars;
            }
        } else {
            // Only starts the permission request and returns null; the caller must call again once
            // the permission is granted.
            PermissionHandler.askForPermission(2, mActivity);
        }

        // Also reached when the permission is granted but the provider lists no calendars.
        return null;
    }


    public static void MakeNewCalendarEntry(Activity mActivity, String title, String desc, String place, long startDate,
                                            long endDate, boolean needReminder, boolean needMailService, int id, int time) {
        ContentResolver cr = mActivity.getContentResolver();
        ContentValues values = new ContentValues();
        // Start and end are epoch milliseconds, the unit CalendarContract uses for DTSTART and
        // DTEND.
        values.put(CalendarContract.Events.DTSTART, startDate);
        values.put(CalendarContract.Events.EVENT_LOCATION, place);
        values.put(CalendarContract.Events.DTEND, endDate);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, desc);
        values.put(CalendarContract.Events.CALENDAR_ID, id);
        values.put(CalendarContract.Events.STATUS, 1);
        // needReminder marks the event all-day. needMailService sets HAS_ALARM and, after the
        // insert, adds a reminder row.
        if (needReminder)
            values.put(CalendarContract.Events.ALL_DAY, true);
        if (needMailService)
            values.put(CalendarContract.Events.HAS_ALARM, true);
        // The event is stamped with the device's default time zone id.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        if (ActivityCompat.checkSelfPermission(mActivity, "android.permission.WRITE_CALENDAR") != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
        // get the event ID that is the last element in the Uri
        long eventID = Long.parseLong(uri.getLastPathSegment());
        if (needMailService) {

            ContentValues parms = new ContentValues();
            parms.put(CalendarContract.Reminders.EVENT_ID, eventID);
            parms.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // The reminder fires time minutes before the start, as an on-device alert.
            parms.put(CalendarContract.Reminders.MINUTES, time);
            cr.insert(CalendarContract.Reminders.CONTENT_URI, parms);
        }
    }

    public static boolean gettingDataFromEventCalender(Activity mActivity, Long startDate, Long endDate, String place) {
        ContentResolver cr = mActivity.getContentResolver();
        String[] mProjection =
                {
                        CalendarContract.Events._ID,//0
                        CalendarContract.Events.TITLE,  //1
                        CalendarContract.Events.EVENT_LOCATION,  //2
                        CalendarContract.Events.DTSTART, //3
                        CalendarContract.Events.DTEND //4
                };
        if (ActivityCompat.checkSelfPermission(mActivity, "android.permission.READ_CALENDAR") != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // Only events whose location equals place exactly are fetched; start and end are compared
        // in the loop.
        Cursor cur = cr.query(CalendarContract.Events.CONTENT_URI, mProjection, CalendarContract.Events.EVENT_LOCATION + " = ? ", new String[]{place}, null);


        // Use the cursor to step through the returned records
        while (cur.moveToNext()) {
            String eventStart = cur.getString(cur.getColumnIndex("dtstart"));
            String eventEnd = cur.getString(cur.getColumnIndex("dtend"));
            System.out.println("Date and time match here" + eventStart + startDate + eventEnd + endDate + place);
            // Stored times are read as text and compared to the Long values in decimal form, so a
            // match needs the same millisecond: 1700000000000 matches only "1700000000000".
            if (eventStart.equals(String.valueOf(startDate)) && eventEnd.equals(String.valueOf(endDate))) return true;


        }
        return false;
    }

}
