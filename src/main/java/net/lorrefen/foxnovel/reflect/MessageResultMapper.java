package net.lorrefen.foxnovel.reflect;

import com.elritix.common.network.model.MessageModel;
import dc.MessageResult;

/** The backend's plain answer as the repositories' mappers call it. */
public final class MessageResultMapper {
    private MessageResultMapper() {}

    public static MessageResult toMessageResult(MessageModel model) {
        return new MessageResult(model.getCode(), model.getDesc());
    }
}
