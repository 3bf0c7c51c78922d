package com.elritix.data

import io.reactivex.internal.operators.flowable.FlowableMap
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap
import androidx.room.RoomSQLiteQuery

import com.elritix.common.network.model.MessageModel
import com.elritix.common.transform.RxStore
import app.feedback.data.VipInfo
import com.elritix.data.database.AppDatabase
import com.elritix.data.database.AppDatabase_Impl
import com.elritix.data.network.model.BindAccountModel
import com.elritix.data.network.model.FeedDetailModel
import com.elritix.data.network.model.MessageDataModel
import com.elritix.data.network.model.ShieldListModel
import com.elritix.data.network.model.UploadAvatarModel
import com.elritix.data.network.model.UserBadgeModel
import com.elritix.data.network.model.UserFeedModel
import com.elritix.data.network.model.UserModel
import com.elritix.data.network.model.UserVipOwnerModel
import com.elritix.data.network.request.BatchMessageModel
import com.elritix.data.FunctionAdapter
import com.elritix.data.FunctionAdapter as LambdaAdapter
import android.database.Cursor
import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import io.reactivex.BackpressureStrategy
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import io.reactivex.Flowable
import io.reactivex.Single
import repository.UserRepository
import schedulers.SchedulerHolder
import util.toDomain
import app.feedback.data.MotionMenu
import app.feedback.data.UserInfo
import app.feedback.data.AccountLink
import app.feedback.data.FeedBackHeader
import app.feedback.data.FeedBackItem
import app.feedback.data.FeedBackReply
import androidx.databinding.WorkManagerHelper
import androidx.room.RxRoom
import com.elritix.data.CacheFirstSource as UserFlowableSource
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.MotionMenuModel as UserSettingModel
import com.squareup.moshi.Types
import entity.UserRecord as UserEntity
import io.reactivex.Completable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class UserDataRepository(@JvmField val coreStore: CoreStore) : UserRepository {

    /**
     * Five minutes in milliseconds: 5 × 60,000 = 300,000.
     */
    @JvmField
    val cacheValidMillis: Long = TimeUnit.MINUTES.toMillis(5L)

    /**
     * Zero seconds, so 0 milliseconds.
     */
    @JvmField
    val refreshIntervalMillis: Long = TimeUnit.SECONDS.toMillis(0L)

    /**
     * Sends the ids as one BatchMessageModel and maps the server's MessageModel reply to its app
     * form; an empty array is still sent as a request.
     */
    fun batchDeleteMessageList(arr: IntArray): SingleMap<*, *> {
        val network = coreStore.network
        val model = BatchMessageModel(arr)
        val source = network.service.batchDeleteMessages(model)
        // The same source is given to composeSource in both places, and its result is cast back to
        // a Single for SingleMap.
        val composed = ComposeHelper.composeSource(source, source) as Single<*>
        val mapper = { message: MessageModel -> message.toDomain() }
        val adapter = FunctionAdapter(27, mapper)
        return SingleMap(composed, adapter)
    }

    @Suppress("UNCHECKED_CAST")
    fun bindAccount(): Single<List<AccountLink>> {
        val source = coreStore.network.service.bindAccount()
        val composed = ComposeHelper.composeSource(source, source) as Single<*>
        val saveAccount = { account: BindAccountModel -> coreStore.saveBindAccount(account) }
        val saved = SingleDoOnSuccess(composed, LambdaAdapter(8, saveAccount))
        val mapper = { account: BindAccountModel -> account.toDomain() }
        return SingleMap(saved, FunctionAdapter(20, mapper)) as Single<List<AccountLink>>
    }

    fun getFeedDetailList(pid: Int): Single<*> {
        val source = coreStore.network.service.getFeedDetailList(pid)
        // Each detail maps to one FeedBackItem in server order; an empty list stays empty.
        val mapper = { details: List<FeedDetailModel> -> details.map { it.toDomain() } }
        val mapped = SingleMap(source, FunctionAdapter(26, mapper))
        return ComposeHelper.composeMapped(mapped) as Single<*>
    }

    fun getUserBadge(): SingleMap<*, *> {
        val source = coreStore.network.service.getUserBadge()
        val mapper = { badge: UserBadgeModel -> badge.toDomain() }
        return SingleMap(source, FunctionAdapter(22, mapper))
    }

    fun getUserCenterMotionMenu(privileges: Boolean): FlowableMap<*, *> {
        // CacheFirstSource in mode 1 emits the menus. With LATEST, only the newest unconsumed list
        // is kept when the subscriber is slow, and subscribeOn moves the source's work onto the
        // background scheduler.
        val flowable = Flowable.create(
            UserFlowableSource(1, this, privileges),
            BackpressureStrategy.LATEST
        ).subscribeOn(SchedulerHolder.background)
        val mapper = { menus: List<UserSettingModel> -> menus.map { it.toDomain() } }
        return FlowableMap(flowable, FunctionAdapter(25, mapper))
    }

    fun getUserFeedList(page: Int): Single<*> {
        // Pages are always requested 15 items at a time.
        val source = coreStore.network.service.getUserFeedList(page, 15)
        val mapper = { feeds: List<UserFeedModel> -> feeds.map { it.toDomain() } }
        val mapped = SingleMap(source, FunctionAdapter(24, mapper))
        return ComposeHelper.composeMapped(mapped) as Single<*>
    }

    /** Loads the user again from the server and stores it (getUserInfo), as the download screen's balance refresh. */
    fun refreshUser(): Single<*> = getUserInfo()

    /**
     * The user is saved in doOnSuccess before composeSaved and the mapping, so observers of the
     * stored user, such as rxUser, can see the new values; refresh and refreshUser both run
     * through here.
     */
    fun getUserInfo(): SingleMap<*, *> {
        val source = coreStore.network.service.getUserInfo()
        val saveUser = { user: UserModel -> coreStore.saveUser(user) }
        val saved = SingleDoOnSuccess(source, LambdaAdapter(2, saveUser))
        val composed = ComposeHelper.composeSaved(saved) as Single<*>
        val mapper = { user: UserModel -> user.toDomain() }
        return SingleMap(composed, LambdaAdapter(3, mapper))
    }

    fun getUserShieldList(): Completable {
        val source = coreStore.network.service.getUserShieldList()
        val composed = ComposeHelper.composeSource(source, source) as Single<*>
        val saveShieldList = { shieldList: ShieldListModel -> coreStore.saveShieldList(shieldList) }
        val saved = SingleDoOnSuccess(composed, FunctionAdapter(29, saveShieldList))
        // Only completion matters; the fetched list is stored on success
        return Completable.fromSingle(saved)
    }

    /**
     * For each load under this key, RxStore.load emits a Single built by refreshUserVIPDetailInfo,
     * and refreshVipInfo's invalidate starts another. Example: vipState 2 gives isVip true,
     * vipState 0 gives false, and vipExpire passes through as expireTime.
     */
    fun getUserVIPDetailInfo(): Flowable<VipInfo> =
        RxStore.load("user_detail_vip_info", { refreshUserVIPDetailInfo() })
            // Each load is the refresh request; its VIP owner answer becomes the VipInfo.
            .flatMapSingle { @Suppress("UNCHECKED_CAST") (it as Single<Any>) }
            .map { (it as UserVipOwnerModel).let { owner -> VipInfo(isVip = owner.vipState != 0, expireTime = owner.vipExpire) } }

    /** Loads the VIP detail again; every getUserVIPDetailInfo subscriber gets the new answer. */
    fun refreshVipInfo(): Single<*> = Single.fromCallable { RxStore.invalidate("user_detail_vip_info") }

    /** The VIP detail as the one-item list the VIP screen shows. */
    fun userVipDetailInfo(): Flowable<List<VipInfo?>> = getUserVIPDetailInfo().map { listOf<VipInfo?>(it) }

    fun listUserHistory(): FlowableMap<*, *> {
        val userDao = (coreStore.localStore.databaseProvider.database as AppDatabase).userDao()
        // No arguments are bound because the query has no placeholders; rows come newest login
        // first.
        val query = RoomSQLiteQuery.acquire("select * from user order by lastLoginTime desc", 0)
        val tables = arrayOf("user")
        val callable = UserListCallable(userDao, query, 0)
        // Passing false makes RxRoom run the query outside a transaction; it runs the callable
        // again whenever a write touches a table named in tables.
        val flowable = RxRoom.createFlowable(coreStore.localStore.databaseProvider.database as AppDatabase_Impl, false, tables, callable)
        val mapper = { users: List<UserEntity> -> users.map { it.toDomain() } }
        return FlowableMap(flowable, LambdaAdapter(7, mapper))
    }

    fun newMessageList(page: Int, pageSize: Int): Single<model.MessagePage> {
        val source = coreStore.network.service.newMessageList(page, pageSize, 15, 1)
        val composed = ComposeHelper.composeSource(source, source) as Single<*>
        val mapper = { data: MessageDataModel -> data.toDomain() }
        return SingleMap(composed, LambdaAdapter(6, mapper)) as Single<model.MessagePage>
    }

    /** Reloads the user from the server into the store, in the background; a failure keeps the stored user. */
    fun refresh() {
        // Supplying an empty error handler keeps a failure from reaching RxJava's global error
        // handler as an unhandled error.
        getUserInfo().subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe({}, {})
    }

    /** batchDeleteMessageList's reply as the app's ApiStatus. */
    @Suppress("UNCHECKED_CAST")
    fun batchDeleteMessages(arr: IntArray): Single<app.feedback.data.ApiStatus> =
        batchDeleteMessageList(arr) as Single<app.feedback.data.ApiStatus>

    /**
     * Each image becomes its own multipart part under the same form field, so the server receives
     * them as an array; an empty imgs list sends the text alone. File names are the current time
     * in milliseconds with a .png suffix.
     */
    fun postFeed(
        content: String,
        infoId: Int,
        categoryId: Int,
        system: String,
        imgs: ArrayList<ByteArray>
    ): Single<*> {
        val network = coreStore.network
        val fileBodyParts = ArrayList<MultipartBody.Part>()
        for (image in imgs) {
            val imageBody = image.toRequestBody("multipart/form-data".toMediaType())
            fileBodyParts.add(
                MultipartBody.Part.createFormData("feedback_image[]", "${System.currentTimeMillis()}.png", imageBody)
            )
        }
        // The text goes as a text/plain request body rather than as a plain form field.
        val contentBody = content.toRequestBody("text/plain".toMediaType())
        val source = network.service.postFeed(contentBody, infoId, categoryId, system, fileBodyParts)
        val mapper = { message: MessageModel -> message.toDomain() }
        val mapped = SingleMap(source, LambdaAdapter(1, mapper))
        return ComposeHelper.composeMapped(mapped) as Single<*>
    }

    fun refreshUserVIPDetailInfo(): SingleMap<*, *> {
        val store = coreStore
        // The cache key combines the current user's id with the VIP prefix, so each signed-in
        // user's VIP detail is cached under its own key.
        val key = ComposeHelper.prefixedKey(store.currentUserId(), "vip_detail_info:user:")
        val source = store.network.service.getVipDetailInfo()
        val composed = ComposeHelper.composeSource(source, source) as Single<*>
        val saveDetail = { detail: UserVipOwnerModel -> coreStore.saveCache(key, detail) }
        val saved = SingleDoOnSuccess(composed, LambdaAdapter(4, saveDetail))
        val mapper = { detail: UserVipOwnerModel -> detail.toDomain() }
        return SingleMap(saved, LambdaAdapter(5, mapper))
    }

    fun rxBookShieldList(id: Int): Flowable<*> =
        RxStore.load("book_shield_list", { coreStore.loadBookShieldList(id) })

    @Suppress("UNCHECKED_CAST")
    fun rxUser(): Flowable<UserInfo> {
        // Each emission of the stored user is mapped on its own; the cast only changes the
        // declared type.
        val flowable = coreStore.localStore.observeUser()
        val mapper = { user: UserEntity -> user.toDomain() }
        return FlowableMap(flowable, FunctionAdapter(21, mapper)) as Flowable<UserInfo>
    }

    /** The stored user, under the name the lottery screen reads it by. */
    fun observeUser(): Flowable<UserInfo> = rxUser()

    /** The users who signed in on this device, newest first (the wallet's account switcher). */
    @Suppress("UNCHECKED_CAST")
    fun rxHistoryUsers(): Flowable<List<UserInfo>> = listUserHistory() as Flowable<List<UserInfo>>

    /**
     * The file is streamed from disk as one multipart part named avatar, with the file's own name.
     * The returned avatar is saved in doOnSuccess before composeSaved, and only completion or the
     * error reaches the caller.
     */
    fun uploadAvatar(file: File): Completable {
        val network = coreStore.network
        val mediaType = "multipart/form-data".toMediaType()
        val fileBody = file.asRequestBody(mediaType)
        val avatarPart = MultipartBody.Part.createFormData("avatar", file.name, fileBody)
        val source = network.service.uploadAvatar(avatarPart)
        val saveAvatar = { avatar: UploadAvatarModel -> coreStore.saveAvatar(avatar) }
        val saved = SingleDoOnSuccess(source, FunctionAdapter(23, saveAvatar))
        val composed = ComposeHelper.composeSaved(saved) as Single<*>
        return Completable.fromSingle(composed)
    }

    /** Reports the user's extended length to the server; only completion reaches the caller. */
    fun setUserExtend(userLength: Int): Completable {
        val source = coreStore.network.service.setUserExtend(userLength)
        return Completable.fromSingle(ComposeHelper.composeSource(source, source))
    }

    /** Stores the menus under the keys CacheFirstSource reads, with the time they were written. */
    fun cacheMotionMenu(menus: List<UserSettingModel>) {
        val cache = coreStore.cache
        // Example: user id 42 with language en gives key 42en, stored as motion_menu_42en and
        // motion_menu_time_42en.
        val key = coreStore.getUserId().toString() + cache.getLanguage()
        // Moshi needs the parameterized List type because the element type is erased at run time.
        val type = Types.newParameterizedType(List::class.java, UserSettingModel::class.java)
        val json = (cache.client as CacheClient).serializer.adapter<List<UserSettingModel>>(type).toJson(menus)
        cache.putString("motion_menu_$key", json)
        // putLong takes the value first and the key second.
        cache.putLong(System.currentTimeMillis(), "motion_menu_time_$key")
    }

    /** Saves the app's section under the key that CacheHolder.getSection() reads. */
    fun saveSection(section: Int) {
        store.BaseStore.getInstance().putInt(section, "section")
    }

    /** The repository itself, as the reader's payment dialog reaches it (billingRepository.client). */
    val client: UserDataRepository get() = this

    /** Reloads the user, with the balance, from the server (refresh), after a payment made outside the dialog. */
    fun refreshData() = refresh()
    /** The local side, as the preference screen reads the signed-in user's id: local.preferences.getUserId(). */
    val local: Local get() = Local(coreStore)

    class Local(val preferences: CoreStore)
}

