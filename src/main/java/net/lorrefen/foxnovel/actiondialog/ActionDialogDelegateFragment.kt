/*
 * Decides whether to show an action dialog for a page and then shows it. On create, it either
 * starts ActionDialogWorker to refresh app.reporter or dispatches the cached data. Runtime pops
 * load their page actions and pass them through the view model's subject. The onAttach
 * subscription merges those actions into reporter.pops and then calls tryShowDialog. tryShowDialog
 * checks the time window and the stored hit count, and showDialog builds the dialog for showType
 * and records a hit. Callers use tryShowExit when leaving a page to learn whether an exit dialog
 * was shown.
 */
package net.lorrefen.foxnovel.actiondialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.binding.DialogUserActionType5Binding
import com.bumptech.glide.EventLoggers as FbLogHolder
import app.viewmodel.ViewModelFactory
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lorrefen.foxnovel.BaseActivity
import net.lorrefen.foxnovel.FoxnovelApp
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.actiondialog.dialog.ActionDialog
import net.lorrefen.foxnovel.actiondialog.dialog.ActionTypeDialog
import net.lorrefen.foxnovel.actiondialog.dialog.BookActionDialog
import net.lorrefen.foxnovel.actiondialog.dialog.DialogType6
import net.lorrefen.foxnovel.actiondialog.dialog.UserActionType4Dialog
import net.lorrefen.foxnovel.actiondialog.worker.ActionDialogWorker
import net.lorrefen.foxnovel.actiondialog.ActionDialogViewModel as BaseFragmentViewModel
import app.popup.model.UserActionDialogData
import app.popup.model.UserActionPop
import app.popup.model.UserActionPopActionDetail
import schedulers.SchedulerHolder
import java.util.ArrayList

class ActionDialogDelegateFragment: Fragment() {

    private val mViewModel by viewModels<BaseFragmentViewModel> { ViewModelFactory(1) }

    private val mDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Page key read from the "page" argument, empty when absent, and an empty page makes
     * tryShowExit return false for page exits.
     */
    var page: String = ""

