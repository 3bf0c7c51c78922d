/*
 * Builds a view binding, holds subscriptions until the view is destroyed, and runs onLazyLoad on
 * the first resume while the fragment is visible. On each resume, a page listed in
 * ActionDialogPages under the subclass's simple name goes to one shared
 * ActionDialogDelegateFragment. That fragment is found by tag in the activity, or added if it is
 * absent.
 */
package net.lorrefen.foxnovel

import androidx.viewbinding.ViewBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.commit

import com.elritix.data.drawer.cache.LoginIntentFactory

import group.deny.english.injection.RepositoryProvider

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import net.lorrefen.foxnovel.actiondialog.ActionDialogDelegateFragment
import net.lorrefen.foxnovel.actiondialog.dialog.ActionDialogPages

abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {

    val disposables = CompositeDisposable()

    fun isViewDestroyed(): Boolean = _binding == null

    private var _binding: VB? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    val binding: VB get() = _binding!!
    val mBinding: VB get() = binding
    /**
     * Reset in onDestroyView, so a recreated view loads again.
     */
    private var lazyLoaded = false
    /** Subclasses override this or createViewBinding, its other name. */
    protected open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB =
        createViewBinding(inflater, container)

    protected open fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB =
        createBinding(inflater, container)

    open fun onLazyLoad() {}

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        _binding = null
        lazyLoaded = false
    }

    override fun onResume() {
        super.onResume()
        // Subclasses whose simple name has no entry skip this block.
        ActionDialogPages.pages[this::class.java.simpleName]?.let { page ->
            val delegate = requireActivity().supportFragmentManager
                .findFragmentByTag("ActionDialogDelegateFragment")
            if (delegate is ActionDialogDelegateFragment) {
                // An existing delegate gets the page entry as stored and fetches for it at once.
                delegate.page = page
                delegate.fetchActionData(page)
            } else {
                requireActivity().supportFragmentManager.commit {
                    // A new delegate instead gets the entry used as a format string with
                    // getPageName() as its argument, passed in its "page" argument.
                    val page = String.format(page, getPageName())
                    add(
                        ActionDialogDelegateFragment().apply { arguments = Bundle().apply { putString("page", page) } },
                        "ActionDialogDelegateFragment"
                    )
                }
            }
        }

        // Skipped while hidden, so loading waits for a later resume when the fragment is not
        // hidden.
        if (!lazyLoaded && !isHidden) {
            onLazyLoad()
            lazyLoaded = true
        }
    }

    open fun getPageName(): String? = null

    /** Keeps the subscription [subscribe] makes until the view is destroyed. */
    protected fun ensureSubscribe(subscribe: () -> Disposable) {
        disposables.add(subscribe())
    }

    protected fun addDisposables(vararg disposable: Disposable) {
        disposables.addAll(*disposable)
    }

    fun startAfterLogin(
        requestCode: Int? = null,
        sourcePage: String? = null,
        starter: () -> Unit,
    ) {
        // With a positive bookshelf count the starter runs at once; otherwise the login screen
        // opens instead and starter is not called.
        if (RepositoryProvider.getBookshelfCount() > 0) {
            starter()
        } else if (requestCode == null) {
            startActivity(
                LoginIntentFactory.createLoginIntent(
                    requireContext(),
                ).apply {
                    sourcePage?.let { putExtra("source_page", sourcePage) }
                }
            )
        } else {
            // With a request code, the result comes back to this fragment's onActivityResult.
            startActivityForResult(
                LoginIntentFactory.createLoginIntent(
                    requireContext(),
                ).apply { sourcePage?.let { putExtra("source_page", sourcePage) } },
                requestCode
            )
        }
    }
}
