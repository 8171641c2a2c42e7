/*
 * Stores notifications in one table keyed by an id that SQLite assigns. addContact inserts a
 * notification as unread, getAllContacts lists them, changeReadNotification sets status to "1",
 * and deleteContact removes a row by id. Every method opens the database and closes it before
 * returning. Only the models returned by getAllContacts carry the stored id that the update and
 * delete match on.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.model.NotificationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Notifications kept on the device for the notification list. status is "0" until the
 * notification has been shown in the list, then "1".
 */
public class NotificationDBHandler extends SQLiteOpenHelper {

    /**
     * Raising the version runs onUpgrade, which drops every stored notification.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "notificationDBHandler.db";
    private static final String TABLE_NOTIFICATIONS = "notifications";

    private static final String KEY_ID = "notificationId";
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_IMAGE = "imageNotification";
    private static final String KEY_STATUS = "status";
    private static final String KEY_ACTIVITY = "activity";
    private static final String KEY_ACTION_ID = "actionId";

    public NotificationDBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids from ever being reused, even after deletes. New rows get status
        // '0' from the column default.
        db.execSQL("CREATE TABLE " + TABLE_NOTIFICATIONS + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_TITLE + " TEXT," + KEY_MESSAGE + " TEXT,"
                + KEY_IMAGE + " TEXT," + KEY_STATUS + " TEXT DEFAULT '0'," + KEY_ACTIVITY + " TEXT,"
                + KEY_ACTION_ID + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Existing rows are dropped, not migrated, whatever the old and new versions are.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATIONS);
        onCreate(db);
    }

    /* keeps one received notification, unread */
    public void addContact(NotificationModel notification) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Neither id nor status is written. SQLite assigns the next id, and the column default
        // makes the row unread.
        values.put(KEY_TITLE, notification.getTitle());
        values.put(KEY_MESSAGE, notification.getMessage());
        values.put(KEY_IMAGE, notification.getImageNotification());
        values.put(KEY_ACTIVITY, notification.getActivity());
        values.put(KEY_ACTION_ID, notification.getActionId());
        db.insert(TABLE_NOTIFICATIONS, null, values);
        db.close();
    }

    /* every notification, oldest first */
    public List<NotificationModel> getAllContacts() {
        List<NotificationModel> notificationList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Ids rise with each insert, so sorting by id gives insertion order.
        Cursor cursor = db.query(TABLE_NOTIFICATIONS, null, null, null, null, null, KEY_ID);
        if (cursor.moveToFirst()) {
            do {
                NotificationModel notification = new NotificationModel();
                // The id read here is the value that changeReadNotification and deleteContact
                // later match against.
                notification.setNotificationId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                notification.setTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
                notification.setMessage(cursor.getString(cursor.getColumnIndex(KEY_MESSAGE)));
                notification.setImageNotification(cursor.getString(cursor.getColumnIndex(KEY_IMAGE)));
                // Status stays a string, "0" or "1", so callers compare text, not numbers.
                notification.setStatus(cursor.getString(cursor.getColumnIndex(KEY_STATUS)));
                notification.setActivity(cursor.getString(cursor.getColumnIndex(KEY_ACTIVITY)));
                notification.setActionId(cursor.getString(cursor.getColumnIndex(KEY_ACTION_ID)));
                notificationList.add(notification);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return notificationList;
    }

    public int getContactsCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts by fetching only the id column and taking the cursor's row count. Read and unread
        // rows both count, and an empty table gives 0.
        Cursor cursor = db.query(TABLE_NOTIFICATIONS, new String[]{KEY_ID}, null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    /* marks one notification as read */
    public void changeReadNotification(int notificationId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_STATUS, "1");
        // The id is bound as text, and the column's integer affinity turns it back into a number.
        // For example, "7" matches the row with id 7. An unknown id updates nothing.
        db.update(TABLE_NOTIFICATIONS, values, KEY_ID + " = ?", new String[]{String.valueOf(notificationId)});
        db.close();
    }

    public void deleteContact(NotificationModel notification) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on the model's stored id only, so other fields of the model play no part. An id
        // with no row deletes nothing.
        db.delete(TABLE_NOTIFICATIONS, KEY_ID + " = ?", new String[]{String.valueOf(notification.getNotificationId())});
        db.close();
    }
}
