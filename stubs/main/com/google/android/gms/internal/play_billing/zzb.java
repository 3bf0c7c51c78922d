// Stand-in for Play Billing's internal helper: reads the billing result from a flow's result intent, and logs warnings.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class zzb {
    /** The billing result a flow returned: its response code (6, error, when the intent carries none) and message. */
    public static final class Result {
        public final int a;
        public final String b;

        public Result(int responseCode, String debugMessage) {
            this.a = responseCode;
            this.b = debugMessage;
        }
    }

    public static Result zze(Intent intent, String tag) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            zzk(tag, "Got null intent!");
            return new Result(6, "An internal error occurred.");
        }
        return new Result(extras.getInt("RESPONSE_CODE", 6), extras.getString("DEBUG_MESSAGE", ""));
    }

    public static void zzk(String tag, String message) {
        Log.w(tag, message);
    }
}
