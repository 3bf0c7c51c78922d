// Stand-in for the LINE SDK's response body parser (the SDK isn't served): turns a response body into its data.
package com.linecorp.linesdk.internal.nwclient.core;

import java.io.IOException;
import java.io.InputStream;

public interface ResponseDataParser {
    Object getResponseData(InputStream inputStream) throws IOException;
}
