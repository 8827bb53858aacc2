/*
 * Keeps the ad settings in the private "prefs_Ad" preferences and fills them from a server.
 * onCreate opens the preferences once and holds them in two static fields. getAdData posts the
 * package name and the stored "virsioncode" value through the shared Volley queue. A successful
 * reply's "data" entries are then written as strings into the same preferences. onCreate must have
 * run before getAdData or its callbacks touch the fields, or they are null.
 */
package com.lanvenex;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanvenex.voly_data.MySingleton;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The application. It opens the ad settings that every screen reads and fetches them from the
 * promotion server.
 */
public class AppDataLoaded extends Application {

    /**
     * Both fields are shared by every caller. Puts from separate replies go through this one
     * editor into the same pending batch.
     */
    public static SharedPreferences prefs_Ad;
    public static SharedPreferences.Editor editor_Ad;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs_Ad = getSharedPreferences("prefs_Ad", MODE_PRIVATE);
        editor_Ad = prefs_Ad.edit();
    }

    /**
     * The promotion server's address: the one the caller names, unless the "promotion.server"
     * setting points elsewhere.
     */
    public static String serverUrl(String url) {
        // When the system property is set it wins, which is how tests redirect requests. Otherwise
        // the argument comes back unchanged.
        return System.getProperty("promotion.server", url);
    }

    /**
     * POSTs package_name and version_code. On "success" every setting in "data" is stored in
     * prefs_Ad under its own key.
     */
    public static void getAdData(String url, Activity activity) {
        final String packageName = activity.getPackageName();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any other status leaves the settings as they were. A reply without "status"
                    // or "data" throws and lands in the catch below.
                    if (jsonObject.getString("status").equals("success")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        Iterator<String> keys = data.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            editor_Ad.putString(key, data.getString(key));
                        }
                        // commit writes synchronously on the thread Volley delivers to, which by
                        // default is the main thread.
                        editor_Ad.commit();
                    }
                } catch (Exception e) {
                    Log.w("AppDataLoaded", "settings not read: " + e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", String.valueOf(error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("package_name", packageName);
                // An empty string is sent when no version code has been stored yet.
                map.put("version_code", prefs_Ad.getString("virsioncode", ""));
                return map;
            }
        };
        MySingleton.getInstance(activity).addToRequestQueue(request);
    }
}
