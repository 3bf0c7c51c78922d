/*
 * Shows one book's detail screen: a collapsing header, a tag row, a three-column list, a
 * recommendations row and a gift animation. onAttach reads the book id and catalog flag from the
 * arguments. onViewCreated then wires the toolbar, lists and clicks. It subscribes to the view
 * model's streams on the main thread and hands each one to a handler object built with this
 * fragment. Those handlers reach back through the public properties and methods near the end of
 * the class. Most subscriptions live in mDisposable, which is cleared when the view is destroyed,
 * while two go to the base class's disposables.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.animation.Animator
import com.jakewharton.rxbinding3.view.clicks
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.ui.reader_group.WelvaNoUtils
import app.framework.common.ui.reader_group.sameauthor.SameAuthorItemClickListener as BookDetailItemDecoration
import app.binding.BookDetailBinding
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import app.feedback.data.Book
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.bookdetail.index.BookIndexDialogFragment
import net.lorrefen.foxnovel.app.gift.GiftTabSelectionListener
import net.lorrefen.foxnovel.view.LoadingDialog
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import org.json.JSONException
import org.json.JSONObject
import util.DisplayUtils
import app.viewmodel.ViewModelFactory
import net.lorrefen.foxnovel.app.bookdetail.AppBarStateListener as BookDetailOffsetChangedListener
import net.lorrefen.foxnovel.app.bookdetail.ReadAction as EnsureListenerRead
import net.lorrefen.foxnovel.app.bookdetail.AddToLibraryAction as EnsureListenerAdd
import net.lorrefen.foxnovel.app.bookdetail.ToggleDescAction as EnsureListenerDesc
import net.lorrefen.foxnovel.app.bookdetail.IndexAction as EnsureListenerIndex
import net.lorrefen.foxnovel.app.bookdetail.CommentEditAction as EnsureListenerCommentEdit
import net.lorrefen.foxnovel.app.bookdetail.RewardAction as EnsureListenerReward
import net.lorrefen.foxnovel.app.bookdetail.FanRankAction as EnsureListenerFanRank
import net.lorrefen.foxnovel.app.bookdetail.DownloadAction as EnsureListenerDownload
import net.lorrefen.foxnovel.app.bookdetail.BookDetailShowMessage as EnsureSubscribeMessage
import net.lorrefen.foxnovel.app.bookdetail.BookDetailSetupBook as EnsureSubscribeBook
import net.lorrefen.foxnovel.app.bookdetail.BookDetailShowComments as EnsureSubscribeComment
import net.lorrefen.foxnovel.app.bookdetail.RecommendHandler as EnsureSubscribeRecommend
import net.lorrefen.foxnovel.app.bookdetail.BookDetailShowBookExtension as EnsureSubscribeBookExtension
import net.lorrefen.foxnovel.app.bookdetail.BookDetailSetupBookError as EnsureSubscribeBookError
import net.lorrefen.foxnovel.app.bookdetail.OtherBooksHandler as EnsureSubscribeOtherBooks
import net.lorrefen.foxnovel.app.bookdetail.RewardInfoHandler as EnsureSubscribeRewardInfo
import net.lorrefen.foxnovel.app.bookdetail.VoteResultHandler as EnsureSubscribeVoteResult
import net.lorrefen.foxnovel.app.bookdetail.BookDetailClickVoteProofread as EnsureSubscribeClickVoteProofread
import net.lorrefen.foxnovel.app.bookdetail.BookDetailDownloadTip as EnsureSubscribeDownloadTip
import net.lorrefen.foxnovel.app.bookdetail.ReportResultHandler as EnsureSubscribeReportResult
import net.lorrefen.foxnovel.app.bookdetail.BookDetailDeleteComment as EnsureSubscribeDeleteComment
import net.lorrefen.foxnovel.app.bookdetail.ShareInfoHandler as EnsureSubscribeShareInfo

/**
 * It also acts as the gift tab listener, so picking a gift plays the success animation, and as a
 * screen tracker that reports the "details" screen name.
 */
