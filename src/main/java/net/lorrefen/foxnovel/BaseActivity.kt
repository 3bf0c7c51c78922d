/*
 * Adds portrait lock, back-key routing and a daily rewards check to every screen. handleBackPress
 * looks up the ActionDialogDelegateFragment by tag and tries either the page's configured exit pop
 * or the generic exit prompt. onStart enqueues a unique rewards worker and shows
 * RewardsDialogFragment from its comma-separated output.
 */
package net.lorrefen.foxnovel

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import androidx.databinding.WorkManagerHelper
import androidx.fragment.app.Fragment
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import net.lorrefen.foxnovel.actiondialog.ActionDialogDelegateFragment
import app.rewards.ui.RewardsDialogFragment

/**
 * Base activity that routes back presses through the action dialog delegate
 * and requests the daily VIP rewards at most once a day.
 */
abstract class BaseActivity : BaseConfigActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Every back key is sent to onBackPressed and reported as handled; other keys use default
     * handling.
     */
    final override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Looked up once, on first access, and then cached; a delegate added after that access is not
     * seen.
     */
    val delegateFragment: Fragment? by lazy {
        supportFragmentManager.findFragmentByTag("ActionDialogDelegateFragment")
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun handleBackPress(
            activity: BaseActivity,
            prefetch: Boolean = false,
            topBar: Boolean = false,
            disableCustomDialog: Boolean = false,
        ): Boolean {
            val fragment = activity.delegateFragment
            // With no delegate, it returns false, so onBackPressed falls back to the default back
            // action.
            if (fragment == null || fragment !is ActionDialogDelegateFragment) {
                return false
            }
            // Only when disableCustomDialog is true is the page's own pop tried before the exit
            // prompt. For example, with page "reader" and prefetch true, the dialog is tried with
            // source "exit_from_free".
            if (disableCustomDialog) {
                val page = fragment.page
                val userActionDialogData = fragment.app.userActionDialogData
                val pop = userActionDialogData?.pops?.get(page)
                // If there is no page, no loaded dialog data or no pop for this page, the generic
                // exit prompt is shown.
                return if (page.isEmpty() || userActionDialogData == null || pop == null) {
                    fragment.tryShowExit(topBar, false)
                } else {
                    if (fragment.tryShowDialog(
                            page,
                            pop,
                            "exit" + if (prefetch) "_from_free" else "_from_vip"
                        )
                    ) {
                        true
                    } else {
                        fragment.tryShowExit(topBar, false)
                    }
                }
            }
            return fragment.tryShowExit(topBar, false)
        }
    }

    /**
     * The reader's back press: [prefetch] when the chapter is free; [fromReader] tries the page's
     * configured exit pop first.
     */
    fun handleBackPress(prefetch: Boolean, fromReader: Boolean): Boolean =
        Companion.handleBackPress(this, prefetch, false, fromReader)

    override fun onBackPressed() {
        // Uses the default false flags, so only the generic exit prompt is tried.
        if (!handleBackPress(this)) {
            super.onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        val app = RepositoryProvider.getShelfStore().coreStore
        val cache = app.cache
        val userId = app.getBalance()
        // The last-claim time is stored per account, under a key built from the getBalance value.
        val ts = cache.getLong("last_got_vip_rewards_time:$userId")
        val now = System.currentTimeMillis()
        // Skips the request when the bookshelf is empty or a claim was already recorded earlier on
        // the same day; a stored 0 means no claim yet.
        if (!RepositoryProvider.hasBookshelfItems() || ts != 0L && (AppUtils.isSameDay(ts, now))) {
            return
        }

        val request = WorkManagerHelper.createWorkRequest("GetVipDailyRewardsWorkerFox", null)
        // REPLACE cancels any pending run under the same unique name, so repeated starts keep only
        // one request.
        WorkManagerHelper.workManager
            .beginUniqueWork("GetVipDailyRewardsWorkerFox", ExistingWorkPolicy.REPLACE, request)
            .enqueue()

        val id = request.id
        val getOutputData = WorkManagerHelper.workManager.getWorkInfoByIdLiveData(id)
        // Observed with this activity as lifecycle owner, so results arrive only while the
        // activity is active and observation stops when it is destroyed.
        getOutputData.observe(this) { workInfo: WorkInfo? ->
            if (workInfo != null) {
                if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                    val data = workInfo.outputData.getString("OUTPUT_STR")
                    if (data != null) {
                        val split = data.split(",")
                        // The output needs at least three comma-separated parts and a first part
                        // other than "0". For example, "5,3,x" shows the dialog with "5" and "3";
                        // "0,3,x" and "5,3" show nothing.
                        if (split.size > 2 && "0" != split[0]) {
                            RewardsDialogFragment(split[0], split[1]).show(supportFragmentManager, "")
                        }
                    }
                }

            }
        }
    }

    /** A page's user-action details, as the action dialog delegate loads them for a runtime pop. */
    data class PageData(val page: String, val params: Map<String, app.popup.model.UserActionPopActionDetail>)
}
