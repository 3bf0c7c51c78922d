// Stand-in for Play Billing's proxy activity (the SDK isn't served): the receiver it hands a flow's result to.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver d;
}
