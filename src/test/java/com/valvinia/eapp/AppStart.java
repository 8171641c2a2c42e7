/*
 * Runs the app's start under Robolectric and reports what it shows, without asserting anything. It
 * starts StubServerProcess, builds the manifest's launcher activity, and keeps building whichever
 * activity the shown one started, settling the main looper after each. The texts of the last
 * screen are printed in layout order. When that screen has been laid out, it is also drawn into
 * target/start.png. The server is stopped in finally whatever happens.
 */
package com.valvinia.eapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start: Robolectric is its host here. Run with
 * {@code mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 * It starts the stand-in server, the application from the manifest and the manifest's launcher
 * activity, follows the screens each one opens, idles the main looper until the screen settles,
 * and prints the visible texts of the last screen (and writes target/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServerProcess server = StubServerProcess.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // An app without a launcher activity still passes: the application has started, and
            // there is no screen to follow.
            if (intent == null) {
                System.out.println("no launcher activity in the manifest yet: the application alone started");
                return;
            }
            Activity shown = null;
            // At most five screens are followed, which ends a chain of screens that keep starting
            // one another.
            for (int hop = 0; hop < 5 && intent != null; hop++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                settle();
                shown = controller.get();
                System.out.println("screen: " + type.getSimpleName());
                intent = shadowOf(shown).getNextStartedActivity();
                // An intent without a component, such as an implicit one, names no class to build,
                // so the chain ends at the current screen.
                if (intent != null && intent.getComponent() == null) intent = null;
            }
            View root = shown.getWindow().getDecorView();
            printTexts(root);
            // A zero width or height means the view was never laid out, and createBitmap rejects
            // zero sizes, so no picture is written then.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("picture: target/start.png");
            }
        } finally {
            server.stop();
        }
    }

    /** Idles the main looper while Volley's answers arrive. */
    static void settle() throws InterruptedException {
        // Thirty rounds of idling plus a 100 ms sleep, about three seconds in all, whether or not
        // requests are still open.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static void printTexts(View view) {
        // isShown also checks the ancestors, so a hidden group hides all of its texts.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
