/*
 * Delegates the MessageModel to MessageResultMapper.toMessageResult unchanged, with no checks of
 * its own.
 */
package com.elritix.data

import com.elritix.common.network.model.MessageModel
import dc.MessageResult

internal object BookDataRepositorySendBookTag1 : (MessageModel) -> MessageResult {
    override fun invoke(it: MessageModel): MessageResult = net.lorrefen.foxnovel.reflect.MessageResultMapper.toMessageResult(it)
}
