/*
 * Shows recommended books as horizontally paged covers, with the name, intro and up to three tags
 * of the first book. Emissions from viewModel.booksSubject are observed on the main thread. A
 * success fills the adapter and indicator, while an empty or error result switches the status
 * layout, whose retry reconnects the view model. Each selected page is reported to
 * viewModel.markRead. The skip button opens MainActivity and finishes the host activity.
 */
package net.lorrefen.foxnovel.app.newuser_recommend

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import util.dp
import app.binding.BookPagerBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import app.feedback.data.Book
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.app.main.MainActivity
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import app.state.ErrorState
import app.state.LoadEmpty
import app.state.SuccessState
import util.dpToPx
import app.viewmodel.ViewModelFactory

@SensorsDataFragmentTitle(title = "new_user")
class NewUserRecommendFragment : BaseBindingFragment<BookPagerBinding>() {

    val viewModel: NewUserRecommendViewModel by viewModels { ViewModelFactory(19) }
    private lateinit var stateHelper: StatusLayoutLifecycleObserver
    /**
     * The side padding of the pager's RecyclerView is 9.5% of screen width. On a 1080 px screen
     * that is 102.6, truncated to 102 px per side.
     */
    private val padding by lazy {
        resources.displayMetrics.widthPixels * 0.095f
    }
    /**
     * The peek offset is 5.3% of screen width, which is 57.24 px on a 1080 px screen. It is scaled
     * by page position in the transformer.
     */
    private val offset by lazy {
        resources.displayMetrics.widthPixels * 0.053f
    }
    private val adapter by lazy {
        NewUserRecommendFragmentHolder(this)
    }

    /**
     * Pages at positions in [-1,1] get translationX = width*position, plus off*(1+position) on the
     * left or minus off*(1-position) on the right. Example: width 876, offset 57.24, position 0.5
     * gives 438 − 14.31 = 423.69. Pages outside that range only get alpha reset; their translation
     * and scale are left unchanged.
     */
    private val pageTransformer = ViewPager2.PageTransformer { page, position ->
        with(page) {
            val width = width.toFloat()
            val off = offset * position
            if (position < -1f) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                alpha = 1f
            } else if (position <= 1f) { // [-1,1]
                alpha = 1f
                translationX = if (position < 0) {
                    val factor = 1 + position
                    width * position + off * factor
                } else {
                    val factor = 1 - position
                    width * position - off * factor
                }

                scaleX = 1f
                scaleY = 1f
            } else { //  (1, +Infinity]
                // This page is way off-screen to the right.
                alpha = 1f
            }
        }
    }

    /**
     * Holds the latest success result's total count as text. It stays null until a result arrives,
     * and it is null when that result has no count.
     */
    var totalCount: String? = null

    /**
     * Tags are read by splitting book.tags on commas. A label is hidden when its piece is missing
     * or empty. Example: "Romance, CEO" shows "#Romance" and "#CEO" and hides the third label. An
     * empty tags string splits into one empty piece, so all three labels are hidden.
     */
    fun bindBook(book: Book) = with(binding) {
        nameView.text = book.name
        introView.text = book.intro
        val arr = book.tags.split(",")
        System.out.println(arr::class.java)
        val l0 = if (arr.isNotEmpty()) {
            arr[0]
        } else
            ""
        val l1 = if (arr.isNotEmpty() && arr.size >= 2) {
            arr[1]
        } else
            ""
        val l2 = if (arr.isNotEmpty() && arr.size >= 3) {
            arr[2]
        } else
            ""
        tvLabelOne.visibility = if (l0.isNotEmpty()) View.VISIBLE else View.GONE
        tvLabelOne.text = "#%s".format(l0.trim())
        tvLabelTwo.visibility = if (l1.isNotEmpty()) View.VISIBLE else View.GONE
        tvLabelTwo.text = "#%s".format(l1.trim())
        tvLabelThree.visibility = if (l2.isNotEmpty()) View.VISIBLE else View.GONE
        tvLabelThree.text = "#%s".format(l2.trim())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.skipButton.setOnClickListener {
            startActivity(Intent(requireActivity(), MainActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            requireActivity().finish()
        }
        binding.vpBooks.run {
            adapter = this@NewUserRecommendFragment.adapter
            setPageTransformer(pageTransformer)
            // Keeping one neighbour laid out on each side lets the adjacent covers show inside the
            // side padding.
            offscreenPageLimit = 1
            // ViewPager2's first child is its internal RecyclerView. Padding it without clipping
            // makes the neighbouring pages visible at the edges.
            val mRecyclerView = getChildAt(0) as RecyclerView
            mRecyclerView.setPadding(padding.toInt(), 0, padding.toInt(), 0)
            mRecyclerView.clipToPadding = false
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    viewModel.markRead(position)
                }
            })
        }
        val color = Color.parseColor("#FFD8D8D8")
        val selectColor = Color.parseColor("#FFF55757")
        with(binding.indicator) {
            options.normalColor = color
            options.selectedColor = selectColor
            options.style = 4
            options.rectRadius = dpToPx(4f)
            options.slideMode = 4
            options.spacing = 6f.dp
            val width = 6f.dp
            val height = 17f.dp
            options.itemWidth = width
            options.itemHeight = height
            // The indicator is tied to vpBooks here, but binding.indicator.refresh() runs again
            // after each success so it matches the new page count.
            setupWithViewPager(binding.vpBooks)
        }
        // The helper is bound to the view lifecycle. Retry asks the view model to connect again
        // and shows loading until the next emission.
        stateHelper = StatusLayoutLifecycleObserver(binding.statusLayout).apply {
            bind(viewLifecycleOwner)
            showEmptyWithImage(R.drawable.img_list_empty_state, "There is Nothing.")
            showErrorWithRetry("Something went wrong") {
                viewModel.connect()
                stateHelper.showLoading()
            }
        }
        ensureSubscribe {
            // hide() exposes the subject only as an observable, so this fragment can read results
            // but cannot push them.
            viewModel.booksSubject.hide().observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        when (it.state) {
                            SuccessState -> {
                                stateHelper.showContent()
                                it.data?.run {
                                    // A success result must carry at least one book, because the
                                    // first one fills the text fields. The list then replaces the
                                    // adapter's items entirely.
                                    bindBook(list[0])
                                    adapter.items.clear()
                                    adapter.items.addAll(list)
                                    adapter.notifyDataSetChanged()
                                    binding.indicator.refresh()
                                }
                                totalCount = it.data?.totalCount?.toString()
                            }
                            LoadEmpty -> {
                                stateHelper.showEmpty()
                            }
                            is ErrorState -> {
                                stateHelper.showError()
                            }
                        }
                    }.subscribe()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BookPagerBinding {
        return BookPagerBinding.bind(
                inflater.inflate(R.layout.fragment_new_user_recommend, container, false)
        )
    }

}
