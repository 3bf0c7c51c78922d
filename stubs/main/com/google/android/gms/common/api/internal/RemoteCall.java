// Stand-in for Play services' RemoteCall: a call made on a connected client, completing the given task source.
package com.google.android.gms.common.api.internal;

public interface RemoteCall<A, L> {
    void accept(A client, L completer);
}
