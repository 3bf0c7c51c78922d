// Stand-in for the Sensors Analytics SDK's autotrack click hooks: each hook sends an $AppClick event.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataAutoTrackHelper {
    /**
     * Sends only type and id, while the SDK's events also carry element content, screen name and
     * title.
     */
    private static void click(String type, Object id) {
        try {
            SensorsDataAPI.sharedInstance().track("$AppClick", new JSONObject().put("$element_type", type).put("$element_id", id));
        } catch (JSONException ignored) {
        }
    }

    private static String idName(View view) {
        if (view == null || view.getId() == View.NO_ID) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }

    public static void trackViewOnClick(View view) { click(view == null ? null : view.getClass().getSimpleName(), idName(view)); }

    public static void trackDialog(DialogInterface dialog, int which) { click("Dialog", which); }

    /**
     * The position is sent as $element_id, while the SDK reports it as $element_position.
     */
    public static void trackListView(AdapterView<?> parent, View view, int position) { click("ListView", position); }

    public static void trackMenuItem(MenuItem item) { click("MenuItem", item == null ? null : item.getItemId()); }

    public static void trackMenuItem(Object object, MenuItem item) { trackMenuItem(item); }

    public static void trackRadioGroup(RadioGroup group, int checkedId) { click("RadioButton", checkedId); }

    public static void trackDrawerOpened(View drawerView) { click("Drawer", "open"); }

    public static void trackDrawerClosed(View drawerView) { click("Drawer", "close"); }
}
