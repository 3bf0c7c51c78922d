package com.elritix.data

import com.elritix.common.network.model.MessageModel
import dc.MessageResult

/**
 * Turns a MessageModel into a MessageResult by calling MessageResultMapper, with no extra handling
 * here.
 */
internal object BookReportDataRepositoryBlockUser1 : (MessageModel) -> MessageResult {
    override fun invoke(it: MessageModel): MessageResult = net.lorrefen.foxnovel.reflect.MessageResultMapper.toMessageResult(it)
}
