// Stand-in for the LINE SDK's channel HTTP client (the SDK isn't served): a plain GET whose body a parser reads.
package com.linecorp.linesdk.internal.nwclient.core;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import api.ApiResponse;

public final class ChannelServiceHttpClient {
    public ChannelServiceHttpClient(Context context) {}

    /** GETs uri with the query parameters and headers; a 200 answer is parsed, others become errors. */
    public ApiResponse get(Uri uri, Map<String, String> headers, Map<String, String> queryParameters, ResponseDataParser parser) {
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : queryParameters.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            try {
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    return ApiResponse.createAsError(code, connection.getResponseMessage());
                }
                try (InputStream body = connection.getInputStream()) {
                    return ApiResponse.createAsSuccess(parser.getResponseData(body));
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return ApiResponse.createAsError(-1, String.valueOf(e));
        }
    }
}
