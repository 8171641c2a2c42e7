/*
 * Checks that Robolectric starts the manifest's application as the AppController that getInstance
 * returns. It also checks that a saved user's id and event id read back through getUser_2 until
 * removeUser leaves it null.
 */
package com.valvinia.eapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.activity.AppController;
import com.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application class of the manifest starts and keeps the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

    @Test
    public void startsFromManifestAndKeepsTheUser() {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        assertSame(app, AppController.getInstance());

        User user = new User();
        user.setUserID("42");
        user.setEvent_id("7");
        app.saveUser(user);
        assertEquals("42", app.getUser_2().getUserID());
        assertEquals("7", app.getUser_2().getEvent_id());

        // After removal, getUser_2 returns null rather than an empty User.
        app.removeUser();
        assertNull(app.getUser_2());
    }
}
