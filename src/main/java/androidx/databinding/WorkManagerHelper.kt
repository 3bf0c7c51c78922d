/*
 * Converts the app's model classes into one another and schedules its background work through
 * WorkManager. The to* converters copy fields from one model into another, for example BookModel
 * into BookInfo into Book, and turn integer flags into booleans on the way. createWorkRequest maps
 * a string tag to a one-time request, and the enqueue* methods build input Data and submit it as
 * unique work under a chosen existing-work policy. uniqueWorkInfos and the two reportWorkState
 * overloads turn the observed WorkInfo list back into a callback. All scheduling and observing
 * goes through the shared workManager, so it must be assigned before any of those calls.
 */
package androidx.databinding

import androidx.lifecycle.LiveData
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.elritix.common.network.model.ImageModel
import com.elritix.data.DataRepository
import com.elritix.data.appendInt
import com.elritix.data.buildWorkRequest
import com.elritix.data.network.model.AuthModel
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.CloudBookShelfFolderModel
import com.elritix.data.network.model.CloudBookShelfModel
import com.elritix.data.network.model.PaymentOrderModel
import com.elritix.domain.model.Image
import group.deny.app.data.worker.AdCovertWorker
import group.deny.app.data.worker.AddToBookshelfWorker
import group.deny.app.data.worker.AsyncUserPreferenceWorker
import group.deny.app.data.worker.BookClickWorker
import group.deny.app.data.worker.BookExposeWorker
import group.deny.app.data.worker.BookHistoryPullWorker
import group.deny.app.data.worker.BookHistoryPushWorker
import group.deny.app.data.worker.BookListExposeWorker
import group.deny.app.data.worker.BookshelfPullWorker
import group.deny.app.data.worker.BookshelfPushWorker
import group.deny.app.data.worker.ClearUserActionDialogDataWorker
import group.deny.app.data.worker.DeleteReminderBookWorker
import group.deny.app.data.worker.DownloadBookWorker
import group.deny.app.data.worker.DownloadChaptersWorkerNovelCat
import group.deny.app.data.worker.ExposePersonalBooksWorker
import group.deny.app.data.worker.FinishBenefitsWorker
import group.deny.app.data.worker.GetVipDailyRewardsWorker
import group.deny.app.data.worker.GetVipDailyRewardsWorkerFox
import group.deny.app.data.worker.H5OfflineCheckWorker
import group.deny.app.data.worker.InitBookshelfWorker
import group.deny.app.data.worker.NewUserRecommendWorker
import group.deny.app.data.worker.PullPreferenceSettingsWorker
import group.deny.app.data.worker.PullReminderBooksWorker
import group.deny.app.data.worker.PushPreferenceSettingsWorker
import group.deny.app.data.worker.PushRegisterWorker
import group.deny.app.data.worker.ReaderRewardSwitchWorker
import group.deny.app.data.worker.ReadingReportWorker
import group.deny.app.data.worker.ReportInstallReferrerWorker
import group.deny.app.data.worker.ReportUserExtendWorker
import group.deny.app.data.worker.SaveUserPrefersWorker
import group.deny.app.data.worker.ShieldChapterWorker
import group.deny.app.data.worker.SplashActWorker
import group.deny.app.data.worker.SyncCallback
import group.deny.app.data.worker.UpdateLogEventTimeWorker
import group.deny.app.data.worker.UserInfoSyncWorker
import group.deny.app.data.worker.UuidLoginWorker
import group.deny.common.BindAppIdWorker
import app.feedback.data.Book
import app.feedback.data.BookExtension
import app.feedback.data.BookShelfEntity
import app.feedback.data.BookStubEntity
import app.feedback.data.BookmarkItem
import app.feedback.data.ChapterEntity
import app.feedback.data.ShelfWithItems
import app.feedback.data.UserInfo
import java.util.concurrent.TimeUnit
import entity.BookCover
import jc.BookInfo
import jc.BookShelfItem
import jc.BookStub
import jc.ChapterRecord
import jc.LibraryItem
import jc.PaymentOrder
import jc.ShelfBundle
import jc.ShelfRecord
import jc.UserRecord
import pc.ShelfModelBase

/**
 * Instances hold only the int a; the State type and every helper live outside instance scope, so
 * callers need no instance.
 */
