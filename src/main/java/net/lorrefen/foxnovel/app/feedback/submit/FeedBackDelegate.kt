/*
 * Serves as one callback for three roles. As an Rx Consumer or Predicate it casts the stored
 * object to a function and calls it. As an image-picker result callback it casts the same object
 * to SubmitFeedBackFragment and adds the image to that fragment's adapter. A mismatched object
 * throws ClassCastException when called.
 */
package net.lorrefen.foxnovel.app.feedback.submit

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * Shared callback: [onError] holds a function for the Rx callbacks, or the
 * [SubmitFeedBackFragment] for the picked image result.
 */
class FeedBackDelegate(private val onError: Any, private val target: Int) : Consumer<Any>, Predicate<Any>, ActivityResultCallback<Uri?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any) {
        // Each branch makes the same cast, so target has no effect here.
        when (target) {
            0 -> {
                onError as (Any?) -> Unit
            }
            1 -> {
                onError as (Any?) -> Unit
            }
            2 -> {
                onError as (Any?) -> Unit
            }
            4 -> {
                onError as (Any?) -> Unit
            }
            else -> onError as (Any?) -> Unit
        }.invoke(t)
    }

    @Suppress("UNCHECKED_CAST")
    override fun test(t: Any): Boolean = (onError as (Any?) -> Boolean).invoke(t)

    override fun onActivityResult(uri: Uri?) {
        val fragment = onError as SubmitFeedBackFragment
        uri?.let {
            fragment.run {
                // At four or more items with the add item present, the image replaces the last
                // item; otherwise it is inserted before the last item.
                if (getImgAdapter().data.contains(getImgAdapter().addItem) && getImgAdapter().itemCount >= 4) {
                    getImgAdapter().remove(getImgAdapter().itemCount - 1)
                    getImgAdapter().addData(SubmitFeedBackImageItem(it))
                } else {
                    getImgAdapter().addData(getImgAdapter().itemCount - 1, SubmitFeedBackImageItem(it))
                }
                updateImageCount()
            }
        }
    }
}
