/*
 * Turns touch gestures on ReaderView into page turns, drag tracking and taps on page widgets.
 * onDown clears the drag offsets and either stops a running settle animation or marks a fresh
 * touch with an undecided direction. onScroll then fixes the direction from the first drag, feeds
 * clamped scroll values to the render and marks dragging. onFling reads those same flags and
 * values to finish the turn or animate back. The listener works only through ReaderView's shared
 * state (stateFlags, pageOffsetX/Y and scrollX/Y), so the flags set by earlier callbacks steer the
 * later ones.
 */
package com.welvano.app.view

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import nb.CoverAnimRender
import kotlin.math.max
import kotlin.math.min

// State bits of ReaderView.stateFlags as used here:
// mask 0x700 (1792): 256 = settle animation running, 512 = touch down, 1024 = user dragging
// mask 0x70 (112): 64 = direction not decided yet, 16 = backward, 32 = forward
class ReaderViewGestureListener(val readerView: ReaderView) : GestureDetector.OnGestureListener {

    /**
     * Ends a running settle animation (256) by force-finishing the scroller and reporting full
     * progress. Otherwise it starts a new gesture with direction 64 (undecided) in mask 112 and
     * touch-down 512 in mask 1792.
     */
    override fun onDown(event: MotionEvent): Boolean {
        readerView.readerEventListener?.showHeader()
        if (readerView.stateFlags and 0x700 == 256) {
            readerView.scroller.forceFinished(true)
            readerView.notifyScrollProgress(1f)
        } else {
            readerView.setStateFlags(64, 112)
            readerView.setStateFlags(512, 1792)
        }
        // Offsets are measured from the down point, so they start at zero for each gesture.
        readerView.pageOffsetX = 0
        readerView.pageOffsetY = 0
        return true
    }

    /**
     * Picks between finishing the turn and animating back, using the final drag offset, the scroll
     * position and the fling speed. A fling that arrives during a settle animation is ignored.
     */
    override fun onFling(event: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (readerView.currentPageView == null) return true
        if (readerView.stateFlags and 0x700 == 256) {
            return true
        }
        readerView.pageOffsetX = (e2.x - (event?.x ?: 0f)).toInt()
        readerView.pageOffsetY = (e2.y - (event?.y ?: 0f)).toInt()
        // Only forward (32) takes this branch. Backward (16) and a still-undecided direction (64)
        // both fall to the else branch.
        if (readerView.stateFlags and 0x70 == 32) {
            if (readerView.handleEndOfBook()) {
                return true
            }
            // Forward turn example: with viewWidth 1080, a scrollX below 540 turns the page. A
            // faster-than-minimum leftward fling (negative velocityX) also turns it.
            var next = readerView.scrollX < readerView.viewWidth / 2f || -velocityX > readerView.minFlingVelocity
            var settle = readerView.scrollX < readerView.viewWidth
            if (readerView.render is CoverAnimRender) {
                // The cover render works on the vertical axis. Here the page turns when scrollY is
                // under two thirds of the height.
                next = readerView.scrollY < readerView.viewHeight / 3f * 2 || -velocityY > readerView.minFlingVelocity
                settle = readerView.scrollY < readerView.viewHeight
            }
            // Animating back needs the dragging flag (1024) from onScroll. A fling that neither
            // crosses the threshold nor follows a drag changes nothing.
            if (next) {
                // go to next page
                readerView.scrollToNextPage()
            } else if (settle && readerView.stateFlags and 0x700 == 1024) {
                // restore current page
                readerView.notifyScrollProgress(0f)
                // Marks the settle animation, so the next onDown stops it and onScroll, onFling
                // and tap turns ignore input while it runs.
                readerView.setStateFlags(256, 1792)
                // reset the scroll direction
                readerView.setStateFlags(64, 112)
                // In forward mode scrollX is offset plus width, so this animates from that value
                // back to viewWidth over 400 ms. Example: an offset of -280 goes from 800 to 1080.
                readerView.scroller.startScroll(
                    readerView.pageOffsetX + readerView.viewWidth,
                    readerView.pageOffsetY + readerView.viewHeight,
                    -readerView
                        .pageOffsetX,
                    -readerView.pageOffsetY,
                    400
                )
                // Requests a redraw so the view repaints while the scroller runs.
                readerView.postInvalidate()
            }
        } else {
            if (readerView.isBeforeFirstChapter()) {
                return true
            }
            // Backward turn: the page turns when scrollX passes half the width or a rightward
            // fling beats the minimum. The cover render instead checks whether scrollY passes one
            // third of the height.
            var next = readerView.scrollX > readerView.viewWidth / 2f || velocityX > readerView.minFlingVelocity
            var settle = readerView.scrollX > -readerView.render.scrollRange()
            if (readerView.render is CoverAnimRender) {
                next = readerView.scrollY > readerView.viewHeight / 3f || velocityY > readerView.minFlingVelocity
                settle = readerView.scrollY > -readerView.render.scrollRange()
            }
            if (next) {
                // go to prev page
                readerView.scrollToPrevPage()
            } else if (settle && readerView.stateFlags and 0x700 == 1024) {
                // restore current page
                readerView.notifyScrollProgress(0f)
                readerView.setStateFlags(256, 1792)
                // reset the scroll direction
                readerView.setStateFlags(64, 112)
                // The animation starts at the drag offset and ends at -scrollRange(), which is the
                // backward resting value.
                readerView.scroller.startScroll(
                    readerView.pageOffsetX,
                    readerView.pageOffsetY,
                    -readerView
                        .pageOffsetX - readerView.render.scrollRange(),
                    -readerView.pageOffsetY - readerView.render.scrollRange(), 400
                )
                readerView.postInvalidate()
            }
        }
        return true
    }

