/*
 * Checks each of the three tile adapters on a one-entry list built by the real parser. For every
 * tile it checks the name, the launcher mipmap as the icon, the card width as a fraction of the
 * screen width, and that a tap starts ACTION_VIEW on the app's link. A final test makes every
 * start fail and expects one toast per tap.
 */
package photo.corner.apkeditor.com.SplashExit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import photo.corner.apkeditor.com.R;
import photo.corner.apkeditor.com.SplashExit.adapter.ExitApplistAdapter;
import photo.corner.apkeditor.com.SplashExit.adapter.FirstApplistAdapter;
import photo.corner.apkeditor.com.SplashExit.adapter.SecondApplistAdapter;
import photo.corner.apkeditor.com.SplashExit.modal.AppList;
import photo.corner.apkeditor.com.SplashExit.parser.AppListJSONParser;

@RunWith(RobolectricTestRunner.class)
public class AppTilesTest {
    private static final String LINK = "market://details?id=photo.corner.collage";
    private Activity activity;
    private ArrayList<AppList> apps;
    private int width;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        apps = new AppListJSONParser().SetAppListPropertiesFromJSONArray(new JSONArray(
                "[{\"application_name\": \"Photo Collage\", \"application_link\": \"" + LINK
                        + "\", \"icon_link\": \"http://127.0.0.1:9/collage.png\"}]"));
        // The expected tile widths below are derived from this screen width.
        width = activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A plain vertical list is used so that only the adapter sets tile widths. Idling the main
     * looper lets layout run, so child 0 exists.
     */
    private View showFirstTile(RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        return recyclerView.getChildAt(0);
    }

    private void assertTileShowsAndOpens(View tile, int tappedId, int tileWidth) {
        assertEquals("Photo Collage", ((TextView) tile.findViewById(R.id.txtName)).getText().toString());
        ImageView logo = tile.findViewById(R.id.imgLogo);
        assertEquals(R.mipmap.ic_launcher, shadowOf(logo.getDrawable()).getCreatedFromResId());
        // On a 1080-pixel-wide screen this is 360 for the first splash, 540 for the second and
        // (int)(1080 / 3.2) = 337 for exit.
        assertEquals(tileWidth, tile.findViewById(R.id.cv_main).getLayoutParams().width);

        // The clickable view differs by adapter: card_view on the splash tiles and cvApp on the
        // exit tile.
        tile.findViewById(tappedId).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(LINK, started.getDataString());
    }

    @Test
    public void firstSplashTileIsAThirdOfTheScreenAndOpensItsApp() {
        assertTileShowsAndOpens(showFirstTile(new FirstApplistAdapter(activity, apps)), R.id.card_view, width / 3);
    }

    @Test
    public void secondSplashTileIsHalfTheScreenAndOpensItsApp() {
        assertTileShowsAndOpens(showFirstTile(new SecondApplistAdapter(activity, apps)), R.id.card_view, width / 2);
    }

    @Test
    public void exitTileIsTheScreenOver3Point2AndOpensItsApp() {
        assertTileShowsAndOpens(showFirstTile(new ExitApplistAdapter(activity, apps)), R.id.cvApp, (int) (width / 3.2));
    }

    @Test
    public void tapWithNothingToOpenTheLinkShowsAToastOnEveryScreen() {
        // With activity checking on, startActivity throws when no activity resolves the intent, so
        // each adapter must catch the failure and show the toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        showFirstTile(new FirstApplistAdapter(activity, apps)).findViewById(R.id.card_view).performClick();
        showFirstTile(new SecondApplistAdapter(activity, apps)).findViewById(R.id.card_view).performClick();
        showFirstTile(new ExitApplistAdapter(activity, apps)).findViewById(R.id.cvApp).performClick();

        // Three taps on three adapters must give exactly three toasts.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }
}
