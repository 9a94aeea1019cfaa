/*
 * Builds the real launcher Activity under Robolectric and waits up to ten seconds, sleeping and
 * idling the main looper, until the first splash and exit screens have adapters. It then prints
 * the tile names on each of the three screens and, if the first splash has a tile, taps it and
 * prints the intent it starts.
 */
package photo.corner.apkeditor.com.SplashExit;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import photo.corner.apkeditor.com.R;
import photo.corner.apkeditor.com.SplashExit.activity.SplashExitActivity;

/**
 * The start, not a test: runs the launcher Activity under Robolectric against the promo service
 * that Globals.strURL names, and prints what each screen shows. See the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws InterruptedException {
        SplashExitActivity activity = Robolectric.buildActivity(SplashExitActivity.class).setup().get();
        RecyclerView exit = activity.findViewById(R.id.rvExit);
        RecyclerView first = activity.findViewById(R.id.rvFirstSplash);
        long deadline = System.currentTimeMillis() + 10000;
        // Only a non-null answer sets an adapter, so a failed fetch makes this wait run the full
        // ten seconds. The second splash screen is set in the same callback as the first, so it is
        // not checked.
        while ((first.getAdapter() == null || exit.getAdapter() == null) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(activity, "First splash screen", R.id.rvFirstSplash);
        print(activity, "Second splash screen", R.id.rvSecondSplash);
        print(activity, "Exit screen", R.id.rvExit);
        if (first.getChildCount() > 0) {
            first.getChildAt(0).findViewById(R.id.card_view).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            System.out.println("Tapping the first tile starts: " + started.getAction() + " " + started.getData());
        }
    }

    private static void print(SplashExitActivity activity, String title, int screenId) {
        RecyclerView screen = activity.findViewById(screenId);
        StringBuilder names = new StringBuilder(title + ":");
        // Only laid-out children are listed, so tiles that do not fit on screen are not printed.
        for (int i = 0; i < screen.getChildCount(); i++) {
            View tile = screen.getChildAt(i);
            names.append(" [").append(((TextView) tile.findViewById(R.id.txtName)).getText()).append("]");
        }
        // No children means a failed fetch, an empty list, or an answer that came after the wait.
        System.out.println(screen.getChildCount() == 0 ? title + ": (empty)" : names);
    }
}
