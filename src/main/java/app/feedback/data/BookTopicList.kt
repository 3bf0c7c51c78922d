package app.feedback.data

/** A book topic with its page of books. */
data class BookTopicList(
    val topic: BookTopic?,
    val books: List<TopicBook>
)
