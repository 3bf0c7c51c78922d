package model

import app.feedback.data.MessageItem

/** A page of the message list: the unread counts it reports and its messages. */
data class MessagePage(val items: List<MessageCount>, val moreItems: List<MessageItem>)
