/*
 * Converts a MessageModel to a MessageResult by delegating to MessageResultMapper, adding no logic
 * of its own.
 */
package com.elritix.data

import com.elritix.common.network.model.MessageModel
import dc.MessageResult

internal object BookDataRepositorySaveCloudHistory2 : (MessageModel) -> MessageResult {
    override fun invoke(it: MessageModel): MessageResult = net.lorrefen.foxnovel.reflect.MessageResultMapper.toMessageResult(it)
}
