/*
 * Response parser that ignores the body and returns one shared marker object, so callers can test
 * for it by identity.
 */
package app.net.request;

import java.io.InputStream;

public final class EmptyBodyParser implements com.linecorp.linesdk.internal.nwclient.core.ResponseDataParser {

    public static final Object sentinel = new Object();

    @Override
    public final Object getResponseData(InputStream inputStream) {
        return sentinel;
    }
}
