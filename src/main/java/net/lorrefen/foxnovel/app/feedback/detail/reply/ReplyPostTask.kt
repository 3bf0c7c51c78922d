/*
 * Collects a feedback reply from its dialog and posts it through the view model's repository. The
 * reply is made of the trimmed text, the reply target, the feed type, the OS release string and
 * the chosen images. The request runs as a Single whose outcome is handed to the view model's
 * subject.
 */
package net.lorrefen.foxnovel.app.feedback.detail.reply

import android.graphics.BitmapFactory
import android.os.Build
import app.dispatch.DispatchingFunction
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import java.io.FileNotFoundException
import net.lorrefen.foxnovel.app.feedback.submit.SubmitFeedBackImageItem
import io.reactivex.functions.Action
import util.save

class ReplyPostTask(val dialog: ReplyDialog) : Action {
    @Throws(FileNotFoundException::class)
    override fun run() {
        val viewModel = dialog.viewModel
        // The !! throws if the dialog has no binding, so run() must be called while the dialog's
        // view exists.
        val rsp = dialog.binding!!
        val content = rsp.replyFeedBackEditInput.text.toString().trim()
        // Only a reply sends the dialog's feedId; any other post sends 0.
        val replyToId = if (dialog.isReply) dialog.feedId else 0
        val fromType = dialog.feedType
        val platform = Build.VERSION.RELEASE

        // 获取图片数据
        val imgs = dialog.imgAdapter.data
            .filterIsInstance<SubmitFeedBackImageItem>()
            .map { item ->
                val stream = dialog.requireContext().contentResolver.openInputStream(item.imgUri)
                // use() closes each stream after decoding. A URI that cannot be opened makes
                // openInputStream throw the declared FileNotFoundException.
                stream.use { BitmapFactory.decodeStream(it) }.save()
            }

        // errors are mapped to a result value, successes are pushed to the view model's subject
        val item = SingleDoOnSuccess(
            SingleOnErrorReturn(
                viewModel.repository.postFeed(content, replyToId, fromType, platform, ArrayList(imgs)),
                DispatchingFunction(13)::apply,
                null
            ),
            ReplyDialogCallback({ it: Any -> viewModel.subject.onNext(it as app.feedback.data.ApiStatus) }, 4)
        )

        // Adding the subscription to disposables lets onCleared dispose a request that is still
        // pending.
        viewModel.disposables.add(item.subscribe())
    }
}
