/*
 * Turns raw touch gestures on a book page view into page flips, drag offsets, rollbacks and taps
 * on page elements. onDown resets the shared state. onScroll picks a direction once per gesture
 * and then tracks the drag. onFling either finishes the flip or animates the page back, and
 * onSingleTapUp and onLongPress hit-test chapter-end, unlock and text areas before falling back to
 * tap zones. All state lives on pageView: the bit-packed pageState, offsetX/offsetY, dragX/dragY
 * and its scroller.
 */
package group.deny.app.reader

import android.graphics.Rect
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import xd.CurlPageAnimation
import group.deny.app.analytics.SensorsAnalytics
import kotlin.math.max
import kotlin.math.min
import model.TextLine
import model.TextPage
import net.lorrefen.foxnovel.R
import util.DisplayUtils

/**
 * Scroll phase mask; 0x700 covers exactly the PROGRESS (256), IDLE (512) and DRAG (1024) bits, so
 * one masked compare identifies the phase.
 */
private const val PAGE_STATE_SCROLL = 0x700
private const val PAGE_STATE_PROGRESS = 256
private const val PAGE_STATE_IDLE = 512
private const val PAGE_STATE_DRAG = 1024
/**
 * Direction mask; 0x70 covers exactly the PREVIOUS (16), NEXT (32) and INITIAL (64) bits, so
 * direction and scroll phase can share one pageState int.
 */
private const val PAGE_STATE_DIRECTION = 0x70
private const val PAGE_STATE_DIRECTION_PREVIOUS = 16
private const val PAGE_STATE_DIRECTION_NEXT = 32
private const val PAGE_STATE_INITIAL = 64
/**
 * Duration handed to Scroller.startScroll, in milliseconds, for the animation that returns a
 * partly dragged page to rest.
 */
private const val PAGE_ROLLBACK_DURATION = 400

class PageGestureListener(private val pageView: BookPageView2) : GestureDetector.OnGestureListener {


	override fun onDown(e: MotionEvent): Boolean {
		pageView.readerEventListener?.onGestureTapDown()
		// While an animation is in progress, a new touch only stops the scroller and keeps the
		// phase and direction. Otherwise the gesture starts fresh with no direction chosen and an
		// idle phase, so onScroll will pick a direction.
		if ((pageView.pageState and PAGE_STATE_SCROLL) == PAGE_STATE_PROGRESS) {
			pageView.scroller.forceFinished(true)
		} else {
			pageView.updateFlags(PAGE_STATE_INITIAL, PAGE_STATE_DIRECTION)
			pageView.updateFlags(PAGE_STATE_IDLE, PAGE_STATE_SCROLL)
		}
		// Offsets are zeroed on every down so the offsets of the previous gesture cannot leak into
		// this one.
		pageView.offsetX = 0
		pageView.offsetY = 0
		return true
	}


	override fun onShowPress(e: MotionEvent) = Unit


	override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
		if (pageView.currentChapter == null) {
			return true
		}
		// Flings during a running animation are ignored; offsets are taken from the gesture start,
		// not from the last scroll step.
		if ((pageView.pageState and PAGE_STATE_SCROLL) == PAGE_STATE_PROGRESS) {
			return true
		}
		pageView.offsetX = (e2.x - e1.x).toInt()
		pageView.offsetY = (e2.y - e1.y).toInt()

