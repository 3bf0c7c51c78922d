package net.lorrefen.foxnovel.widgets

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import group.deny.app.widgets.StatusLayout
import net.lorrefen.foxnovel.R

/**
 * After ON_DESTROY the layout reference is dropped and every method below does nothing.
 */
class StatusLayoutLifecycleObserver(var statusLayout: StatusLayout?) : LifecycleEventObserver {
    private var lifecycleOwner: LifecycleOwner? = null

    /** The end page's name for [bind]. */
    fun bindLifecycle(lifecycleOwner: LifecycleOwner) = bind(lifecycleOwner)

    fun bind(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                // Unregisters and releases the view so it is not held past its owner's
                // destruction.
                lifecycleOwner?.lifecycle?.removeObserver(this)
                statusLayout = null
            }
            else -> {
            }
        }

    }

    /**
     * Also false once the layout is released.
     */
    fun isError(): Boolean = statusLayout?.getState() == StatusLayout.State.ERROR

    fun showContent() {
        statusLayout?.setState(StatusLayout.State.CONTENT, false)
    }

    fun showEmpty() {
        statusLayout?.setState(StatusLayout.State.EMPTY, false)
    }

    fun showLoading() {
        statusLayout?.setState(StatusLayout.State.LOADING, false)
    }

    fun showError(desc: String) {
        setErrorDesc(desc)
        showError()
    }

    /** The empty state's image and text. */
    fun setEmptyState(@DrawableRes imgId: Int, desc: String) = showEmptyWithImage(imgId, desc)

    /** The error state's text and what its retry button runs. */
    fun setErrorState(desc: String, retry: () -> Unit) = setErrorContent(desc, View.OnClickListener { retry() })

    fun showEmptyWithImage(@DrawableRes imgId: Int, desc: String) {
        // Only fills the empty state's text and image; it does not switch to that state.
        statusLayout?.apply {
            (getView(StatusLayout.State.EMPTY, R.id.state_empty_desc) as TextView).setText(desc)
            (getView(StatusLayout.State.EMPTY, R.id.state_empty_image) as ImageView).setImageResource(imgId)
        }
    }

    fun showError() {
        statusLayout?.setState(StatusLayout.State.ERROR, false)
    }

    fun showErrorWithRetry(desc: String, retryListener: View.OnClickListener) {
        // Fills the error view but does not switch to it; showError does that.
        setErrorContent(desc, retryListener)
    }

    fun setErrorContent(desc: String, retryListener: View.OnClickListener) {
        statusLayout?.apply {
            (getView(StatusLayout.State.ERROR, R.id.state_error_desc) as TextView).setText(desc)
            (getView(StatusLayout.State.ERROR, R.id.state_error_image) as ImageView).setImageResource(R.drawable.img_error_state)
            (getView(StatusLayout.State.ERROR, R.id.state_error_retry) as TextView).setOnClickListener(retryListener)
        }
    }

    /** The free order page's names for showLoading and showError. */
    fun showProgress() = showLoading()
    fun showNetworkError() = showError()

    /** The shelf's name for setErrorContent. */
    fun setErrorTips(desc: String, retryListener: View.OnClickListener) = setErrorContent(desc, retryListener)

    fun setErrorDesc(desc: String) {
        statusLayout?.apply {
            (getView(StatusLayout.State.ERROR, R.id.state_error_desc) as TextView).setText(desc)
        }
    }

    fun reset() {
        statusLayout?.reset()
    }

    /** The error text, under the name the tag list sets it by. */
    fun setErrorMessage(desc: String) = setErrorDesc(desc)

    /** Back to the content view, under the name the message screen uses. */
    fun restore() = reset()

    /** [isError] as the property the reader's click handler reads. */
    val isError: Boolean
        @JvmName("isErrorState") get() = isError()
}
