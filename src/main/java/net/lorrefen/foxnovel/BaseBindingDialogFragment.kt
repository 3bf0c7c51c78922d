/*
 * Gives dialog fragments a view binding and a set of subscriptions tied to the view's life. The
 * binding is built in onCreateView, then onViewCreated calls initViews before bindData, and
 * onDestroyView drops both the binding and the subscriptions.
 */
package net.lorrefen.foxnovel

import androidx.viewbinding.ViewBinding
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseBindingDialogFragment<VB : ViewBinding> : DialogFragment() {
    private var _binding: VB? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    val binding: VB get() = _binding!!
    protected val disposables = CompositeDisposable()

    /**
     * The lambda runs at once, and the disposable it returns is kept until the view is destroyed.
     */
    protected fun addDisposable(disposable: () -> Disposable) {
        disposables.add(disposable())
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this._binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // clear disposes the held subscriptions but leaves the set usable when the view is made
        // again.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        bindData()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    protected open fun initViews() {}

    /** Loads what the views show, once they are set up. */
    protected open fun bindData() {}
}