/**
 * Copies id, name, icon and link straight across.
 */
private fun UserSettingModel.toDomain(): MotionMenu = MotionMenu(id, name, icon, link)

private fun UserEntity.toDomain(): UserInfo = WorkManagerHelper.toUserInfo(this)

/**
 * Only baby == 1 gives true, while any nonzero adFreeType gives true. The sixteenth argument is
 * always 0, and the model's bonus becomes the premium field.
 */
private fun UserModel.toDomain(): UserInfo = UserInfo(
    uid, nickname, avatar, sex, birthday, baby == 1, interest, design, phone, email, facebook, twitter, google,
    apple, line, 0, password, arg, adFreeType != 0, coin = coin, premium = bonus, vipState = vipState
)

/** Each platform the account is bound to (a non-empty name), in the order the server lists them. */
private fun BindAccountModel.toDomain(): List<AccountLink> =
    listOf("email" to email, "facebook" to facebook, "google" to google, "line" to line)
        .filter { it.second.isNotEmpty() }
        .map { AccountLink(it.first, it.second) }

/**
 * The int id is widened to Long, and the reply count becomes backNum.
 */
private fun UserFeedModel.toDomain(): FeedBackHeader =
    FeedBackHeader(id = id.toLong(), time = time, content = content, images = images, backNum = reply)

