// Stand-in for the Facebook SDK's server protocol settings (ServerProtocol): the host its dialogs open on.
package com.facebook.internal;

public class ServerProtocol {
    public static String getDialogAuthority() { return "m.facebook.com"; }
}
