// Stand-in for Play Core's update info: whether an update exists and its install status; no update type is allowed.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    private final int updateAvailability;
    private final int installStatus;

    public AppUpdateInfo(int updateAvailability, int installStatus) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    public int updateAvailability() { return updateAvailability; }

    public int installStatus() { return installStatus; }

    public boolean isUpdateTypeAllowed(int appUpdateType) { return false; }
}
