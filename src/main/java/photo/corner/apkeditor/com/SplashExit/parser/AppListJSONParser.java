/*
 * Fetches a JSON app catalogue with Volley, caches the raw reply in preferences and turns its data
 * array into AppList objects. SelectAllApps builds the URL and queues a GET on one shared queue.
 * On reply it stores the text under a key chosen by isExit, copies the privacy and account links
 * into Globals, then parses the array and hands the list back. Results go to the Context passed
 * in, which must implement AppListListener. Each failure path reports null with the same isExit
 * flag, so callers can tell splash results from exit results.
 */
package photo.corner.apkeditor.com.SplashExit.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import photo.corner.apkeditor.com.SplashExit.Global.Globals;
import photo.corner.apkeditor.com.SplashExit.modal.AppList;

public class AppListJSONParser {
    /**
     * One queue serves all instances. It is created on first use from the application context so
     * it does not hold an activity.
     */
    private static RequestQueue queue;
    AppListListener objAppListListener;

    /**
     * Copies three string fields from each element, in order, into a new AppList; an empty array
     * gives an empty list. A missing key or non-object element throws, and the catch drops every
     * entry parsed so far.
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray jArr) {
        ArrayList<AppList> applist = new ArrayList<>();
        try {
            for (int i = 0; i < jArr.length(); i++) {
                AppList objApp = new AppList();

                objApp.setAppName(jArr.getJSONObject(i).getString("application_name"));
                objApp.setAppUrl(jArr.getJSONObject(i).getString("application_link"));
                objApp.setAppImage(jArr.getJSONObject(i).getString("icon_link"));

                applist.add(objApp);
            }
            return applist;
        } catch (Exception exp) {
            // Any malformed entry makes the whole list unusable
        }
        return null;
    }

    public void SelectAllApps(final Context context, String package_name, final boolean isExit) {
        try {
            if (queue == null) {
                queue = Volley.newRequestQueue(context.getApplicationContext());
            }
            // Base URL, package name and app id are joined with no separator between them.
            String strUrl = Globals.strURL + package_name + Globals.APP_ID;

            JsonObjectRequest jsonObjReq = new
                    JsonObjectRequest(Request.Method.GET, strUrl,

                    new JSONObject(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("reponse v splash", response.toString());
                                if (response != null) {
                                    if (isExit) {
                                        // The raw reply is saved before any field is read, so it
                                        // is cached even when a later required key is missing and
                                        // the listener receives null.
                                        Globals.setPrefString(context, "exit_json", response.toString());
                                    } else {
                                        Globals.setPrefString(context, "splash_json", response.toString());
                                    }

                                    // getString throws if privacy_link or ac_link is absent; that
                                    // skips parsing and lands in the catch, which reports null.
                                    Globals.privacyPolicy = response.getString("privacy_link");
                                    Globals.accountLink = response.getString("ac_link");

                                    JSONArray jsonArray = response.getJSONArray("data");
                                    if (jsonArray != null) {
                                        // The cast assumes the caller's Context implements
                                        // AppListListener. Volley delivers this response on the
                                        // main thread.
                                        objAppListListener = (AppListJSONParser.AppListListener) context;
                                        // A data array with any bad entry reaches the listener as
                                        // null, not as a partial list.
                                        objAppListListener.OnAppListReceived(SetAppListPropertiesFromJSONArray(jsonArray), isExit);
                                    }
                                } else {
                                    objAppListListener = (AppListJSONParser.AppListListener) context;
                                    objAppListListener.OnAppListReceived(null, isExit);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                objAppListListener = (AppListJSONParser.AppListListener) context;
                                objAppListListener.OnAppListReceived(null, isExit);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Network errors, timeouts and HTTP error codes all end here, and the
                            // listener gets the same null it gets for parse failures.
                            Log.e("Error", "Error: " + volleyError.getMessage());
                            objAppListListener = (AppListJSONParser.AppListListener) context;
                            objAppListListener.OnAppListReceived(null, isExit);
                        }
                    }
            );
            queue.add(jsonObjReq);

        } catch (Exception exp) {
            // Failures while creating the queue or building the request are reported
            // synchronously, before SelectAllApps returns.
            exp.printStackTrace();
            objAppListListener = (AppListJSONParser.AppListListener) context;
            objAppListListener.OnAppListReceived(null, isExit);
        }
    }

    /**
     * Implemented by the Context given to SelectAllApps. appLists is null on any failure, and
     * isExit repeats the flag of the request that produced the result.
     */
    public interface AppListListener {
        public void OnAppListReceived(ArrayList<AppList> appLists, boolean isExit);
    }
}
