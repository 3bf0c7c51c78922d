// Stand-in for the Facebook SDK's server protocol settings (ServerProtocol): the host its dialogs open on.
package com.facebook.internal;

public class j_2 {
    public static String d() { return "m.facebook.com"; }
}
