// Stand-in for Play Billing's product query entry (shrunk name): a is the product id, b its product type.
package com.android.billingclient.api;

public final class o_2 {
    public final String a;
    public final String b;

    public o_2(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
