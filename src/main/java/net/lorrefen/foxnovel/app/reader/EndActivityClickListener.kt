/*
 * Dispatches EndActivity clicks by index. Index 0 goes back, 1 resets the status helper and
 * reloads, and any other index opens the recommended book in ReaderActivity.
 */
package net.lorrefen.foxnovel.app.reader

import android.content.Intent
import android.view.View
import app.feedback.data.EndPageBook

class EndActivityClickListener(private val activity: EndActivity, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {

            /**
             * 点击Back按钮
             */
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                activity.mStatusHelper.reset()
                activity.mViewModel.loadData()
            }
            else -> {
                // The tag holds the EndPageBook; while it is null the click does nothing.
                if (activity.mBinding.recommendBookName.tag != null) {
                    val endPageBook = activity.mBinding.recommendBookName.tag as EndPageBook
                    // 如果完全滚动到底部，读取endPageBook.chapterId
                    var chapterId = 0
                    if (activity.mBinding.scrollView.getChildAt(0) != null) {
                        val innerHeight = activity.mBinding.scrollView.getChildAt(0).measuredHeight
                        val scrollY = activity.mBinding.scrollView.scrollY
                        val height = activity.mBinding.scrollView.height
                        // Only an exact bottom match passes the chapter. With innerHeight 2000 and
                        // height 800, scrollY 1200 sends endPageBook.chapterId, while scrollY 1199
                        // sends "0".
                        if (innerHeight == scrollY + height) {
                            chapterId = endPageBook.chapterId
                        }
                    }
                    val intent = Intent(activity, ReaderActivity::class.java).apply {
                        putExtra("book_id", endPageBook.bookId.toString())
                        putExtra("chapter_id", chapterId.toString())
                        putExtra("source_page", "reader_end")
                        putExtra("source_position", "1")
                    }
                    // An existing ReaderActivity instance is brought forward rather than stacked
                    // again.
                    intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    activity.startActivity(intent)
                }
            }
        }
    }
}
