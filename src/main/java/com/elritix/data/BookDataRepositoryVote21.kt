package com.elritix.data

import com.elritix.common.network.model.MessageModel
import dc.MessageResult

/**
 * Converts the vote response MessageModel to a MessageResult through the shared
 * MessageResultMapper.
 */
internal object BookDataRepositoryVote21 : (MessageModel) -> MessageResult {
    override fun invoke(it: MessageModel): MessageResult = net.lorrefen.foxnovel.reflect.MessageResultMapper.toMessageResult(it)
}
