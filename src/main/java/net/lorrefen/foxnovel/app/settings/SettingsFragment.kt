/*
 * Drives a settings screen. On view creation it asks the view model for the image cache size,
 * shows account rows only when RepositoryProvider reports a nonzero bookshelf count, and wires
 * clicks to listeners and throttled Rx click streams. The view model sends results back through
 * three subjects (version, cache size, ad id), which are observed on the main thread and collected
 * in `disposables`. A version result is compared with the installed versionCode to choose an
 * optional update dialog, a non-cancelable forced one, or an up-to-date toast. Both dialogs hand
 * off to InAppUpdateLifecycle, which is a lifecycle observer from the end of onViewCreated until
 * onDestroyView.
 */
package net.lorrefen.foxnovel.app.settings

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.binding.SettingsBinding
import group.deny.app.util.AppUtils
import group.deny.common.InAppUpdateLifecycle
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import domain.AppVersion as FolderRecord
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.dialog.AppUpdateDialog
import net.lorrefen.foxnovel.app.dialog.NormalDialog
import net.lorrefen.foxnovel.app.search.ViewModelFactory
import net.lorrefen.foxnovel.app.settings.SettingsViewModel as SettingViewModel
import org.json.JSONObject
import dao.ErrorLogger
import app.state.ComponentResource
import app.state.ErrorState
import app.state.SuccessState

class SettingsFragment : BaseBindingFragment<SettingsBinding>(), ScreenAutoTracker {
    /**
     * Lazy because requireActivity throws when the fragment is not attached; the first access is
     * the addObserver call in onViewCreated, when an activity is present.
     */
    private val inAppUpdateLifecycle by lazy {
        InAppUpdateLifecycle(this, requireActivity())
    }

