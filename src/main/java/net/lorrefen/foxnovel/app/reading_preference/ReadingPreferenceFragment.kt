/*
 * Shows the reading-preference items, lets the user toggle up to five of them, and asks the view
 * model to save the choice. Taps from the list controller edit the view model's selectedItems, and
 * the commit button is visible only while that selection differs from originalItems. Two
 * view-model subjects are observed on the main thread: stateSubject switches the status layout
 * between content, empty, loading and error, and eventSubject reports the save result, finishing
 * the activity on success or showing a toast on error. Every subscription is added to disposables.
 */
package net.lorrefen.foxnovel.app.reading_preference

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.work.ErrorMessages
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import app.binding.PreferenceBinding
import group.deny.app.util.showToast
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import app.state.LoadEmpty
import app.state.ErrorState
import app.state.LoadingState2
import app.state.SuccessState
import app.viewmodel.ViewModelFactory

@SensorsDataFragmentTitle(title = "read_preference")
class ReadingPreferenceFragment : BaseBindingFragment<PreferenceBinding>() {
    /**
     * Built on first access and scoped to this fragment, so the selection survives configuration
     * changes.
     */
    val mViewModel: ReadingPreferenceViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(27)).get(ReadingPreferenceViewModel::class.java)
    }
    /**
     * Assigned in onViewCreated, so reading it before then throws.
     */
    lateinit var mControllerUserCenter: ReadingPreferenceListController
    lateinit var mStateHelper: StatusLayoutLifecycleObserver
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PreferenceBinding {
        return PreferenceBinding.bind(inflater.inflate(R.layout.fragment_reading_preference, container, false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Using this fragment as lifecycle owner means the callback is active only while the
        // fragment is started and is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, PreferenceBackCallback(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            mStateHelper = StatusLayoutLifecycleObserver(preferenceState)
            mStateHelper.bind(viewLifecycleOwner)
            // Empty and error views are configured up front, so later state changes only need to
            // switch which one is shown.
            mStateHelper.showEmptyWithImage(
                    imgId = R.drawable.img_list_empty_state,
                    desc = getString(R.string.there_is_nothing)
            )
            mStateHelper.showErrorWithRetry(
                    getString(R.string.something_went_wrong),
                    PreferenceClickListener(this@ReadingPreferenceFragment, 0)
            )

            toolbar.setNavigationOnClickListener(PreferenceClickListener(this@ReadingPreferenceFragment, 1))
            mControllerUserCenter = ReadingPreferenceListController().apply {
                // Removes a selected item, or adds an unselected one only while fewer than five
                // are selected. The lambda returns whether the count changed. For example, with
                // five selected, tapping a sixth leaves the count at 5, shows the limit toast and
                // returns false.
                setOnItemClickedListener {
                    val selectedItems = mViewModel.selectedItems
                    val oldCount = selectedItems.size
                    if (selectedItems.contains(it)) {
                        selectedItems.remove(it)
                    } else if (selectedItems.size < 5) {
                        selectedItems.add(it)
                    }
                    val newCount = selectedItems.size
                    // Visible only if something is selected and the selection differs from the
                    // original in size or members. For example, original {A,B} with selection
                    // {B,A} hides the button, and selection {A,C} shows it.
                    val isChanged = newCount > 0 && (mViewModel.originalItems.size != selectedItems.size || !mViewModel.originalItems.containsAll(selectedItems))
                    binding!!.preferenceCommit.isVisible = isChanged
                    if (newCount == oldCount) {
                        showToast(requireContext(), getString(R.string.preference_select_count_toast))
                    }
                    oldCount != newCount
                }
            }
            preferenceList.adapter = mControllerUserCenter.adapter

            // Checks the five-item limit again before saving.
            val disposable = preferenceCommit.clicks()
                .doOnNext {
                    if (mViewModel.selectedItems.size > 5) {
                        showToast(requireContext(), getString(R.string.preference_select_count_toast))
                    } else {
                        mViewModel.savePreference()
                    }
                }
                .subscribe()
            disposables.add(disposable)

            // hide() stops observers from emitting into the subject, and observeOn moves handling
            // to the main thread before any views are touched.
            val preferenceList = mViewModel.stateSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    when (val state = it.state) {
                        SuccessState -> {
                            // Data reaches the controller before showContent, so the list is
                            // already filled when it becomes visible.
                            mControllerUserCenter.setData(it.data)
                            mStateHelper.showContent()
                        }
                        LoadEmpty -> {
                            mStateHelper.showEmpty()
                        }
                        LoadingState2 -> {
                            mStateHelper.reset()
                        }
                        is ErrorState -> {
                            // The error message and code are turned into display text and shown in
                            // the error view, whose retry listener was set earlier.
                            val message = ErrorMessages.errorText(requireContext(), 
                                state.message,
                                state.code
                            )
                            mStateHelper.showError()
                            mStateHelper.setErrorDesc(message)
                        }
                        else -> {}
                    }
                }
                .subscribe()
            disposables.add(preferenceList)

            val commitResult = mViewModel.eventSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    when (val state = it.state) {
                        SuccessState -> {
                            // A successful save closes the screen.
                            activity?.finish()
                        }
                        is ErrorState -> {
                            val message = ErrorMessages.errorText(requireContext(), 
                                state.message,
                                state.code
                            )
                            // A failed save only shows a toast, so the selection stays on screen
                            // and can be committed again.
                            showToast(requireContext(), message)
                        }
                        else -> {}
                    }
                }
                .subscribe()
            disposables.add(commitResult)
        }
    }
}