class WorkManagerHelper(@JvmField val a: Int) {

    /** Where a piece of work stands, as the reader's download observer reads it. */
    sealed class State {
        object Success : State()
        object Cancelled : State()
        object Failure : State()
        /**
         * progress is the value stored under "download_progress", or 0f when that value is missing
         * or is not a Float.
         */
        class Running(val progress: Float) : State()
        object Waiting : State()
    }

    companion object {
        /** The log tag of the work the app enqueues. */
        const val TAG = "WorkManagerHelper"

        /**
         * The first WorkInfo's state handed to [listener]; no work at all counts as done, and a
         * running work carries its "download_progress".
         */
        @JvmStatic
        fun reportWorkState(workInfoList: List<WorkInfo>, listener: (State) -> Unit) {
            // An empty list (no work ever enqueued under the observed name) is reported as
            // Success, so the observer treats "nothing there" like "already done".
            val workInfo = workInfoList.firstOrNull() ?: return listener(State.Success)
            listener(
                when (workInfo.state) {
                    WorkInfo.State.SUCCEEDED -> State.Success
                    WorkInfo.State.CANCELLED -> State.Cancelled
                    WorkInfo.State.FAILED -> State.Failure
                    WorkInfo.State.RUNNING ->
                        State.Running((workInfo.progress.keyValueMap["download_progress"] as? Float) ?: 0f)
                    else -> State.Waiting
                }
            )
        }

        /**
         * It is lateinit, so any enqueue or uniqueWorkInfos call made before assignment throws
         * UninitializedPropertyAccessException.
         */
        lateinit var workManager: WorkManager

        @JvmStatic
        fun toBookmarkItem(record: ShelfRecord): BookmarkItem {
            return BookmarkItem(
                record.id,
                record.ver,
                record.bid,
                record.iid,
                record.itp,
                record.sub,
                record.stp,
                record.cat,
                record.num
            )
        }

        /**
         * The shelf is converted through toBookShelfEntity and the book details are copied as they
         * are. items always starts as a new empty list, so callers must fill it.
         */
        @JvmStatic
        fun toShelfWithItems(bundle: ShelfBundle): ShelfWithItems {
            val bookShelf = toBookShelfEntity(bundle.shelf)
            val result = ShelfWithItems()
            result.bookShelf = bookShelf
            result.bookName = bundle.bookName
            result.authorName = bundle.authorName
            result.intro = bundle.intro
            result.label = bundle.label
            result.className = bundle.className
            result.status = bundle.status
            result.chapterCount = bundle.chapterCount
            result.wordCount = bundle.wordCount
            result.items = ArrayList()
            return result
        }

        @JvmStatic
        fun toUserInfo(record: UserRecord): UserInfo {
            // baby arrives as an int, and only the value 1 becomes true; 0, 2 or any other value
            // becomes false.
            return UserInfo(
                record.uid,
                record.nickname,
                record.avatar,
                record.sex,
                record.birthday,
                record.baby == 1,
                record.interest,
                record.design,
                record.phone,
                record.email,
                record.facebook,
                record.twitter,
                record.google,
                record.apple,
                record.line,
                record.type,
                record.password,
                record.arg,
                record.showAdFree
            )
        }

        /** The stored sign-in row as the screens show it; profile fields the row doesn't hold stay empty. */
        @JvmStatic
        fun toUserInfo(record: entity.UserRecord): UserInfo = UserInfo(
            record.uid, record.nick, record.avatar, 0, "", false, "", "", record.mobile, record.email, "", "", "", "", "",
            record.lastLoginType, "", "", false, coin = record.coin, premium = record.premium, dedicatedPremium = record.dedicatedPremium, vipState = if (record.vipState) 1 else 0
        )

        @JvmStatic
        fun toBookShelfItems(list: List<*>): ArrayList<BookShelfItem> {
            // The result is a flat list in input order. A folder entry comes right before the
            // books it contains, and entries that are neither a book nor a folder are dropped.
            val bookList = ArrayList<BookShelfItem>()
            @Suppress("UNCHECKED_CAST")
            for (model in list as List<ShelfModelBase>) {
                // A top-level book gets "" as its folder id, while a book inside a folder gets
                // that folder's id; only this difference tells the two apart in the flat list.
                if (model is CloudBookShelfModel) {
                    bookList.add(toBookShelfItem(model, ""))
                } else if (model is CloudBookShelfFolderModel) {
                    // A folder entry is stored with its id as both key and folder id.
                    bookList.add(
                        BookShelfItem(
                            key = model.id,
                            folderId = model.id,
                            sortIndex = model.order,
                            state = model.status
                        )
                    )
                    // A folder's books go through the same toBookShelfItem as top-level books, so
                    // each of them must also have a numeric id.
                    for (book in model.books as List<CloudBookShelfModel>) {
                        bookList.add(toBookShelfItem(book, model.id))
                    }
                }
            }
            return bookList
        }

        @JvmStatic
        fun toBookInfo(model: BookModel): BookInfo {
            // A missing cover stays null rather than becoming an empty BookCover.
            val cover = model.cover?.let { toBookCover(it) }
            // This is the conversion time in whole seconds, not a time taken from the model, so
            // converting the same model twice can give two different addedTime values.
            val addedTime = System.currentTimeMillis() / 1000
            val authorAvatar = model.author?.avatar ?: ""
            // Only vipFlag 2 marks a VIP book. For example, vipFlag 1 gives false and vipFlag 2
            // gives true.
            val vipBook = model.vipFlag == 2
            return BookInfo(
                model.id,
                model.name,
                model.chapterCount,
                model.authorName,
                model.sectionId,
                cover,
                model.intro,
                model.shortIntro,
                model.label,
                model.tags,
                model.status,
                model.className,
                model.wordCount,
                model.voteCount,
                model.readCount,
                model.lastChapterId,
                model.lastChapterTitle,
                model.subclassName,
                model.wholeSubscribe,
                model.evaluation,
                model.original,
                addedTime = addedTime,
                badge = model.badge,
                score = model.score,
                copyright = model.copyright,
                updateTime = model.updateTime,
                recommendText = model.recommendText,
                bookType = model.bookType,
                shareUrl = model.shareUrl,
                authorAvatar = authorAvatar,
                discountText = model.discountText,
                vipType = model.vipType,
                limitFree = model.limitFree,
                freeType = model.freeType,
                vipBook = vipBook
            )
        }

        @JvmStatic
        fun toBookInfo(book: Book): BookInfo {
            val image = book.cover
            // The Book's image is turned back into a BookCover with the same vert and horz values;
            // a missing image gives a null cover.
            val cover = if (image != null) BookCover(image.vert, image.horz) else null
            return BookInfo(
                book.id,
                book.name,
                book.chapterCount,
                book.authorName,
                0,
                cover,
                book.intro,
                book.shortIntro,
                book.label,
                book.tags,
                book.status,
                book.className,
                book.wordCount,
                book.voteCount,
                book.readCount,
                book.lastChapterId,
                book.lastChapterTitle,
                book.subclassName,
                book.wholeSubscribe,
                book.evaluation,
                false,
                addedTime = book.addedTime,
                badge = book.badge,
                inShelf = book.inShelf,
                score = book.score,
                copyright = book.copyright,
                updateTime = book.updateTime,
                recommendText = book.recommendText,
                bookType = book.bookType,
                shareUrl = book.shareUrl,
                authorAvatar = book.authorAvatar,
                vipBook = book.vipBook
            )
        }

        @JvmStatic
        fun toBookShelfItem(model: CloudBookShelfModel, folderId: String): BookShelfItem {
            val id = model.id
            // The id is parsed as a decimal int. A non-numeric id such as "a1" throws
            // NumberFormatException, which fails the whole toBookShelfItems call. The unparsed
            // string is kept as the key.
            val itemId = Integer.parseInt(id)
            val cover = model.cover?.let { toBookCover(it) }
            return BookShelfItem(
                bookId = model.bookId,
                sectionId = model.sectionId,
                readTime = model.readTime,
                chapterId = model.chapterId,
                chapterPosition = model.chapterPosition,
                chapterTitle = model.chapterTitle,
                chapterCount = model.chapterCount,
                itemId = itemId,
                bookName = model.bookName,
                badge = model.badge,
                cover = cover,
                lastChapterTitle = model.lastChapterTitle,
                updateText = model.updateText,
                key = id,
                folderId = folderId,
                readProgress = model.readProgress,
                sortIndex = model.sortIndex,
                state = model.state,
                itemType = model.itemType,
                extra = model.extra,
                bookType = model.bookType
            )
        }

        @JvmStatic
        fun toBookCover(model: ImageModel): BookCover {
            return BookCover(model.vert, model.horz)
        }

        @JvmStatic
        fun toPaymentOrder(model: PaymentOrderModel, type: Int): PaymentOrder {
            // type does not come from the order model; the caller supplies it, and it is stored as
            // the last field.
            return PaymentOrder(
                model.orderId,
                model.currency,
                model.coin,
                model.premium,
                model.price,
                model.createTime,
                model.status,
                model.skuId,
                model.expiryTime,
                model.channel,
                type
            )
        }

        @JvmStatic
        fun toUserRecord(model: AuthModel, type: Int): UserRecord {
            val user = model.user
            // The last-login time is the conversion time in seconds. The token comes from the auth
            // model, not from its user, and adFreeType 2 is the only value that sets the final
            // flag.
            val lastLogin: Long? = System.currentTimeMillis() / 1000
            return UserRecord(
                user.uid,
                user.nickname,
                user.avatar,
                user.sex,
                user.birthday,
                user.baby,
                user.interest,
                user.design,
                user.phone,
                user.email,
                user.facebook,
                user.twitter,
                user.google,
                user.apple,
                user.line,
                type,
                model.token,
                lastLogin,
                model.user.password,
                model.user.arg,
                model.user.adFreeType == 2
            )
        }

        @JvmStatic
        fun U(layoutParamSize: Int): Int {
            // Traced cases: -2 returns 4, -1 returns 3, and any other value, such as 0 or 300,
            // returns 2.
            if (layoutParamSize != -2) {
                if (layoutParamSize != -1) {
                    return 2
                }
                return 3
            }
            return 4
        }

        @JvmStatic
        fun enqueueBindAppId() {
            // Unique work named after its tag with REPLACE, so a pending request is cancelled and
            // enqueued again. This tag's branch in createWorkRequest sets no input data, so null is accepted.
            workManager.beginUniqueWork("BindAppIdWorker", ExistingWorkPolicy.REPLACE, createWorkRequest("BindAppIdWorker", null)).enqueue()
        }

        @JvmStatic
        fun createWorkRequest(tag: String, data: Data?): OneTimeWorkRequest {
            // Each known tag builds a request that carries the tag itself, so observers can find
            // it by tag. A tag listed nowhere ends in IllegalArgumentException.
            when (tag) {
                "SaveUserPrefersWorker" -> {
                    // Branches that call setInputData use data!!, so passing null for these tags
                    // throws NullPointerException before anything is enqueued.
                    return OneTimeWorkRequest.Builder(SaveUserPrefersWorker::class.java).setInputData(data!!).addTag(tag).build()
                }

                "UpdateLogEventTimeWorker" -> return buildWorkRequest(UpdateLogEventTimeWorker::class.java, tag)

                "ClearUserActionDialogDataWorker" -> {
                    return OneTimeWorkRequest.Builder(ClearUserActionDialogDataWorker::class.java).setInputData(data!!).addTag(tag).build()
                }

                "UuidLoginWorker" -> return buildWorkRequest(UuidLoginWorker::class.java, tag)

                "ReaderRewardSwitchWorker" -> return buildWorkRequest(ReaderRewardSwitchWorker::class.java, tag)

                "ExposePersonalBooksWorker" -> {
                    return OneTimeWorkRequest.Builder(ExposePersonalBooksWorker::class.java).setInputData(data!!).addTag(tag).build()
                }

                "BindAppIdWorker" -> return buildWorkRequest(BindAppIdWorker::class.java, tag)

                "PullReminderBooksWorker" -> return buildWorkRequest(PullReminderBooksWorker::class.java, tag)

                "NewUserRecommendWorker" -> return buildWorkRequest(NewUserRecommendWorker::class.java, tag)

                "PushRegisterWorker" -> return buildWorkRequest(PushRegisterWorker::class.java, tag)

                "BookExposeWorker" -> {
                    return OneTimeWorkRequest.Builder(BookExposeWorker::class.java).setInputData(data!!).addTag(tag).build()
                }

                "ShieldChapterWorker" -> return buildWorkRequest(ShieldChapterWorker::class.java, tag)

                "BookHistoryPullWorker" -> return buildWorkRequest(BookHistoryPullWorker::class.java, tag)

                "AsyncUserPreferenceWorker" -> return buildWorkRequest(AsyncUserPreferenceWorker::class.java, tag)

                "SplashActWorker" -> return buildWorkRequest(SplashActWorker::class.java, tag)

                "UserInfoSyncWorker" -> {
                    return OneTimeWorkRequest.Builder(UserInfoSyncWorker::class.java).setInputData(data!!).addTag(tag).build()
                }

                "BookHistoryPushWorker" -> return buildWorkRequest(BookHistoryPushWorker::class.java, tag)

                "AdCovertWorker" -> {
                    return OneTimeWorkRequest.Builder(AdCovertWorker::class.java).setInputData(data!!).addTag(tag).build()
                }

                "FinishBenefitsWorker" -> return buildWorkRequest(FinishBenefitsWorker::class.java, tag)

                "H5OfflineCheckWorker" -> return buildWorkRequest(H5OfflineCheckWorker::class.java, tag)

                "AddToBookshelfWorker" -> {
                    // Requires a connected network, no other constraints.
                    val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                    return OneTimeWorkRequest.Builder(AddToBookshelfWorker::class.java)
                        .setConstraints(constraints).setInputData(data!!).addTag(tag).build()
                }

                "PullPreferenceSettingsWorker" -> return buildWorkRequest(PullPreferenceSettingsWorker::class.java, tag)

                "GetVipDailyRewardsWorkerFox" -> return buildWorkRequest(GetVipDailyRewardsWorkerFox::class.java, tag)

                "BookshelfPullWorker" -> return buildWorkRequest(BookshelfPullWorker::class.java, tag)

                "BookshelfPushWorker" -> {
                    return OneTimeWorkRequest.Builder(BookshelfPushWorker::class.java).setInputData(data!!).addTag(tag).build()
                }

                "ReadingReportWorker" -> return buildWorkRequest(ReadingReportWorker::class.java, tag)

                "SyncPreferenceSettingsWorker" -> {
                    // The tag and the worker class differ here: the request runs
                    // PushPreferenceSettingsWorker but carries the tag
                    // "SyncPreferenceSettingsWorker", which is what tag lookups must use.
                    return OneTimeWorkRequest.Builder(PushPreferenceSettingsWorker::class.java).setInputData(data!!).addTag(tag).build()
                }

                "ReportUserExtendWorker" -> {
                    return OneTimeWorkRequest.Builder(ReportUserExtendWorker::class.java).setInputData(data!!).addTag(tag).build()
                }

                "InitBookshelfWorker" -> return buildWorkRequest(InitBookshelfWorker::class.java, tag)

                "DeleteReminderBookWorker" -> {
                    return OneTimeWorkRequest.Builder(DeleteReminderBookWorker::class.java).setInputData(data!!).addTag(tag).build()
                }

                "BookListExposeWorker" -> {
                    return OneTimeWorkRequest.Builder(BookListExposeWorker::class.java).setInputData(data!!).addTag(tag).build()
                }

                "InstallReferrerWorker" -> {
                    // The tag "InstallReferrerWorker" builds a ReportInstallReferrerWorker
                    // request with a linear backoff of five minutes. This branch sets no input
                    // data, so data is ignored.
                    return OneTimeWorkRequest.Builder(ReportInstallReferrerWorker::class.java)
                        .setBackoffCriteria(BackoffPolicy.LINEAR, 5L, TimeUnit.MINUTES).addTag(tag).build()
                }

                "BookClickWorker" -> {
                    return OneTimeWorkRequest.Builder(BookClickWorker::class.java).setInputData(data!!).addTag(tag).build()
                }

                "GetVipDailyRewardsWorker" -> return buildWorkRequest(GetVipDailyRewardsWorker::class.java, tag)
            }
            // Reached only when no branch returned, so an unknown or misspelled tag never yields a
            // request.
            throw IllegalArgumentException("no such TAG to create workRequest")
        }

        @JvmStatic
        fun enqueueBookDownload(bookId: Int, subscribeOnly: Boolean) {
            // ignore_cache is always false for this path. subscribe_only and book_id are taken as
            // given, and workDataOf rejects value types that Data cannot store.
            val pairs = arrayOf<Pair<String, Any?>>(
                Pair("book_id", bookId),
                Pair("ignore_cache", false),
                Pair("subscribe_only", subscribeOnly)
            )
            val data = workDataOf(*pairs)
            // The unique name and the tag are both the plain book id; for example, book 12 gives
            // "12". uniqueWorkInfos("12") therefore observes this download.
            val name = bookId.toString()
            val policy = ExistingWorkPolicy.REPLACE
            val requestTag = bookId.toString()
            val request = OneTimeWorkRequest.Builder(DownloadBookWorker::class.java).setInputData(data).addTag(requestTag).build()
            // With REPLACE, a second call for the same book cancels the pending or running
            // download and starts a new one.
            workManager.beginUniqueWork(name, policy, request).enqueue()
        }

        @JvmStatic
        fun enqueueChapterDownload(bookId: Int, count: Int, bookName: String) {
            val pairs = arrayOf<Pair<String, Any?>>(
                Pair("book_id", bookId),
                Pair("book_name", bookName),
                Pair("count", count)
            )
            val data = workDataOf(*pairs)
            // Name and tag are built by the same call from the book id ("DownloadChaptersWorker:12"),
            // so they always match. REPLACE keeps at most one pending request per book.
            val name = String.format("DownloadChaptersWorker%s", appendInt(bookId, ":"))
            val policy = ExistingWorkPolicy.REPLACE
            val requestTag = String.format("DownloadChaptersWorker%s", appendInt(bookId, ":"))
            val request = OneTimeWorkRequest.Builder(DownloadChaptersWorkerNovelCat::class.java).setInputData(data).addTag(requestTag).build()
            workManager.beginUniqueWork(name, policy, request).enqueue()
        }

        @JvmStatic
        fun enqueueFinishBenefits() {
            // Unique work with REPLACE. This tag's branch in createWorkRequest sets no input data, so null is
            // accepted.
            workManager.beginUniqueWork("FinishBenefitsWorker", ExistingWorkPolicy.REPLACE, createWorkRequest("FinishBenefitsWorker", null)).enqueue()
        }

        /** Returns the TLS alert description name followed by its code. */
        @JvmStatic
        fun h(code: Short): String {
            // The code is widened to Int before matching; for example, 42 gives "bad_certificate"
            // and 99 gives "UNKNOWN".
            val name = when (code.toInt()) {
                0 -> "close_notify"
                10 -> "unexpected_message"
                20 -> "bad_record_mac"
                21 -> "decryption_failed"
                22 -> "record_overflow"
                30 -> "decompression_failure"
                40 -> "handshake_failure"
                41 -> "no_certificate"
                42 -> "bad_certificate"
                43 -> "unsupported_certificate"
                44 -> "certificate_revoked"
                45 -> "certificate_expired"
                46 -> "certificate_unknown"
                47 -> "illegal_parameter"
                48 -> "unknown_ca"
                49 -> "access_denied"
                50 -> "decode_error"
                51 -> "decrypt_error"
                60 -> "export_restriction"
                70 -> "protocol_version"
                71 -> "insufficient_security"
                80 -> "internal_error"
                86 -> "inappropriate_fallback"
                90 -> "user_canceled"
                100 -> "no_renegotiation"
                110 -> "unsupported_extension"
                111 -> "certificate_unobtainable"
                112 -> "unrecognized_name"
                113 -> "bad_certificate_status_response"
                114 -> "bad_certificate_hash_value"
                115 -> "unknown_psk_identity"
                else -> "UNKNOWN"
            }
            // Builds "name(code)", for example "bad_certificate(42)" or "UNKNOWN(99)".
            return StringBuilder().append(name).append("(").append(code.toInt()).append(")").toString()
        }

        @JvmStatic
        fun uniqueWorkInfos(tag: String): LiveData<List<WorkInfo>> {
            // Observes work registered under the unique name tag, not under a work tag.
            return workManager.getWorkInfosForUniqueWorkLiveData(tag)
        }

        /** Xorshift step. */
        @JvmStatic
        fun j(value: Long): Long {
            // Left shifts drop the bits that move past bit 63, and ushr fills with zeros
            // regardless of sign. An input of 0 stays 0, so 0 must not be used as a seed.
            val first = value xor (value shl 21)
            val second = first xor (first ushr 35)
            return second xor (second shl 4)
        }

        /** 64-bit FNV-1a hash of the characters, or 0 for null. */
        @JvmStatic
        fun k(sequence: CharSequence?): Long {
            if (sequence == null) {
                return 0L
            }
            val length = sequence.length
            // The hash starts from a fixed 64-bit value, so null (0) and any real string are
            // handled on different paths.
            var hash = -3750763034362895579L
            for (index in 0 until length) {
                // Each UTF-16 char is XORed in and then multiplied. The Long multiplication wraps
                // on overflow, which keeps the hash within 64 bits for any length.
                hash = (hash xor sequence[index].code.toLong()) * 1099511628211L
            }
            return hash
        }

        @JvmStatic
        fun l(
            repository: DataRepository,
            key: String?,
            page: Int,
            count: Int,
            defaultsMask: Int
        ): io.reactivex.Single<*> {
            // If the value-8 bit of defaultsMask is set, the count sent is 1, otherwise the given
            // count. For example, mask 9 sends 1 and mask 1 sends the given count. The second
            // argument is always null.
            return repository.request(key, null, page, if ((defaultsMask and 8) != 0) 1 else count)
        }

        @JvmStatic
        fun enqueuePushRegister() {
            // Unique work with REPLACE. This tag's branch in createWorkRequest sets no input data, so null is
            // accepted.
            workManager.beginUniqueWork("PushRegisterWorker", ExistingWorkPolicy.REPLACE, createWorkRequest("PushRegisterWorker", null)).enqueue()
        }

        @JvmStatic
        fun enqueueAdCovertReport(map: Map<String, Any?>) {
            // The map's entries keep their order, and "isEmptyReport" is appended last, so a map
            // key of that name is overwritten by the flag. An empty map still enqueues a report
            // carrying only the flag true.
            val pairs = arrayOf(*map.toList().toTypedArray(), Pair("isEmptyReport", map.isEmpty()))
            val data = workDataOf(*pairs)
            // APPEND chains this request after any unfinished work with the same name, so reports
            // run one after another. If the earlier work fails or is cancelled, the appended one
            // ends the same way.
            workManager.beginUniqueWork("AdCovertWorker", ExistingWorkPolicy.APPEND, createWorkRequest("AdCovertWorker", data)).enqueue()
        }

        @JvmStatic
        fun enqueueBookClickReport(map: LinkedHashMap<String, Any?>) {
            val pairs = arrayOf(*map.toList().toTypedArray())
            val data = workDataOf(*pairs)
            // APPEND_OR_REPLACE also chains click reports in order, but if the earlier work failed
            // or was cancelled, a new chain is started instead of inheriting that outcome.
            workManager.beginUniqueWork("BookClickWorker", ExistingWorkPolicy.APPEND_OR_REPLACE, createWorkRequest("BookClickWorker", data)).enqueue()
        }

        @JvmStatic
        fun enqueueBookExposeReport(map: LinkedHashMap<String, Any?>) {
            val pairs = arrayOf(*map.toList().toTypedArray())
            val data = workDataOf(*pairs)
            workManager.beginUniqueWork("BookExposeWorker", ExistingWorkPolicy.APPEND_OR_REPLACE, createWorkRequest("BookExposeWorker", data)).enqueue()
        }

        @JvmStatic
        fun s(value: Long): Int {
            // Clamps a Long to the Int range: 3000000000 gives Int.MAX_VALUE, -3000000000 gives
            // Int.MIN_VALUE, and 42 gives 42.
            if (value > 2147483647L) {
                return Int.MAX_VALUE
            }
            if (value < -2147483648L) {
                return Int.MIN_VALUE
            }
            return value.toInt()
        }

        @JvmStatic
        fun reportWorkState(workInfoList: List<*>, listener: SyncCallback) {
            // As in the other overload, no work at all counts as finished.
            if (workInfoList.isEmpty()) {
                listener.onFinish()
            } else {
                val workInfo = workInfoList[0] as WorkInfo
                // Each state is checked on its own: SUCCEEDED calls onFinish, FAILED calls
                // onCancel and RUNNING calls onStart. CANCELLED, ENQUEUED and BLOCKED call
                // nothing.
                if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                    listener.onFinish()
                }
                val state = workInfo.state
                if (state == WorkInfo.State.FAILED) {
                    listener.onCancel()
                }
                if (state == WorkInfo.State.RUNNING) {
                    val progress = workInfo.progress.keyValueMap["download_progress"]
                    val downloadProgress = (if (progress is Float) progress else 0.0f).toFloat()
                    listener.onStart()
                }
            }
        }

