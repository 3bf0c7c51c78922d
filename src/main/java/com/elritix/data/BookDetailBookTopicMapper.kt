package com.elritix.data

import com.elritix.data.network.model.BookTopicModel
import app.feedback.data.BookTopic
import org.spongycastle.i18n.a_2

private object BookDetailBookTopicMapper : (List<BookTopicModel>) -> List<BookTopic> {
    /**
     * Keeps order and size; each topic is converted on its own by a_2.w.
     */
    override fun invoke(list: List<BookTopicModel>): List<BookTopic> {
        return list.map { a_2.w(it) }
    }
}
