/*
 * Shows a popup with a horizontal, snapping list of recommended books, built from a
 * UserActionPopActionDetail. showDetail stores the detail and collects its book ids. onViewCreated
 * wires the Epoxy controller and the visibility tracker, records a popup-show event, and
 * subscribes to the view model's subject, so that each emitted batch of book ids updates the
 * controller. Clicks on items go to the secondary listener and are logged through the view model.
 * Load-more asks for more books using the collected ids. show and setPrimaryListener are empty, so
 * the popup is displayed through the DialogFragment API.
 */
package net.lorrefen.foxnovel.actiondialog.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.ui.reader_group.extra.SpacingItemDecoration
import app.binding.RecommendBooksBinding
import com.airbnb.epoxy.EpoxyVisibilityTracker
import group.deny.ad.admob.ViewModelFactory
import group.deny.app.analytics.SensorsAnalytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.actiondialog.ActionDialogClickListener
import net.lorrefen.foxnovel.actiondialog.viewmodel.ActionTypeSixViewModel
import net.lorrefen.foxnovel.widgets.GravitySnapHelper
import app.popup.model.UserActionPopActionDetail
import app.feedback.data.Book

/**
 * showDetail must be called before the view is created, because mActionDetail is lateinit and
 * is read in onViewCreated and by the view model factory.
 */
class DialogType6 : DialogFragment(), BookActionDialog {
    private lateinit var mBinding: RecommendBooksBinding
    lateinit var mActionDetail: UserActionPopActionDetail
    /**
     * Renaming the setter keeps the generated JVM method from clashing with the interface's
     * setPage(String) override.
     */
    @set:JvmName("assignPage")
    var page: String = ""
    private var listener: ActionDialogClickListener? = null

    /**
     * Cleared in onDestroyView so that the subject subscription does not outlive the view. clear,
     * unlike dispose, leaves the container usable if the view is created again.
     */
    private val disposables = CompositeDisposable()
    private val epoxyVisibilityTracker: EpoxyVisibilityTracker by lazy {
        EpoxyVisibilityTracker()
    }
    private val controller: DialogSixController by lazy {
        DialogSixController().apply {
            setOnEpoxyItemClickedListener(object :
                DialogSixController.OnEpoxyItemClickedListener {
                override fun onClick(
                    position: Int, bookId: Int
                ) {
                    // The listener receives the dialog's root view, not the clicked item's view.
                    listener?.onClick(mBinding.root)
                    // Converts the zero-based adapter position to one-based, so the first book is
                    // logged as 1.
                    mViewModel.logBookClick(mActionDetail.id.toString(), position + 1, bookId)
                }

                override fun onLoadMore() {
                    // More books are requested with the ids gathered in showDetail.
                    mViewModel.getRecommendBooksData(bookIds)
                }
            })
        }
    }
    /**
     * This is lazy so the factory is built with mActionDetail. Touching it before showDetail
     * throws UninitializedPropertyAccessException.
     */
    val viewModel: Lazy<ActionTypeSixViewModel> = lazy {
        ViewModelProvider(this, ViewModelFactory(mActionDetail)).get(ActionTypeSixViewModel::class.java)
    }
    private val mViewModel: ActionTypeSixViewModel by viewModel

    /**
     * Filled only by showDetail; calling it twice appends the same ids again.
     */
    private val bookIds = ArrayList<Int>()

    override fun setPrimaryListener(callback: ActionDialogClickListener?) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding =
            RecommendBooksBinding.bind(inflater.inflate(R.layout.dialog_user_action_type6, container, false))
        return mBinding.root
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog window exists by then. The window spans the full
        // width and wraps its height.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A colour of 0 is fully transparent, so only the layout's own background shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An item counts as partially visible once 75% of it is on screen.
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
        epoxyVisibilityTracker.attach(mBinding.recommendList)
        mBinding.recommendList.run {
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            layoutManager = linearLayoutManager
            adapter = controller.adapter
            addItemDecoration(SpacingItemDecoration(1))
            val helper = GravitySnapHelper(Gravity.CENTER, true)
            helper.attachToRecyclerView(this)
        }
        controller.setData(mActionDetail)
        SensorsAnalytics.trackPopupShow(
            mActionDetail.id.toString(),
            "1",
            mActionDetail.popPosition,
            mActionDetail.eventId,
            mActionDetail.groupId
        )
        mBinding.closeButton.setOnClickListener { dismiss() }

        // hide stops the subject from being cast back and fed. observeOn moves each batch to the
        // main thread before the controller, which drives the RecyclerView adapter, is updated.
        val subscribe = mViewModel.subject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                controller.setBookIds(it)
            }
            .subscribe()
        disposables.add(subscribe)
    }

    override fun setPage(page: String) {
        this.page = page
    }

    /**
     * Empty; the popup is shown with DialogFragment.show and a FragmentManager.
     */
    override fun show() {
    }

    override fun setSecondaryListener(listener: ActionDialogClickListener?) {
        this.listener = listener
    }

    override fun showDetail(actionDetail: UserActionPopActionDetail) {
        this.mActionDetail = actionDetail
        for (mBook in actionDetail.books) {
            // Each entry must be a Book, otherwise ClassCastException is thrown.
            bookIds.add((mBook as Book).id)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading)
        // Neither back presses nor outside touches close the dialog, so the close button is the
        // only way out from the user.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /** The secondary listener, as the shared click listener's kind 15 calls it after dismissing. */
    val actionListener: ActionDialogClickListener? get() = listener
}
