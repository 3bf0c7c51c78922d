// Stand-in for the Play Install Referrer client: there is no Play Store here, so setup reports SERVICE_UNAVAILABLE.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

public class InstallReferrerClient {
    public static final class InstallReferrerResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int DEVELOPER_ERROR = 3;
    }

    private InstallReferrerClient() {}

    public static Builder newBuilder(Context context) { return new Builder(); }

    /**
     * Calls back at once, inside this call, always with SERVICE_UNAVAILABLE.
     */
    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.SERVICE_UNAVAILABLE);
    }

    /**
     * Always throws, since no connection ever succeeds here.
     */
    public ReferrerDetails getInstallReferrer() throws RemoteException {
        throw new RemoteException("not connected");
    }

    public void endConnection() {}

    public static final class Builder {
        public InstallReferrerClient build() { return new InstallReferrerClient(); }
    }
}
