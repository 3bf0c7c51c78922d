// Stand-in for Play Core's AppUpdateManager (see AppUpdateManagerFactory): it answers "no update" and keeps the listeners.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import java.util.ArrayList;
import java.util.List;

public class AppUpdateManager {
    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN));
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode) {
        return false;
    }

    /** Nothing is ever downloaded here, so there is nothing to install. */
    public Task<Void> completeUpdate() { return new Task<>(null); }

    public void registerListener(InstallStateUpdatedListener listener) { listeners.add(listener); }

    public void unregisterListener(InstallStateUpdatedListener listener) { listeners.remove(listener); }
}
