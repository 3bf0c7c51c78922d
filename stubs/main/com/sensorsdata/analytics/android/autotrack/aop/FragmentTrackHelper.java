// Stand-in for the Sensors Analytics SDK's fragment view hooks: a resumed, visible fragment sends an $AppViewScreen event.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTrackHelper {
    public static void onFragmentViewCreated(Object fragment, View view, Bundle savedInstanceState) {}

    /**
     * Checks only isHidden and sends only $screen_name, while the SDK's also checks parent
     * fragments and its autotrack settings.
     */
    public static void trackFragmentResume(Object fragment) {
        if (fragment instanceof Fragment && ((Fragment) fragment).isHidden()) return;
        try {
            SensorsDataAPI.sharedInstance().track("$AppViewScreen", new JSONObject().put("$screen_name", fragment.getClass().getName()));
        } catch (JSONException ignored) {
        }
    }

    public static void trackFragmentPause(Object fragment) {}

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        if (isVisibleToUser && fragment instanceof Fragment && ((Fragment) fragment).isResumed()) trackFragmentResume(fragment);
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        if (!hidden && fragment instanceof Fragment && ((Fragment) fragment).isResumed()) trackFragmentResume(fragment);
    }
}