/** A reply step carries only the reply; any other step is the user's own message. */
private fun FeedDetailModel.toDomain(): FeedBackItem =
    if (isReply) FeedBackItem(reply = FeedBackReply(content, time))
    else FeedBackItem(userMessage = FeedBackHeader(id = id.toLong(), time = time, content = content))

/** The screens read the VIP owner model as it is. */
private fun UserVipOwnerModel.toDomain(): UserVipOwnerModel = this

/**
 * Reads every row of a user-table query (e.g. the login history) for RxRoom.createFlowable;
 * [release] 1 releases the query after one read, 0 keeps it for the flowable's re-runs.
 */
private class UserListCallable(
    private val userDao: dao.CallDispatcher,
    private val query: RoomSQLiteQuery,
    private val release: Int
) : Callable<List<UserEntity>> {

    /**
     * The cursor is closed in finally, so it is closed even when a missing column makes
     * getColumnIndexOrThrow throw IllegalArgumentException.
     */
    override fun call(): List<UserEntity> {
        val database = userDao.executorOrDatabase as RoomDatabase
        val cursor: Cursor = database.query(query)
        try {
            // Sized from the row count so the list does not grow while reading.
            val users = ArrayList<UserEntity>(cursor.count)
            while (cursor.moveToNext()) {
                // Column indexes are looked up by name again for every row.
                val column = { name: String -> cursor.getColumnIndexOrThrow(name) }
                val token = column("token")
                val lastLoginTime = column("lastLoginTime")
                // Integer flags become booleans by comparing with zero. Token and lastLoginTime
                // are the only columns checked for NULL, and each yields null for it.
                users.add(
                    UserEntity(
                        cursor.getInt(column("uid")),
                        cursor.getString(column("nick")),
                        cursor.getString(column("avatar")),
                        cursor.getString(column("mobile")),
                        cursor.getString(column("email")),
                        cursor.getInt(column("email_verify")),
                        cursor.getLong(column("regTime")),
                        cursor.getInt(column("vipLevel")),
                        cursor.getLong(column("vipTime")),
                        cursor.getLong(column("vipExpiredTime")),
                        cursor.getInt(column("coin")),
                        cursor.getInt(column("premium")),
                        cursor.getInt(column("dedicated_premium")),
                        cursor.getInt(column("checkedIn")) != 0,
                        cursor.getInt(column("vipState")) != 0,
                        cursor.getInt(column("lastLoginType")),
                        if (cursor.isNull(token)) null else cursor.getString(token),
                        if (cursor.isNull(lastLoginTime)) null else cursor.getLong(lastLoginTime),
                        cursor.getInt(column("followAuthorNumber")),
                        cursor.getInt(column("user_identity")),
                        cursor.getInt(column("user_short_story")) != 0
                    )
                )
            }
            return users
        } finally {
            cursor.close()
            // With release 1, the query goes back to Room's pool after this single read.
            if (release == 1) query.release()
        }
    }
}
