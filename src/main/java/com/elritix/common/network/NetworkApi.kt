/*
 * Declares the backend's HTTP endpoints as Retrofit methods. Each method annotation gives the verb
 * and a path relative to the client's base URL, and each parameter annotation says whether the
 * argument travels as a query value, a url-encoded form field, a multipart part or a serialized
 * body. Most calls return an RxJava Single that emits the parsed response model or an error, and
 * these run only once subscribed. Completable calls ignore the body, and the one suspend
 * createOrder returns the model directly or throws. Several paths are declared twice with
 * different parameters or reply types, so the method a caller picks decides what is sent and how
 * the reply is parsed.
 */
package com.elritix.common.network

import com.elritix.data.network.request.BatchMessageModel
import com.elritix.data.network.request.WelfareReceiveModel
import com.elritix.common.network.model.MessageModel
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.drawer.network.model.FreeOrderModel
import com.elritix.data.network.model.*
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The backend's main API (Retrofit); NetworkClient creates it from the app's ApiClient. */
interface NetworkApi {
    // Reports sent by the background workers.
    @FormUrlEncoded
    @POST("v1/report.book.expose")
    fun reportBookExpose(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Single<MessageModel>

    @FormUrlEncoded
    @POST("v1/report.booklist.expose")
    fun reportBookListExpose(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Single<MessageModel>

    @FormUrlEncoded
    @POST("v1/report.book.click")
    fun reportBookClick(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Single<MessageModel>

    @FormUrlEncoded
    @POST("v1/report.ad.covert")
    fun reportAdCovert(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Single<MessageModel>

    /**
     * Retrofit sends an IntArray field as one book_ids pair per element, in array order, so [3, 7]
     * posts book_ids=3&book_ids=7, and an empty array sends no book_ids at all. The Completable
     * completes on a successful reply and never reads its body.
     */
    @FormUrlEncoded
    @POST("v1/book.expose")
    fun exposeBooks(
        @Field("section") section: String,
        @Field("book_ids") bookIds: IntArray,
        @Field("timestamp") timestamp: Long,
        @Field("auth_token") authToken: String
    ): Completable

    @FormUrlEncoded
    @POST("v1/install.referrer")
    fun reportInstallReferrerV2(@Field("referrer") referrer: String, @Field("type") type: String): Single<MessageModel>

    /**
     * All four identifiers are non-null Strings, so every field is always sent, even when its
     * value is empty.
     */
    @FormUrlEncoded
    @POST("v1/app.bind")
    fun bindAppId(
        @Field("idfa") idfa: String,
        @Field("idfv") idfv: String,
        @Field("distinct_id") distinctId: String,
        @Field("oaid") oaid: String
    ): Single<MessageModel>

    /**
     * Uses the same GET path as checkUpdate below; the two differ only in the model the reply is
     * parsed into.
     */
    @GET("v1/app.version")
    fun checkUpdateNew(): Single<AppVersionNewModel>

    /** The same answer with the version code and update type that the main screen's check reads. */
    @GET("v1/app.version")
    fun checkUpdate(): Single<AppVersionModel>

    // Books, catalogue and recommendations.
    @GET("v1/book.info")
    fun getBook(@Query("book_id") bookId: Int): Single<BookModel>

    /**
     * The ids travel as a single query value, so the caller has to join them into one string.
     * Retrofit percent-encodes any separator in it, for example a comma becomes %2C.
     */
    @GET("v1/book.batch")
    fun getBookBatch(@Query("book_ids") bookIds: String): Single<List<BookModel>>

    /**
     * A null updateTime leaves update_time out of the URL, because Retrofit skips null query
     * values. offset is always sent.
     */
    @GET("v1/chapter.catalog")
    fun getSimpleCatalog(
        @Query("book_id") bookId: Int,
        @Query("offset") offset: Int,
        @Query("update_time") updateTime: Int?
    ): Single<SimpleBookCatalogModel>

    /**
     * The two Boolean flags go into the query as the text true or false.
     */
    @GET("v1/chapter.content")
    fun getChapterContent(
        @Query("book_id") bookId: Int,
        @Query("chapter_id") chapterId: Int,
        @Query("type") type: Int,
        @Query("auto_unlock") autoUnlock: Boolean,
        @Query("wifi") wifi: Boolean
    ): Single<ChapterDetailModel>

    /**
     * chapter_ids is a single form value, so the caller formats the whole list into it. The
     * Completable reports only success or failure.
     */
    @FormUrlEncoded
    @POST("v1/chapter.download")
    fun downloadChapter(@Field("book_id") bookId: Int, @Field("chapter_ids") chapterIds: String): Completable

    /**
     * top is nullable, and a null top drops it from the URL.
     */
    @GET("v1/chapter.download.list")
    fun getChapterDownloadList(@Query("book_id") bookId: Int, @Query("top") top: Int?): Single<ChapterDownloadListModel>

    @GET("v1/chapter.reserve")
    fun getReserveChapters(@Query("book_id") bookId: Int): Single<List<ReserveChapterModel>>

    @GET("v1/book.free")
    fun getBookFreeInfo(@Query("book_id") bookId: Int): Single<BookFreeInfoModel>

    @GET("v1/book.similar")
    fun getSimilarHotUnreadBook(@Query("book_id") excludeId: Int, @Query("limit") limit: Int): Single<List<BookAndExtensionModel>>

    /** Sends a gift to a book; its price in coins comes off the user's balance. */
    @FormUrlEncoded
    @POST("v1/book.reward")
    fun rewardBook(@Field("book_id") bookId: Int, @Field("gift_id") giftId: Int): Single<MessageModel>

    /**
     * No range is checked here; type and score are sent as the decimal text of whatever Int is
     * passed.
     */
    @FormUrlEncoded
    @POST("v1/book.score.save")
    fun postBookScore(@Field("book_id") bookId: Int, @Field("type") type: Int, @Field("score") score: Int): Single<MessageModel>

    @GET("v1/book.score")
    fun getBookScore(@Query("book_id") bookId: Int): Single<ScoreModel>

    @GET("v1/book.subscription")
    fun getBookSubscription(@Query("book_id") bookId: Int, @Query("detail") detail: Boolean): Single<BookSubscriptionModel>

    @GET("v1/book.reward.ranking")
    fun getBookRewardRanking(@Query("book_id") bookId: Int, @Query("limit") limit: Int): Single<BookRewardRankingModel>

    @GET("v1/book.reward.top")
    fun getRewardTopThree(@Query("book_id") bookId: Int): Single<RewardTopThreeModel>

    /**
     * forceRefresh is an Int?, so null omits force_refresh, while any number, 0 included, sends
     * it.
     */
    @GET("v1/book.hot")
    fun getBookHotList(@Query("id") id: Int, @Query("force_refresh") forceRefresh: Int?): Single<RecommendModel>

    /**
     * class_ids[] is repeated once per element of currentClass, so {1, 4} gives
     * class_ids[]=1&class_ids[]=4; an empty array sends none. Retrofit percent-encodes the
     * brackets in the name.
     */
    @GET("v1/book.prefer")
    fun getPreferenceBookList(
        @Query("section_id") sectionId: Int,
        @Query("page") page: Int,
        @Query("default_book_type") defaultBookType: Int,
        @Query("default_tag") defaultTag: Int,
        @Query("class_ids[]") currentClass: IntArray
    ): Single<PreferenceBookListModel>

    @GET("v1/store.more")
    fun getBookStoreMore(@Query("id") id: String, @Query("section_id") sectionId: Int, @Query("page") page: Int): Single<RecommendModel>

    /**
     * None of the five query values is nullable, so all of them are sent on every call.
     */
    @GET("v1/book.end")
    fun getEndPageBooks(
        @Query("position") position: String,
        @Query("book_id") bookId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("page") page: Int
    ): Single<PaginationModel<EndPageBookModel>>

    /**
     * A null limit leaves limit out of the URL; pos and section_id are always sent.
     */
    @GET("v1/recommend")
    fun getRecommend(@Query("pos") pos: String, @Query("section_id") sectionId: Int, @Query("limit") limit: Int?): Single<RecommendModel>

    @GET("v1/recommend.sub")
    fun getSubRecommend(@Query("channel_id") channelId: String, @Query("section_id") sectionId: Int): Single<SubRecommendModel>

    /**
     * Takes the same parameters and reply type as getSubRecommend; only the path differs.
     */
    @GET("v1/channel.recommend")
    fun getChannelRecommend(@Query("channel_id") channelId: String, @Query("section_id") sectionId: Int): Single<SubRecommendModel>

    @GET("v1/channel.more")
    fun getChannelMoreRecommend(
        @Query("section_id") sectionId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("channel_id") channelId: String
    ): Single<UpdateBookListModel>

    /**
     * Takes the same four query parameters as getChannelMoreRecommend, but the reply is a bare
     * list of BookModel rather than an UpdateBookListModel.
     */
    @GET("v1/store.recommend.more")
    fun getStoreMoreRecommend(
        @Query("section_id") sectionId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("channel_id") channelId: String
    ): Single<List<BookModel>>

    @GET("v1/store.recommend.type")
    fun getNewTypeRecommend(@Query("id") id: Int, @Query("data_mode") dataMode: Int): Single<List<StoreRecommendModel>>

    @GET("v1/channel.list")
    fun getChannelList(@Query("section_id") sectionId: Int): Single<DiscoverChannelListModel>

    @GET("v1/menu.motion")
    fun motionMenu(): Single<List<MotionMenuModel>>

    @GET("v1/genre.new")
    fun getNewGenre(@Query("genre_id") genreId: Int): Single<NewGenreListModel>

    @GET("v1/ranking.books")
    fun listRankingBook(
        @Query("rank_id") rankId: String,
        @Query("section_id") sectionId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<PaginationModel<BookModel>>

    @GET("v1/ranking.tabs")
    fun listRankingTab(@Query("section_id") sectionId: Int): Single<RankingTabListModel>

    // Shelf, history and reading.
    @FormUrlEncoded
    @POST("v1/shelf.add")
    fun collectAdd(@Field("book_id") bookId: Int): Single<MessageModel>

    /**
     * The reply is parsed into a map from String keys to lists of BookModel.
     */
    @GET("v1/shelf.grade")
    fun shelfGradeBooks(@Query("section_id") sectionId: Int): Single<Map<String, List<BookModel>>>

    @FormUrlEncoded
    @POST("v1/recommend.unlike")
    fun unlikeRecommendBook(@Field("book_id") bookId: Int, @Field("section_id") sectionId: Int): Single<MessageModel>

    /**
     * Both values are non-null, so both are always sent; updateLogTime goes as the given String
     * and updateTime as decimal text.
     */
    @GET("v1/shelf.pull")
    fun pullBookShelf(@Query("update_time") updateTime: Int, @Query("update_log_time") updateLogTime: String): Single<CloudShelfListModel>

    @POST("v1/shelf.push")
    fun pushBookShelf(@Body shelves: List<@JvmSuppressWildcards Any>, @Query("version") version: String, @Query("is_migration") isMigration: Boolean): Single<CloudShelfListModel>

    /**
     * save and del are single form values that the caller formats. This call replies with a list
     * of CloudShelfModel, while syncCloudShelf below sends the same two fields and only reports
     * completion.
     */
    @FormUrlEncoded
    @POST("v1/shelf.cloud.pull")
    fun pullCloudShelf(@Field("save") save: String, @Field("del") del: String): Single<List<CloudShelfModel>>

    @FormUrlEncoded
    @POST("v1/shelf.cloud.sync")
    fun syncCloudShelf(@Field("save") save: String, @Field("del") del: String): Completable

    @GET("v1/history.get")
    fun getReadLog(@Query("book_id") bookId: Int): Single<ReadLogModel>

    /**
     * begin and end are passed through as the given strings, unchanged.
     */
    @GET("v1/history.list")
    fun getReadLogList(@Query("begin") begin: String, @Query("book_id") bookId: Int, @Query("end") end: String): Single<List<ReadLogModel>>

    /**
     * books is a single form value, so any set of books has to be packed into one string;
     * deleteCloudHistory below takes the same shape.
     */
    @FormUrlEncoded
    @POST("v1/history.save")
    fun saveCloudHistory(@Field("books") books: String): Single<MessageModel>

    @FormUrlEncoded
    @POST("v1/history.delete")
    fun deleteCloudHistory(@Field("books") books: String): Single<MessageModel>

    /**
     * Posts to the same path as loadReadingTotal but also sends book_id and notify; notify goes as
     * true or false.
     */
    @FormUrlEncoded
    @POST("v1/reading.time")
    fun reportReadingTime(@Field("book_id") bookId: Int, @Field("time") time: Int, @Field("notify") notify: Boolean): Single<ReadingReportModel>

    @FormUrlEncoded
    @POST("v1/reading.data")
    fun reportReadingData(@Field("book_id") bookId: Int, @Field("chapter_id") chapterId: Int, @Field("data") data: String): Single<MessageModel>

    /**
     * Shares the reading.time path with reportReadingTime but sends only the time field, filled
     * from the total argument.
     */
    @FormUrlEncoded
    @POST("v1/reading.time")
    fun loadReadingTotal(@Field("time") total: Int): Single<ReadingReportModel>

    /**
     * The reply is parsed into a map from String keys to Int values.
     */
    @GET("v1/comment.paragraph")
    fun getParagraphComments(@Query("book_id") bookId: Int, @Query("chapter_id") chapterId: Int): Single<Map<String, Int>>

    @FormUrlEncoded
    @POST("v1/comment.report")
    fun reportComment(@Field("book_id") bookId: Int, @Field("comment_id") commentId: Int): Single<ComplaintChapterModel>

    @FormUrlEncoded
    @POST("v1/chapter.complaint")
    fun complaintChapter(@Field("chapter_id") chapterId: Int, @Field("comment_id") commentId: Int): Single<ComplaintChapterModel>

    /**
     * A multipart request. content is sent as the given RequestBody, contact becomes a part built
     * from the String by Retrofit's converter, and photo is a ready-made part. Retrofit leaves out
     * any part whose value is null.
     */
    @Multipart
    @POST("v1/feedback.web")
    fun uploadWebError(@Part("content") content: RequestBody, @Part("contact") contact: String?, @Part photo: MultipartBody.Part?): Single<ComplaintChapterModel>

    /**
     * Posts to the same path as reportChapterIssues below, but this one parses the reply as
     * ComplaintChapterModel. Each map entry becomes one form field.
     */
    @FormUrlEncoded
    @POST("v1/feedback.chapter")
    fun postFeedback(@FieldMap params: Map<String, String>): Single<ComplaintChapterModel>

    @GET("v1/share.info")
    fun shareInfo(@Query("book_id") bookId: Int, @Query("chapter_id") chapterId: Int): Single<ShareInfoModel>

    // Account, login and user.
    @FormUrlEncoded
    @POST("v1/email.code.send")
    fun sendEmailCode(@Field("email") email: String, @Field("type") type: String): Single<MessageModel>

    @FormUrlEncoded
    @POST("v1/email.code.set")
    fun setEmailCode(@Field("email") email: String, @Field("email_code") emailCode: String, @Field("type") type: String): Single<MessageModel>

    @FormUrlEncoded
    @POST("v1/email.code.check")
    fun checkEmailCode(@Field("email") email: String, @Field("type") type: String, @Field("email_code") emailCode: String): Single<MessageModel>

    /**
     * Unlike the other email-code calls, this one replies with an AuthModel rather than a plain
     * message.
     */
    @FormUrlEncoded
    @POST("v1/user.pass")
    fun changePass(
        @Field("email") email: String,
        @Field("pass") pass: String,
        @Field("email_code") emailCode: String,
        @Field("type") type: String
    ): Single<AuthModel>

    /**
     * Every entry of params becomes a form field, so the caller decides which fields are sent.
     */
    @FormUrlEncoded
    @POST("v1/login.sns")
    fun snsLogin(@FieldMap params: Map<String, String>): Single<AuthModel>

    @FormUrlEncoded
    @POST("v1/login.email")
    fun emailCodeLogin(@Field("email") email: String, @Field("email_code") emailCode: String): Single<AuthModel>

    /**
     * The AuthUuidModel is serialized as the request body by Retrofit's converter, not sent as
     * form fields.
     */
    @POST("v1/login.uuid")
    fun loginWithUuid(@Body model: AuthUuidModel): Single<AuthModel>

    /**
     * This POST takes no parameters, so Retrofit sends an empty request body; syncFMBookData below
     * works the same way.
     */
    @POST("v1/user.sync.login")
    fun syncUserLoginData(): Single<MessageModel>

    @POST("v1/user.sync.fm")
    fun syncFMBookData(): Single<MessageModel>

    @GET("v1/user.info")
    fun getUserInfo(): Single<UserModel>

    @GET("v1/user.balance")
    fun userBalance(): Single<UserBalanceModel>

    @GET("v1/user.badge")
    fun getUserBadge(): Single<UserBadgeModel>

    @GET("v1/user.bind")
    fun bindAccount(): Single<BindAccountModel>

    @GET("v1/user.shield")
    fun getUserShieldList(): Single<ShieldListModel>

    @GET("v1/user.vip")
    fun getVipDetailInfo(): Single<UserVipOwnerModel>

    /**
     * user_length is sent as the decimal text of the Int.
     */
    @FormUrlEncoded
    @POST("v1/user.extend")
    fun setUserExtend(@Field("user_length") userLength: Int): Single<MessageModel>

    @Multipart
    @POST("v1/user.avatar")
    fun uploadAvatar(@Part avatar: MultipartBody.Part): Single<UploadAvatarModel>

    /**
     * All four query values are always sent, including version as an Int.
     */
    @GET("v1/message.list")
    fun newMessageList(
        @Query("type") type: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("version") version: Int
    ): Single<MessageDataModel>

    /**
     * This call is not form-encoded; the BatchMessageModel is serialized as the request body.
     */
    @POST("v1/message.delete")
    fun batchDeleteMessages(@Body model: BatchMessageModel): Single<MessageModel>

    @GET("v1/feed.list")
    fun getUserFeedList(@Query("page") page: Int, @Query("limit") limit: Int): Single<List<UserFeedModel>>

    @GET("v1/feed.detail")
    fun getFeedDetailList(@Query("pid") pid: Int): Single<List<FeedDetailModel>>

    /**
     * content, info_id, category_id and system each become a named part. files adds one part per
     * list element, so an empty list adds no file parts.
     */
    @Multipart
    @POST("v1/feed.post")
    fun postFeed(
        @Part("content") content: RequestBody,
        @Part("info_id") infoId: Int,
        @Part("category_id") categoryId: Int,
        @Part("system") system: String,
        @Part files: List<MultipartBody.Part>
    ): Single<MessageModel>

    // Spending, purchases and payment.
    @GET("v1/account.batch.subscribe")
    fun listBatchSubscribeDetail(@Query("book_id") bookId: Int, @Query("offset") offset: Int, @Query("limit") limit: Int): Single<PaginationModel<CostDetailModel>>

    @GET("v1/account.cost.detail")
    fun listCostBookDetail(@Query("book_id") bookId: Int, @Query("offset") offset: Int, @Query("limit") limit: Int): Single<PaginationModel<CostDetailModel>>

    @GET("v1/account.cost.books")
    fun listCostBooks(@Query("offset") offset: Int, @Query("limit") limit: Int): Single<PaginationModel<CostDetailModel>>

    /**
     * Like the other account logs, this call pages by offset and limit, and the reply wraps the
     * rows in a PaginationModel.
     */
    @GET("v1/account.premium")
    fun listPremiumLog(@Query("offset") offset: Int, @Query("limit") limit: Int): Single<PaginationModel<com.elritix.data.network.model.PremiumDetailModel>>

    @GET("v1/account.purchase")
    fun listPurchaseDetail(@Query("offset") offset: Int, @Query("limit") limit: Int): Single<PaginationModel<com.elritix.data.network.model.PaymentLogModel>>

    @GET("v1/reminder.list")
    fun listReminderBooks(): Single<ReminderBookListModel>

    /**
     * Each id becomes its own book_ids[] field, so removing two books sends the field twice.
     */
    @FormUrlEncoded
    @POST("v1/reminder.delete")
    fun removeReminderBook(@Field("book_ids[]") bookIds: IntArray): Single<MessageModel>

    /**
     * Every entry of params becomes one query pair, added in the map's iteration order.
     */
    @GET("v1/payment.channels")
    fun getPaymentChannelsPayList(@QueryMap params: Map<String, String>): Single<PaymentChannelsPayListModel>

    @GET("v1/payment.products")
    fun getProductList(@Query("channel") channel: String, @Query("source") source: String): Single<List<PurchaseProductModel>>

    @GET("v1/payment.product")
    fun getProductInfo(@QueryMap params: Map<String, String>): Single<PurchaseProductModel>

    @GET("v1/payment.retain")
    fun getPaymentRetain(): Single<RetainPaymentModel>

    /**
     * This is the Rx form of order.create. source and section_id go as decimal text, and a null
     * payInfo, couponId or bonusId leaves that field out of the form.
     */
    @FormUrlEncoded
    @POST("v1/order.create")
    fun createOrder(
        @Field("product_id") skuId: String,
        @Field("channel") channel: String,
        @Field("source") source: Int,
        @Field("pay_info") payInfo: String?,
        @Field("section_id") section: Int,
        @Field("payment_type") paymentType: String,
        @Field("country_code") countryCode: String,
        @Field("coupon_id") couponId: Int?,
        @Field("bonus_id") bonusId: Int?
    ): Single<PaymentOrderModel>

    /**
     * This is the coroutine form of order.create. It sends ad, advert_id, reviewer_code, amount
     * and currency, which the Rx overload lacks, and none of that overload's channel, section or
     * country fields. Any nullable argument that is null is left out of the form. The call
     * suspends until the reply is parsed, and throws if the request fails.
     */
    @FormUrlEncoded
    @POST("v1/order.create")
    suspend fun createOrder(
        @Field("product_id") product_id: String?,
        @Field("coupon_id") coupon_id: Int?,
        @Field("ad") ad: Int,
        @Field("advert_id") advert_id: String?,
        @Field("source") source: Int,
        @Field("type") type: String?,
        @Field("reviewer_code") reviewer_code: String?,
        @Field("amount") amount: String?,
        @Field("currency") currency: String?
    ): PaymentOrderModel

    /**
     * params become the form fields of the completion request, and the reply is parsed as a
     * PaymentResultModel.
     */
    @FormUrlEncoded
    @POST("v1/payment.complete")
    fun completePayment(@FieldMap params: Map<String, String>): Single<PaymentResultModel>

    // Rewards and benefits.
    @GET("v1/rewards.daily")
    fun userDailyRewards(): Single<RewardsModel>

    @GET("v1/rewards.vip")
    fun vipDailyRewards(): Single<RewardsModel>

    /**
     * These are the detail variants of the daily and VIP reward calls; both parse the reply as
     * DailyRewardsModel.
     */
    @GET("v1/rewards.daily.detail")
    fun getUserDailyRewards(): Single<DailyRewardsModel>

    @GET("v1/rewards.vip.detail")
    fun getVIPDailyRewards(): Single<DailyRewardsModel>

    /**
     * Posts to the same path as postFeedback, but this one parses the reply as MessageModel.
     */
    @FormUrlEncoded
    @POST("v1/feedback.chapter")
    fun reportChapterIssues(@FieldMap params: Map<String, String>): Single<MessageModel>

    /**
     * Uses the same path and part layout as uploadWebError, but the middle part is named
     * mfileblackbox and the reply is a MessageModel. Null parts are left out.
     */
    @Multipart
    @POST("v1/feedback.web")
    fun reportWebError(@Part("content") content: RequestBody, @Part("mfileblackbox") mfileblackbox: String?, @Part photo: MultipartBody.Part?): Single<MessageModel>

    /**
     * The WelfareReceiveModel is sent as the serialized request body; getReuseRequestBenefits
     * below posts the same model to the reuse path.
     */
    @POST("v1/benefits.receive")
    fun getRequestBenefits(@Body model: WelfareReceiveModel): Single<MessageModel>

    @POST("v1/benefits.reuse.receive")
    fun getReuseRequestBenefits(@Body model: WelfareReceiveModel): Single<MessageModel>

    /**
     * id is sent as decimal text; the reuse variant below sends the same single field to its own
     * path.
     */
    @FormUrlEncoded
    @POST("v1/benefits.finish")
    fun getFinishBenefits(@Field("id") id: Int): Single<MessageModel>

    @FormUrlEncoded
    @POST("v1/benefits.reuse.finish")
    fun getFinishReuseBenefits(@Field("id") id: Int): Single<MessageModel>

    @GET("v1/benefits.list")
    fun getListBenefitsNew(): Single<BenefitsModel>

    @GET("v1/benefits.reuse.list")
    fun getListBenefitsNewReuse(): Single<BenefitsModel>

    @GET("v1/benefits.pointwall")
    fun getPointWallList(): Single<PointWallListModel>

    @GET("v1/benefits.sign")
    fun getListSign(): Single<WelfareSignModel>

    @GET("v1/benefits.reader")
    fun getReaderWelfareCenter(): Single<ReaderWelfareCenterModel>

    @GET("v1/benefits.dialog")
    fun getDialogRecommend(@Query("section_id") sectionId: Int, @Query("type") type: Int): Single<MessageModel>

    @GET("v1/act.operation")
    fun getSplashActOperation(@Query("pos") pos: Int): Single<ActOperationListModel>

    /**
     * nextId and limit are always sent; nextId goes as the given String.
     */
    @GET("v1/act.all")
    fun getActOperationAll(@Query("next_id") nextId: String, @Query("limit") limit: Int): Single<ActAllListModel>

    @FormUrlEncoded
    @POST("v1/user.bind.save")
    fun bind(@FieldMap params: Map<String, String>): Single<MessageModel>

    /**
     * The platform argument is sent under the field name sns_platform.
     */
    @FormUrlEncoded
    @POST("v1/user.unbind")
    fun unbind(@Field("sns_platform") platform: String): Single<MessageModel>

    @FormUrlEncoded
    @POST("v1/user.nick")
    fun updateNickname(@Field("nickname") nickname: String): Single<MessageModel>

    @FormUrlEncoded
    @POST("v1/push.register")
    fun registerPush(@Field("push_id") pushId: String): Single<MessageModel>

    @GET("v1/ads.config")
    fun fetchAdsConfig(): Single<AdsConfigModel>

    /** The app's remote config groups (the rewards page's offer walls among them). */
    @GET("v1/app.config")
    fun fetchAppConfig(): Single<com.elritix.data.network.model.AppConfigModel>

    @GET("v1/ads.config.all")
    fun getAdsConfig(): Single<AdsConfigListModel>

    /**
     * Parses into the same AdsConfigListModel as getAdsConfig but adds the type query to a
     * separate path.
     */
    @GET("v1/ads.config.user")
    fun getUserAdsConfig(@Query("type") type: Int): Single<AdsConfigListModel>

    @GET("v1/ads.h5.resource")
    fun getH5Configs(): Single<H5ResourceModel>

    /**
     * union_name is declared as an Int, so like union_id it is sent as decimal text.
     */
    @FormUrlEncoded
    @POST("v1/ads.reward")
    fun getRewardByAd(@Field("union_id") unionId: Int, @Field("union_name") unionName: Int): Single<RewardByAdModel>

    /**
     * A null chapterId drops chapter_id from the URL; section_id is always sent.
     */
    @GET("v1/order.free")
    fun getFreeOrder(@Query("section_id") sectionId: Int, @Query("chapter_id") chapterId: Int?): Single<FreeOrderModel>
}
