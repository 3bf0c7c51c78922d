/*
 * Runs a search screen: a text field in a toolbar drives two fragments in R.id.container, a
 * SearchHintFragment added or re-attached in onCreate and a SearchResultFragment pushed on the
 * back stack by the first search. Searches start from the keyboard's search action, the search
 * button, a "keyword" query parameter in the launch intent, or a HistoryEvent from EventBus. Later
 * searches reach the existing result fragment as SearchEvent.KEYWORD posted on EventBus. Clearing
 * the field or emptying the back stack refreshes the hint fragment through updateSearchHint. The
 * activity listens on EventBus only between onResume and onPause.
 */
package net.lorrefen.foxnovel.app.search

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import app.binding.SearchBarBinding
import app.binding.SearchHintViewBinding
import com.google.firebase.ViewUtils
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.editorActions
import com.jakewharton.rxbinding3.widget.textChanges
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.foxnovel.BaseActivity
import net.lorrefen.foxnovel.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@SensorsDataIgnoreTrackAppViewScreen
class SearchActivity : BaseActivity() {

    /**
     * Holds the Rx subscriptions made in onCreate so that onDestroy can drop them together.
     */
    private val disposables = CompositeDisposable()

    private lateinit var mBinding: SearchBarBinding
    private val mViewModel: SearchViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(1)).get(SearchViewModel::class.java)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Drop the focus of the search field when the touch ends outside of it and the cancel button
        if (ev.action == MotionEvent.ACTION_UP && mBinding.searchView.isFocused) {
            // Finds the view under the touch point in the whole window, so a tap on any other view
            // counts as outside the field.
            val v = ViewUtils.findViewByPoint(window.decorView as ViewGroup, ev.x.toInt(), ev.y.toInt())
            if (v != mBinding.searchView) {
                // A tap on the cancel button returns before focus is cleared.
                if (v === mBinding.searchCancel) {
                    return super.dispatchTouchEvent(ev)
                }
                mBinding.searchView.clearFocus()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        mBinding.searchView.setText("")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = SearchBarBinding.bind(layoutInflater.inflate(R.layout.activity_search, null, false))
        setContentView(mBinding.root)

        mBinding.searchCancel.setOnClickListener { onBackPressed() }

        mBinding.searchView.requestFocus()
        mBinding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        mBinding.toolbar.setNavigationOnClickListener({ onBackPressed() })

        // Non-empty text shows the cancel button. Empty text hides it, refreshes the hints and
        // pops the result fragment, so deleting the last character goes back to the hint list.
        disposables.add(mBinding.searchView.textChanges().subscribe({
            if (it.isNotEmpty()) {
                mBinding.searchCancel.visibility = View.VISIBLE
            } else {
                mBinding.searchCancel.visibility = View.GONE
                updateSearchHint()
                supportFragmentManager.popBackStack()
            }
        }))

        // Only the IME search action passes the filter. The keyword is trimmed, so "  " becomes
        // empty and nothing happens.
        disposables.add(mBinding.searchView.editorActions({ it == EditorInfo.IME_ACTION_SEARCH })
                .subscribe({
                    val keyword = mBinding.searchView.text?.trim() ?: ""
                    if (keyword.isNotEmpty()) {
                        search(keyword)
                        mBinding.searchView.clearFocus()
                    }
                }))
        // Each time the field gains focus, the hint fragment is brought in line with the current
        // text.
        mBinding.searchView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                updateSearchHint()
            }
        }
        disposables.add(mBinding.searchViewSearch.clicks().subscribe({
            val keyword = mBinding.searchView.text?.trim() ?: ""
            if (keyword.isNotEmpty()) {
                search(keyword)
                mBinding.searchView.clearFocus()
            }
        }))

        // After the activity is recreated, the fragment manager may already hold the tagged hint
        // fragment, so it is attached again rather than added a second time. The hint fragment is
        // not put on the back stack, so popping never removes it.
        val hintName = "SearchHintFragment"
        val hintFragment = supportFragmentManager.findFragmentByTag(hintName)
        supportFragmentManager.beginTransaction().apply {
            if (hintFragment != null) {
                attach(hintFragment)
            } else {
                add(R.id.container, SearchHintFragment(), hintName)
            }
        }.commit()


        mBinding.searchView.requestFocus()

        // A launch URI with a "keyword" parameter fills the field, puts the cursor at the end and
        // searches at once. This keyword is not trimmed.
        intent.data?.let {
            val keyword = it.getQueryParameter("keyword")
            val section = it.getQueryParameter("section")
            if (keyword != null) {
                mBinding.searchView.apply {
                    setText(keyword)
                    setSelection(keyword.length)
                }
                search(keyword)
                mBinding.searchView.clearFocus()
            }
        }

        // Once the result fragment is popped and the stack is empty, the hints are refreshed.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) {
                updateSearchHint()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    /**
     * Receives HistoryEvent while resumed and fills the field. requestFocus runs the focus
     * listener, and setText runs the textChanges handler, before the search runs with the new
     * text.
     */
    @Subscribe
    fun onHistoryEvent(event: HistoryEvent) {
        mBinding.searchView.run {
            requestFocus()
            setText(event.keyword)
            setSelection(event.keyword.length)
        }
        search(mBinding.searchView.text ?: "")
        mBinding.searchView.clearFocus()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item).also {
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        }
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Registration mirrors onPause, so events only arrive while resumed. If the field kept its
     * focus, the soft keyboard is shown again.
     */
    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        if (mBinding.searchView.isFocused) {
            val inputManager = mBinding.searchView
                    .context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(mBinding.searchView, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Acts only on a resumed SearchHintFragment whose searchText differs from the field. For
     * "cat", emptyView is shown and historyLayout is hidden. For "" it is the reverse. The list
     * then scrolls back to the top.
     */
    private fun updateSearchHint() {
        val fragmentName = "SearchHintFragment"
        val fragment = supportFragmentManager.findFragmentByTag(fragmentName) ?: return
        if (fragment is SearchHintFragment && fragment.isResumed) {
            val keyword = mBinding.searchView.text.toString()
            if (fragment.searchText != keyword) {
                fragment.searchText = keyword
                val binding = fragment.binding as SearchHintViewBinding
                binding.emptyView.visibility = if (fragment.searchText.isNotEmpty()) View.VISIBLE
                else View.GONE
                binding.historyLayout.visibility = if (fragment.searchText.isEmpty()) View.VISIBLE
                else View.GONE
                binding.recommendList.scrollToPosition(0)
            }
        }
    }

    /**
     * If a result fragment exists, the keyword is posted to it. Otherwise a new one is added with
     * "args_keyword" and pushed on the back stack, so back or clearing the text pops it. An empty
     * keyword pops the stack instead.
     */
    private fun search(keyword: CharSequence) {
        if (keyword.isNotEmpty()) {
            mBinding.searchCancel.visibility = View.VISIBLE
            val fragmentName = "SearchResultFragment"
            val fragment = supportFragmentManager.findFragmentByTag(fragmentName)
            if (fragment != null) {
                EventBus.getDefault().post(SearchEvent.KEYWORD.setKeyword(keyword))
            } else {
                supportFragmentManager.beginTransaction().apply {
                    add(R.id.container, SearchResultFragment().apply {
                        arguments = Bundle(1).apply {
                            putString("args_keyword", keyword.toString())
                        }
                    }, fragmentName)
                    addToBackStack(fragmentName)
                }.commit()
            }
        } else {
            supportFragmentManager.popBackStack()
        }
    }


    companion object {
        /** Opens the search screen. */
        fun start(context: Context) = context.startActivity(android.content.Intent(context, SearchActivity::class.java))
    }

    /**
     * One shared constant carries a mutable keyword. setKeyword returns that same constant for
     * posting, so each post overwrites the keyword of the previous one.
     */
    enum class SearchEvent {
        KEYWORD;

        var keyword: String = ""
            private set

        fun setKeyword(keyword: CharSequence) = apply { this.keyword = keyword.toString() }
    }

    /**
     * Shares the single-constant pattern of SearchEvent, and onHistoryEvent reads its keyword.
     */
    enum class HistoryEvent {
        EVENT;

        var keyword: String = ""
            private set

        fun setKeyword(keyword: CharSequence) = apply { this.keyword = keyword.toString() }
    }
}
