package net.lorrefen.foxnovel.app.bookdetail

import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import group.deny.app.analytics.SensorsAnalytics
import app.feedback.data.Book
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions as ImageOptions
import kotlin.jvm.internal.Lambda
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.widgets.BlurTransformation

internal class BookDetailSetupBook(private val receiver: BookDetailFragment) : Lambda<Unit>(1), (Book) -> Unit {
    override fun invoke(book: Book) {
        // bookInfo is still null only before the first book is applied, so this check must come
        // before the assignment below. A later delivery, with bookInfo already set, does not track
        // the event again.
        if (receiver.bookInfo == null) {
            SensorsAnalytics.trackViewBookDetails(
                receiver.sourcePage,
                receiver.bookId,
                book.status.toString(),
                false,
            )
        }
        receiver.bookInfo = book
        // Tags come as one comma-separated string, so "A,B" becomes two tags. An empty string
        // hides the row, because split would otherwise yield one empty tag.
        if (book.tags.isEmpty()) {
            receiver.binding!!.tags.visibility = View.GONE
        } else {
            receiver.binding!!.tags.visibility = View.VISIBLE
            receiver.tagsAdapter.setNewData(
                book.tags.split(",")
            )
        }
        receiver.binding!!.collapsingToolbar.title = book.name
        receiver.binding!!.title.text = book.name
        receiver.binding!!.category.text = book.category

        val author = if (book.showAuthor == 1) {
            book.authorName
        } else {
            ""
        }
        receiver.binding!!.author.text = author

        val copyrightAuthor = SpannableString(
            String.format(
                receiver.getString(R.string.copyright_author),
                book.authorName
            )
        )
        // Colors the first seven characters of the formatted text. That text must be at least
        // seven characters long, or setSpan throws.
        copyrightAuthor.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF333333")),
            0,
            7,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        receiver.binding!!.bookDetailCopyrightAuthor.text = copyrightAuthor
        // Visibility here depends only on authorName being non-empty, not on showAuthor.
        receiver.binding!!.bookDetailCopyrightAuthor.isVisible = book.authorName.isNotEmpty()

        receiver.binding!!.copyrightName.text = String.format(
            receiver.getString(R.string.copyright_by),
            book.copyright
        )
        val spannableString = SpannableString(
            "Disclaimer: " + receiver.getString(R.string.detail_book_statement)
        )
        // End index 11 covers exactly "Disclaimer:", ten letters plus the colon, so the space and
        // the statement stay in the default color.
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF333333")),
            0,
            11,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        receiver.binding!!.disclaimer.text = spannableString

        // An empty age hides the badge, its label and the divider with INVISIBLE rather than GONE,
        // so they still take up their space in the layout.
        if (book.age.isEmpty()) {
            receiver.binding!!.ageNum.visibility = View.INVISIBLE
            receiver.binding!!.age.visibility = View.INVISIBLE
            receiver.binding!!.topPanelDivider.visibility = View.INVISIBLE
        } else {
            receiver.binding!!.ageNum.visibility = View.VISIBLE
            receiver.binding!!.age.visibility = View.VISIBLE
            receiver.binding!!.topPanelDivider.visibility = View.VISIBLE
            receiver.binding!!.ageNum.text = book.age
        }
        val bookCover = book.cover
        // Cross-fades in the vertical cover. It shows a placeholder while loading and the default
        // cover if loading fails.
        val requestBuilder = Glide.with(receiver)
            .load(bookCover?.vert)
            .transition(
                ImageOptions()
                    .b()
            )
            .apply(
                RequestOptions().placeholder(R.drawable.place_holder_cover)
                    .error(R.drawable.default_cover)
            )
        requestBuilder.into(receiver.binding!!.cover)

        // The backdrop loads the same image at only 90 by 120 pixels before blurring. On failure,
        // its error request decodes the bundled default cover and blurs that, so the backdrop
        // matches the fallback cover.
        Glide.with(receiver)
            .load(bookCover?.vert)
            .override(90, 120)
            .transition(ImageOptions().b())
            .error(
                Glide.with(receiver)
                    .load(
                        BitmapFactory.decodeResource(
                            receiver.resources, R.drawable.default_cover,
                        )
                    )
                    .transform(
                        BlurTransformation(receiver.requireContext().applicationContext)
                    )
            )
            .placeholder(R.color.white)
            .transform(
                BlurTransformation(receiver.requireContext().applicationContext)
            )
            .into(receiver.binding!!.coverBlur)
        // The bar always gets the raw score. The text shows "No Rating" for a score of 0 or below.
        receiver.binding!!.rating.rating = book.score
        receiver.binding!!.ratingNum.text = if (book.score > 0) book.score.toString() else "No Rating"

        // Status 2 selects the finished text and background; every other value is shown as still
        // publishing.
        if (book.status == 2) {
            receiver.binding!!.serialStatus.text =
                receiver.getString(R.string.book_finished_briefness)
            receiver.binding!!.serialStatus.background = ContextCompat.getDrawable(
                receiver.requireContext(),
                R.drawable.bg_book_detail_serial_status_done
            )
        } else {
            receiver.binding!!.serialStatus.text =
                receiver.getString(R.string.book_publishing_briefness)
            receiver.binding!!.serialStatus.background =
                ContextCompat.getDrawable(
                    receiver.requireContext(),
                    R.drawable.bg_book_detail_serial_status_ing
                )
        }
        val ing: String = receiver.getString(R.string.detail_serialized_and_chapter)
        // The format string gets chapterCount as its only argument.
        receiver.binding!!.latestChapter.text = String.format(ing, book.chapterCount)

        var intro = book.intro
        // An empty intro is replaced with a placeholder string, so the description is never left
        // blank.
        if (intro.isEmpty()) {
            intro = receiver.getString(R.string.detail_no_intro)
        }
        receiver.binding!!.desc.text = intro

        // Switched only after all fields are bound, so the content state does not appear with
        // half-filled views.
        receiver.mStateHelper.showContent()
        receiver.binding!!.bookDetailTopView.isVisible = true
        // Clears the padding and expands the app bar without animation, so the header opens fully
        // at once.
        receiver.binding!!.topPanel.setPadding(0, 0, 0, 0)
        receiver.binding!!.topPanel.setExpanded(true, false)
        receiver.binding!!.bottomPanel.isVisible = true
    }
}

/** The shrunk name b() of DrawableTransitionOptions.crossFade(). */
private fun ImageOptions.b(): ImageOptions = crossFade()