    val app: FoxnovelApp by lazy {
        // Usable only once the fragment is attached, because requireContext throws before that.
        requireContext().applicationContext as FoxnovelApp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retained so the fragment and its subscriptions survive configuration changes instead of
        // being rebuilt.
        retainInstance = true
        page = arguments?.getString("page") ?: ""
        // onAttach runs before onCreate, so the subject subscription already exists by the time
        // fetchActionData can emit through it.
        fetchActionData(page)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Clearing first keeps a retained instance that attaches again from holding two
        // subscriptions and handling each page twice.
        mDisposable.clear()
        mDisposable.add(mViewModel.subject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val currentPage = it.page
                app.reporter?.apply {
                    // Replaces the page's pop with the received params, keeping its runtime flag,
                    // or true when the page had no entry yet.
                    pops[currentPage] = pops[currentPage].let { pop ->
                        UserActionPop(pop?.runtime ?: true, it.params)
                    }
                }
                app.reporter?.apply {
                    pops[currentPage]?.let { pop ->
                        if (currentPage == "APP") {
                            tryShowDialog(currentPage, pop, "foreground")
                        } else {
                            tryShowDialog(currentPage, pop, "enter")
                        }
                    }
                }
            })
        )
    }

    override fun onDestroy() {
        mDisposable.dispose()
        super.onDestroy()
    }

    fun tryShowExit(isExitApp: Boolean, isUserAction: Boolean): Boolean {
        val page = if (isExitApp) {
            "APP"
        } else {
            this.page
        }

        val reporter = app.reporter?.pops?.get(page)
        // Non-user exits never show on "reader"; user exits look up exit_from_unlock and all
        // others look up exit.
        if (page.isEmpty() || reporter == null || (!isUserAction && page == "reader")) {
            return false
        }

        return tryShowDialog(page, reporter, if (!isUserAction) "exit" else "exit_from_unlock")
    }

    fun tryShowDialog(page: String, pop: UserActionPop, action: String): Boolean {
        pop.actions[action]?.let {
            // startTime and endTime are in seconds, and both bounds are exclusive.
            if (System.currentTimeMillis() > it.startTime * 1000L &&
                    System.currentTimeMillis() < it.endTime * 1000L) {
                // Blocks the calling thread until the first stored hit record for this action id
                // arrives.
                val hits = mViewModel.repository.getHits(it.id)
                        .subscribeOn(SchedulerHolder.io)
                        .blockingFirst()

                val count = hits.count

                // isLoop: 1 shows only while count is 0, 2 shows again once loopTime seconds have passed
                val shouldShow = when (it.isLoop) {
                    1 -> {
                        count <= 0
                    }
                    2 -> {
                        // Example: with count 100 and loopTime 60, the dialog shows only when the
                        // current time in milliseconds minus 100000 is greater than 60000.
                        if (count <= 0 || System.currentTimeMillis() - count * 1000L > it.loopTime * 1000L) {
                            true
                        } else {
                            false
                        }
                    }
                    else -> {
                        // Any other isLoop value never shows the dialog.
                        false
                    }
                }

                if (shouldShow) {
                    showDialog(page, it, action)
                } else {
                    return false
                }

                // Only exit actions report true after showing, so enter and foreground callers
                // always get false.
                if (action == "exit" || action ==  "exit_from_free" || action == "exit_from_vip" || action == "exit_from_unlock") {
                    return true
                }
            }
        }

        return false
    }

    fun showDialog(page: String, detail: UserActionPopActionDetail, action: String) {
        val activity = requireActivity()
        val showType = detail.showType

        // showType values 1 to 3 select ActionTypeDialog variants 0 to 2; an unknown type gives
        // null, and nothing is shown.
        val dialog: BookActionDialog? = when(showType) {
            1 -> {
                ActionTypeDialog(activity, 0)
            }
            2 -> {
                ActionTypeDialog(activity, 1)
            }
            3 -> {
                ActionTypeDialog(activity, 2)
            }
            4 -> {
                UserActionType4Dialog(activity).apply {
                    actionIds = ArrayList()
                }
            }
            5 -> {
                ActionDialog(activity).apply {
                    binding = DialogUserActionType5Binding.bind(LayoutInflater.from(context).inflate(R.layout.dialog_user_action_type5, null, false))
                    pageName = ""
                }
            }
            6 -> {
                DialogType6()
            }
            else -> {
                null
            }
        }

        dialog?.setPage(page)
        val actionId = detail.id

        if (dialog != null) {
            dialog.setPrimaryListener(ActionDialogClickListener(action, 0, page, this))

            dialog.showDetail(detail)

            dialog.setSecondaryListener(ActionDialogClickListener(this, detail, dialog))

            // DialogFragment dialogs go through the child fragment manager, and the others show
            // themselves; both paths log event_dialog_show with the page and the action id.
            if (dialog is DialogFragment) {
                dialog.show(childFragmentManager, "DialogType6")
                FbLogHolder.mFbLogger.logEventWithBundle(bundleOf("position" to page, "event_id" to actionId.toString()), "event_dialog_show")
            } else {
                dialog.show()
                FbLogHolder.mFbLogger.logEventWithBundle(bundleOf("position" to page, "event_id" to actionId.toString()), "event_dialog_show")
            }
        }

        // The hit is saved even when showType matched no dialog, so an unknown type still counts
        // as shown in later isLoop checks.
        mViewModel.apply {
            disposables.add(Completable.fromAction { repository.saveHit(actionId) }
                    .subscribeOn(SchedulerHolder.io)
                    .subscribe())
        }
    }

    fun fetchActionData(page: String) {
        val data = app.reporter

        // Refreshes when there is no data, when expireTime (in seconds) has passed, or when the
        // stored hits no longer equal the bookshelf count.
        if (data == null || data.expireTime * 1000L <= System.currentTimeMillis() || data.hits != RepositoryProvider.getBookshelfCount()) {
            val request = OneTimeWorkRequestBuilder<ActionDialogWorker>()
                    .build()

            WorkManager.getInstance(requireContext().applicationContext).enqueue(request)
            // The observer is tied to this fragment's lifecycle and dispatches the page once the
            // worker succeeds.
            WorkManager.getInstance(requireContext().applicationContext)
                    .getWorkInfoByIdLiveData(request.id).observe(this, WorkStateObserver(this, page))

        } else {
            dispatchPage(page, data)
        }
    }

    fun dispatchPage(page: String, u: UserActionDialogData) {
        u.pops[page]?.let {
            // Runtime pops load the page's actions and send them through the subject to the
            // onAttach handler; load errors are ignored, and nothing is shown.
            if (it.runtime) {
                mViewModel.apply {
                    disposables.add(repository.getPageActions(page)
                            .doOnSuccess { actions ->
                                subject.onNext(BaseActivity.PageData(page, actions))
                            }
                            .subscribe({ }, { }))
                }
            } else {
                if (page == "APP") {
                    tryShowDialog(page, it, "foreground")
                } else {
                    tryShowDialog(page, it, "enter")
                }
            }
        }
    }

}
