/*
 * Shows a book's chapter list in a dialog pinned to the bottom of the screen and opens the reader
 * at a tapped chapter. A catalog view model, keyed by the book id argument, emits chapters,
 * purchase info, cached ids and chapter statuses. Each stream, observed on the main thread,
 * updates the shared adapter's collections and then refreshes the whole list. All subscriptions go
 * into one container that is cleared when the view is destroyed.
 */
package net.lorrefen.foxnovel.app.bookdetail.index

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.binding.IndexListBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.bookdetail.BookDetailViewModelFactory
import net.lorrefen.foxnovel.app.reader.ReaderActivity
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver

@SensorsDataFragmentTitle(title = "catalog")
class BookIndexDialogFragment : DialogFragment() {
    private lateinit var mStateHelper: StatusLayoutLifecycleObserver
    private lateinit var mBinding: IndexListBinding
    /**
     * An empty string stands for a missing argument; mViewModel parses this value with toInt, so
     * it must be a decimal integer by the time the view model is first used.
     */
    private val mBookId by lazy {
        arguments?.getString("book_id") ?: ""
    }
    /**
     * Created lazily on first access, which normally happens in onViewCreated, and scoped to this
     * fragment.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this, BookDetailViewModelFactory(mBookId.toInt(), 1)).get(
            CatalogViewModel::class.java
        )
    }
    private val mAdapter by lazy { CatalogAdapter(requireContext(), mutableListOf()) }

    /**
     * Cleared, not disposed, in onDestroyView, so the container can still accept subscriptions if
     * the view is created again.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent; the window size and position come from onStart.
        mBinding = IndexListBinding.bind(layoutInflater.inflate(R.layout.book_index_list_frag, null, false))
        return mBinding.root
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (!mBookId.isNullOrEmpty()) {
            mViewModel.requestSubscriptionIds()
        }
    }

    override fun onStart() {
        super.onStart()
        val width = resources.displayMetrics.widthPixels
        // For example, a 1080x2340 screen gives a 1080x1638 window.
        val height = (resources.displayMetrics.heightPixels * 0.7).toInt()

        dialog?.window?.setLayout(width, height)
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.indexList.adapter = mAdapter

        mStateHelper = StatusLayoutLifecycleObserver(mBinding.indexListState)
        mStateHelper.bind(viewLifecycleOwner)
        mStateHelper.showEmptyWithImage(R.drawable.img_list_empty_state, "There is Nothing.")
        // Retry reloads the catalog, passing true.
        mStateHelper.showErrorWithRetry("Something went wrong") {
            mViewModel.loadCatalog(true)
        }

        mBinding.indexList.setOnItemClickListener { _, _, position, id ->
            val chapter = mAdapter.items[position]
            startActivity(
                ReaderActivity.createIntent(
                    requireContext(),
                    mBookId.toIntOrNull() ?: 0,
                    chapter.id,
                    "catalog"
                )
            )
            // Closes the dialog once the reader has been launched.
            dismiss()
        }

        mBinding.detailIndexBtn.setOnClickListener {
            // Reverses the loaded items in place; the flag below records the order that results.
            mAdapter.items.reverse()
            mAdapter.notifyDataSetChanged()
            val isReversed = mAdapter.openReverseOrder
            mAdapter.openReverseOrder = !isReversed
            // The icon is chosen from the flag's old value, so switching to reversed order shows
            // ic_index_up.
            val drawableRes = if (isReversed) {
                R.drawable.ic_index_down
            } else {
                R.drawable.ic_index_up
            }
            mBinding.detailIndexBtn.setImageResource(drawableRes)
            // Jumps back to the first row of the new order.
            mBinding.indexList.setSelection(0)
        }

        disposables.add(mViewModel.chapters.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // The status layout switches to content before the new items are put in place.
                mStateHelper.showContent()
            }
            .subscribe {
                mAdapter.items.clear()
                mAdapter.items.addAll(it)
                mAdapter.notifyDataSetChanged()
            })

        disposables.add(mViewModel.subscription.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Purchased ids are added to what is already there and never cleared, whereas
                // cached ids and statuses are replaced on each emission.
                mAdapter.purchasedIds.addAll(it.chapterIds.toList())
                mAdapter.isVipUser = it.isVip
                mAdapter.notifyDataSetChanged()
            }
            .subscribe())

        disposables.add(mViewModel.book.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
            }
            .subscribe())

        disposables.add(mViewModel.cachedIds.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                mAdapter.highlightedIds.clear()
                mAdapter.highlightedIds.addAll(it)
                mAdapter.notifyDataSetChanged()
            }
            .subscribe())

        disposables.add(mViewModel.reserveChapters.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                mAdapter.chapterStatuses.clear()
                it.forEach {
                    // Keyed by chapter id, so a later entry with the same id overwrites an earlier
                    // one.
                    mAdapter.chapterStatuses[it.chapterId] = it
                }
                mAdapter.notifyDataSetChanged()
            }
            .subscribe())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses a full-screen dialog theme; the window is resized in onStart.
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
    }
}
