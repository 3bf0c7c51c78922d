// Stand-in for the Facebook SDK's JSON and URI helpers.
package com.facebook.internal;

import android.net.Uri;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utility {
    public static ArrayList<String> convertJSONArrayToList(JSONArray array) throws JSONException {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.getString(i));
        return list;
    }

    public static Map<String, String> convertJSONObjectToStringMap(JSONObject object) {
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            String value = object.optString(key, null);
            if (value != null) map.put(key, value);
        }
        return map;
    }

    /** An https URI on the authority and path, the bundle as its query. */
    public static Uri buildUri(String authority, String path, Bundle params) {
        Uri.Builder builder = new Uri.Builder().scheme("https").authority(authority).path(path);
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                // Any non-null value goes into the query through toString() here; the SDK's
                // buildUri adds only String values and skips the rest.
                if (value != null) builder.appendQueryParameter(key, value.toString());
            }
        }
        return builder.build();
    }
}