        @JvmStatic
        fun toChapterEntity(record: ChapterRecord): ChapterEntity {
            // A missing cover stays null. A present one goes through toImage, so a null side of
            // the cover becomes "".
            val image = record.cover?.let { toImage(it) }
            return ChapterEntity(
                record.id,
                record.bookId,
                record.title,
                record.content,
                image,
                record.chapterCount,
                record.readChapter,
                record.status,
                record.updateTime,
                record.type
            )
        }

        @JvmStatic
        fun toImage(cover: BookCover): Image {
            // Null sides become "" because Image takes non-null strings; for example, a cover with
            // vert "v" and a null horz gives Image("v", "").
            return Image(cover.vert ?: "", cover.horz ?: "")
        }

        @JvmStatic
        fun toBookStubEntity(stub: BookStub): BookStubEntity {
            return BookStubEntity(null, null, null, null, null, 0, 0, 0, 0L, 0, 0, 0)
        }

        @JvmStatic
        fun toBook(info: BookInfo): Book {
            // Fields that BookInfo has no counterpart for are filled with fixed values, and
            // sectionId is passed to two constructor slots.
            val image = info.cover?.let { toImage(it) }
            return Book(
                info.id,
                info.evaluation,
                info.sectionId,
                info.name,
                info.authorName,
                info.lastChapterTitle,
                info.intro,
                info.shortIntro,
                info.subclassName,
                info.wordCount,
                info.chapterCount,
                info.status,
                info.className,
                info.wholeSubscribe,
                info.lastChapterId,
                info.label,
                info.tags,
                info.original,
                info.voteCount,
                info.readCount,
                "",
                info.badge,
                image,
                info.addedTime,
                info.inShelf,
                info.score,
                info.copyright,
                info.updateTime,
                info.recommendText,
                info.bookType,
                info.shareUrl,
                info.authorAvatar,
                info.discountText,
                info.vipType,
                info.limitFree,
                info.freeType,
                null,
                null,
                null,
                0,
                info.vipBook,
                info.sectionId,
                true,
                ""
            )
        }

