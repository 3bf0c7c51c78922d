/*
 * Routes child-view clicks from several list adapters to the action each screen needs, using the
 * `type` code to pick the screen and casting the held fragment to that screen's class. Types 0 and
 * 3 open PreviewActivity on a feedback's image urls at the index of the tapped thumbnail. Types 1
 * and 2 remove a picked image and restore the add slot. Any other type opens chapter subscription
 * for a subscribe record.
 */
package net.lorrefen.foxnovel.app.feedback.detail

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import net.lorrefen.foxnovel.app.feedback.preview.PreviewActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import net.lorrefen.foxnovel.app.feedback.detail.model.Feedback
import net.lorrefen.foxnovel.app.feedback.detail.model.ReplyItem
import net.lorrefen.foxnovel.app.feedback.detail.model.UserReplyItem
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.feedback.detail.reply.ReplyDialog
import net.lorrefen.foxnovel.app.feedback.submit.SubmitFeedBackFragment
import net.lorrefen.foxnovel.app.feedback.user.UserFeedBackFragment
import net.lorrefen.foxnovel.app.subscribe.chaptersub.ChapterSubscribeActivity
import net.lorrefen.foxnovel.app.subscribe.record.SubscribeRecordFragment

/**
 * `type` must match the fragment passed in: 0 feedback detail, 1 reply dialog, 2 submit feedback,
 * 3 user feedback list, anything else subscribe record; a mismatch throws ClassCastException at
 * the cast.
 */
class FeedBackDetailClickListener(val fragment: Fragment, val type: Int) : OnItemChildClickListener() {
    override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        if (type == 0) {
            fragment as FeedBackDetailFragment
            val adapter = fragment.adapter
            // The position indexes the fragment's own adapter data, and the row's class decides
            // which image list and which view ids apply.
            val item = adapter.data[position]
            when (item) {
                is Feedback.Header -> {
                    // Each of the four thumbnail ids maps to its zero-based index in the url
                    // array, so tapping feedback_detail_image_3 opens the preview at 2; any other
                    // view id does nothing.
                    val urls = fragment.toStringArray(item.header.images)
                    when (view?.id) {
                        R.id.feedback_detail_image_1 -> PreviewActivity.start(fragment.requireContext(), urls, 0)
                        R.id.feedback_detail_image_2 -> PreviewActivity.start(fragment.requireContext(), urls, 1)
                        R.id.feedback_detail_image_3 -> PreviewActivity.start(fragment.requireContext(), urls, 2)
                        R.id.feedback_detail_image_4 -> PreviewActivity.start(fragment.requireContext(), urls, 3)
                    }
                }
                is ReplyItem -> {
                    val urls = fragment.toStringArray(item.reply.images)
                    when (view?.id) {
                        R.id.feedback_reply_image_1 -> PreviewActivity.start(fragment.requireContext(), urls, 0)
                        R.id.feedback_reply_image_2 -> PreviewActivity.start(fragment.requireContext(), urls, 1)
                        R.id.feedback_reply_image_3 -> PreviewActivity.start(fragment.requireContext(), urls, 2)
                        R.id.feedback_reply_image_4 -> PreviewActivity.start(fragment.requireContext(), urls, 3)
                    }
                }
                is UserReplyItem -> {
                    // User replies keep their images under `header`, while ReplyItem keeps them
                    // under `reply`.
                    val urls = fragment.toStringArray(item.header.images)
                    when (view?.id) {
                        R.id.feedback_reply_user_image_1 -> PreviewActivity.start(fragment.requireContext(), urls, 0)
                        R.id.feedback_reply_user_image_2 -> PreviewActivity.start(fragment.requireContext(), urls, 1)
                        R.id.feedback_reply_user_image_3 -> PreviewActivity.start(fragment.requireContext(), urls, 2)
                        R.id.feedback_reply_user_image_4 -> PreviewActivity.start(fragment.requireContext(), urls, 3)
                    }
                }
            }
        } else if (type == 1) {
            if (view?.id == R.id.item_feed_back_img_remove) {
                fragment as ReplyDialog
                // Removing first and then checking keeps the grid at four cells at most: with
                // three images plus the add cell, removing one leaves three items that already
                // hold the add cell, so the contains check stops a duplicate; with four images and
                // no add cell, removing one leaves three and the add cell is appended.
                fragment.imgAdapter.remove(position)
                if (fragment.imgAdapter.itemCount < 4 && !fragment.imgAdapter.data.contains(fragment.imgAdapter.addItem)) {
                    fragment.imgAdapter.addData(fragment.imgAdapter.addItem)
                }
                // Runs last, once the list holds its final items.
                fragment.updateImageCount()
            }
        } else if (type == 2) {
            // Same removal flow as type 1, applied to the submit screen's image grid.
            if (view?.id == R.id.item_feed_back_img_remove) {
                fragment as SubmitFeedBackFragment
                fragment.imgAdapter.remove(position)
                if (fragment.imgAdapter.itemCount < 4 && !fragment.imgAdapter.data.contains(fragment.imgAdapter.addItem)) {
                    fragment.imgAdapter.addData(fragment.imgAdapter.addItem)
                }
                fragment.updateImageCount()
            }
        } else if (type == 3) {
            fragment as UserFeedBackFragment
            val item = fragment.adapter.data[position]
            // Here the row itself carries the image list, and positions 0 to 3 follow the four
            // user_feed_img ids.
            val urls = item.images
            when (view?.id) {
                R.id.user_feed_img_one -> PreviewActivity.start(fragment.requireContext(), fragment.toStringArray(urls), 0)
                R.id.user_feed_img_two -> PreviewActivity.start(fragment.requireContext(), fragment.toStringArray(urls), 1)
                R.id.user_feed_img_three -> PreviewActivity.start(fragment.requireContext(), fragment.toStringArray(urls), 2)
                R.id.user_feed_img_four -> PreviewActivity.start(fragment.requireContext(), fragment.toStringArray(urls), 3)
            }
        } else {
            fragment as SubscribeRecordFragment
            val item = fragment.adapter.data[position]
            // Only books that are not fully purchased open chapter subscription, and clicking a
            // fully bought book does nothing.
            if (!item.fullyPurchased /*除了已完结 本书全部已购 以外 都可以点击进入章节订阅*/) {
                // The activity reads the book id under the "book_id" extra key.
                val intent = Intent(fragment.requireContext(), ChapterSubscribeActivity::class.java).apply {
                    putExtra("book_id", item.bookId)
                }
                // requireContext throws if the fragment is no longer attached when the click
                // arrives.
                fragment.requireContext().startActivity(intent)
            }

        }
    }
}

/** A feedback's image urls as the preview takes them. */
private fun Fragment.toStringArray(urls: List<String>): Array<String> = urls.toTypedArray()
