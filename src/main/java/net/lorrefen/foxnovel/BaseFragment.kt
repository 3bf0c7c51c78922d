package net.lorrefen.foxnovel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A fragment whose view is a binding made in onCreateView and dropped in onDestroyView.
 * Subclasses make it in createBinding (or createViewBinding, its other name).
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    private var _binding: VB? = null

    val mBinding: VB get() = _binding!!
    val binding: VB get() = mBinding

    protected open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB =
        createViewBinding(inflater, container)

    protected open fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB =
        createBinding(inflater, container)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = createBinding(inflater, container)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
