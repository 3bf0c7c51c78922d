// Stand-in for the LINE SDK's text body parser that the shrinker moved here (the SDK isn't served): reads a body as UTF-8 text.
package com.google.android.gms.measurement.internal;

import com.linecorp.linesdk.internal.nwclient.core.ResponseDataParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class StringResponseParser implements ResponseDataParser {
    public final int kind;

    public StringResponseParser(int kind) {
        this.kind = kind;
    }

    @Override
    public String getResponseData(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = inputStream.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
