/*
 * Keeps ExportConntectionModel rows in one table whose columns are all TEXT. addConnections opens,
 * inserts and closes the database once per row. getAllContacts reads every row back in insertion
 * order into new model objects. The KEY_ constants name the columns for both the CREATE statement
 * and the reads, so a column is renamed in one place.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.model.ExportConntectionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The connections written out by the .xls export. Callers delete the database file by name before
 * each export, so its name must stay "connectionListDBHandler.db"; the table becomes the sheet.
 */
public class ConnectionListDBHandler extends SQLiteOpenHelper {

    /**
     * Raising this number runs onUpgrade on existing databases, which drops the table and every
     * stored row.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "connectionListDBHandler.db";
    private static final String TABLE_CONNECTIONS = "connections";

    /**
     * Changing a column name here alters only newly created databases. onCreate runs only when the
     * file does not yet exist, so an existing file keeps its old columns unless the version is
     * raised.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_TITLE = "title";
    private static final String KEY_COMPANY = "company";
    private static final String KEY_DESIGNATION = "designation";
    private static final String KEY_CITY = "cityName";
    private static final String KEY_COUNTRY = "countryName";
    private static final String KEY_NOTE = "note";
    private static final String KEY_SOURCE = "source";

    public ConnectionListDBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no primary key or uniqueness constraint, so the id column holds any string,
        // repeats included.
        db.execSQL("CREATE TABLE " + TABLE_CONNECTIONS + "("
                + KEY_ID + " TEXT," + KEY_NAME + " TEXT," + KEY_EMAIL + " TEXT," + KEY_PHONE + " TEXT,"
                + KEY_TITLE + " TEXT," + KEY_COMPANY + " TEXT," + KEY_DESIGNATION + " TEXT,"
                + KEY_CITY + " TEXT," + KEY_COUNTRY + " TEXT," + KEY_NOTE + " TEXT," + KEY_SOURCE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The upgrade rebuilds an empty table and throws away all rows, whatever the old and new
        // versions are.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONNECTIONS);
        onCreate(db);
    }

    /* adds one row; the same connection added twice gives two rows */
    public void addConnections(ExportConntectionModel connection) {
        // The database is opened and closed on each call, so adding n connections opens it n
        // times.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // A null getter value is stored as SQL NULL and comes back as null from getString.
        values.put(KEY_ID, connection.getId());
        values.put(KEY_NAME, connection.getName());
        values.put(KEY_EMAIL, connection.getEmail());
        values.put(KEY_PHONE, connection.getPhone());
        values.put(KEY_TITLE, connection.getTitle());
        values.put(KEY_COMPANY, connection.getCompany());
        values.put(KEY_DESIGNATION, connection.getDesignation());
        values.put(KEY_CITY, connection.getCityName());
        values.put(KEY_COUNTRY, connection.getCountryName());
        values.put(KEY_NOTE, connection.getNote());
        values.put(KEY_SOURCE, connection.getSource());
        // The row gets the next rowid, which is what the rowid ordering in getAllContacts depends
        // on.
        db.insert(TABLE_CONNECTIONS, null, values);
        db.close();
    }

    /* every row, in the order added */
    public List<ExportConntectionModel> getAllContacts() {
        List<ExportConntectionModel> connectionList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Ordering by the implicit rowid returns rows in the order they were inserted, because
        // nothing in this class deletes rows.
        Cursor cursor = db.query(TABLE_CONNECTIONS, null, null, null, null, null, "rowid");
        // moveToFirst is false on an empty table, so an empty list is returned rather than null.
        if (cursor.moveToFirst()) {
            do {
                ExportConntectionModel connection = new ExportConntectionModel();
                // Each column index is looked up by name on every row, so the read does not depend
                // on column order.
                connection.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                connection.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                connection.setEmail(cursor.getString(cursor.getColumnIndex(KEY_EMAIL)));
                connection.setPhone(cursor.getString(cursor.getColumnIndex(KEY_PHONE)));
                connection.setTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
                connection.setCompany(cursor.getString(cursor.getColumnIndex(KEY_COMPANY)));
                connection.setDesignation(cursor.getString(cursor.getColumnIndex(KEY_DESIGNATION)));
                connection.setCityName(cursor.getString(cursor.getColumnIndex(KEY_CITY)));
                connection.setCountryName(cursor.getString(cursor.getColumnIndex(KEY_COUNTRY)));
                connection.setNote(cursor.getString(cursor.getColumnIndex(KEY_NOTE)));
                connection.setSource(cursor.getString(cursor.getColumnIndex(KEY_SOURCE)));
                connectionList.add(connection);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database. The returned models are plain objects that no
        // longer depend on either.
        cursor.close();
        db.close();
        return connectionList;
    }
}