    /**
     * Scoped to this fragment, so the same SettingViewModel instance is returned across view
     * recreations and configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(2))[SettingViewModel::class.java]
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SettingsBinding =
        SettingsBinding.inflate(inflater, container, false)

    override fun getScreenUrl() = "settings"

    /**
     * The dollar sign is escaped, so the key is the literal text "$title" and not a string
     * template.
     */
    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", "settings")

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the addObserver at the end of onViewCreated, so the update observer is
        // registered only while a view exists.
        lifecycle.removeObserver(inAppUpdateLifecycle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This path must match the directory deleted in showClearCacheDialog, or the reported size
        // and the cleared files would differ.
        viewModel.requestImageCache(File(requireContext().cacheDir.path + "/image_manager_disk_cache"))

        // The divider set here is overwritten in onResume, which runs afterwards and also takes
        // notification state into account.
        binding!!.accountSettingsLayout.isVisible =
            RepositoryProvider.getBookshelfCount() > 0
        binding!!.topDividerView.isVisible =
            RepositoryProvider.getBookshelfCount() > 0
        binding!!.signOutButton.isVisible =
            RepositoryProvider.getBookshelfCount() > 0

        binding!!.toolbar.setNavigationOnClickListener(SettingsClickListener(this, 3))

        binding!!.settingsAboutView.setOnClickListener(SettingsClickListener(this, 4))

        // throttleFirst passes the first tap and drops the rest for 400 ms. Taps at 0, 150 and 390
        // ms trigger one check, and a tap at 450 ms triggers another.
        binding!!.checkUpdateLayout.clicks()
            .throttleFirst(400, TimeUnit.MILLISECONDS)
            .doOnNext {
                onCheckUpdateClick(viewModel)
            }
            .subscribe()

        binding!!.clearImageCacheLayout.clicks()
            .throttleFirst(400, TimeUnit.MILLISECONDS)
            .doOnNext {
                showClearCacheDialog()
            }
            .subscribe()

        binding!!.signOutButton.setOnClickListener(SettingsClickListener(this, 0))

        binding!!.accountSettingsLayout.setOnClickListener(SettingsClickListener(this, 5))

        // hide() exposes the subject as a plain Observable, so this fragment can only read it.
        // observeOn moves delivery to the main thread before any view is touched.
        val disposable1 = viewModel.versionSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                onVersionState(it)
            }
            .subscribe()
        val disposable2 = viewModel.imageCacheSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                binding!!.imageCacheSizeView.text = it
            }
            .subscribe()
        // The emitted value is ignored. Each emission starts a new advertising id lookup in
        // lifecycleScope, which is cancelled with the fragment's lifecycle.
        val disposable3 = viewModel.adIdSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                lifecycleScope.launch { toastAdId() }
            }

        binding!!.notifyTurnView.setOnClickListener(SettingsClickListener(this, 1))

        disposables.addAll(disposable1, disposable2, disposable3)

        // Registering the observer here is what first constructs the lazy InAppUpdateLifecycle.
        lifecycle.addObserver(inAppUpdateLifecycle)
    }


    /**
     * Runs on every return to the screen, so a change made in system notification settings shows
     * up immediately. With a bookshelf count of 2 and notifications off, the divider and the
     * notification row are both shown. With notifications on, both are hidden.
     */
    override fun onResume() {
        super.onResume()
        val context = requireContext()
        val notificationManager = NotificationManagerCompat.from(context)
        val areNotificationEnabled = notificationManager.areNotificationsEnabled()

        binding!!.topDividerView.isVisible =
            RepositoryProvider.getBookshelfCount() > 0 && !areNotificationEnabled

        binding!!.notifyViewLayout.isVisible = !areNotificationEnabled
    }

    private fun onCheckUpdateClick(viewModel: SettingViewModel) {
        viewModel.requestUpdate()
    }

    private fun showClearCacheDialog() {
        val dialog = NormalDialog.create(
            getString(R.string.tips),
            getString(R.string.clear_cache),
            getString(R.string.No),
            getString(R.string.CLEAR)
        )
        dialog.onPositiveAction = {
            // Clear the image disk cache off the main thread
            Observable.fromCallable {
                // The Boolean from deleteRecursively is discarded. The label and the toast below
                // are set straight away rather than after the deletion finishes.
                File(requireContext().cacheDir.path + "/image_manager_disk_cache").deleteRecursively()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
            binding!!.imageCacheSizeView.text = "0KB"
            showToast(
                requireContext(),
                getString(R.string.mission_result_success)
            )
        }

        dialog.show(childFragmentManager, "ClearCacheDialog")
    }

    private fun onVersionState(state: ComponentResource<*>) {
        val apps = state.state
        if (apps == SuccessState) {
            // A success state with null data returns without a dialog or a toast.
            val version = state.data as FolderRecord? ?: return
            val context = requireContext()
            // If the package lookup fails, the installed code is 0, so any remote versionCode
            // above 0 counts as newer.
            val versionCode = context.packageManager.run {
                try {
                    getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
                        .versionCode
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    0
                }
            }
            // Installed 120 and remote 121 with force 0 offers the update. Remote 120 with force 1
            // also offers it. Remote 120 with force 0 shows the up-to-date toast.
            if (version.versionCode > versionCode || version.force == 1) {
                // Only updateType 0 takes the dismissable dialog; every other value takes the
                // forced branch.
                if (version.updateType == 0) {
                    val title = getString(R.string.discover_new_version)
                    val message = getString(R.string.version_dia_desc)
                    val negative = getString(R.string.version_dia_negative)
                    val positive = getString(R.string.version_dia_positive)
                    val dialog = AppUpdateDialog.create(title, message, negative, positive)
                    dialog.onPositiveAction = {
                        inAppUpdateLifecycle.startUpdate(version.updateType)
                    }
                    dialog.show(childFragmentManager, null)

                    // Only the optional branch stores the check time, in milliseconds since the
                    // epoch.
                    val editor = ErrorLogger.mPreferences2.edit()
                    editor.putLong("version_check_time", System.currentTimeMillis())
                    editor.apply()
                } else {
                    val title = getString(R.string.discover_new_version)
                    val message = getString(R.string.version_dia_desc_forced)
                    val negative = getString(R.string.version_dia_negative_forced)
                    val positive = getString(R.string.version_dia_positive)
                    // Built by hand so the arguments can carry dia_dismiss false alongside the
                    // same four strings the optional branch passes to create.
                    val dialog = AppUpdateDialog()
                    val bundle = Bundle()
                    bundle.putString("dia_title", title)
                    bundle.putString("dia_desc", message)
                    bundle.putString("dia_negative", negative)
                    bundle.putString("dia_positive", positive)
                    bundle.putBoolean("dia_dismiss", false)
                    dialog.arguments = bundle
                    dialog.onNegativeAction = {
                        // Forced update declined: go back to the home page and close the app
                        val homeContext = requireContext()
                        val intent = Intent("open.page.HOME")
                        intent.setPackage(homeContext.packageName)
                        intent.putExtra("close", true)
                        homeContext.startActivity(intent)
                    }
                    dialog.onPositiveAction = {
                        inAppUpdateLifecycle.startUpdate(version.updateType)
                    }
                    // Blocks dismissal by the back button or an outside touch, leaving the two
                    // buttons as the only way out.
                    dialog.isCancelable = false
                    dialog.show(childFragmentManager, null)
                }
            } else {
                showToast(requireContext(), getString(R.string.setting_up_to_date))
            }
        } else if (apps is ErrorState) {
            binding!!.checkUpdateProgress.isVisible = false
            binding!!.checkUpdateLayout.isEnabled = true
            showToast(requireContext(), getString(R.string.setting_up_to_date))
        }
    }

    private fun showToast(context: Context, content: String) {
        // The previous toast is cancelled through the shared AppUtils slot, so quick successive
        // messages replace each other instead of queuing. The application context keeps the toast
        // from holding the activity.
        AppUtils.toast?.cancel()
        val toast = Toast.makeText(context.applicationContext, content, Toast.LENGTH_SHORT)
        AppUtils.toast = toast
        toast?.setText(content)
        AppUtils.toast?.show()
    }

    // Reads the advertising id off the main thread and shows it in a selectable text view
    private suspend fun toastAdId() = withContext(Dispatchers.IO) {
        try {
            // getAdvertisingIdInfo blocks and cannot run on the main thread, hence the IO
            // dispatcher. Any failure is swallowed, and the view stays hidden.
            val id = (AdvertisingIdClient.getAdvertisingIdInfo(requireContext().applicationContext)).id
            // The Main launch is a child of the withContext scope, so toastAdId returns only after
            // the view has been updated.
            launch(Dispatchers.Main) {
                binding!!.adIdView.isVisible = true
                binding!!.adIdView.setTextIsSelectable(true)
                binding!!.adIdView.text = id
            }
        } catch (e: Exception) {
            Unit
        }
    }
}
