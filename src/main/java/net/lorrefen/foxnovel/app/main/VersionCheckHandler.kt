/*
 * Reacts to a successful app-version result in three steps. It stores the A/B switch and, when
 * that switch is on, reports whether this user remembers the home position. At most once per
 * calendar day it compares the server version with the installed one. When an update is due, it
 * shows either a dismissible prompt or a forced dialog. Both dialogs hand the server's updateType
 * to the activity's lifecycleObserver when the positive action is chosen.
 */
package net.lorrefen.foxnovel.app.main

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.edit
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import domain.AppVersion as FolderRecord
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.dialog.AppUpdateDialog
import org.json.JSONObject
import app.state.ComponentResource
import app.state.SuccessState
import dao.ErrorLogger

class VersionCheckHandler(
    private val activity: MainActivity
) : (ComponentResource<*>) -> Unit {
    override fun invoke(resource: ComponentResource<*>) {
        // Non-success states and null data are ignored entirely.
        if (resource.state == SuccessState) {
            val data = resource.data as FolderRecord?
            data?.let {
                val store = activity.viewModel.repository.store
                // The switch value is saved on every success, including false.
                store.preferences.putBoolean2("ab_test_switch", it.abTestSwitch)
                if (it.abTestSwitch) {
                    // A blank or missing distinct_id gives false. Negative odd hashes produce -1
                    // under %, so they also count as not remembering.
                    val repository = activity.viewModel.repository
                    // Users with an even distinct id hash remember the home position
                    val shouldRemember =
                        !repository.store.preferences.getString("distinct_id", "").isBlank() &&
                            repository.store.preferences.getString("distinct_id", "").hashCode() % 2 == 0
                    val properties = JSONObject()
                    properties.put("remember", shouldRemember)
                    SensorsAnalytics.tracker().track("home_position_remember", properties)
                }
                val prefs = ErrorLogger.mPreferences2
                // The check is skipped when the stored time is today. Only the optional branch
                // writes that time, so the forced dialog can reappear on each successful result.
                if (!AppUtils.isToday(prefs.getLong("version_check_time", 0L))) {
                    val packageManager: PackageManager = activity.packageManager
                    val packageInfo: PackageInfo
                    var version = 0
                    try {
                        packageInfo = packageManager.getPackageInfo(activity.packageName, 128)
                        version = packageInfo.versionCode
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }

                    // With installed 41 and server 42, a prompt shows; forcePrompt 1 shows one
                    // even when versions are equal.
                    if (it.versionCode > version || it.forcePrompt == 1) {
                        // An updateType of 0 gets the dismissible dialog; any other value gets the
                        // forced one.
                        if (it.updateType == 0) {
                            val title = activity.getString(R.string.discover_new_version)
                            val desc = activity.getString(R.string.version_dia_desc)
                            val negativeText = activity.getString(R.string.version_dia_negative)
                            val positiveText = activity.getString(R.string.version_dia_positive)
                            AppUpdateDialog.create(
                                title, desc, negativeText, positiveText
                            ).apply {
                                onPositiveAction = {
                                    this@VersionCheckHandler.activity.lifecycleObserver.startUpdate(it.updateType)
                                }
                            }.show(activity.supportFragmentManager, null)
                            // The timestamp is written right after showing, so the optional prompt
                            // is not repeated the same day.
                            val prefsForEditor = ErrorLogger.mPreferences2
                            prefsForEditor.edit {
                                putLong("version_check_time", System.currentTimeMillis())
                            }
                        } else {
                            val title = activity.getString(R.string.discover_new_version)
                            val desc = activity.getString(R.string.version_dia_desc_forced)
                            val negativeText = activity.getString(R.string.version_dia_negative_forced)
                            val positiveText = activity.getString(R.string.version_dia_positive)
                            AppUpdateDialog().apply {
                                arguments = Bundle().apply {
                                    putString("dia_title", title)
                                    putString("dia_desc", desc)
                                    putString("dia_negative", negativeText)
                                    putString("dia_positive", positiveText)
                                    // Together with isCancelable false, this keeps the dialog from
                                    // being dismissed without a choice.
                                    putBoolean("dia_dismiss", false)
                                }
                                // Declining a forced update closes the activity instead of
                                // continuing without it.
                                onNegativeAction = {
                                    this@VersionCheckHandler.activity.finish()
                                }
                                onPositiveAction = {
                                    this@VersionCheckHandler.activity.lifecycleObserver.startUpdate(it.updateType)
                                }
                                isCancelable = false
                            }.show(activity.supportFragmentManager, null)
                        }
                    }
                }
            }
        }
    }
}
