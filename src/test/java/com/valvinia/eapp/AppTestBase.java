package com.valvinia.eapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.activity.AppController;
import com.activity.MainActivity;
import com.android.volley.RequestQueue;
import com.facebook.internal.FacebookInitProvider;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.model.User;
import com.onesignal.OneSignal;
import com.squareup.picasso.PicassoProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Test helper: the stand-in server for the class, the app's launcher from the manifest, and
 * ways to wait for Volley's answers and read what a screen shows. The screen is tall, so that
 * lists lay out all their rows.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1600dp")
public abstract class AppTestBase {

    private static StubServerProcess server;
    private static final AtomicInteger inFlight = new AtomicInteger();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServerProcess.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** The providers of the manifest that start Picasso and the Facebook SDK, which Robolectric does not create itself. */
    @Before
    public void setUpProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.valvinia.eapp.com.squareup.picasso");
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.valvinia.eapp.FacebookInitProvider");
    }

    protected AppController app() {
        return (AppController) RuntimeEnvironment.getApplication();
    }

    /**
     * Saves a seed user (id and key as in stubs/seed.json, with the name, designation and company
     * that a sign-in would save), optionally with an event chosen.
     */
    protected User signIn(String userId, String key, String eventId) {
        User user = new User();
        user.setUserID(userId);
        user.setEncodeKey(key);
        user.setEvent_id(eventId);
        try (Reader seed = new FileReader("stubs/seed.json")) {
            for (JsonElement element : JsonParser.parseReader(seed).getAsJsonObject().getAsJsonArray("users")) {
                JsonObject seedUser = element.getAsJsonObject();
                if (seedUser.get("id").getAsString().equals(userId)) {
                    user.setUserName(seedUser.get("name").getAsString());
                    user.setDesignation(seedUser.get("designation").getAsString());
                    user.setCompanyName(seedUser.get("userCompany").getAsString());
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        app().saveUser(user);
        return user;
    }

    /** Signs a seed user in with no event and enters the named event from the start's event list. */
    protected MainActivity enterEvent(String userId, String eventName) throws InterruptedException {
        signIn(userId, "k" + userId, "");
        Activity select = follow(launch());
        RecyclerView list = select.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(eventName)) {
                row.findViewById(R.id.event_details).performClick();
                settle();
                return (MainActivity) follow(select);
            }
        }
        throw new AssertionError("no " + eventName + " in " + texts(select));
    }

    /** A field of the OneSignal stand-in, such as the handlers that the app gave it. */
    protected static Object oneSignal(String field) throws Exception {
        Field f = OneSignal.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    /** Starts the manifest's launcher activity. */
    protected Activity launch() throws InterruptedException {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    /** Creates, starts and resumes the activity the intent names, then waits for its requests. */
    protected Activity start(Intent intent) throws InterruptedException {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the given one started last, as Android would. */
    protected Activity follow(Activity from) throws InterruptedException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        return start(next);
    }

    @Before
    public void countRequests() {
        inFlight.set(0);
        app().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) inFlight.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) inFlight.decrementAndGet();
        });
    }

    /**
     * Idles the main looper until no request of the app's queue is open and the looper has been
     * quiet for a while (answers from the stand-in server arrive on it).
     */
    protected static void settle() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        for (int quiet = 0; quiet < 10 && System.currentTimeMillis() < end; ) {
            boolean busy = inFlight.get() > 0 || !main.isIdle();
            main.idle();
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(50);
        }
    }

    /** The shown row of the list whose texts include the given one. */
    protected static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name + " in " + texts(list));
    }

    /** The activity's fragment of the given type. */
    protected static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The fragment of the pager's current page. */
    protected static Fragment page(ViewPager pager) {
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
