package com.bumptech.glide

import android.content.Context
import app.cache.TaggedHolder
import core.ImageLoaderFactory
import androidx.core.os.bundleOf
import com.elritix.data.BookDataRepository
import com.elritix.data.database.updateDownloadState
import io.reactivex.Single

/** The app's event loggers, set by FoxnovelApp on start. */
object EventLoggers {
    /** The Facebook app-events logger. */
    lateinit var fbLogger: TaggedHolder

    /** The application context. */
    lateinit var appContext: Context

    /** The Firebase event logger. */
    lateinit var firebaseLogger: ImageLoaderFactory

    /** Logs a completed purchase to Firebase: the event it was offered under, the product and the screen it started from. */
    fun logPurchaseSuccess(eventId: String, productId: String, source: String) {
        firebaseLogger.logEvent(bundleOf("event_id" to eventId, "product_id" to productId, "source" to source), "purchase_success")
    }

    /** Logs adding [bookId] to the library: Facebook's wishlist event with the book as its content. */
    fun logAddToWishlist(bookId: String) {
        fbLogger.logEventWithBundle(
            bundleOf("fb_content_type" to "product", "fb_content_id" to bookId, "fb_currency" to "USD", "_valueToSum" to 1),
            "fb_mobile_add_to_wishlist"
        )
    }

    /** Records a book's download state (2 downloading, 1 failed, 0 stopped or done) and downloaded count in its download row. */
    fun updateDownloadState(bookId: Int, downloadState: Int, downloadedCount: Int, repo: BookDataRepository) {
        repo.localSource.bookStore.updateDownloadState(bookId, repo.localSource.currentUserId(), downloadState, downloadedCount, 0)
    }

    /** Downloads one chapter (the default-argument form of the worker's chapter fetch). */
    @Suppress("UNUSED_PARAMETER")
    fun downloadChapter(repo: BookDataRepository, bookId: Int, chapterId: Int, force: Boolean, mask: Int): Single<*> =
        repo.getChapterDetail(bookId, chapterId)

    /** Loads [bookId]'s book: the stored copy while it is fresh, else the backend's (stored on arrival). */
    @Suppress("UNCHECKED_CAST")
    fun loadBook(bookId: Int, repo: BookDataRepository): Single<app.feedback.data.Book> =
        Single.defer { com.elritix.data.BookLoadCallable(repo, bookId, 1, false).call() as Single<app.feedback.data.Book> }

    /** Logs a tap on a share button to Firebase. */
    fun logShareClick() {
        firebaseLogger.logEvent(bundleOf(), "share_click")
    }

    /** The Facebook app-events logger, under the name the dialogs and the reader log through. */
    val mFbLogger: TaggedHolder get() = fbLogger

    /** The system screen of this app's notification settings, where the reader can turn them on. */
    fun notificationSettingsIntent(context: Context): android.content.Intent =
        android.content.Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.packageName)

    /**
     * Called after a tag or search list is requested again (refresh, retry, a changed filter);
     * nothing in the app says what it logged, so it records nothing.
     */
    fun logListReload() {}
    /** Logs a finished sign-in to Firebase (the login screens call it on success). */
    fun logLogin() {
        firebaseLogger.logEvent(null, "login")
    }

    /** Logs a web page's purchase to Firebase: the amount in millionths of the currency, the currency and the source. */
    fun logPurchase(amountMicros: Long, currency: String, source: String) {
        firebaseLogger.logEvent(bundleOf("value" to amountMicros / 1_000_000.0, "currency" to currency, "source" to source), "purchase")
    }

    /** The Firebase logger and the application context, under the names the reader logs through. */
    val mAnalytics: EventLoggers get() = this
    val tracker: ImageLoaderFactory get() = firebaseLogger
    val mContext: Context get() = appContext

    /** Logs adding [bookId] to the library from the reader: the wishlist event to Facebook and Firebase. */
    fun logReaderAddToWishlist(bookId: String) {
        logAddToWishlist(bookId)
        firebaseLogger.logEvent(bundleOf("book_id" to bookId), "add_to_wishlist")
    }
}
