package com.google.android.play.core.ktx

import app.popup.model.UserActionPopActionDetail
import com.elritix.data.useraction.network.model.UserActionPopActionDetailModel

/** The user-action popup models as the app's popup details, as the user-action repository maps them. */
object UserActionPopupMapper {
    /** Field for field; the two rectangles become float arrays, and books the class each dialog reads: show type 4 a row's domain.BookInfo, the others a Book. */
    @JvmStatic
    fun toPopActionDetail(model: UserActionPopActionDetailModel): UserActionPopActionDetail = UserActionPopActionDetail(
        model.id, model.title, model.desc, model.action, model.actionName, model.startTime, model.endTime,
        model.updateTime, model.image, model.popupWeight, model.isLoop, model.loopTime, model.showType,
        model.cancelRectF.toFloatArray(), model.confirmRectF.toFloatArray(), ArrayList(model.books.map { if (model.showType == 4) domain.BookInfo(it.id, it.name, it.cover?.let { c -> androidx.databinding.WorkManagerHelper.toBookCover(c) },
            it.authorName, it.score, 0, it.tags, it.className) else org.spongycastle.i18n.ModelMappers.toBook(it) }),
        model.popPosition, model.actionCondition, model.actionConditionNum, model.eventId, model.groupId
    )

    /** A length in dp as whole pixels, as the ranking list's item offsets take it. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = util.DisplayUtils.dpToPx(dp)
}
