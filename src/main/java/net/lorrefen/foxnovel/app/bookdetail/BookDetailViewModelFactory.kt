/*
 * Builds a ViewModel chosen by the type given at construction, not by the class requested. Each
 * type from 0 to 9 maps to one ViewModel class, and any other value falls to
 * ChapterSubscribeViewModel. Every branch passes the factory's bookId, plus repositories taken
 * from RepositoryProvider. The branches check modelClass and throw IllegalArgumentException when
 * it cannot hold the built instance. One factory object therefore always yields the same kind of
 * ViewModel, and the caller must pair type with the matching class.
 */
package net.lorrefen.foxnovel.app.bookdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.data.BookmarkDataRepository
import group.deny.english.injection.RepositoryProvider
import net.lorrefen.foxnovel.app.bookdetail.index.CatalogViewModel
import net.lorrefen.foxnovel.app.comment.CommentViewModel
import net.lorrefen.foxnovel.app.download.DownloadViewModel
import net.lorrefen.foxnovel.app.feedback.detail.FeedBackDetailViewModel
import net.lorrefen.foxnovel.app.gift.RewardViewModel
import net.lorrefen.foxnovel.app.gift.giftwall.GiftWallViewModel
import net.lorrefen.foxnovel.app.home.HomeViewModel
import net.lorrefen.foxnovel.app.message.MessageViewModel
import net.lorrefen.foxnovel.app.reader.EndViewModel
import net.lorrefen.foxnovel.app.subscribe.chaptersub.ChapterSubscribeViewModel

class BookDetailViewModelFactory(
    private val bookId: Int,
    private val type: Int
) : ViewModelProvider.Factory {

    /**
     * The when result is cast to T unchecked. In the checking branches, isAssignableFrom ensures
     * that T can hold the instance. For example, requesting ViewModel::class.java with type 0
     * passes, because ViewModel is a supertype of BookDetailViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (type) {
            0 -> {
                if (!modelClass.isAssignableFrom(BookDetailViewModel::class.java)) {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
                // BookDetailViewModel calls loadAll in its init, so creating it here already
                // starts the book, comment, reward, recommend and download requests. A fresh
                // BookmarkDataRepository is built over RepositoryProvider.store for each instance,
                // and it serves getShareInfo.
                BookDetailViewModel(
                    bookId, RepositoryProvider.getBookRepository(),
                    RepositoryProvider.getUserRepository(), RepositoryProvider.getRecommendRepository(),
                    RepositoryProvider.getCommentRepository(), RepositoryProvider.getSearchRepository(),
                    BookmarkDataRepository(
                        RepositoryProvider.store,
                        2
                    )
                )
            }
            1 -> {
                if (!modelClass.isAssignableFrom(CatalogViewModel::class.java)) {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
                CatalogViewModel(
                    bookId,
                    RepositoryProvider.getUserRepository(),
                    RepositoryProvider.getBookRepository()
                )
            }

            2 -> {
                if (!modelClass.isAssignableFrom(CommentViewModel::class.java)) {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
                CommentViewModel(
                    bookId,
                    RepositoryProvider.getCommentRepository(), RepositoryProvider.getBookRepository()
                )
            }
            3 -> {
                if (!modelClass.isAssignableFrom(DownloadViewModel::class.java)) {
                    throw IllegalArgumentException("No such ViewModel.")
                }
                DownloadViewModel(bookId)
            }
            4 -> {
                if (!modelClass.isAssignableFrom(FeedBackDetailViewModel::class.java)) {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
                // Here and in types 7 and 8, the same bookId integer goes in at a parameter
                // position other than first, unchanged by the factory.
                FeedBackDetailViewModel(
                    RepositoryProvider.getUserRepository(),
                    bookId
                )
            }
            5 -> {
                if (!modelClass.isAssignableFrom(RewardViewModel::class.java)) {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
                RewardViewModel(
                    bookId,
                    RepositoryProvider.getUserRepository(), RepositoryProvider.getBookRepository()
                )
            }
            6 -> {
                if (!modelClass.isAssignableFrom(GiftWallViewModel::class.java)) {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
                GiftWallViewModel(bookId, RepositoryProvider.getBookRepository())
            }
            7 -> {
                if (!modelClass.isAssignableFrom(HomeViewModel::class.java)) {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
                HomeViewModel(
                    RepositoryProvider.getReadingRepository(),
                    bookId,
                    RepositoryProvider.getSearchRepository()
                )
            }
            8 -> {
                if (!modelClass.isAssignableFrom(MessageViewModel::class.java)) {
                    throw IllegalArgumentException("No such ViewModel.")
                }
                MessageViewModel(RepositoryProvider.getUserRepository(), bookId)
            }
            9 -> {
                EndViewModel(
                    bookId,
                    RepositoryProvider.getBookRepository(),
                    RepositoryProvider.getRecommendRepository()
                )
            }
            else -> {
                // This branch is reached for every type outside 0 to 9, negatives included. An
                // unexpected type therefore builds ChapterSubscribeViewModel, or throws when
                // modelClass does not fit it.
                if (!modelClass.isAssignableFrom(ChapterSubscribeViewModel::class.java)) {
                    throw IllegalArgumentException("No such ViewModel.")
                }
                ChapterSubscribeViewModel(
                    bookId,
                    RepositoryProvider.getChapterSubscribeRepository()
                )
            }
        } as T
    }
}
