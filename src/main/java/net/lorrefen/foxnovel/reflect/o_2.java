package net.lorrefen.foxnovel.reflect;

import com.elritix.common.network.model.MessageModel;
import dc.MessageResult;

/** The backend's plain answer as the repositories' mappers call it. */
public final class o_2 {
    private o_2() {}

    public static MessageResult J(MessageModel model) {
        return new MessageResult(model.getCode(), model.getDesc());
    }
}
