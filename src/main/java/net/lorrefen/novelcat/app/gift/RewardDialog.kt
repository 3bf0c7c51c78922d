/*
 * Presents a grid of eight fixed gifts for one book, lets the user pick one and sends the chosen
 * gift's id through RewardViewModel. The choice lives in selectedPosition and is copied into
 * RewardListAdapter, which redraws the highlighted cell. Button clicks and view-model streams are
 * RxJava subscriptions collected in one CompositeDisposable. Any result from the view model closes
 * the dialog, and each user update refreshes the grid.
 */
package net.lorrefen.novelcat.app.gift

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.app.domain.model.RewardItem
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.databinding.DialogRewardBinding

class RewardDialog : DialogFragment() {

    private lateinit var binding: DialogRewardBinding
    private lateinit var viewModelFactory: RewardViewModelFactory
    private val adapter by lazy { RewardListAdapter() }
    private val disposables = CompositeDisposable()
    private var status = 0
    /**
     * Index into rewardItems; it matches adapter positions because onViewCreated fills the adapter
     * with exactly that list. It starts at the first gift.
     */
    private var selectedPosition = 0

    /**
     * Each entry holds id, name, coin cost, unit and icon, and list order sets grid order: tapping
     * the third cell (index 2) makes the commit button send id 163.
     */
    private val rewardItems = arrayListOf<RewardItem>(
        RewardItem(161, "Fighting", 50, "Coins", R.drawable.ic_send_gift0),
        RewardItem(162, "Updates", 100, "Coins", R.drawable.ic_send_gift1),
        RewardItem(163, "Icecream", 200, "Coins", R.drawable.ic_send_gift2),
        RewardItem(188, "Donut", 300, "Coins", R.drawable.ic_send_gift3),
        RewardItem(164, "Balloon", 500, "Coins", R.drawable.ic_send_gift4),
        RewardItem(165, "Diamond", 1000, "Coins", R.drawable.ic_send_gift5),
        RewardItem(166, "Sportscar", 2000, "Coins", R.drawable.ic_send_gift6),
        RewardItem(193, "Yacht", 5000, "Coins", R.drawable.ic_send_gift7)
    )

    /**
     * Falls back to 0 when arguments are absent or lack the "book_id" key.
     */
    private val bookId by lazy { arguments?.getInt("book_id", 0) ?: 0 }

    /**
     * Built on first use with bookId and scoped to this fragment's own viewModelStore.
     */
    private val viewModel by lazy {
        ViewModelProvider(viewModelStore, RewardViewModel.Factory(bookId)).get(RewardViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogRewardBinding.bind(
            layoutInflater.inflate(R.layout.dialog_reward, null, false)
        )
        return binding.root
    }

    /**
     * Disposes every subscription as soon as the dialog is dismissed, including when a result
     * closes it, so no further clicks or results are handled afterwards.
     */
    override fun dismiss() {
        super.dismiss()
        disposables.dispose()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window
            ?.run {
                setLayout(MATCH_PARENT, MATCH_PARENT)
                setGravity(Gravity.BOTTOM)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared first because the lazy adapter outlives the view, so a recreated view would
        // otherwise append the eight gifts a second time.
        adapter.data.clear()
        adapter.selectedPosition = selectedPosition
        adapter.addData(rewardItems)
        binding.dialogRewardRv.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.dialogRewardRv.adapter = adapter
        // A tap updates both copies of the selection and then redraws every cell, so the previous
        // highlight is removed.
        adapter.setOnItemChildClickListener { _, _, position ->
            selectedPosition = position
            adapter.selectedPosition = position
            adapter.notifyDataSetChanged()
        }

        // Sends the id at the current index; with no tap this is the first gift, id 161.
        val disposable5 = binding.dialogRewardCommit.clicks().subscribe {
            viewModel.sendReward(rewardItems[selectedPosition].id)
        }
        disposables.add(disposable5)
        val disposable6 = binding.dialogRewardClose.clicks().subscribe {
            dismiss()
        }
        disposables.add(disposable6)

        // A click on frameLayout also closes the dialog.
        val disposable8 = binding.frameLayout.clicks().subscribe {
            dismiss()
        }
        disposables.add(disposable8)

        // Swallow clicks on the panel so they do not reach the background
        val disposable9 = binding.rewardView.clicks().subscribe { }

        disposables.add(disposable9)

        // Any emission from mResult closes the dialog on the main thread, whatever the emitted
        // value is.
        val disposable10 = viewModel.mResult.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { dismiss() }
            .subscribe()

        disposables.add(disposable10)

        // Only triggers a redraw of the grid; the emitted user value is not read here.
        val disposable11 = viewModel.user.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { adapter.notifyDataSetChanged() }
            .subscribe()

        disposables.add(disposable11)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.BottomSheetEditStyle)
    }

    override fun onDestroyView() {
        // clear leaves the container usable for a later add, unlike the dispose in dismiss.
        disposables.clear()
        super.onDestroyView()
    }
}
