/*
 * Walks the app's screens one after another in a Robolectric run: it queues the launch intent,
 * opens each activity through AppSteps, waits for it to settle, prints its visible texts and
 * writes a PNG of its decor view, then queues every activity that screen started. The launch
 * intent goes in with add, and later intents with push, so a newly started screen is opened before
 * the older ones still queued, giving a depth-first walk. The loop stops once the deque is empty,
 * that is when the screens opened start nothing further.
 */
package com.garrezo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the README's start command: starts the server stand-in, launches the launcher
 * activity, follows each activity that it starts, prints the texts on each screen and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Runs before the first activity is opened, so requests the launcher makes while starting
        // find the server already running.
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Deque<Intent> intents = new ArrayDeque<>();
        intents.add(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (int n = 1; !intents.isEmpty(); n++) {
            Intent intent = intents.poll();
            Activity activity = AppSteps.open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            // Each screen gets at most five seconds: the wait ends as soon as AppSteps.started()
            // is true, the activity is finishing, or the clock passes end.
            long end = System.currentTimeMillis() + 5000;
            AppSteps.waitUntil(() -> AppSteps.started() || activity.isFinishing() || System.currentTimeMillis() > end);
            System.out.println("== " + activity.getClass().getSimpleName());
            View root = activity.getWindow().getDecorView();
            print(root);
            // A decor view that was never laid out has zero size, and createBitmap would fail on
            // it, so such screens are printed but not saved.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                // n counts screens from 1, so a third screen of class MainActivity is saved as
                // target/screen-3-MainActivity.png; the number keeps files apart when one class is
                // visited twice.
                String file = "target/screen-" + n + "-" + activity.getClass().getSimpleName() + ".png";
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("   screenshot: " + file);
            }
            // Drains every start recorded since the last poll; as push puts each at the front, the
            // last one started is opened next.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                intents.push(next);
            }
        }
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // An empty field prints its hint in brackets instead, so filled fields show their
            // content and empty ones show what they ask for.
            if (text.length() > 0) {
                System.out.println("   " + text);
            } else if (hint != null) {
                System.out.println("   [" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
