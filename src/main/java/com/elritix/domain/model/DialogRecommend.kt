package com.elritix.domain.model

/** What a dialog recommends after an action, such as the vouchers of a recharge event. */
data class DialogRecommend(
    val event: DialogEvent? = null,
    /** The banner and the books the check-in dialog shows. */
    val banner: app.feedback.data.BannerItem? = null,
    val recommends: app.feedback.data.StoreRecommend? = null
)

/** The items an event gives. */
data class DialogEvent(
    val items: List<DialogEventItem> = emptyList()
)

/** One given item: its picture, title, text and how many days it lasts. */
data class DialogEventItem(
    val days: Int = 0,
    val imageUrl: String = "",
    val title: String = "",
    val desc: String = ""
)