    /**
     * Long press tries to select the paragraph under the finger on the current page.
     */
    override fun onLongPress(event: MotionEvent) {
        val currentPage = readerView.currentPageView ?: return
        // Touch coordinates are moved into page content space, where the page view draws its text:
        // below the status line, the top margin twice and the header height.
        val x = event.x - readerView.pageLayout.option.marginStart2
        val y =
            event.y - readerView.pageLayout.option.marginTop2 * 2 - readerView.pageLayout.folder.statusHeight() - readerView.pageLayout.option.marginTopExtra2
        // After a successful selection the listener gets the selection details together with the
        // raw touch coordinates, not the content-space ones.
        if (currentPage.selectParagraphAt(x, y)) {
            readerView.readerEventListener!!.onChapterParagraphSelect(
                readerView.currentPageView!!.selectionText,
                readerView.currentPageView!!.currentPageItem.pageIndex,
                event.x,
                event.y,
                readerView.currentPageView!!.selectedParagraph,
                readerView.currentPageView!!.paragraphEdited
            )
            readerView.redrawCurrentPage()
        }
    }

    /**
     * Tracks a drag and moves the two pages under the finger through the render. A drag while a
     * paragraph is selected only clears the selection and is consumed.
     */
    override fun onScroll(event: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (readerView.currentPageView == null) return true
        if (readerView.currentPageView!!.selectedParagraph > 0) {
            readerView.currentPageView!!.selectedParagraph = 0
            readerView.redrawCurrentPage()
            return true
        }
        if (readerView.stateFlags and 0x700 == 256) {
            return true
        }
        readerView.pageOffsetX = (e2.x - (event?.x ?: 0f)).toInt()
        readerView.pageOffsetY = (e2.y - (event?.y ?: 0f)).toInt()
        val offsetY = readerView.pageOffsetY
        // Direction is decided once per gesture, from the sign of the first offset. A positive
        // offset (right, or down for the cover render) means backward and shows the previous page
        // view. Zero or negative means forward.
        if (readerView.stateFlags and 0x70 == 64) {
            if (if (readerView.render is CoverAnimRender) {
                    offsetY > 0
                } else {
                    readerView.pageOffsetX > 0
                }
            ) {
                val currentPage = readerView.getPrePageView()
                currentPage?.visibility = View.VISIBLE
                readerView.setStateFlags(16, 112)
            } else {
                readerView.setStateFlags(32, 112)
            }
        }
        val scrollDirection = readerView.stateFlags and 0x70
        if (scrollDirection == 16) {
            // If no previous page exists, the method returns before the dragging flag is set.
            // onFling then cannot start an animate-back.
            if (!readerView.hasPrevPage() && readerView.preChapterPages.isEmpty() || readerView.isBeforeFirstChapter()
            ) {
                return true
            }
            // The clamp keeps scrollX from going below -scrollRange(), the backward resting
            // position.
            readerView.scrollX = max(
                readerView.pageOffsetX,
                -readerView
                    .render.scrollRange()
            )
            readerView.scrollY = max(
                readerView.pageOffsetY,
                -readerView
                    .render.scrollRange()
            )
            readerView.render.updateScroll(
                readerView.getPrePageView(),
                readerView.currentPageView,
                readerView.scrollX,
                readerView.scrollY,
                readerView.viewWidth,
                readerView.viewHeight
            )
            readerView.notifyScrollProgress(null)
        }
        if (scrollDirection == 32) {
            // In forward mode the page drawn under the current one is the first entry of
            // nextChapterPages.
            val pages = readerView.nextChapterPages
            if ((!readerView.hasNextPage() && pages.isEmpty()) || readerView.handleEndOfBook()) {
                return true
            }
            // Example with width 1080: dragging 300 left gives 780. Dragging right of the down
            // point caps at 1080.
            readerView.scrollX = min(readerView.pageOffsetX + readerView.viewWidth, readerView.viewWidth)
            readerView.scrollY = min(
                readerView.pageOffsetY + readerView.viewHeight,
                readerView.viewHeight
            )
            readerView.render.updateScroll(
                readerView.currentPageView,
                pages.first(),
                readerView.scrollX,
                readerView.scrollY,
                readerView.viewWidth,
                readerView.viewHeight
            )
            readerView.notifyScrollProgress(null)
        }
        // Marks dragging so a following fling may settle back.
        readerView.setStateFlags(1024, 1792)

        return true
    }

