package domain

/** What a share token stands for: the sharing user and the shared book. */
data class ShareTokenInfo(val token: String, val userId: Int, val bookId: Int)
