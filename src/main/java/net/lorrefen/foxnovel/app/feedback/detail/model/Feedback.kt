package net.lorrefen.foxnovel.app.feedback.detail.model

import app.feedback.data.FeedBackHeader
import app.feedback.data.FeedBackReply

/** A row of a feedback thread; viewType picks its layout (1 header, 2 staff reply, 3 user follow-up). */
sealed class Feedback(val viewType: Int) {
    var expandable = false

    class Header(val header: FeedBackHeader) : Feedback(1) {
        /** The header's message, as the reply button reads it. */
        val item: FeedBackHeader get() = header
    }
}

class ReplyItem(val reply: FeedBackReply) : Feedback(2)

class UserReplyItem(val header: FeedBackHeader) : Feedback(3)