    override fun onShowPress(event: MotionEvent) {
    }

    /**
     * Taps are checked in a fixed order, and the first match consumes the tap. The order is: clear
     * selection, end ad banner, gift, comment, comment list, start-read, paragraph comment, menu
     * area, then the page-turn zones.
     */
    override fun onSingleTapUp(event: MotionEvent): Boolean {
        if (readerView.currentPageView != null && readerView.currentPageView!!.selectedParagraph > 0) {
            readerView.currentPageView!!.selectedParagraph = 0
            readerView.redrawCurrentPage()
            return true
        }

        if (readerView.currentPageView != null && readerView.onEndAdClickListener != null) {
            val x = event.x.toInt()
            val y = event.y.toInt()
            if (readerView.currentPageView!!.noAdBannerContainMotionEvent(x, y)) {
                readerView.onEndAdClickListener!!.onEndAdClick()
                return true
            }
        }

        // Each of the three chapter-end targets is hit-tested with the integer tap point.
        if (readerView.currentPageView != null && readerView.chapterEndGiftListener != null) {
            val x = event.x.toInt()
            val y = event.y.toInt()
            if (readerView.currentPageView!!.giftContainMotionEvent(x, y)) {
                readerView.chapterEndGiftListener!!.onSendGift()
                return true
            }
            if (readerView.currentPageView!!.commentContainMotionEvent(x, y)) {
                readerView.chapterEndGiftListener!!.onChapterComment(
                    readerView.currentPageView!!.currentPageItem.pageIndex,
                )
                return true
            }
            if (readerView.currentPageView!!.commentsContainMotionEvent(x, y)) {
                readerView.chapterEndGiftListener!!.onChapterCommentList(
                    readerView.currentPageView!!.currentPageItem.pageIndex,
                    readerView.currentPageView!!.currentPageItem.chapterTitle,
                )
                return true
            }
        }

        if (readerView.currentPageView != null && readerView.onStartReadClickListener != null) {
            val x = event.x.toInt()
            val y = event.y.toInt()
            if (readerView.currentPageView!!.startReadContainMotionEvent(x, y)) {
                readerView.onStartReadClickListener!!.onStartReadClick()
                return true
            }
        }

        // This uses the same shift into content space as onLongPress, because the comment hit test
        // works in page-content coordinates.
        if (readerView.currentPageView != null) {
            val x = event.x - readerView.pageLayout.option.marginStart2
            val y = event.y -
                readerView.pageLayout.option.marginTop2 * 2 - readerView.pageLayout.folder.statusHeight() -
                readerView.pageLayout.option.marginTopExtra2
            val isShow = readerView.currentPageView!!.isClickInComment(x, y)
            if (isShow) {
                val clickedCommentParagraphIndex =
                    readerView.currentPageView!!.clickedCommentParagraphIndex
                readerView.readerEventListener!!.onCommentListener(
                    readerView.currentPageView!!.currentPageItem.pageIndex,
                    readerView.currentPageView!!.textOfParagraph,
                    clickedCommentParagraphIndex
                )
                readerView.redrawCurrentPage()
                return true
            }
        }

        // The menu area is checked before the null check on the current page, so it responds even
        // when no page is shown.
        if (readerView.visibleRect!!.contains(event.x.toInt(), event.y.toInt())) {
            readerView.menuAreaClickListener?.onMenuAreaClick()
            return true
        }

        if (readerView.currentPageView == null) return true

        // Forward zone: the right quarter, or the bottom quarter right of the left quarter.
        // Example at 1080x1920: x ≥ 810, or x ≥ 270 and y ≥ 1440.
        if (event.x >= readerView.viewWidth * 3 / 4f || (event.x >= readerView.viewWidth / 4f && event.y >= readerView.viewHeight * 3 / 4f)
        ) {
            // Tap turns are skipped while a settle animation runs.
            if (readerView.stateFlags and 0x700 != 256) {
                if (readerView.handleEndOfBook()) {
                    return true
                }
                readerView.scrollToNextPage()
                return true
            }
        }

        // Backward zone: the left quarter, or the top quarter up to three quarters of the width. A
        // centre tap such as (540, 900) matches neither zone and does nothing.
        if (event.x <= readerView.viewWidth / 4f || event.x <= readerView.viewWidth * 3 / 4f && event.y < readerView.viewHeight / 4f) {
            if (readerView.stateFlags and 0x700 != 256) {
                if (readerView.isBeforeFirstChapter()) {
                    return true
                }
                readerView.scrollToPrevPage()
            }
        }
        return true
    }
}
