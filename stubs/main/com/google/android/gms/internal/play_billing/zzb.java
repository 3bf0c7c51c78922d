// Stand-in for Play Billing's internal helpers (the SDK isn't served): the result an activity's intent carries, and logging.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingResult;

public final class zzb {
    private zzb() {}

    /** The result in intent's extras; without an intent or a code it is an error (6). */
    public static BillingResult zze(Intent intent, String tag) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || !extras.containsKey("RESPONSE_CODE")) {
            zzk(tag, "Got null intent or no response code!");
            return new BillingResult(6, "An internal error occurred.");
        }
        return new BillingResult(extras.getInt("RESPONSE_CODE"), extras.getString("DEBUG_MESSAGE", ""));
    }

    public static void zzk(String tag, String message) {
        Log.w(tag, message);
    }
}
