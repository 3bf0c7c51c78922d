/*
 * Serves as ReplyDialog's image-picker result callback, and also as an RxJava predicate and
 * consumer that call target as a function. onActivityResult needs target to be a ReplyDialog; test
 * and accept need it to be a function.
 */
package net.lorrefen.foxnovel.app.feedback.detail.reply

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import io.reactivex.functions.Predicate
import io.reactivex.functions.Consumer as Transformer
import net.lorrefen.foxnovel.app.feedback.submit.SubmitFeedBackImageItem

class ReplyDialogCallback(private val target: Any, private val mode: Int): Transformer<Any>, Predicate<Any>, ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        val fragmentSelf = target as ReplyDialog
        // A null Uri, from a cancelled pick, changes nothing.
        if (result != null) {
            // With three images plus the add tile (count 4), the tile is removed and the fourth
            // image is appended. Otherwise, for example one image plus the tile, the image is
            // inserted before the last item, which is the tile.
            if (fragmentSelf.imgAdapter.data.contains(fragmentSelf.imgAdapter.addItem) && fragmentSelf.imgAdapter.itemCount >= 4) {
                fragmentSelf.imgAdapter.remove(fragmentSelf.imgAdapter.itemCount - 1)
                fragmentSelf.imgAdapter.addData(SubmitFeedBackImageItem(result))
            } else {
                fragmentSelf.imgAdapter.addData(
                    fragmentSelf.imgAdapter.itemCount - 1,
                    SubmitFeedBackImageItem(result)
                )
            }
            fragmentSelf.updateImageCount()
        }
    }

    override fun test(p0: Any): Boolean {
        return (target as (Any) -> Boolean).invoke(p0)
    }

    override fun accept(p0: Any) {
        // Every mode branch makes the same call.
        when (mode) {
            0 -> (target as (Any) -> Any?).invoke(p0)
            1 -> (target as (Any) -> Any?).invoke(p0)
            3 -> (target as (Any) -> Any?).invoke(p0)
            else -> (target as (Any) -> Any?).invoke(p0)
        }
    }
}
