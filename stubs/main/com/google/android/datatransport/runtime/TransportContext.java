// Stand-in for Google datatransport's TransportContext (com.google.android.datatransport:transport-runtime, not served by Maven Central): the backend and priority an upload is for.
package com.google.android.datatransport.runtime;

public abstract class TransportContext {
}
