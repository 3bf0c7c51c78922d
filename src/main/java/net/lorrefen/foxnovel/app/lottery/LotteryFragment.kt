/*
 * Dialog fragment that shows sign-in days in a fixed seven-column grid filled from
 * LotteryViewModel. Every user emission from the view model triggers requestSignList. The
 * resulting WelfareSign comes back through signListSubject and replaces the adapter data.
 * Subscriptions are made in onViewCreated and cleared in onDestroyView, so each view gets a fresh
 * set.
 */
package net.lorrefen.foxnovel.app.lottery

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.widgets.GridSpacingItemDecoration as SpacingItemDecoration

class LotteryFragment : DialogFragment() {

    private val viewModel: LotteryViewModel by lazy {
        ViewModelProvider(this, LotteryViewModel.Factory()).get(LotteryViewModel::class.java)
    }

    private val disposables = CompositeDisposable()

    /**
     * The decoration and adapter are created once per fragment and reattached whenever the view is
     * rebuilt.
     */
    private val itemDecoration = SpacingItemDecoration()
    private val adapter = LotteryAdapter()
    private var dataLoaded = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.lottery_frag, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes the subscriptions but keeps the CompositeDisposable usable, so the next
        // onViewCreated can add to it again.
        disposables.clear()
    }

    override fun onStart() {
        super.onStart()
        val width = resources.displayMetrics.widthPixels
        // Width is screen width times percent: 1080 px gives a 1080 px window. Height wraps the
        // content.
        val percent = 1.0
        dialog?.apply {
            window?.setLayout((width * percent).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.lottery_list)?.run {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            addItemDecoration(itemDecoration)
            // Seven columns with scrolling turned off both ways, so every day is laid out in
            // place. For example, 14 days fill two rows.
            layoutManager = object : GridLayoutManager(
                this@LotteryFragment.context,
                7
            ) {
                override fun canScrollVertically(): Boolean {
                    return false
                }

                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            adapter = this@LotteryFragment.adapter
        }

        disposables.add(
            viewModel.signListSubject.hide()
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    // Each emission replaces the full list rather than merging into it. dataLoaded
                    // only goes from false to true, on the first emission.
                    adapter.setNewData(it.days)
                    if (!dataLoaded) {
                        dataLoaded = true
                    }
                }
        )

        disposables.add(
            viewModel.signResultSubject.hide()
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                }
        )

        disposables.add(
            viewModel.userSubject.hide()
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    // userSubject is a BehaviorSubject, so subscribing replays the latest user
                    // right away and requests the list. A later user change requests it again.
                    viewModel.requestSignList()
                }
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds a plain Dialog with a full-screen theme instead of the default.
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
