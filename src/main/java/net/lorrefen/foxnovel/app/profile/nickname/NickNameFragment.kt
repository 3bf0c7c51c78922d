/*
 * Shows the nickname editor: it fills the input from the view model's current user, sends a
 * trimmed, non-blank name to the view model on each Save tap, and reacts to the result messages.
 * Every subscription starts in onViewCreated and goes into the base class's disposables.
 */
package net.lorrefen.foxnovel.app.profile.nickname

import com.jakewharton.rxbinding3.view.clicks
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.work.ErrorMessages
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import app.binding.NickNameBinding
import group.deny.app.util.AppUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.profile.PageState
import net.lorrefen.foxnovel.app.profile.ProfileError
import net.lorrefen.foxnovel.app.profile.UpdateSuccess
import app.viewmodel.ViewModelFactory

@SensorsDataFragmentTitle(title = "nickname")
class NickNameFragment : BaseBindingFragment<NickNameBinding>() {

    /**
     * Created on first use and scoped to this fragment's ViewModelStore, so it outlives
     * configuration changes.
     */
    val mViewModel: NickViewModel by lazy {
        ViewModelProvider(viewModelStore,
            ViewModelFactory(23),
            defaultViewModelCreationExtras
        )[NickViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setTitle(R.string.nickname_page_title)
        binding.toolbar.setNavigationOnClickListener(BackClickListener(this))
        disposables.add(binding.save.clicks().map {
            binding.nickNameInput.text.trim().toString()
        }.doOnNext {
            // Blank input shows the hint here and is then dropped by the filter, so only non-empty
            // names reach nickSubject; a name such as "  fox  " arrives as "fox".
            if (it.isBlank() || it.trim().isEmpty()) {
                AppUtils.toast(requireContext(), getString(R.string.nickname_input_hint))
            }
        }.filter { it.isNotBlank() }.doOnNext {
            mViewModel.nickSubject.onNext(it)
        }.subscribe())
        // observeOn moves handling to the main thread because these callbacks touch views and show
        // toasts.
        val msg = mViewModel.messageSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext(::showMessage).subscribe()
        // userSubject is a BehaviorSubject, so the latest user is replayed on subscribe and fills
        // the input even after the view is recreated.
        val user = mViewModel.userSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext { user ->
                binding.nickNameInput.setText(user.nickName)
            }.subscribe()
        disposables.addAll(user, msg)
    }

    private fun showMessage(state: PageState) {
        when (state) {
            is UpdateSuccess -> {
                AppUtils.toast(requireContext(), getString(R.string.nickname_updated))
                // On success the screen closes the same way the toolbar back button closes it.
                activity?.onBackPressed()
            }
            is ProfileError -> {
                val message = ErrorMessages.errorText(requireContext(), state.message, state.code)
                AppUtils.toast(requireContext(), message)
            }
            else -> {}
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): NickNameBinding = NickNameBinding.bind(inflater.inflate(R.layout.nick_name_frag, container, false))
}
