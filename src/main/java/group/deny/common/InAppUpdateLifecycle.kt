package group.deny.common

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.elritix.data.SystemRepository as SettingRepository
import group.deny.english.injection.RepositoryProvider
import group.deny.app.util.AppUtils

open class InAppUpdateLifecycle(val activity: Activity) : LifecycleObserver {
    val skipInitialCheck = true
    val appRepository: SettingRepository = RepositoryProvider.getShelfStore()
    val appUpdateManager: AppUpdateManager by lazy {
        AppUpdateManagerFactory.create(activity)
    }
    val installStateListener = InstallStateListener(this)

    open fun onUpdateDownloaded() {}

    /**
     * Each call registers installStateListener again, and onDestroy unregisters it only once.
     */
    fun updateApp(updateType: Int) {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                onUpdateDownloaded()
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // check daily remind
                val lastRemindTime = appRepository.store.cache.getLong("last_remind_in_app_update_time")
                // The stored time limits prompts to one per calendar day, but skipInitialCheck
                // being true lets every call through.
                if (lastRemindTime == 0L || !AppUtils.isSameDay(
                        lastRemindTime, System.currentTimeMillis()
                    ) || skipInitialCheck
                ) {
                    // Uses a flexible update only when one is asked for and allowed; otherwise
                    // uses an immediate update if that is allowed.
                    if (updateType == AppUpdateType.FLEXIBLE &&
                        appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                    ) {
                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo, AppUpdateType.FLEXIBLE, activity, AppUpdateType.FLEXIBLE
                        )
                    } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo, AppUpdateType.IMMEDIATE, activity, AppUpdateType.IMMEDIATE
                        )
                    }
                    // The time is saved even when neither update type was allowed.
                    appRepository.store.cache.putLong(
                        System.currentTimeMillis(),
                        "last_remind_in_app_update_time"
                    )
                }
            }
        }
        // Register a listener for install state updates.
        appUpdateManager.registerListener(installStateListener)
    }

    /** Starts the update of the type the version check asks for (1 immediate, 0 flexible). */
    fun startUpdate(updateType: Int) = updateApp(updateType)

    /** The settings screen's form: the owning fragment is the observer's host; the activity runs the update. */
    constructor(@Suppress("UNUSED_PARAMETER") owner: Any, activity: Activity) : this(activity)

    /** The prompt's install action: installs the downloaded flexible update. */
    fun handleClick() {
        appUpdateManager.completeUpdate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // While skipInitialCheck is true, creation starts no update check.
        if (!skipInitialCheck) {
            updateApp(AppUpdateType.FLEXIBLE)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // When status updates are no longer needed, unregister the listener.
        appUpdateManager.unregisterListener(installStateListener)
    }
}
