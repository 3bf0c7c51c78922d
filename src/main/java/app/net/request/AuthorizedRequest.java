/*
 * Holds an HTTP client and a target Uri for requests that carry an access token, and builds the
 * bearer Authorization header from a token. The ParserKind statics are created at class load, and
 * listParser's inline initializer runs before the static block because Java runs static
 * initializers in source order.
 */
package app.net.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import auth.AccessToken;

import com.android.billingclient.api.a0_2;

import java.util.LinkedHashMap;

public final class AuthorizedRequest {

    public static final ParserKind stringParser;
    public static final ParserKind mapParser;
    public static final ParserKind listParser = new ParserKind(13);

    static {
        // Constructed without keeping the instances.
        new ParserKind(5);
        new ParserKind(4);
        new ParserKind(6);
        new ParserKind(8);
        mapParser = new ParserKind(9);
        stringParser = new ParserKind(10);
        new ParserKind(12);
        new ParserKind(7);
        new ParserKind(11);
    }

    public final com.linecorp.linesdk.internal.nwclient.core.ChannelServiceHttpClient httpClient;
    public final Uri uri;

    public AuthorizedRequest(Context context, Uri uri) throws PackageManager.NameNotFoundException {
        this.httpClient = new com.linecorp.linesdk.internal.nwclient.core.ChannelServiceHttpClient(context);
        this.uri = uri;
    }

    /**
     * The value is "Bearer " plus the token text, so a token abc gives Authorization: Bearer abc.
     * A null token throws NullPointerException when its value is read.
     */
    public static LinkedHashMap bearerHeaders(AccessToken token) {
        return a0_2.c("Authorization", "Bearer " + token.value);
    }

}
