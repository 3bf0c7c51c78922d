/*
 * A frame view for one free order chapter. After chapter is set, bindChapter or applyProps fills
 * in the book and chapter names, loads the cover through Glide, and drives two countdown views
 * according to chapter.status. A "free_read" chapter shows the read button and runs the read
 * countdown. An "unlock" chapter shows the read button with both timers stopped. Any other status
 * hides the read button, runs the unlock countdown and puts a waiting text in the read countdown.
 * Both timers report their end through unlockEndListener, and a click on the root goes to
 * ViewClickDispatcher with code 6.
 */
package net.lorrefen.foxnovel.app.library.freeorder.epoxy_models

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.FreeOrderItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import model.FreeOrderChapter
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.epoxy_models.ViewClickDispatcher

@SuppressLint("ViewConstructor")
class FreeOrderChapterItem(context: Context) : FrameLayout(context, null) {

    /**
     * The first access inflates item_free_order_chapter, adds it as this frame's only child and
     * binds it.
     */
    private val binding: FreeOrderItemBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_free_order_chapter, this, false)
        addView(view)
        FreeOrderItemBinding.bind(view)
    }
    var listener: ((FreeOrderChapter) -> Unit)? = null
    var unlockEndListener: (() -> Unit)? = null
    /**
     * This must be set before bindChapter runs; reading it earlier throws.
     */
    lateinit var chapter: FreeOrderChapter

    fun bindChapter() {
        binding.apply {
            bookName.text = chapter.bookName
            chapterName.text = chapter.chapterName
            Glide.with(bookCover)
                .load(chapter.book.vert)
                .error(R.drawable.default_cover)
                .placeholder(R.drawable.place_holder_cover)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(bookCover)

            if (chapter.status == "free_read") {
                readNow.visibility = View.VISIBLE
                unlockCountDown.visibility = View.GONE
                // Stopping the timer of the other branch keeps a countdown started by an earlier
                // bind of this view from running on.
                unlockCountDown.stop()
                readCountDown.setElapseTime(chapter.countDownTime)
                readCountDown.setTimePattern(context.getString(R.string.free_order_read_count_down))
                readCountDown.setOnTimerFinishListener(unlockEndListener)
                readCountDown.startRun()
                readCountDown.visibility = View.VISIBLE

            } else if (chapter.status == "unlock") {
                readNow.visibility = View.VISIBLE
                unlockCountDown.visibility = View.GONE
                readCountDown.stop()
                unlockCountDown.stop()

            } else {
                readNow.visibility = View.GONE
                unlockCountDown.visibility = View.VISIBLE
                unlockCountDown.run {
                    setElapseTime(chapter.countDownTime)
                    startRun()
                    setOnTimerFinishListener(unlockEndListener)
                }
                readCountDown.stop()
                // The read countdown is stopped first, so this waiting text is not overwritten by
                // the timer.
                readCountDown.text = context.getString(R.string.free_order_wait)
            }

            // Overrides the visibility set in the branches: only "unlock" hides the read
            // countdown, so the waiting text stays visible for the other statuses.
            readCountDown.visibility = if (chapter.status == "unlock") View.GONE else View.VISIBLE

            root.setOnClickListener(ViewClickDispatcher(this@FreeOrderChapterItem, 6))
        }
    }
    fun applyProps() = bindChapter()
}
