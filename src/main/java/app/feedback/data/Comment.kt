package app.feedback.data

/**
 * A comment on a book or chapter with its author, likes and replies. likeStatus 1 means the user
 * liked it; isProcessing is set while a like is being sent. On the gift wall, rank is the giver's
 * place.
 */
data class Comment(
    val id: Int = 0,
    val userId: Int = 0,
    val nickname: String = "",
    val avatar: String = "",
    val content: String = "",
    val createTime: Long = 0,
    var likeStatus: Int = 0,
    var likeNum: Int = 0,
    val topTag: Int = 0,
    val replies: List<Comment>? = null,
    val rank: Int = 0
) {
    var isProcessing: Boolean = false

    /** Set once the user voted on it here, so the row shows the vote before the server answers. */
    var voted: Boolean = false
    @set:JvmName("setVotedFlag")
    var isVoted: Boolean
        get() = voted
        set(value) { voted = value }

    /** The comment lists' name for [voted]. */
    var liked: Boolean
        get() = voted
        set(value) { voted = value }
    val likeLocked: Boolean get() = isProcessing
    /** The detail page's name for likeLocked: the like button is off while a like is on its way. */
    val isLikeDisabled: Boolean get() = isProcessing
    val userNick: String get() = nickname
    val userName: String get() = nickname
    val nickName: String get() = nickname

    /** When it was written, in seconds, under the name the reader's comment list reads. */
    val time: Long get() = createTime

    /** The commenter's VIP level (0: none); the backend's comment rows carry none yet. */
    var vipLevel: Int = 0

    fun isVip(): Boolean = vipLevel > 0
    val avatarUrl: String get() = avatar
    val createdAt: Long get() = createTime
    val likeCount: Int get() = likeNum

    @get:JvmName("getLikedFlag")
    val isLiked: Boolean get() = likeStatus == 1

    fun isLiked(): Boolean = likeStatus == 1
}
