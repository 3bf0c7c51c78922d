/*
 * A WorkManager worker downloads a range of a book's chapters one at a time and shows progress in
 * a custom notification whose id is the book id. doWork resolves the range from its input data,
 * drops chapters already stored, and calls downloadChapter for each remaining one. Before each
 * chapter it checks the companion-level state for pause or cancel. The companion helpers all act
 * on the worker instance they are given, sharing its builder, built notification, RemoteViews and
 * cancel receiver. On every exit path the ids gathered so far are saved and the download state is
 * updated.
 */
package group.deny.app.data.worker

import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.elritix.data.BookDataRepository
import com.elritix.data.database.AppDatabase
import com.elritix.data.database.BookShelfSyncTask
import group.deny.english.injection.RepositoryProvider
import kotlin.math.max
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import net.lorrefen.foxnovel.R
import app.receiver.AppActionReceiver

class DownloadChaptersWorkerNovelCat(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    /**
     * Created only once, by the first showProgressNotification call, and reused after that.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var notification: Notification? = null
    /**
     * Rebuilt on each showProgressNotification call; the progress loop and
     * showCompletedNotification change its views and then post notification again.
     */
    private var remoteViews: RemoteViews? = null
    /**
     * Registered before the loop starts, and unregistered on pause, retry, cancel, completion and
     * exception.
     */
    private var cancelReceiver: AppActionReceiver? = null
    /**
     * Holds the input book id so the static helpers can use it as the notification id; it is 0
     * until doWork assigns it.
     */
    private var bookId: Int = 0
    /**
     * Starts with the ids already downloaded, so every save writes the full set rather than only
     * this run's new chapters; being a set, repeated ids collapse.
     */
    private val downloadedChapterIds = mutableSetOf<Int>()
    /**
     * Counts only the chapters this run fetched, not the ones that were already stored, and is
     * passed to every updateDownloadState call.
     */
    private var completedCount = 0

    /**
     * Kept as a Lazy so the system service is looked up on first use, after applicationContext is
     * available.
     */
    private val notificationManagerLazy = lazy {
        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    val notificationManager by notificationManagerLazy

    override suspend fun doWork(): Result = coroutineScope {
        val bookId = inputData.getInt("book_id", -1)
        val bookName = inputData.getString("book_name") ?: ""
        val chapterSize = inputData.getInt("count", 0)
        val endId = inputData.getInt("end_chapter_id", 0)
        val beginId = inputData.getInt("start_chapter_id", 0)
        // Copies the local value into the field, because the companion helpers read worker.bookId.
        this@DownloadChaptersWorkerNovelCat.bookId = bookId
        val userStore = RepositoryProvider.bookStore
        val categoryStore = RepositoryProvider.categoryStore
        try {
            val localSource = userStore.localSource
            val bookEntity = localSource.bookStore.findBook(bookId, localSource.currentUserId())
            val book = if (bookEntity != null) androidx.databinding.WorkManagerHelper.toChapterEntity(bookEntity) else null
            // If no book is stored for the current user, the work ends as a success without
            // downloading anything.
            if (book == null) {
                Result.success()
            } else {
                val chapters = userStore.getBookExtensionChapter(bookId, false).blockingGet()
                val startIndex = chapters.indexOfFirst { it.chapterId == beginId }
                val endIndex = chapters.indexOfFirst { it.chapterId == endId }
                // A missing start id falls back to index 0 and a missing end id to the last
                // chapter. For example, with 10 chapters, a start at index 3 and an end at index 6
                // give subList(3, 7), which is four chapters; if neither id is found the result is
                // subList(0, 10). If the end comes before the start, subList throws and the catch
                // block below handles it.
                val selectedChapters = chapters.subList(
                    max(startIndex, 0),
                    (if (endIndex < 0) chapters.size - 1 else endIndex) + 1
                )
                userStore.getBookSubscription(bookId).blockingGet()
                // These ids both filter the selection and seed downloadedChapterIds.
                val downloaded = userStore.getDownloadedChapterIds(bookId)
                downloadedChapterIds.addAll(downloaded)
                val chaptersToDownload = selectedChapters
                    .filter { !downloaded.contains(it.chapterId) }
                    .map { it.chapterId }
                val totalChaptersToDownload = chaptersToDownload.size

                // Status 2 with a count of 0 is recorded before any work starts; later calls pass
                // 0 or 1 together with completedCount.
                com.bumptech.glide.EventLoggers.updateDownloadState(bookId, 2, 0, userStore)

                if (totalChaptersToDownload > 0) {
                    // state is shared by every instance through the companion, so it is reset
                    // here; otherwise a pause or cancel left from an earlier run would stop this
                    // one at its first chapter.
                    state = 0
                    completedCount = 0
                    registerCancelReceiver(this@DownloadChaptersWorkerNovelCat)

                    val title =
                        String.format(applicationContext.getString(R.string.download_page_notification_ing), bookName)
                    showProgressNotification(this@DownloadChaptersWorkerNovelCat, title, bookId)

                    // A book that sits on no shelf is added to the default library; the outcome of
                    // that call is ignored.
                    val library = categoryStore.getFavoriteBookShelf(bookId).blockingGet()
                    if (library.isEmpty()) {
                        categoryStore.addToDefaultLibrary(bookId).subscribe({}, {})
                    }

                    // The progress notification is refreshed about every tenth of the chapters.
                    var processIndex = 0f

                    // The check comes before each chapter, so a pause or cancel takes effect
                    // before the next download starts and never in the middle of one.
                    chaptersToDownload.forEachIndexed { index, chapterId ->
                        when (state) {
                            STATE_PAUSE -> {
                                notificationManager.cancel(this@DownloadChaptersWorkerNovelCat.bookId)

                                // On pause the progress reached so far is saved and the work
                                // returns success, so WorkManager does not run it again.
                                userStore.saveDownloadChapters(bookId, downloadedChapterIds.toList())
                                com.bumptech.glide.EventLoggers.updateDownloadState(
                                    bookId,
                                    0,
                                    completedCount,
                                    userStore
                                )
                                if (cancelReceiver != null) {
                                    applicationContext.unregisterReceiver(cancelReceiver)
                                }
                                return@coroutineScope Result.success()
                            }

                            // cancelDownload saves progress, unregisters the receiver and runs the
                            // shelf sync task; the work then ends as a failure.
                            STATE_CANCEL -> {
                                cancelDownload(this@DownloadChaptersWorkerNovelCat, bookId, userStore)
                                return@coroutineScope Result.failure()
                            }
                        }

                        // Errors are not thrown here. ignoreElement().blockingGet() returns the
                        // Throwable, or null when the chapter downloaded.
                        val throwable = com.bumptech.glide.EventLoggers.downloadChapter(userStore, bookId, chapterId, false, 24)
                            .doOnSuccess {
                                // completedCount and downloadedChapterIds are updated only inside
                                // the success callback, so chapters that fail are not recorded.
                                runBlocking {
                                    completedCount++
                                    downloadedChapterIds.add(chapterId)

                                    // The threshold rises by a tenth of the total after each
                                    // redraw. With 25 chapters it is 0, then 2, 5, 7 and so on, so
                                    // about ten redraws happen in all.
                                    if (index >= (totalChaptersToDownload * processIndex).toInt() && processIndex < 1f) {
                                        val text = String.format(
                                            applicationContext.getString(R.string.download_page_notification_ing),
                                            bookName
                                        )
                                        // The bar shows the position in the list (index + 1), not
                                        // completedCount, so chapters that failed still move it
                                        // forward.
                                        val progress = index + 1
                                        val max = totalChaptersToDownload

                                        remoteViews?.apply {
                                            setTextViewText(R.id.book_download_status, text)
                                            setViewVisibility(R.id.cancel, View.VISIBLE)
                                            setViewVisibility(R.id.book_download_progress, View.VISIBLE)
                                            setViewVisibility(R.id.book_download_click, View.GONE)
                                            setProgressBar(R.id.book_download_progress, max, progress, false)
                                        }
                                        notificationManager.notify(
                                            this@DownloadChaptersWorkerNovelCat.bookId,
                                            notification
                                        )

                                        processIndex += 0.1f
                                    }
                                }
                            }
                            .ignoreElement()
                            .blockingGet()
                        // Only an error that resolves to code -1 stops the loop, with a retry. Any
                        // other error skips that chapter and the loop goes on.
                        if (throwable != null && com.elritix.common.transform.ExceptionTransform.resolveError(throwable).code == -1) {
                            notificationManager.cancel(this@DownloadChaptersWorkerNovelCat.bookId)

                            userStore.saveDownloadChapters(
                                bookId,
                                downloadedChapterIds.toList()
                            )
                            com.bumptech.glide.EventLoggers.updateDownloadState(
                                bookId,
                                1,
                                completedCount,
                                userStore
                            )
                            if (cancelReceiver != null) {
                                applicationContext.unregisterReceiver(cancelReceiver)
                            }
                            return@coroutineScope Result.retry()
                        }
                    }

                    // This is reached after the loop, whether or not some chapters failed along
                    // the way.
                    val successMessage =
                        String.format(
                            applicationContext.getString(R.string.download_page_notification_success),
                            bookName
                        )
                    showCompletedNotification(this@DownloadChaptersWorkerNovelCat, successMessage)
                }

                // This runs both when nothing was left to download and after a full pass, and both
                // cases end in status 0.
                userStore.saveDownloadChapters(bookId, downloadedChapterIds.toList())
                com.bumptech.glide.EventLoggers.updateDownloadState(bookId, 0, completedCount, userStore)
                Result.success()
            }
        } catch (ignored: Exception) {
            // Any exception, including one from the blocking calls, ends with progress saved and a
            // success result.
            notificationManager.cancel(this@DownloadChaptersWorkerNovelCat.bookId)
            userStore.saveDownloadChapters(bookId, downloadedChapterIds.toList())
            com.bumptech.glide.EventLoggers.updateDownloadState(bookId, 0, completedCount, userStore)
            if (cancelReceiver != null) {
                applicationContext.unregisterReceiver(cancelReceiver)
            }
            Result.success()
        }
    }

    companion object {
        // Values of [state] that stop a running download.
        const val STATE_PAUSE = 2
        const val STATE_CANCEL = 6

        /**
         * The worker reads this field and never sets it during a run apart from the reset to 0;
         * STATE_PAUSE and STATE_CANCEL stop the loop.
         */
        var state = 0

        fun showProgressNotification(
            worker: DownloadChaptersWorkerNovelCat,
            updateString: String,
            bookId: Int,
        ) {
            val workManager = worker
            // Notification channels exist only from API 26, and the channel is created only if its
            // id is not registered yet.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name =
                    workManager.applicationContext.getString(R.string.download_notification_channel_id)
                val descript =
                    workManager.applicationContext.getString(R.string.download_notification_channel_name)
                val nm = workManager.notificationManager
                if (nm.getNotificationChannel(name) == null) {
                    val mChannel =
                        NotificationChannel(
                            name,
                            descript,
                            NotificationManager.IMPORTANCE_DEFAULT
                        )
                    mChannel.enableLights(true)
                    mChannel.lightColor = Color.RED
                    mChannel.setShowBadge(true)
                    mChannel.description = descript
                    nm.createNotificationChannel(mChannel)
                }
            }
            // setOnlyAlertOnce is set only when the builder is created, so repeated notify calls
            // with the same id update the notification without alerting again.
            if (workManager.notificationBuilder == null) {
                workManager.notificationBuilder = NotificationCompat.Builder(
                    workManager.applicationContext,
                    workManager.applicationContext.getString(R.string.download_notification_channel_id)
                ).apply {
                    setOnlyAlertOnce(true)
                }
            }
            workManager.notificationBuilder?.apply {
                setSmallIcon(R.mipmap.ic_launcher)
                setAutoCancel(true)
                setPriority(NotificationCompat.PRIORITY_HIGH)
                // The custom view starts with an empty progress bar (max 0) and the given status
                // text.
                workManager.remoteViews = RemoteViews(
                    workManager.applicationContext.packageName,
                    R.layout.app_download_custom_notification
                )
                workManager.remoteViews?.apply {
                    setProgressBar(R.id.book_download_progress, 0, 0, false)
                    setTextViewText(R.id.book_download_status, updateString)
                    // The click broadcasts an implicit action that registerCancelReceiver listens
                    // for; request code 1 keeps its PendingIntent apart from the completion one.
                    val intent = Intent("cancel_notification_click")
                    // On API 31 and later a mutability flag is required, so FLAG_IMMUTABLE takes
                    // the place of FLAG_CANCEL_CURRENT there.
                    val flag =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            PendingIntent.FLAG_IMMUTABLE
                        } else {
                            PendingIntent.FLAG_CANCEL_CURRENT
                        }
                    val pendingIntent =
                        PendingIntent.getBroadcast(workManager.applicationContext, 1, intent, flag)
                    setOnClickPendingIntent(R.id.cancel, pendingIntent)
                }
                setCustomContentView(workManager.remoteViews)

                // The built notification is stored so the progress loop and the completion step
                // can post it again under the same id.
                workManager.notification = build()
                workManager.notificationManager.notify(bookId, workManager.notification)
            }
        }

        /**
         * The notification is cancelled by worker.bookId while the save uses the bookId parameter;
         * doWork passes the same value for both.
         */
        fun cancelDownload(
            worker: DownloadChaptersWorkerNovelCat,
            bookId: Int,
            userStore: BookDataRepository,
        ) {
            val workManager = worker
            workManager.notificationManager.cancel(workManager.bookId)
            userStore.saveDownloadChapters(bookId, workManager.downloadedChapterIds.toList())
            com.bumptech.glide.EventLoggers.updateDownloadState(bookId, 0, workManager.completedCount, userStore)
            // Runs BookShelfSyncTask with the argument 1 inside a Room transaction on the app
            // database for the current user.
            val localSource = userStore.localSource
            val bookStore = localSource.bookStore
            val userId = localSource.currentUserId()
            (bookStore.dbHolder.database as AppDatabase).runInTransaction(BookShelfSyncTask(bookStore, userId, 1))
            // Unlike showCompletedNotification, this leaves cancelReceiver set after unregistering
            // it.
            if (workManager.cancelReceiver != null) {
                workManager.applicationContext.unregisterReceiver(workManager.cancelReceiver)
            }
        }

        /**
         * Turns the progress notification into a tappable completion notice that opens the book's
         * detail page through a navigation deep link.
         */
        fun showCompletedNotification(worker: DownloadChaptersWorkerNovelCat, updateString: String) {
            val workManager = worker
            // The path is built by formatting the string resource with bookId, and setting the
            // package keeps the intent inside this app.
            val intent = Intent("elritix.intent.action.NAVIGATION")
            intent.addCategory("android.intent.category.DEFAULT")
            val builder = Uri.Builder()
            val uri =
                builder.authority(workManager.applicationContext.getString(R.string.navigation_uri_host))
                    .scheme(workManager.applicationContext.getString(R.string.navigation_uri_scheme))
                    .path(
                        String.format(
                            workManager.applicationContext.getString(
                                R.string.download_notification_to_path_detail
                            ),
                            workManager.bookId
                        )
                    ).build()
            intent.data = uri
            intent.`package` = workManager.applicationContext.packageName

            // contentIntent is set directly on the built notification; if showProgressNotification
            // never ran, notification is null and this step does nothing.
            workManager.notification?.apply {
                var flag = PendingIntent.FLAG_CANCEL_CURRENT
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    flag = PendingIntent.FLAG_IMMUTABLE
                    // From API 34 a creator-side ActivityOptions bundle allows the activity to
                    // start from the background; on API 31 to 33 the options are null.
                    val options: Bundle? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        @SuppressLint("NewApi")
                        ActivityOptions.makeBasic().apply {
                            setPendingIntentCreatorBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                        }.toBundle()
                    } else {
                        null
                    }

                    contentIntent = PendingIntent.getActivity(
                        workManager.applicationContext,
                        102,
                        intent,
                        flag,
                        options
                    )
                } else {
                    contentIntent = PendingIntent.getActivity(
                        workManager.applicationContext,
                        102,
                        intent,
                        flag
                    )
                }
            }

            // The cancel button and progress bar are hidden and the tap hint is shown.
            workManager.remoteViews?.apply {
                setTextViewText(R.id.book_download_status, updateString)
                setViewVisibility(R.id.cancel, View.GONE)
                setViewVisibility(R.id.book_download_progress, View.GONE)
                setViewVisibility(R.id.book_download_click, View.VISIBLE)
            }
            workManager.notificationManager.notify(workManager.bookId, workManager.notification)

            // The field is cleared after unregistering, so a later null check will not unregister
            // it a second time.
            if (workManager.cancelReceiver != null) {
                workManager.applicationContext.unregisterReceiver(workManager.cancelReceiver)
                workManager.cancelReceiver = null
            }
        }

        /**
         * The receiver is built as AppActionReceiver(1) and listens for the same action string
         * that the cancel button's PendingIntent broadcasts.
         */
        fun registerCancelReceiver(worker: DownloadChaptersWorkerNovelCat) {
            val workManager = worker
            workManager.cancelReceiver = AppActionReceiver(1)
            val filter = IntentFilter()
            filter.addAction("cancel_notification_click")
            // From API 34 a receiver registered at runtime for non-system broadcasts must state
            // whether it is exported; the receiver only takes this app's own cancel broadcast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ContextCompat.registerReceiver(workManager.applicationContext, workManager.cancelReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            } else {
                workManager.applicationContext.registerReceiver(workManager.cancelReceiver, filter)
            }
        }
    }
}