class BookDetailFragment : BaseBindingFragment<BookDetailBinding>(), GiftTabSelectionListener, ScreenAutoTracker {
    /**
     * bookId must parse as an Int on first access, or toInt throws NumberFormatException. onAttach
     * fills it in before onViewCreated first touches the view model. Because the property is lazy,
     * the provider is asked only once per fragment.
     */
    val mViewModel: BookDetailViewModel by lazy {
        ViewModelProvider(this, BookDetailViewModelFactory(bookId.toInt(), 0)).get(BookDetailViewModel::class.java)
    }

    /**
     * Scoped to this fragment like the detail view model; its result stream is subscribed in
     * onViewCreated.
     */
    private val mReportBookViewModel: ReportBookViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(4)).get(ReportBookViewModel::class.java)
    }

    /**
     * Both pop-up layouts are inflated with no parent, once, on first use, and are reused after
     * that.
     */
    val popLayoutMore: View by lazy {
        layoutInflater.inflate(R.layout.pop_comment_more_action, null)
    }

    val popLayoutSingle: View by lazy {
        layoutInflater.inflate(R.layout.pop_comment_single_action, null)
    }

    /**
     * Built on first access, which needs an attached context because of requireContext.
     */
    private val mLoadingDialog: LoadingDialog by lazy {
        LoadingDialog(requireContext()).apply {
            setMessage(getString(R.string.loading_message))
        }
    }

    /**
     * Set from the arguments in onAttach and reset once the catalog dialog opens, so a rebuilt
     * view within the same attachment does not open it again.
     */
    var showCatalog = false
    /**
     * Kept so that onPause can cancel a gift animation that is still running.
     */
    var animatorSet: AnimatorSet? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BookDetailBinding {
        return BookDetailBinding.bind(inflater.inflate(R.layout.book_detail_frag, container, false))
    }

    var statusHelper: StatusLayoutLifecycleObserver? = null

    /**
     * position goes straight to setImageResource, so it must be a drawable resource id. Scale runs
     * from 0 to 2 and bounces through 1.5 and 1.7 over 2000 ms, about 333 ms per step across seven
     * values. Alpha rises from 0 to 1 in the first ninth (about 222 ms) and then holds. After
     * those 2000 ms a 500 ms fade to 0 follows, so the frame shows for about 2500 ms.
     */
    override fun onTabSelected(position: Int) {
        binding.giftSuccessImage.setImageResource(position)
        binding.giftSuccessFrame.visibility = View.VISIBLE

        val animatorSetScaleX =
            ObjectAnimator.ofFloat(binding.giftSuccessImage, View.SCALE_X, 0.0f, 2.0f, 1.5f, 2.0f, 1.7f, 2.0f, 2.0f)
                .setDuration(2000)
        val animatorSetScaleY =
            ObjectAnimator.ofFloat(binding.giftSuccessImage, View.SCALE_Y, 0.0f, 2.0f, 1.5f, 2.0f, 1.7f, 2.0f, 2.0f)
                .setDuration(2000)
        val animatorSetDismiss = ObjectAnimator.ofFloat(binding.giftSuccessImage, View.ALPHA, 1f, 0f).setDuration(500)
        val animatorSetShow =
            ObjectAnimator.ofFloat(
                binding.giftSuccessImage,
                View.ALPHA,
                0f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f,
                1f
            ).setDuration(2000)
        // A fresh set replaces any earlier one in the field, so onPause can only cancel the
        // latest.
        animatorSet = AnimatorSet()
        animatorSet?.let {
            it.play(animatorSetScaleX).with(animatorSetScaleY)
                .with(animatorSetShow)
                .before(animatorSetDismiss)

            it.start()
            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit
                // This also runs after a cancel, because AnimatorSet calls onAnimationEnd after
                // onAnimationCancel, so pausing mid-animation still hides the frame.
                override fun onAnimationEnd(animation: Animator) {
                    binding.giftSuccessFrame.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
        }
        // After a gift, the view model's requestRewardTopThree is called and the host activity's
        // result is set to RESULT_OK.
        mViewModel.requestRewardTopThree()
        requireActivity().setResult(Activity.RESULT_OK)
    }

    /**
     * The lazy adapters outlive the view; onViewCreated attaches them to the new recycler views
     * each time.
     */
    val mAdapter by lazy { BookDetailAdapter() }
    private val mTagsAdapter by lazy { BookDetailTagsAdapter() }

    /**
     * clear() in onDestroyView disposes the contents but leaves the composite usable, so the next
     * onViewCreated can add to it again.
     */
    val mDisposable by lazy { CompositeDisposable() }

    override fun getScreenUrl(): String {
        return "details"
    }

    var bookInfo: Book? = null

    /**
     * The backslash keeps Kotlin from reading $title as a string template, so the key is the
     * literal "$title".
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject? {
        return WelvaNoUtils.jsonOf("\$title", "details")
    }

    /**
     * Three request codes are handled, and each acts only on RESULT_OK. 665 empties the adapter
     * and calls loadAll. 666 does the same, then opens chapter download with bookInfo's name (null
     * if no book has been set) and the id. 1001 calls observeComment only when vote_has_changed is
     * true, with a missing extra counting as false.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 665 && resultCode == Activity.RESULT_OK) {
            // Clearing and notifying first empties the list on screen, so old rows are gone before
            // loadAll runs.
            mAdapter.data.clear()
            mAdapter.notifyDataSetChanged()
            mViewModel.loadAll()
        } else if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            mAdapter.data.clear()
            mAdapter.notifyDataSetChanged()
            mViewModel.loadAll()
            com.google.android.play.core.appupdate.ChapterDownloadNavigator.openChapterDownload(requireContext(), bookInfo?.name, bookId.toInt())
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data?.getBooleanExtra("vote_has_changed", false) == true) {
                mViewModel.observeComment()
            }
        }
    }

    /**
     * Stays "" when there are no arguments or no id in them, which would make the view model's
     * toInt throw.
     */
    var bookId: String = ""
    var hasLoaded = false
    /**
     * With no arguments, bookId and showCatalog keep their defaults.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let { bundle ->
            bookId = bundle.getString(KEY_BOOK_ID) ?: ""
            showCatalog = bundle.getBoolean(KEY_SHOW_CATALOG, false)
        }
    }

    /**
     * Read once on first use; falls back to "other" when the key is absent.
     */
    val sourcePage by lazy {
        arguments?.getString("source_page") ?: SOURCE_OTHER
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mDisposable.clear()
    }

    /**
     * Cancelling a running gift animation ends it, and the end listener then hides the gift frame.
     */
    override fun onPause() {
        super.onPause()
        animatorSet?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mFbLogger = com.bumptech.glide.EventLoggers.fbLogger
        // The event bundle carries the book id read in onAttach, a content type and a currency.
        val bundle = bundleOf(
            "fb_content_type" to "product",
            "fb_content_id" to bookId,
            "fb_currency" to "USD"
        )
        (mFbLogger.value as com.facebook.appevents.i_2).e("fb_mobile_content_view", 1.0, bundle)
        // The same listener class serves navigation here and the retry button below, told apart by
        // the second argument.
        binding.toolbar.setNavigationOnClickListener(BookDetailOnClickListener(this, 1))
        binding.toolbar.inflateMenu(R.menu.book_detail_menu)
        binding.toolbar.setOnMenuItemClickListener(BookDetailChildClickListener(this))
        binding.bookDetailTopView.visibility = View.GONE

        // Gives the app bar 30 dp of top padding, converted to pixels.
        binding.topPanel.setPadding(0, DisplayUtils.dpToPx(30).toInt(), 0, 0)
        // The title is transparent while expanded and black when collapsed, so it shows only in
        // the collapsed toolbar.
        binding.collapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT)
        binding.collapsingToolbar.setCollapsedTitleTextColor(Color.BLACK)

        binding.topPanel.addOnOffsetChangedListener(BookDetailOffsetChangedListener(this, 0))

        // The header starts collapsed; the offset listener added just above reacts as it moves.
        binding.topPanel.setExpanded(false)

        binding.rvTags.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.rvTags.adapter = mTagsAdapter
        mTagsAdapter.setOnItemClickListener(BookDetailTagClickListener(this))
        // Three columns. Nested scrolling is off, so the list scrolls with the outer layout
        // instead of on its own.
        binding.list.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.list.adapter = mAdapter
        binding.list.isNestedScrollingEnabled = false
        // The toolbar menu and the list's child views share one listener class, each with its own
        // instance.
        mAdapter.setOnItemChildClickListener(BookDetailChildClickListener(this))

        binding.list.addOnItemTouchListener(BookDetailItemDecoration(this, 1))

        // bind ties the status layout to the view's lifecycle rather than the fragment's, and each
        // new view gets a new helper here.
        statusHelper = StatusLayoutLifecycleObserver(binding.listStatus).apply {
            bind(viewLifecycleOwner)
            showEmptyWithImage(R.drawable.img_list_empty_state, "There is Nothing.")
            showErrorWithRetry("Something went wrong", BookDetailOnClickListener(this@BookDetailFragment, 0))
        }

        // The bottom panel starts hidden.
        binding.bottomPanel.visibility = View.GONE
        // Opens the catalog dialog over the details when asked, passing the same book id.
        if (showCatalog) {
            val fragment = BookIndexDialogFragment()
            fragment.arguments = Bundle().apply {
                putString(KEY_BOOK_ID, bookId)
            }
            fragment.show(childFragmentManager, "BookIndexDialogFragment")
            showCatalog = false
        }

        // Each click stream goes to a handler built with this fragment. The description text and
        // its arrow are merged, so either one triggers the same handler.
        mDisposable.addAll(
            binding.bookDetailRead.clicks()
                .subscribe(EnsureListenerRead(this)),

            binding.bookDetailAdd.clicks().subscribe(EnsureListenerAdd(this)),

            Observable.merge(
                binding.bookDetailDesc.clicks(),
                binding.bookDetailDescArrow.clicks()
            ).subscribe(EnsureListenerDesc(this)),

            binding.bookDetailIndex.clicks().subscribe(EnsureListenerIndex(this)),

            binding.detailCommentItemEdit.clicks()
                .subscribe(EnsureListenerCommentEdit(this)),

            binding.bookDetailSendGift.clicks()
                .subscribe(EnsureListenerReward(this)), // reward

            binding.bookDetailFanRanks.clicks()
                .subscribe(EnsureListenerFanRank(this)),
            binding.bookDetailDownload.clicks()
                .subscribe(EnsureListenerDownload(this))
        )
        // Each view-model stream is wrapped in hide, so handlers see a plain Observable and cannot
        // push into the subject. It is also moved to the main thread before its handler touches
        // views.
        mDisposable.add(
            mViewModel.commentObservable.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe(EnsureSubscribeMessage(this))
        )
        mDisposable.add(
            mViewModel.bookSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe(EnsureSubscribeBook(this))
        )
        mDisposable.add(
            mViewModel.commentSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe(EnsureSubscribeComment(this))
        )
        mDisposable.add(
            mViewModel.recommendSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe(EnsureSubscribeRecommend(this))
        )
        mDisposable.add(
            mViewModel.bookExtensionSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe(EnsureSubscribeBookExtension(this))
        )
        mDisposable.add(
            mViewModel.clickSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe(EnsureSubscribeBookError(this))
        )
        mDisposable.add(
            mViewModel.otherBooksSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe(EnsureSubscribeOtherBooks(this))
        )
        // This stream and the share-info stream go to the base class's disposables rather than
        // mDisposable, so onDestroyView's clear does not end them.
        super.disposables.add(
            mViewModel.refreshSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(EnsureSubscribeRewardInfo(this)).subscribe()
        )
        mDisposable.add(
            mViewModel.followSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(EnsureSubscribeVoteResult(this)).subscribe()
        )
        // throttleFirst passes the first like tap and drops others for 1000 ms: taps at 0, 400 and
        // 1100 ms let through the ones at 0 and 1100. The throttle runs before the switch to the
        // main thread.
        mDisposable.add(
            mViewModel.clickVoteCommentSubject.hide().throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(EnsureSubscribeClickVoteProofread(this)).subscribe()
        )
        mDisposable.add(
            mViewModel.unlockSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(EnsureSubscribeDownloadTip(this)).subscribe()
        )
        mDisposable.add(
            mReportBookViewModel.observeHide().observeOn(AndroidSchedulers.mainThread())
                .subscribe(EnsureSubscribeReportResult(this))
        )
        mDisposable.add(
            mViewModel.deleteCommentSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe(EnsureSubscribeDeleteComment(this))
        )
        super.disposables.add(
            mViewModel.shareInfoSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(EnsureSubscribeShareInfo(this)).subscribe()
        )
    }

    /** The view model, adapters and status views under the names the screen's handlers read. */
    val viewModel: BookDetailViewModel get() = mViewModel
    val detailAdapter: BookDetailAdapter get() = mAdapter
    val tagsAdapter: BookDetailTagsAdapter get() = mTagsAdapter
    val reportBookViewModel: ReportBookViewModel get() = mReportBookViewModel
    /**
     * lazyOf wraps a value that is already built, so reading this property creates the dialog if
     * it does not exist yet.
     */
    val loadingDialog: Lazy<LoadingDialog> get() = lazyOf(mLoadingDialog)
    /**
     * Throws NullPointerException if read before onViewCreated has created the helper.
     */
    val mStateHelper: StatusLayoutLifecycleObserver get() = statusHelper!!

    /** The comment rows' actions: a like, writing a comment, deleting the user's own (the row goes once deleteCommentSubject reports it, so onDeleted is not run a second time) and reporting one. */
    fun addLike(position: Int, comment: app.feedback.data.Comment) = mViewModel.clickVoteCommentSubject.onNext(Pair(position, comment))
    fun doPostComment() = CommentDialogAction(this).invoke()
    @Suppress("UNUSED_PARAMETER")
    fun deleteComment(position: Int, comment: app.feedback.data.Comment, onDeleted: () -> Unit) = mViewModel.deleteComment(position, comment.id)
    /**
     * indexOfFirst yields -1 when no row holds a comment with that id; reason defaults to 0.
     */
    fun postCommentReport(comment: app.feedback.data.Comment, reason: Int = 0) = mReportBookViewModel.reportComment(
        mAdapter.data.indexOfFirst { (it as? BookDetailExpandableItem)?.data?.id == comment.id }, comment.id, reason)

    /** The books recommended with this one, in the list under the details; the list hides when there are none. */
    fun showRecommend(recommend: app.feedback.data.Recommend) {
        // Hidden when there are no books; the divider copies whatever visibility the list got.
        binding.recommend.visibility = if (recommend.books.isEmpty()) View.GONE else View.VISIBLE
        binding.recommendDivider.visibility = binding.recommend.visibility
        binding.recommendList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // A new adapter is built on each call, so a second load replaces the books rather than
        // appending to them.
        binding.recommendList.adapter = BookDetailRecommendAdapter(R.layout.item_dialog_recommend_book).apply { setNewData(recommend.books) }
        // Removing the old touch listener first stops listeners from piling up when
        // recommendations load again.
        recommendClickListener?.let { binding.recommendList.removeOnItemTouchListener(it) }
        recommendClickListener = BookItemClickListener(0, app.feedback.data.BookList(recommend.id, recommend.name, recommend.books), this)
            .also { binding.recommendList.addOnItemTouchListener(it) }
    }

    /** The recommend list's click listener, replaced when the recommendations load again. */
    private var recommendClickListener: BookItemClickListener? = null

    /** The author's other books after the comments: a "More by this author" header (its link opens them all), then one row each. */
    fun showOtherBooks(books: List<app.feedback.data.SearchBook>) {
        // Drops every row whose item type is 4 or 7 before adding anything; with an empty book
        // list, those rows are only removed.
        mAdapter.data.removeAll { it.itemType == 4 || it.itemType == 7 }
        if (books.isNotEmpty()) {
            mAdapter.data.add(DetailSectionHeader(getString(R.string.written_by_same_author)))
            books.forEach { book -> mAdapter.data.add(BookDetailHeaderItem().apply { header = book }) }
        }
        // One full refresh after all the changes, since rows were both removed and added.
        mAdapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Argument keys shared by newInstance, onAttach and the catalog dialog's arguments.
         */
        const val KEY_BOOK_ID = "book_id"
        const val KEY_SHOW_CATALOG = "show_catalog"

        /**
         * Default for sourcePage when no source page was passed.
         */
        const val SOURCE_OTHER = "other"

        /** The screen for one book, with the arguments onAttach and sourcePage read. */
        fun newInstance(bookId: String, sourcePage: String, showCatalog: Boolean): BookDetailFragment =
            BookDetailFragment().apply {
                // "source_page" is the same literal key that sourcePage reads.
                arguments = bundleOf(KEY_BOOK_ID to bookId, "source_page" to sourcePage, KEY_SHOW_CATALOG to showCatalog)
            }
    }
}
