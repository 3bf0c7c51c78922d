/*
 * Shows the end-of-book page for the book whose id arrives in the launching intent: its title and
 * whether it is finished, a rating widget, and a grid of recommended books with one highlighted
 * and previewed. onCreate binds the views and subscribes to two streams from EndViewModel, one for
 * the book's details and one for the recommendation load state. Both are observed on the main
 * thread and collected in one CompositeDisposable that is disposed in onDestroy. highlightItem and
 * showBook together mark one grid item as selected and fill the preview panel from it.
 */
package net.lorrefen.foxnovel.app.reader

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.binding.BookEndBinding
import app.ui.decoration.UniformGridItemDecoration
import group.deny.app.util.ToastUtil
import image.ImageOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.feedback.data.EndPageBook
import net.lorrefen.foxnovel.BaseActivity
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.bookdetail.BookDetailViewModelFactory
import net.lorrefen.foxnovel.app.bookdetail.ScoreViewModel
import net.lorrefen.foxnovel.app.home.ItemSensorData
import net.lorrefen.foxnovel.app.home.SensorsAnalyticsViewModel
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import net.lorrefen.foxnovel.app.reader.EndActivityClickListener as EndViewClickListener
import org.json.JSONException
import org.json.JSONObject
import app.state.ErrorState
import app.state.LoadEmpty
import app.state.SuccessState
import app.viewmodel.ViewModelFactory

class EndActivity : BaseActivity(), ScreenAutoTracker {
    lateinit var mViewModel: EndViewModel
    lateinit var mStatusHelper: StatusLayoutLifecycleObserver
    /**
     * Created lazily, on first use when it is handed to the score view in onCreate.
     */
    private val mScoreViewModel by lazy {
        ViewModelProvider(
            viewModelStore,
            ViewModelFactory(5),
            defaultViewModelCreationExtras
        )[ScoreViewModel::class.java]
    }
    lateinit var mBinding: BookEndBinding
    private val saViewModel by lazy {
        ViewModelProvider(viewModelStore, ViewModelFactory(12), defaultViewModelCreationExtras)[SensorsAnalyticsViewModel::class.java]
    }

