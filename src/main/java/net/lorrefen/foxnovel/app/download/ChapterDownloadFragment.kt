/*
 * Shows the unlock-and-download screen for one book. The view model streams download options, the
 * user's balance and chapter id lists through Rx subjects, and each emission updates fields and
 * views. The unlock button reads the last stored option and balance, then does one of three
 * things: queue a chapter download job, open the payment dialog when the balance falls short, or
 * ask the view model to subscribe chapters. A local pay-result broadcast pushes into the view
 * model and is registered while the view exists.
 */
package net.lorrefen.foxnovel.app.download

import group.deny.app.util.AppUtils
import util.DisplayUtils
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.WorkManagerHelper
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.ui.reader_group.sameauthor.SameAuthorItemClickListener
import app.binding.DownloadUnlockBinding
import com.google.android.gms.ads.internal.overlay.MarginOffset
import com.google.common.reflect.RetainDialogListener
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import group.deny.app.util.toast
import group.deny.highlight.PopupHighlight as Highlight
import app.location.PopupBuilder
import app.location.PopupPosition
import io.reactivex.android.schedulers.AndroidSchedulers
import app.feedback.data.UnlockItem
import app.feedback.data.UserInfo
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.bookdetail.BookDetailViewModelFactory
import net.lorrefen.foxnovel.app.payment.LoadingDialog
import net.lorrefen.foxnovel.app.payment.dialog.PaymentDialogFragment
import net.lorrefen.foxnovel.app.payment.dialog.RetainDialog
import net.lorrefen.foxnovel.app.payment.retain.RetainViewModel
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import org.json.JSONObject
import app.viewmodel.ViewModelFactory
import java.util.concurrent.TimeUnit

class ChapterDownloadFragment : BaseBindingFragment<DownloadUnlockBinding>(), ScreenAutoTracker {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DownloadUnlockBinding =
        DownloadUnlockBinding.bind(inflater.inflate(R.layout.chapter_download_frag, container, false))

    /**
     * Read lazily from the arguments on first use. A missing book id becomes 0 and a missing name
     * an empty string, and the id is fixed into the view model factory when mViewModel is first
     * read.
     */
    private val mBookId by lazy { arguments?.getInt("book_id") ?: 0 }
    private val mBookName by lazy { arguments?.getString("book_name") ?: "" }
    private val mViewModel: DownloadViewModel by lazy {
        ViewModelProvider(this, BookDetailViewModelFactory(mBookId, 3))
            .get(DownloadViewModel::class.java)
    }

    private val retainViewModel by lazy {
        ViewModelProvider(
                this,
                ViewModelFactory(22))[RetainViewModel::class.java]
    }

    lateinit var mStateHelper: StatusLayoutLifecycleObserver
    private val mAdapter by lazy { DownloadAdapter() }
    private var userInfo: UserInfo? = null
    private var unlockItem: UnlockItem? = null
    /**
     * Gems from the latest download list, counted as spendable alongside coins and vouchers
     * whenever the unlock price is compared.
     */
    private var downloadingCount = 0
    /**
     * All chapter ids of the book in the order the view model emits them; the unlock button takes
     * a prefix of this list.
     */
    private var chapterIds: List<Int> = mutableListOf()
    /**
     * Ids of chapters already cached, held as strings, so int chapter ids are compared through
     * toString.
     */
    private var cacheIds: Set<String> = emptySet()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The retry action reloads the list; the error view itself is shown when
        // downloadErrorSubject emits.
        mStateHelper = StatusLayoutLifecycleObserver(binding.subPageState).apply {
            bind(viewLifecycleOwner)
            showEmptyWithImage(R.drawable.img_list_empty_state, "There is Nothing.")
            showErrorWithRetry("Something went wrong") { mViewModel.loadDownloadList() }
        }
        binding.toolbar.title = mBookName

        binding.downloadListView.layoutManager = LinearLayoutManager(requireContext())
        binding.downloadListView.adapter = mAdapter
        binding.downloadListView.addOnItemTouchListener(SameAuthorItemClickListener(this, 2))

        binding.toolbar.setNavigationOnClickListener {
            activity?.finish()
        }

