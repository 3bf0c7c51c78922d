/*
 * Maps each BookTopicModel to a BookTopic with ModelMappers.toBookTopic, keeping list order and
 * size.
 */
package com.elritix.data

import com.elritix.data.network.model.BookTopicModel
import app.feedback.data.BookTopic
import org.spongycastle.i18n.ModelMappers

private object BookTopicListMapper : (List<BookTopicModel>) -> List<BookTopic> {
    override fun invoke(list: List<BookTopicModel>): List<BookTopic> {
        return list.map { ModelMappers.toBookTopic(it) }
    }
}
