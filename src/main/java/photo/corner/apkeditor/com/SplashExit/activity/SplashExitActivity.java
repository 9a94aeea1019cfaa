/*
 * Starts two fetches of promoted apps in onCreate, one for the splash list and one for the exit
 * list, with the Activity itself as the listener. Each answer comes back through
 * OnAppListReceived, and its isExit flag picks the screens it fills. The splash list feeds both
 * splash grids, while the exit list feeds a horizontal row. Each answer only sets up its own
 * RecyclerViews, so the two can arrive in either order.
 */
package photo.corner.apkeditor.com.SplashExit.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import photo.corner.apkeditor.com.R;
import photo.corner.apkeditor.com.SplashExit.adapter.ExitApplistAdapter;
import photo.corner.apkeditor.com.SplashExit.adapter.FirstApplistAdapter;
import photo.corner.apkeditor.com.SplashExit.adapter.SecondApplistAdapter;
import photo.corner.apkeditor.com.SplashExit.modal.AppList;
import photo.corner.apkeditor.com.SplashExit.parser.AppListJSONParser;

/**
 * The launcher: fetches the splash and exit lists of promoted apps and shows them on the two
 * splash screens and the exit screen. A list that could not be had leaves its screen empty.
 */
public class SplashExitActivity extends Activity implements AppListJSONParser.AppListListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_exit);
        // The false call asks for the splash list and the true call for the exit list; the same
        // flag comes back as isExit in OnAppListReceived.
        new AppListJSONParser().SelectAllApps(this, getPackageName(), false);
        new AppListJSONParser().SelectAllApps(this, getPackageName(), true);
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appLists, boolean isExit) {
        // A null list means the fetch failed, and the RecyclerViews keep no adapter. An empty but
        // non-null list still gets adapters, just with no tiles.
        if (appLists == null) {
            return;
        }
        if (isExit) {
            RecyclerView rvExit = findViewById(R.id.rvExit);
            // Exit tiles sit in one horizontally scrolling row.
            rvExit.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvExit.setAdapter(new ExitApplistAdapter(this, appLists));
        } else {
            RecyclerView rvFirstSplash = findViewById(R.id.rvFirstSplash);
            // Three columns, matching tiles that FirstApplistAdapter sizes to a third of the
            // screen width.
            rvFirstSplash.setLayoutManager(new GridLayoutManager(this, 3));
            rvFirstSplash.setAdapter(new FirstApplistAdapter(this, appLists));
            RecyclerView rvSecondSplash = findViewById(R.id.rvSecondSplash);
            // The same list object backs both splash adapters, here in two columns of half-width
            // tiles.
            rvSecondSplash.setLayoutManager(new GridLayoutManager(this, 2));
            rvSecondSplash.setAdapter(new SecondApplistAdapter(this, appLists));
        }
    }
}
