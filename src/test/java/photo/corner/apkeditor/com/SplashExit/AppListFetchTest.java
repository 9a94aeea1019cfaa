/*
 * Runs the launcher under Robolectric against an in-process HttpServer on a free port, pointing
 * Globals.strURL at it before each test. The handler answers with whatever status and body the
 * test last set, so one server serves every case. startWith builds the activity and pumps the main
 * looper until both callbacks have been recorded. The tests check tiles, stored preferences and
 * Globals fields on success, null answers and empty screens on each failure, and the parser on its
 * own.
 */
package photo.corner.apkeditor.com.SplashExit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import photo.corner.apkeditor.com.R;
import photo.corner.apkeditor.com.SplashExit.Global.Globals;
import photo.corner.apkeditor.com.SplashExit.activity.SplashExitActivity;
import photo.corner.apkeditor.com.SplashExit.modal.AppList;
import photo.corner.apkeditor.com.SplashExit.parser.AppListJSONParser;

@RunWith(RobolectricTestRunner.class)
public class AppListFetchTest {
    private static final String APP = "{\"application_name\": \"%s\", \"application_link\": \"market://details?id=%s\", \"icon_link\": \"http://127.0.0.1:9/%s.png\"}";
    private static final String DATA = "[" + String.format(APP, "Photo Collage", "a.b", "a") + ", " + String.format(APP, "Photo Frames", "c.d", "c") + "]";
    /**
     * privacy_link and ac_link are the values the success test expects to find in
     * Globals.privacyPolicy and Globals.accountLink.
     */
    private static final String ANSWER = "{\"privacy_link\": \"http://example.org/privacy\", \"ac_link\": \"market://dev?id=1\", \"data\": " + DATA + "}";

    /**
     * The handler reads status and body at request time, so startWith sets them before building
     * the activity.
     */
    private HttpServer server;
    private int status;
    private String body;

    /** The launcher, recording what the parser hands it. */
    public static class RecordingActivity extends SplashExitActivity {
        /**
         * Keyed by isExit. A null list still adds its key, so failed fetches also count toward the
         * two answers startWith waits for.
         */
        final Map<Boolean, ArrayList<AppList>> answers = new HashMap<>();

        @Override
        public void OnAppListReceived(ArrayList<AppList> appLists, boolean isExit) {
            answers.put(isExit, appLists);
            // Passes the answer on so the screens still fill and the tests can read their tiles.
            super.OnAppListReceived(appLists, isExit);
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port. The context path ends in the app's package
        // name, and the APP_ID query is not part of the path, so it does not affect matching.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/applist/photo.corner.apkeditor.com", exchange -> {
            byte[] bytes = body.getBytes("UTF-8");
            // The length is the UTF-8 byte count, not the character count.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The launcher's fetches build their URL from this static field, so it must point at this
        // server's port before startWith builds the activity.
        Globals.strURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/applist/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private RecordingActivity startWith(int status, String body) throws InterruptedException {
        this.status = status;
        this.body = body;
        RecordingActivity activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        // The wait has a 10-second limit. Each pass sleeps to let the fetch finish and then idles
        // the main looper so posted callbacks run. The assert below fails if fewer than two
        // answers arrived.
        long deadline = System.currentTimeMillis() + 10000;
        while (activity.answers.size() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, activity.answers.size());
        return activity;
    }

    private static String nameOnScreen(RecordingActivity activity, int screenId, int tile) {
        RecyclerView screen = activity.findViewById(screenId);
        // getChildAt counts only laid-out tiles, and both served tiles fit on screen.
        return ((TextView) screen.getChildAt(tile).findViewById(R.id.txtName)).getText().toString();
    }

    @Test
    public void fetchShowsTheServedAppsOnAllThreeScreens() throws Exception {
        RecordingActivity activity = startWith(200, ANSWER);

        for (int screenId : new int[] {R.id.rvFirstSplash, R.id.rvSecondSplash, R.id.rvExit}) {
            assertEquals("Photo Collage", nameOnScreen(activity, screenId, 0));
            assertEquals("Photo Frames", nameOnScreen(activity, screenId, 1));
        }
        // The expected text is ANSWER re-serialised by JSONObject, not the raw string, because
        // that form is compared with splash_json and exit_json.
        String stored = new JSONObject(ANSWER).toString();
        SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        assertEquals(stored, preferences.getString("splash_json", null));
        assertEquals(stored, preferences.getString("exit_json", null));
        assertEquals("http://example.org/privacy", Globals.privacyPolicy);
        assertEquals("market://dev?id=1", Globals.accountLink);
    }

    @Test
    public void everyFailedFetchHandsNullAndLeavesTheScreensEmpty() throws Exception {
        String noIcon = "{\"application_name\": \"X\", \"application_link\": \"market://details?id=x\"}";
        // The four cases are a server error, a missing data array, a missing privacy_link, and an
        // entry without icon_link. Each must give null for both lists.
        String[][] answers = {
                {"500", ANSWER},
                {"200", "{\"privacy_link\": \"p\", \"ac_link\": \"a\"}"},
                {"200", "{\"ac_link\": \"a\", \"data\": " + DATA + "}"},
                {"200", "{\"privacy_link\": \"p\", \"ac_link\": \"a\", \"data\": [" + noIcon + "]}"},
        };
        for (String[] answer : answers) {
            // Each case builds a new activity while the same server serves the updated status and
            // body.
            RecordingActivity activity = startWith(Integer.parseInt(answer[0]), answer[1]);
            // The body is used as the assert message so a failure names its case.
            assertNull(answer[1], activity.answers.get(false));
            assertNull(answer[1], activity.answers.get(true));
            assertNull(((RecyclerView) activity.findViewById(R.id.rvFirstSplash)).getAdapter());
            assertNull(((RecyclerView) activity.findViewById(R.id.rvExit)).getAdapter());
        }
    }

    @Test
    public void parseReadsEachEntryAndRejectsAnIncompleteList() throws Exception {
        AppListJSONParser parser = new AppListJSONParser();
        ArrayList<AppList> apps = parser.SetAppListPropertiesFromJSONArray(new JSONArray(DATA));
        assertEquals(2, apps.size());
        assertEquals("Photo Frames", apps.get(1).getAppName());
        assertEquals("market://details?id=c.d", apps.get(1).getAppUrl());
        assertEquals("http://127.0.0.1:9/c.png", apps.get(1).getAppImage());

        // An empty array gives an empty list, not null.
        assertTrue(parser.SetAppListPropertiesFromJSONArray(new JSONArray()).isEmpty());
        // The second entry lacks application_link, so the whole list is rejected even though the
        // first entry is complete.
        assertNull(parser.SetAppListPropertiesFromJSONArray(new JSONArray(
                "[" + String.format(APP, "A", "a", "a") + ", {\"application_name\": \"B\", \"icon_link\": \"i\"}]")));
    }
}
