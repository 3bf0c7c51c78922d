package app.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import io.reactivex.disposables.CompositeDisposable

/**
 * A dialog fragment whose view is a binding made in onCreateView and dropped in onDestroyView.
 * Subclasses make it in createBinding (or inflateBinding, its other name).
 */
abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {
    private var _binding: VB? = null

    val mBinding: VB get() = _binding!!

    /** Subscriptions made for the shown view; cleared when the view goes. */
    val disposables = CompositeDisposable()

    val mDisposables: CompositeDisposable get() = disposables

    protected open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB =
        inflateBinding(inflater, container)

    protected open fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): VB =
        createBinding(inflater, parent)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = createBinding(inflater, container)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        _binding = null
    }

    /** A hook some dialogs override for their data; this base does not call it. */
    protected open fun initData() {}
}
