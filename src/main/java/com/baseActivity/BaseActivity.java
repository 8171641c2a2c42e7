/*
 * Gives the app's activities shared state and helpers. onCreate records the activity as mContext
 * and copies the tab names of the event that AppController currently holds. The helpers turn a
 * Volley error into a fixed user message, reveal a given view, and hide the soft keyboard.
 * Subclasses must call super.onCreate before reading mContext or tabNameModel.
 */
package com.baseActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.activity.AppController;
import com.android.volley.NoConnectionError;
import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.model.EventModel;
import com.model.TabName;

/* Common parent of the app's screens */

public class BaseActivity extends AppCompatActivity {

    /**
     * gson is ready from construction, so `new BaseActivity()` and subclasses can parse before
     * onCreate. mContext and tabNameModel are set in onCreate.
     */
    public Gson gson = new Gson();
    public Context mContext;
    public TabName tabNameModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses can use mContext wherever a Context is needed, but only after this line has
        // run.
        mContext = this;
        // The tab names of the chosen event. Stays null until an event has been saved.
        EventModel eventModel = AppController.getInstance().getEventModel();
        if (eventModel != null) {
            // The value is read once per onCreate, so an event saved later reaches an activity
            // only when it is created again.
            tabNameModel = eventModel.getTabName();
        }
    }

    /**
     * Callers compare the text, so these strings must stay exactly as they are. They are plain
     * constants (no resources), so this also works on an instance made with `new BaseActivity()`.
     */
    public String getMessage(VolleyError error) {
        // In Volley NoConnectionError extends NetworkError, so this test has to come before the
        // NetworkError branch. Otherwise a missing connection would get the generic connection
        // message.
        if (error instanceof NoConnectionError) {
            return "No Internet connection.";
        } else if (error instanceof TimeoutError) {
            return "Connection time out.Please try again.";
        } else if (error instanceof NetworkError) {
            return "Connection error.Please try again.";
        }
        // Every other error, server errors and a null argument included (instanceof is false for
        // null), ends here.
        return "Something went wrong please try again later";
    }

    /* shows the connection-problem view passed in */
    public void showNoInternetConnection(View view) {
        // A null view is ignored, and a view that is already visible is left untouched.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the soft keyboard of the focused view. An instance that was never started has no
     * focused view, so nothing happens then.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token ties the request to the window of the focused view.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