    override fun getScreenUrl(): String {
        return "reader_end"
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        // The backslash stops Kotlin string templating, so the key is the literal text "$title".
        return JSONObject().put("\$title", "reader_end")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = BookEndBinding.bind(layoutInflater.inflate(R.layout.activity_end, null, false))
        setContentView(mBinding.rootLayout)
        // A missing extra gives -1, which then goes to the view model factory, the score view and
        // later calls.
        bookId = intent.getIntExtra("book_id", -1)
        mViewModel = ViewModelProvider(
            viewModelStore,
            BookDetailViewModelFactory(bookId, 9),
            defaultViewModelCreationExtras
        )[EndViewModel::class]

        mBinding.bookScore.setBookId(bookId)
        mBinding.bookScore.setViewModel(mScoreViewModel)
        mBinding.toolbar.setNavigationOnClickListener(EndViewClickListener(this, 0))
        mBinding.recommendList.apply {
            // The recommendation grid has five columns per row.
            layoutManager = GridLayoutManager(context, 5)
            addItemDecoration(UniformGridItemDecoration())
            // This is the first access to mAdapter, so the lazy adapter is built here.
            adapter = mAdapter
        }
        mAdapter.onItemClickListener = ReaderEndClickListener(this, 2)
        mStatusHelper = StatusLayoutLifecycleObserver(mBinding.recommendStatusLayout).apply {
            bindLifecycle(this@EndActivity)
            showEmptyWithImage(R.drawable.img_list_empty_state, "There is Nothing.")
            showErrorWithRetry("Something went wrong", EndViewClickListener(this@EndActivity, 1))
        }
        mBinding.readNow.setOnClickListener(EndViewClickListener(this, 2))
        // Sets the toolbar title and the two status texts each time the view model emits the book.
        disposables.add(
            mViewModel.fetchBookSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { book ->
                    mBinding.toolbar.title = book.title
                    // Status 2 marks a finished book
                    val bookStatus = getString(
                        if (book.status == 2) {
                            R.string.status_text_finished
                        } else {
                            R.string.status_text_to_be_continue
                        }
                    )
                    mBinding.bookStatus.text = bookStatus
                    val bookStatusDesc = getString(
                        if (book.status == 2) {
                            R.string.status_text_finished_desc
                        } else {
                            R.string.status_text_to_be_continue_desc
                        }
                    )
                    mBinding.bookStatusDesc.text = bookStatusDesc
                }
        )
        // Switches between content, error and empty layouts as the recommendation load state
        // changes. The when has no else branch, so any other state value changes nothing.
        disposables.add(
            mViewModel.bookStateSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (val state = it.state) {
                        SuccessState -> {
                            // The read-now button is visible only after a successful load and is
                            // hidden again on error or empty.
                            mBinding.readNow.visibility = View.VISIBLE
                            mStatusHelper.showContent()
                            mAdapter.setNewData(it.data)
                            // For a non-null list, the first entry is selected, previewed and
                            // starts the recommendation exposure timer at position 0.
                            it.data?.let { list ->
                                list[0]?.let { book ->
                                    highlightItem(0)
                                    showBook(book, 0)
                                    saViewModel.startRecommendShowTimer("10001", 0, "reader_end", true)
                                }
                            }
                        }

                        is ErrorState -> {
                            mBinding.readNow.visibility = View.GONE
                            mStatusHelper.showError()
                            // Builds the error text from the state's message and code, then shows
                            // it as a toast on top of the error layout.
                            val message = androidx.work.ErrorMessages.errorText(this, state.message, state.code)
                            ToastUtil.showToast(this, message)
                        }

                        LoadEmpty -> {
                            mStatusHelper.showEmpty()
                            mBinding.readNow.visibility = View.GONE
                        }
                    }
                }
        )
    }

    /**
     * Initialised at construction, so it already exists when onCreate adds subscriptions.
     */
    private val disposables = CompositeDisposable()

    override fun onDestroy() {
        // Disposed before super.onDestroy so no emission reaches views of a destroyed activity.
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Starts at 0 and is overwritten in onCreate from the intent.
     */
    private var bookId = 0

    private val mAdapter by lazy { EndAdapter() }

    /**
     * Sets isSelected to true only for the entry at index and false for all others; null entries
     * are skipped. mapIndexed is used only for these side effects, and its result list is dropped.
     * For example, index 2 in a list of four gives false, false, true, false. The full refresh
     * then makes convert redraw every item with its new flag.
     */
    fun highlightItem(index: Int) {
        mAdapter.data.mapIndexed { i, book ->
            book?.isSelected = index == i
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Starts the exposure timer for this book, then fills the preview panel. The book is also
     * stored as the tag of the name view, so code that gets that view can read it back.
     */
    fun showBook(book: EndPageBook, index: Int) {
        saViewModel.startOrCancelBookShowTimer(
            true, "reader_end", ItemSensorData(
                book.bookId.toString(),
                index,
                index,
                0,
                recommendId = "10001"
            )
        )
        mBinding.recommendBookName.let {
            it.text = book.bookName
            it.tag = book
        }
        mBinding.recommendBookCategory.text = book.category
        // A rating that does not parse as a number shows as zero. For example, "4.5" gives 4.5f,
        // while "" gives 0f.
        val rating = book.rating.toFloatOrNull() ?: 0f
        mBinding.recommendBookRating.setRating(rating)
        Glide.with(this)
            .load(book.cover?.vert)
            .apply(
                RequestOptions().placeholder(R.drawable.place_holder_cover)
                    .error(R.drawable.default_cover)
            )
            .transition(ImageOptions.defaultTransition())
            .into(mBinding.recommendBookCover)
        // Only the first chapter is previewed; with no chapters, the whole chapter block is
        // hidden.
        if (book.chapters.isNotEmpty()) {
            mBinding.recommendBookChapter.visibility = View.VISIBLE
            mBinding.recommendBookChapterTitle.text = book.chapters[0].title
            // When the first chapter's content is empty, the content view is cleared.
            if (book.chapters[0].content.isNotEmpty()) {
                mBinding.recommendBookChapterContent.text = book.chapters[0].content
            } else {
                mBinding.recommendBookChapterContent.text = ""
            }
        } else {
            mBinding.recommendBookChapter.visibility = View.GONE
        }

    }

    /**
     * Binds each recommendation cell: it loads the cover and draws the selection from isSelected,
     * which highlightItem sets.
     */
    class EndAdapter : BaseQuickAdapter<EndPageBook, BaseViewHolder>(R.layout.layout_end_adapter) {
        override fun convert(helper: BaseViewHolder, item: EndPageBook) {
            Glide.with(mContext)
                .load(item.cover?.vert)
                .apply(
                    RequestOptions().placeholder(R.drawable.place_holder_cover)
                        .error(R.drawable.default_cover)
                )
                .transition(ImageOptions.defaultTransition())
                .into(helper.getView<ImageView>(R.id.cover))
            helper.getView<View>(R.id.red_box).isSelected = item.isSelected
            // A selected cell is drawn 1.3 times larger on both axes; all other cells are drawn at
            // normal size.
            helper.itemView.scaleX = if (item.isSelected) 1.3f else 1.0f
            helper.itemView.scaleY = if (item.isSelected) 1.3f else 1.0f
        }
    }

    /** The recommendation list's adapter, as the item click listener reads it. */
    val adapter get() = mAdapter

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
