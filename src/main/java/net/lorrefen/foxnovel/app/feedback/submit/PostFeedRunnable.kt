/*
 * Gathers the feedback form's text, type, OS release and picked images, posts them through the
 * view model's repository and pushes the result into its subject. It runs inside an io-scheduled
 * Completable, so image decoding stays off the main thread.
 */
package net.lorrefen.foxnovel.app.feedback.submit

import android.graphics.BitmapFactory
import android.os.Build
import app.binding.FeedbackBinding
import io.reactivex.functions.Action
import java.io.FileNotFoundException
import app.feedback.data.ApiStatus
import util.save

class PostFeedRunnable(private val fragment: SubmitFeedBackFragment) : Action {

    @Throws(FileNotFoundException::class)
    override fun run() {
        fragment.viewModel.let {
            val binding = fragment.binding as FeedbackBinding
            val content = binding.feedbackEditInput.text.toString().trim()
            // A post that is not a reply sends 0 as feedId.
            val feedId = if (fragment.isReply) fragment.feedId else 0
            val type = fragment.feedType
            val system = Build.VERSION.RELEASE
            val list = fragment.getImgAdapter().data.filterIsInstance<SubmitFeedBackImageItem>()
            val images = list.map {
                fragment.requireContext().contentResolver.openInputStream(it.imgUri).use { stream -> BitmapFactory.decodeStream(stream) }.save()
            }
            // A failed request becomes ApiStatus(-1, message), so subscribers get a status instead
            // of an error.
            it.disposables.add((it.repository.postFeed(content, feedId, type, system, ArrayList(images)) as io.reactivex.Single<ApiStatus>)
                    .onErrorReturn { error -> ApiStatus(-1, error.message.orEmpty()) }
                    .doOnSuccess { status -> it.subject.onNext(status) }
                    .subscribe())
        }
    }
}