        @JvmStatic
        fun toBookExtension(item: LibraryItem): BookExtension {
            // itemType 1 is the only value that becomes true; every other field is copied as it
            // is.
            return BookExtension(
                item.id,
                item.bookId,
                item.chapterId,
                item.chapterPosition,
                item.chapterTitle,
                item.createTime,
                item.synced,
                item.deleted,
                item.sectionId,
                item.itemType == 1,
                item.bookName,
                item.content,
                item.status
            )
        }

        @JvmStatic
        fun toBookShelfEntity(item: BookShelfItem): BookShelfEntity {
            // The cover gets the same conversion through toImage, and an itemType of 1 becomes true.
            return BookShelfEntity(
                item.bookId,
                item.sectionId,
                item.readTime,
                item.chapterId,
                item.chapterPosition,
                item.chapterTitle,
                item.chapterCount,
                item.cover?.let { toImage(it) },
                item.lastChapterTitle,
                item.updateText,
                item.key,
                item.itemId,
                item.folderId,
                item.shelfId,
                item.bookName,
                item.badge,
                item.readProgress,
                item.sortIndex,
                item.state,
                item.syncTime,
                item.deleted,
                item.itemType == 1,
                item.extra,
                item.bookType
            )
        }

        /** The local shelf row: no reading position or sync state is stored there, so those stay empty. */
        @JvmStatic
        fun toBookShelfEntity(item: entity.BookShelfItem): BookShelfEntity {
            return BookShelfEntity(
                item.bookId, item.sectionId, item.createTime, 0, 0, "", item.bookChapters,
                item.cover?.let { toImage(it) }, item.lastChapterTitle, "", item.tId, item.bookId,
                item.folderName, 0, item.bookName, item.badgeText, "", item.order.toInt(),
                item.bookStatus, item.bookUpdate, false, true, "", 0
            )
        }
    }
}
