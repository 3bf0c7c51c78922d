package app.feedback.data

import com.elritix.domain.model.ActOperation

/** Books picked for the user's reading preferences, the free ones among them and the activities. */
data class PreferenceBookList(
    val books: List<Book>,
    val freeBooks: List<FreeBook>,
    val actAll: List<ActOperation>,
    val page: Int,
    val total: Int,
    val tags: List<String>
)
