/*
 * Converts the data layer's network models into the domain and feedback models the app uses; each
 * mapper is a stateless function that Java can call through @JvmStatic. Mappers call one another
 * for nested models: books go through toBook, covers through toImage, and channels and products
 * through their own mappers. A change to one of those rules therefore reaches every list that
 * holds that model. Some absent values become empty strings or stay null, as each mapper shows.
 */
package org.spongycastle.i18n

import app.feedback.data.Book
import app.feedback.data.BookList
import app.feedback.data.BookTopic
import app.feedback.data.PaymentChannel
import app.feedback.data.ProductInfo
import app.feedback.data.PurchaseOrder
import app.feedback.data.Recommend2Result
import app.feedback.data.SearchBook
import app.feedback.data.StoreRecommend
import com.elritix.common.network.model.ImageModel
import com.elritix.data.network.model.ActOperationModel
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.domain.model.ChapterDetail
import com.elritix.data.network.model.BookTopicModel
import com.elritix.data.network.model.PaymentChannelModel
import com.elritix.data.network.model.PaymentChannelsPayListModel
import com.elritix.data.network.model.PaymentOrderModel
import com.elritix.data.network.model.PaymentResultModel
import com.elritix.data.network.model.PurchaseProductModel
import com.elritix.data.network.model.Recommend2Model
import com.elritix.data.network.model.RecommendModel
import com.elritix.data.network.model.SearchBookModel
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.domain.model.ActOperation
import com.elritix.domain.model.DialogEvent
import com.elritix.domain.model.DialogEventItem
import com.elritix.domain.model.DialogRecommend
import com.elritix.domain.model.Image
import domain.PaymentChannelsPayList
import domain.PaymentResult
import kotlin.math.roundToInt

/** The network models' mappers to the app's models, one a model, as the repositories' mappers call them. */
object ModelMappers {
    /** A cover whose missing URLs are empty. */
    @JvmStatic
    fun toImage(model: ImageModel): Image = Image(model.vert.orEmpty(), model.horz.orEmpty())

    /**
     * Copies the book field by field. The cover stays null when the model has none, and the
     * author's avatar becomes an empty string when the author or the avatar is missing. vipBook is
     * true only for a vipFlag of 2, so a flag of 0 or 1 maps to false.
     */
    @JvmStatic
    fun toBook(model: BookModel): Book = Book(
        id = model.id, evaluation = model.evaluation, sectionId = model.sectionId, name = model.name, authorName = model.authorName,
        lastChapterTitle = model.lastChapterTitle, intro = model.intro, shortIntro = model.shortIntro, subclassName = model.subclassName,
        wordCount = model.wordCount, chapterCount = model.chapterCount, status = model.status, className = model.className,
        wholeSubscribe = model.wholeSubscribe, lastChapterId = model.lastChapterId, label = model.label, tags = model.tags,
        original = model.original, voteCount = model.voteCount, readCount = model.readCount, badge = model.badge,
        cover = model.cover?.let(::toImage), score = model.score, copyright = model.copyright, updateTime = model.updateTime,
        recommendText = model.recommendText, bookType = model.bookType, shareUrl = model.shareUrl,
        authorAvatar = model.author?.avatar.orEmpty(), discountText = model.discountText, vipType = model.vipType,
        limitFree = model.limitFree, freeType = model.freeType, vipBook = model.vipFlag == 2
    )

    /**
     * Each book of the topic goes through toBook, keeping the model's order.
     */
    @JvmStatic
    fun toBookTopic(model: BookTopicModel): BookTopic = BookTopic(model.id, model.title, model.books.map(::toBook))

    /**
     * A DialogRecommend is always built. Its event is null when the model has no recommend or no
     * event; otherwise each event item keeps its days, image, title and description, in order.
     */
    @JvmStatic
    fun toPaymentResult(model: PaymentResultModel): PaymentResult = PaymentResult(model.orderId, model.status, model.coin, model.premium,
        DialogRecommend(model.recommend?.event?.let { event -> DialogEvent(event.items.map { DialogEventItem(it.days, it.imageUrl, it.title, it.desc) }) }))

    /**
     * Arguments are positional, so their order must match PurchaseOrder's constructor parameters.
     */
    @JvmStatic
    fun toPurchaseOrder(model: PaymentOrderModel): PurchaseOrder = PurchaseOrder(
        model.coin, model.premium, model.price, model.createTime, model.orderId, model.status, model.skuId, model.expiryTime,
        "", model.channel
    )

    /** Tags are joined with commas. */
    @JvmStatic
    fun toSearchBook(model: SearchBookModel): SearchBook = SearchBook(
        model.id, model.name, model.authorName, model.cover?.let(::toImage), model.intro, model.className, model.status,
        model.wordCount, model.score, model.tags.joinToString(",")
    )

    /** The position's books come under data, or under books where data is empty. */
    @JvmStatic
    fun toBookList(model: RecommendModel): BookList = BookList(model.id, model.name, model.data.ifEmpty { model.books }.map(::toBook))

    /**
     * Same shape as a topic: the id, the name, and the books mapped through toBook.
     */
    @JvmStatic
    fun toRecommend2Result(model: Recommend2Model): Recommend2Result = Recommend2Result(model.id, model.name, model.books.map(::toBook))

    /** The price in cents, from the price value in the currency's units. */
    @JvmStatic
    fun toProductInfo(model: PurchaseProductModel): ProductInfo = ProductInfo(
        model.id, model.name, model.coin, model.premium, (model.priceValue * 100).roundToInt(), model.currency, model.price
    )

    /**
     * The start and end times are copied as the model gives them, with no conversion.
     */
    @JvmStatic
    fun toActOperation(model: ActOperationModel): ActOperation =
        ActOperation(model.id, model.title, model.image, model.link, model.startTime, model.endTime)

    /**
     * Only id, name, icon and platform come from the model; any other field of PaymentChannel is
     * left to its constructor's defaults.
     */
    @JvmStatic
    fun toPaymentChannel(model: PaymentChannelModel): PaymentChannel = PaymentChannel(model.id, model.name, model.icon, platform = model.platform)

    /**
     * Channels go through toPaymentChannel and products through toProductInfo, so each product's
     * price arrives in cents. A priceValue of 4.99 gives 499; it is rounded rather than truncated,
     * so a float just under 499 does not become 498.
     */
    @JvmStatic
    fun toPaymentChannelsPayList(model: PaymentChannelsPayListModel): PaymentChannelsPayList =
        PaymentChannelsPayList(model.channels.map(::toPaymentChannel), model.products.map(::toProductInfo))

    /** A store section: its position, name, kind, books and "more" link; the model serves nothing else of it. */
    @JvmStatic
    fun toStoreRecommend(model: StoreRecommendModel): StoreRecommend = StoreRecommend(
        model.name, "", model.books.map(::toBook), listOf(), model.type, 0, model.id, listOf(), listOf(), listOf(), model.actionName, model.action, 0, 0,
        listOf(), listOf(), listOf(), "", 0, model.books.size, model.name, listOf(), listOf(), listOf(), "", listOf()
    )

    /** A fetched chapter as the reader shows it, its text decoded (codec.ContentCodec); a locked chapter has empty content. */
    @JvmStatic
    fun toChapterDetail(model: ChapterDetailModel): ChapterDetail = ChapterDetail(model.id, model.bookId, model.title,
        model.content?.let { codec.ContentCodec.sanitize(String(codec.ContentCodec.decrypt(model.bookId, model.id, it))) }.orEmpty(), model.vip, model.price)
}
