package com.elritix.data

import com.elritix.data.network.model.BookTopicModel
import app.feedback.data.BookTopic
import org.spongycastle.i18n.ModelMappers

private object BookDetailBookTopicMapper : (List<BookTopicModel>) -> List<BookTopic> {
    /**
     * Keeps order and size; each topic is converted on its own by ModelMappers.toBookTopic.
     */
    override fun invoke(list: List<BookTopicModel>): List<BookTopic> {
        return list.map { ModelMappers.toBookTopic(it) }
    }
}
