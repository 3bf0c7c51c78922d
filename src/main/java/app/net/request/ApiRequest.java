/*
 * Sends a request to a fixed Uri through a client built from an Android Context and returns the
 * parsed response. The ParserKind statics are created once when the class loads. execute uses
 * bytesParser, and the listener and handler are each built with a reference to this request.
 */
package app.net.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.android.billingclient.api.a0_2;

import dao.TaggedDelegate;

import java.util.Collections;

import response.ApiResponse;

public final class ApiRequest {

    public static final ParserKind bytesParser;
    public static final ParserKind textParser;
    public static final ParserKind objectParser;

    static {
        // Constructed without keeping the instance.
        new ParserKind(2);
        textParser = new ParserKind(1);
        bytesParser = new ParserKind(3);
        objectParser = new ParserKind(0);
    }

    public final RequestListener listener;
    public final TaggedDelegate handler;
    public final com.linecorp.linesdk.internal.nwclient.core.ChannelServiceHttpClient httpClient;
    public final Uri uri;
    public final Uri backupUri;

    public ApiRequest(Context context, Uri uri, Uri backupUri) throws PackageManager.NameNotFoundException {
        // The client is created first, so a NameNotFoundException aborts construction before any
        // field is set.
        this.httpClient = new com.linecorp.linesdk.internal.nwclient.core.ChannelServiceHttpClient(context);
        this.listener = new RequestListener(this);
        this.handler = new TaggedDelegate(this, 5);
        this.backupUri = backupUri;
        this.uri = uri;
    }

    public final ApiResponse execute() {
        // The Uri goes through a0_2.d with an empty String array and is sent with two empty maps.
        Uri requestUri = a0_2.d(this.uri, new String[0]);
        ApiResponse result = this.httpClient.a(requestUri, Collections.emptyMap(), Collections.emptyMap(), bytesParser);
        // Failures are returned rather than thrown, so callers must check isSuccess themselves.
        if (!result.isSuccess()) {
            // The description is built but not used.
            result.toString();
        }
        return result;
    }
}