        // Nothing happens on a tap until both an unlock option and user info have arrived from the
        // view model.
        val unlockDisposable = binding.chapterDownloadUnlock.clicks().subscribe {
            val unlockItemNotNull = unlockItem ?: return@subscribe
            val userInfoNotNull = userInfo ?: return@subscribe
            // No chapters are left to unlock, so only downloading is needed.
            if (unlockItemNotNull.unlockCount <= 0) {
                val unLockChapterIds = mutableListOf<Int>()
                if (unlockItemNotNull.chapterCount > 0) {
                    // Takes the first chapterCount ids, which needs chapterCount to be at most
                    // chapterIds.size; a count of zero or less takes the whole book. For example
                    // chapterCount 3 over [11, 12, 13, 14] gives [11, 12, 13].
                    unLockChapterIds.addAll(chapterIds.subList(0, unlockItemNotNull.chapterCount))
                } else {
                    unLockChapterIds.addAll(chapterIds)
                }
                val downloadIds = mutableListOf<Int>()
                // Drops chapters already cached; with cacheIds {"12"} the example above leaves
                // [11, 13]. If every chapter is cached, the user is only told they are downloaded.
                unLockChapterIds.forEach {
                    if (!cacheIds.contains(it.toString())) downloadIds.add(it)
                }
                if (downloadIds.isNotEmpty()) {
                    val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
                    // Without a connected active network the job is not queued and the user gets a
                    // no-network toast.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                        toast(requireContext(), getString(R.string.download_downloading_books))
                        // The job gets the book id, the option's chapterCount and the name, not
                        // the filtered id list; the filtered list only decides whether to queue at
                        // all.
                        WorkManagerHelper.enqueueChapterDownload(mBookId, unlockItemNotNull.chapterCount, mBookName)
                        requireActivity().finish()
                    } else {
                        toast(requireContext(), getString(R.string.no_network))
                    }
                } else {
                    toast(requireContext(), getString(R.string.download_downloaded))
                }

            } else {
                // Coins, vouchers and gems together must cover the price. For example 30 + 10 + 5
                // = 45 against a price of 50 opens the payment dialog instead of subscribing.
                if (userInfoNotNull.coin + userInfoNotNull.voucher + downloadingCount < unlockItemNotNull.price) {
                    PaymentDialogFragment.newInstance(
                        bookId = mBookId.toString(),
                        from = "download_chapter").also {
                        // When the payment dialog reports back, a retain offer is shown only if
                        // the view model holds a payload with charge info; shouldReshow stays true
                        // only when payment succeeded and it was already true.
                        it.action = { isSuccess ->
                            retainViewModel.shouldReshow = isSuccess && retainViewModel.shouldReshow
                            retainViewModel.currentPayload()?.let { payload ->
                                payload.chargeInfo?.run {
                                    // Prices arrive in hundredths and are divided by 100 before
                                    // formatting, so 499 becomes 4.99 in the given currency code.
                                    val retainDialog = RetainDialog.newInstance(
                                        coinNum.toString(),
                                        premiumNum.toString(),
                                        badgeText,
                                        AppUtils.formatPriceWithCode(priceValue.div(100f), currencyCode),
                                        AppUtils.formatPriceWithCode(originalPrice.div(100f), currencyCode),
                                        badgeColor,
                                        payload.subtitle,
                                        payload.title,
                                    )
                                    retainDialog.retainListener = RetainDialogListener(this@ChapterDownloadFragment, 9, retainDialog, this)
                                    retainDialog.show(
                                        childFragmentManager,
                                        "retainDialog"
                                    )
                                }
                            }
                        }
                    }.show(childFragmentManager, "PaymentDialogFragment")
                    // The retain offer is requested right after the payment dialog is shown, so
                    // currentPayload may already hold it when the dialog's action runs.
                    retainViewModel.requestRetain()

                } else {
                    // The loading dialog stays up until subscribeSubject or chaptersErrorSubject
                    // emits; both handlers dismiss it.
                    if (!mSubscribeLoadingDialog.isShowing) {
                        mSubscribeLoadingDialog.show()
                    }
                    //购买逻辑
                    mViewModel.subscribeChapters(unlockItemNotNull.chapterCount)
                }
            }
        }
        disposables.addAll(unlockDisposable)

        // Each subject is exposed through hide() and observed on the main thread before it touches
        // views.
        val userDisposable = mViewModel.userInfoSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                userInfo = it
                binding.tvCoinValue.text = it.coin.toString()
                binding.tvVoucherValue.text = it.voucher.toString()
                // The button label needs both balance and option. It is set here and again in
                // bindDownloadInfo, so whichever of the two arrives second fills it.
                unlockItem?.run {
                    binding.chapterDownloadUnlock.text =
                        getString(
                            if (unlockCount <= 0)
                                R.string.detail_download
                            else if (it.coin + it.voucher + downloadingCount < price)
                                R.string.get_coins_to_unlock
                            else
                                R.string.chapter_download_unlock
                        )
                }
            }
            .subscribe()

        val downloadListDisposable = mViewModel.downloadListSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Stored before binding so the label computed in bindDownloadInfo below uses the
                // new gem count.
                downloadingCount = it.gems
                if (downloadingCount > 0) {
                    binding.tvGemsValue.visibility = View.VISIBLE
                    binding.tvGemsValue.text = it.gems.toString()
                } else {
                    binding.tvGemsValue.visibility = View.INVISIBLE
                }
                if (it.items.isNotEmpty()) {
                    mAdapter.setNewData(it.items)
                    // Binds the option at the adapter's selected position, which must lie within
                    // the new list. An empty list shows the empty state and keeps the previous
                    // option.
                    bindDownloadInfo(it.items[mAdapter.selectedPosition])
                    mStateHelper.showContent()
                } else {
                    mStateHelper.showEmpty()
                }
            }
            .subscribe()

        val errorListDisposable = mViewModel.downloadErrorSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { mStateHelper.showError() }
            .subscribe()

        val subscribeDisposable =
            mViewModel.subscribeSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    if (mSubscribeLoadingDialog.isShowing) {
                        mSubscribeLoadingDialog.dismiss()
                    }
                    // After subscribing, the switch decides whether the download job is queued
                    // too; either way the activity closes.
                    if (binding.autoLoadSwitch.isChecked) {
                        toast(requireContext(), getString(R.string.download_downloading_books))
                        // A missing option passes a chapter count of 0.
                        WorkManagerHelper.enqueueChapterDownload(mBookId, unlockItem?.chapterCount ?: 0, mBookName)
                        requireActivity().finish()
                    } else {
                        toast(requireContext(), getString(R.string.download_success_unlock))
                        requireActivity().finish()
                    }
                }
                .subscribe()

        val errorDisposable = mViewModel.chaptersErrorSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { data ->
                if (mSubscribeLoadingDialog.isShowing) {
                    mSubscribeLoadingDialog.dismiss()
                }
                // The second element of the error pair is shown as the toast message.
                toast(requireContext(), data.second)
            }
            .subscribe()
        // These two have no observeOn, so the fields are written on whichever thread the subjects
        // emit on.
        val cacheIdsDisposable = mViewModel.cachedChapterIdsSubject.hide().doOnNext { cacheIds = it }.subscribe()

        val chapterIdsDisposable = mViewModel.chapterIdsSubject.hide().doOnNext { chapterIds = it }.subscribe()

        // throttleFirst keeps the first tap and ignores further taps for 300 ms, so one tap opens
        // one popup.
        val balanceTipDisposable = binding.ivWalletHelp.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            Highlight(this).addItem {
                PopupBuilder().apply {
                    setHighLightView(binding.ivWalletHelp)
                    layoutId = R.layout.pop_balance_tips_bottom
                    setConstraints(PopupPosition.enabledPosition(PopupPosition.BOTTOM))
                    setMarginOffset(
                        MarginOffset(
                            DisplayUtils.dpToPx(-18).toInt(),
                            0,
                            0,
                            DisplayUtils.dpToPx(5).toInt()
                        )
                    )
                }
            }.setEnableHighlight(false)
                .setInterceptBackPressed(true)
                .show()
        }
        disposables.addAll(
            userDisposable, subscribeDisposable, downloadListDisposable, errorDisposable, errorListDisposable,
            cacheIdsDisposable, chapterIdsDisposable, balanceTipDisposable
        )

        // Registered on each view creation and paired with the unregister in onDestroyView, so a
        // recreated view does not add a second registration.
        val localBroadcastManager =
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(requireContext())
        val intentFilters = IntentFilter()
        intentFilters.addAction("elritix.intent.action.PAY_RESULT")
        localBroadcastManager.registerReceiver(payResultReceiver, intentFilters)


    }

    private val payResultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any pay-result broadcast pushes 0 into balanceClickSubject; the intent's contents
            // are not read.
            mViewModel.balanceClickSubject.onNext(0)
        }
    }

    override fun getScreenUrl(): String {
        return "download_chapter"
    }

    override fun getTrackProperties(): JSONObject {
        return JSONObject(mapOf(
                "\$title" to "download_chapter"
        ))
    }

    /**
     * Stores the option the unlock button acts on and refreshes its labels. The unlock count,
     * price, coin name and auto-load switch are visible only when chapters remain to unlock.
     */
    fun bindDownloadInfo(downloadItem: UnlockItem) {
        unlockItem = downloadItem
        binding.downloadUnlockNum.text = String.format(
            getString(R.string.download_chapters_to_unlock_num),
            downloadItem.unlockCount)
        binding.downloadUnlockCoin.text = downloadItem.price.toString()
        binding.downloadUnlockNum.visibility = if (downloadItem.unlockCount > 0) View.VISIBLE else View.GONE
        binding.downloadUnlockCoin.visibility = if (downloadItem.unlockCount > 0) View.VISIBLE else View.GONE
        binding.downloadUnlockCoinName.visibility = if (downloadItem.unlockCount > 0) View.VISIBLE else View.GONE
        binding.autoLoadSwitch.visibility = if (downloadItem.unlockCount > 0) View.VISIBLE else View.GONE
        binding.autoLoadSwitchDesc.visibility = if (downloadItem.unlockCount > 0) View.VISIBLE else View.GONE
        userInfo?.run {
            binding.chapterDownloadUnlock.text =
                getString(if (downloadItem.unlockCount <= 0) R.string.detail_download
                else if (this.coin + this.voucher + downloadingCount < downloadItem.price) R.string.get_coins_to_unlock
                else R.string.chapter_download_unlock)
        }


    }

    private val handler = Handler(Looper.getMainLooper())

    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Built with requireContext on first access, so the first use must happen while the fragment
     * is attached.
     */
    private val mSubscribeLoadingDialog by lazy { LoadingDialog(requireContext()) }

    override fun onDestroyView() {
        super.onDestroyView()
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(requireContext())
                .unregisterReceiver(payResultReceiver)
    }

    // The view model under the names the retry listener and the posted refresh read it by.
    fun getViewModel(): DownloadViewModel = mViewModel
    @get:JvmName("viewModelValue")
    val viewModel: DownloadViewModel get() = mViewModel
}