		when (pageView.pageState and PAGE_STATE_DIRECTION) {
			PAGE_STATE_DIRECTION_NEXT -> {
				if (pageView.checkChapterEnd()) {
					return true
				}
				// For a forward flip the page is committed when dragged past half the width or
				// flung leftward fast enough. With viewWidth 1080, dragX 500 < 540 flips; dragX
				// 700 with a slow fling does not.
				val scrollX = pageView.dragX
				var changePage =
					scrollX < pageView.viewWidth / 2f || -velocityX > pageView.minFlingVelocity
				var rollback = scrollX < pageView.viewWidth
				// The curl renderer works on the vertical axis instead, committing once dragY is
				// below two thirds of the height.
				if (pageView.renderer is CurlPageAnimation) {
					val scrollY = pageView.dragY
					changePage =
						scrollY < pageView.viewHeight / 3f * 2 || -velocityY > pageView.minFlingVelocity
					rollback = scrollY < pageView.viewHeight
				}
				when {
					changePage -> pageView.flipToNext()
					// Rollback only runs when the page was actually being dragged. It animates
					// from (viewWidth + offsetX, viewHeight + offsetY) by minus the offsets,
					// ending at (viewWidth, viewHeight), the rest position that onScroll clamps
					// dragX/dragY to.
					rollback && (pageView.pageState and PAGE_STATE_SCROLL) == PAGE_STATE_DRAG -> {
						pageView.updateFlags(PAGE_STATE_PROGRESS, PAGE_STATE_SCROLL)
						pageView.updateFlags(PAGE_STATE_INITIAL, PAGE_STATE_DIRECTION)
						pageView.scroller.startScroll(
							pageView.viewWidth + pageView.offsetX,
							pageView.viewHeight + pageView.offsetY,
							-pageView.offsetX,
							-pageView.offsetY,
							PAGE_ROLLBACK_DURATION
						)
						pageView.postInvalidate()
					}
				}
			}
			else -> {
				if (pageView.checkChapterStart()) {
					return true
				}
				val scrollX = pageView.dragX
				// Any direction other than NEXT is handled as a backward flip, committed past half
				// the width or on a fast rightward fling.
				var changePage =
					scrollX > pageView.viewWidth / 2f || velocityX > pageView.minFlingVelocity
				var rollback = scrollX > -pageView.renderer.getDragDistance()
				if (pageView.renderer is CurlPageAnimation) {
					val scrollY = pageView.dragY
					changePage =
						scrollY > pageView.viewHeight / 3f || velocityY > pageView.minFlingVelocity
					rollback = scrollY > 0
				}
				when {
					changePage -> pageView.flipToPrevious()
					rollback && (pageView.pageState and PAGE_STATE_SCROLL) == PAGE_STATE_DRAG -> {
						pageView.updateFlags(PAGE_STATE_PROGRESS, PAGE_STATE_SCROLL)
						pageView.updateFlags(PAGE_STATE_INITIAL, PAGE_STATE_DIRECTION)
						// The backward rollback starts at the raw offsets and ends at minus the
						// renderer's drag distance, the lower clamp onScroll uses for dragX/dragY.
						pageView.scroller.startScroll(
							pageView.offsetX,
							pageView.offsetY,
							-pageView.offsetX - pageView.renderer.getDragDistance(),
							-pageView.offsetY - pageView.renderer.getDragDistance(),
							PAGE_ROLLBACK_DURATION
						)
						pageView.postInvalidate()
					}
				}
			}
		}
		return true
	}

	override fun onSingleTapUp(e: MotionEvent): Boolean {
		val chapter = pageView.currentChapter
		// 如果长按选中某段文内，点击取消选中
		if (chapter?.selectedLineIndex in 0..Integer.MAX_VALUE) {
			chapter!!.selectedLineIndex = -1
			pageView.redrawCurrent()
			return true
		}
		// 章节内评论
		if (chapter != null && !chapter.isCommentPage && pageView.chapterEndGiftClickListener != null) {
			val touchX = e.x.toInt()
			val touchY = e.y.toInt()
			// 点击章末奖励
			if (chapter.chapterEndGiftDrawable?.let {
					(chapter.pageIndex == chapter.pages.lastIndex) && (it.bounds.contains(
						touchX,
						touchY
					))
				} == true) {
				pageView.chapterEndGiftClickListener?.onClickReward()
				return true
			}
			// 点击评论区输入框
			if (chapter.chapterEndPostCommentDrawable?.let {
					(chapter.pageIndex == chapter.pages.lastIndex) && (it.bounds.contains(
						touchX,
						touchY
					))
				} == true) {
				pageView.chapterEndGiftClickListener?.showCommentDialog(
					pageView.currentChapter!!.chapterIndex,
					pageView.currentChapter!!.title
				)
				return true
			}
			// 点击评论区列表
			val commentListClicked =
				if (chapter.pageIndex == chapter.pages.lastIndex && chapter.chapterEndCommentDrawable != null) {
					val commentDrawable = chapter.requireChapterEndCommentDrawable()
					// The clickable part of the comment list runs from the drawable's top down to
					// the first value of its vertical range, not to its bottom bound.
					Rect(
						commentDrawable.bounds.left,
						commentDrawable.bounds.top,
						commentDrawable.bounds.right,
						commentDrawable.verticalRange().first.toInt()
					).contains(touchX, touchY)
				} else {
					false
				}
			if (commentListClicked) {
				pageView.chapterEndGiftClickListener?.viewAllComments(
					pageView.currentChapter!!.chapterIndex,
					pageView.currentChapter!!.title
				)
				return true
			}
		}
		// 点击解锁分页
		if (chapter?.isCommentPage == true && pageView.pageSource != null && pageView.unlockChapterClickListener != null) {
			val p = pageView.pageSource!!
			val touchX = e.x.toInt()
			val touchY = e.y.toInt()
			// 点击自动订阅
			if (p.background?.autoUnlockHotArea?.roundOutContains(touchX, touchY) == true) {
				p.background?.apply {
					// Toggling auto-unlock only flips the flag and redraws; the new value is read
					// when the single-chapter unlock area is tapped.
					autoUnlockChecked = !autoUnlockChecked
				}
				pageView.redrawCurrent()
				return true
			}
			// 点击单章订阅
			if (p.background?.unlockChapterHotArea?.roundOutContains(touchX, touchY) == true) {
				pageView.unlockChapterClickListener?.onClickUnlockChapter(
					p.unlockId,
					p.background?.autoUnlockChecked == true
				)
				return true
			}
			// 点击批量订阅
			if (p.background?.unlockBulkHotArea?.roundOutContains(touchX, touchY) == true) {
				pageView.unlockChapterClickListener?.showUnlockInBulk(pageView.pageSource!!.unlockId)
				return true
			}
			// 点击余额
			if (p.background?.balanceHotArea?.let {
					// The balance area is grown by 10dp on every side before hit-testing, so taps
					// just outside its drawn bounds still count.
					val expandSize = DisplayUtils.dp(10f)
					Rect(
						(it.left - expandSize).toInt(),
						(it.top - expandSize).toInt(),
						(it.right + expandSize).toInt(),
						(it.bottom + expandSize).toInt()
					).contains(touchX, touchY)
				} == true) {
				p.background?.balanceHotArea?.apply {
					val content = pageView.context.getString(
						R.string.reader_subscribe_balance_desc,
						pageView.pageSource!!.giftCoins,
						pageView.pageSource!!.giftCount,
						pageView.pageSource!!.bonusCoins
					)
					pageView.unlockChapterClickListener?.showBalanceTips(
						content,
						p.background?.balanceHotArea?.left!!, p.background?.balanceHotArea?.top!!
					)
				}
				return true
			}
			// 点击金币
			if (p.background?.getCoinsHotArea?.roundOutContains(touchX, touchY) == true) {
				pageView.unlockChapterClickListener?.onClickGetCoins()
				return true
			}
			// 点击书籍
			if (p.background?.unlockBookHotArea?.roundOutContains(touchX, touchY) == true) {
				pageView.unlockChapterClickListener?.onClickUnlockBook(p.unlockId)
				return true
			}
			// 点击立即购买
			if (p.background?.coinButtonHotArea?.roundOutContains(touchX, touchY) == true) {
				pageView.unlockChapterClickListener?.signIn(p.unlockId)
				return true
			}
			// 点击领VIP
			if (p.background?.vipHotArea?.roundOutContains(touchX, touchY) == true) {
				pageView.unlockChapterClickListener?.onClickVip()
				SensorsAnalytics.vipEnterClick("reader_unlock")
				return true
			}
		}
		// 点击选中评论
		if (chapter != null) {
			// Touch coordinates are moved into the text area's frame by subtracting the left
			// padding, twice the top padding, the header height and the bottom padding.
			// onLongPress uses the same shift.
			val touchX = e.x - pageView.pageLayout.contentPadding.leftPadding
			val touchY = e.y - pageView.pageLayout.contentPadding.topPadding * 2 - pageView.pageLayout.header.height - pageView.pageLayout.contentPadding.bottomPadding
			var flag = false
			if (chapter.showCommentMarkers
				&& chapter.pages[chapter.pageIndex] is TextPage
			) {
				val page = chapter.pages[chapter.pageIndex] as TextPage
				if (page.lines.isNotEmpty()) {
					// The comparator treats a line as matching when touchY lies in [top, top +
					// textAreaHeight]. It returns 1 when the line lies below the touch and -1 when
					// above, so page.lines must be ordered by top.
					val index = page.lines.binarySearch { line ->
						when {
							line.top > touchY -> 1
							line.top + chapter.textAreaHeight < touchY -> -1
							else -> 0
						}
					}
					if (index >= 0) {
						val line = page.lines[index]
						if (line.hasIndent) {
							// Only indented lines are checked, against the comment marker rect
							// stored for their paragraph index; a hit records that index in
							// lastDrawnIndex.
							val rect = chapter.commentRects[line.lineIndex]
							if (rect != null) {
								val rectF = RectF(rect)
								if (rectF.contains(touchX, touchY)) {
									flag = true
									chapter.lastDrawnIndex = line.lineIndex
								}
							}
						}
					}
				}
			}
			// 点击了有评论的行进入评论区
			if (flag) {
				// The index sent to the listener is the stored index plus one. onLongPress applies
				// the same +1 offset.
				val lineIndex = chapter.lastDrawnIndex + 1
				// 获取该段落内容
				val sb = StringBuilder()
				// All lines of the current page that belong to the paragraph are appended. Each
				// covers the content from its startOffset for the summed length of its segments.
				for (line in (chapter.pages[chapter.pageIndex] as TextPage).lines) {
					if (line.lineIndex == chapter.lastDrawnIndex) {
						var end = 0
						line.segments.forEach {
							end += it.length
						}
						sb.append(chapter.getSafeContent(), line.startOffset, line.startOffset + end)
					}
				}
				val content = sb.toString()
				pageView.readerEventListener!!.showCommentsListDialog(
					content,
					chapter.chapterIndex,
					lineIndex
				)
				pageView.redrawCurrent()
				return true
			}
		}
		// 点击菜单区域
		val newX = e.x.toInt()
		val newY = e.y.toInt()
		// Menu taps are checked before the null-chapter check, so the menu opens even with no
		// chapter loaded.
		if (pageView.bounds.contains(newX, newY)) {
			pageView.menuAreaClickListener?.onMenuAreaClick(chapter?.isCurrentPageEmpty == true)
			return true
		}
		if (pageView.currentChapter == null) {
			return true
		}
		// 点击屏幕
		// 点击右下角
		val x = e.x
		val y = e.y
		// Tap zones with viewWidth 1080 and viewHeight 1920: next for x >= 810, or x >= 270 with y
		// >= 1440. Previous for x <= 270, or x <= 810 with y < 480. The remaining middle band does
		// nothing.
		if (x >= pageView.viewWidth * 3 / 4f || x >= pageView.viewWidth / 4f && y >= pageView.viewHeight * 3 / 4f) {
			if ((pageView.pageState and PAGE_STATE_SCROLL) != PAGE_STATE_PROGRESS) {
				if (pageView.checkChapterEnd()) {
					return true
				}
				pageView.prepareCommentOnNext()
				pageView.flipToNext()
			}
		} else if (x <= pageView.viewWidth / 4f || x <= pageView.viewWidth * 3 / 4f && y < pageView.viewHeight / 4f) {
			if ((pageView.pageState and PAGE_STATE_SCROLL) != PAGE_STATE_PROGRESS) {
				if (pageView.checkChapterStart()) {
					return true
				}
				pageView.prepareCommentOnPrev()
				pageView.flipToPrevious()
			}
		}
		return true
	}

	override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
		val chapter = pageView.currentChapter ?: return true
		// 如果长按选中某段文内，滑动取消选中
		if (chapter.selectedLineIndex in 0..Integer.MAX_VALUE) {
			chapter.selectedLineIndex = -1
			pageView.redrawCurrent()
			return true
		}
		if ((pageView.pageState and PAGE_STATE_SCROLL) == PAGE_STATE_PROGRESS) {
			return true
		}
		pageView.offsetX = (e2.x - e1.x).toInt()
		pageView.offsetY = (e2.y - e1.y).toInt()
		// The direction is chosen once, on the first scroll after onDown resets it to INITIAL. A
		// positive offset (rightward, or downward for curl) means previous, otherwise next.
		if ((pageView.pageState and PAGE_STATE_DIRECTION) == PAGE_STATE_INITIAL) {
			when (if (pageView.renderer is CurlPageAnimation) pageView.offsetY > 0 else pageView.offsetX > 0) {
				true -> {
					pageView.prepareCommentOnPrev()
					pageView.updateFlags(PAGE_STATE_DIRECTION_PREVIOUS, PAGE_STATE_DIRECTION)
				}
				else -> {
					pageView.prepareCommentOnNext()
					pageView.updateFlags(PAGE_STATE_DIRECTION_NEXT, PAGE_STATE_DIRECTION)
				}
			}
		}
		when (pageView.pageState and PAGE_STATE_DIRECTION) {
			PAGE_STATE_DIRECTION_NEXT -> {
				if ((chapter.hasNextPage() || pageView.nextChapter != null) && !pageView.checkChapterEnd()) {
					// Next-page drag is clamped so the page cannot move right of rest: offsetX
					// -300 with width 1080 gives 780, and any positive offset gives 1080.
					pageView.dragX = min(pageView.offsetX + pageView.viewWidth, pageView.viewWidth).toFloat()
					pageView.dragY = min(pageView.offsetY + pageView.viewHeight, pageView.viewHeight).toFloat()
				} else {
					return true
				}
			}
			PAGE_STATE_DIRECTION_PREVIOUS -> {
				if ((chapter.hasPreviousPage() || pageView.prevChapter != null) && !pageView.checkChapterStart()) {
					// Previous-page drag is clamped below at minus the renderer's drag distance,
					// so offsetX -500 with distance 200 yields -200.
					pageView.dragX = max(pageView.offsetX, -pageView.renderer.getDragDistance()).toFloat()
					pageView.dragY = max(pageView.offsetY, -pageView.renderer.getDragDistance()).toFloat()
				} else {
					return true
				}
			}
		}
		// DRAG is set only after the direction's checks pass, which is what lets onFling perform a
		// rollback.
		pageView.updateFlags(PAGE_STATE_DRAG, PAGE_STATE_SCROLL)
		pageView.postInvalidate()
		return true
	}

	override fun onLongPress(e: MotionEvent) {
		val chapter = pageView.currentChapter ?: return
		if (chapter.isCurrentPageEmpty.not()) {
			// 获取页面内容
			val touchX = e.x - pageView.pageLayout.contentPadding.leftPadding
			val touchY = e.y - pageView.pageLayout.contentPadding.topPadding * 2 - pageView.pageLayout.header.height - pageView.pageLayout.contentPadding.bottomPadding
			var findLine: TextLine? = null
			val page = chapter.pages[chapter.pageIndex]
			if (page is TextPage && page.lines.isNotEmpty()) {
				val lines = page.lines
				// The loop finds the last line whose top is at or above touchY, keeping low on
				// lines that start above the touch. A touch above every line leaves low at 0.
				var low = 0
				var high = lines.size

				// 二分查找
				while (high - low > 1) {
					val mid = (high + low) / 2
					val midLine = lines[mid]

					val lineTop = midLine.top
					if (lineTop > touchY) {
						high = mid
						continue
					}

					low = mid
				}

				findLine = lines[low]
				val lineTop = findLine.top

				// The hit box spans from x 0 to the indent for indented lines, else to the full
				// content width, and from the line top for textAreaHeight; a miss clears the
				// candidate.
				val lineRect = RectF(0f, lineTop, if (findLine.hasIndent) findLine.indent else chapter.contentWidth, lineTop + chapter.textAreaHeight)
				if (!lineRect.contains(touchX, touchY)) {
					findLine = null
				}
			}
			if (findLine != null) {
				chapter.selectedLineIndex = findLine.lineIndex
			}
			// This reads selectedLineIndex after the update, so a selection kept from an earlier
			// long press is reported again even when this touch found no line.
			if (chapter.selectedLineIndex >= 0) {
				val sb = StringBuilder()
				for (line in (chapter.pages[chapter.pageIndex] as TextPage).lines) {
					if (line.lineIndex == chapter.selectedLineIndex) {
						var end = 0
						line.segments.forEach {
							end += it.length
						}
						sb.append(chapter.getSafeContent(), line.startOffset, line.startOffset + end)
					}
				}
				val content = sb.toString()

				// The listener gets the paragraph index plus one along with the paragraphs entry
				// at that same shifted index.
				pageView.readerEventListener!!.onGestureLongPress(pageView.currentChapter!!.chapterIndex, chapter.selectedLineIndex + 1, e.x, e.y, content, chapter.paragraphs[chapter.selectedLineIndex + 1])
				pageView.redrawCurrent()
			}
		}
	}

	// 将 RectF 向外取整后再判断点击位置
	private fun RectF.roundOutContains(x: Int, y: Int): Boolean {
		// roundOut grows the float rect to the smallest enclosing integer rect, so fractional
		// edges are included when testing the integer touch point.
		val rect = Rect()
		roundOut(rect)
		return rect.contains(x, y)
	}
}
