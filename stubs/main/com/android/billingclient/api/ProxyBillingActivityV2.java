// Stand-in for Play Billing's proxy activity: holds the receiver that the billing flow's result is sent to.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver c;
    public ResultReceiver d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c = getIntent().getParcelableExtra("alternative_billing_only_dialog_result_receiver");
    }
}
