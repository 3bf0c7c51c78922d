/*
 * Builds view models with the type chosen by the integer id given at construction, not by the
 * requested class. Each id maps to one view model type wired with stores and repositories taken
 * from RepositoryProvider. Most branches first check that the requested class can hold that type
 * and throw otherwise. Ids 0, 4, 25, 26 and 28, and every id outside 0 to 28, build their type
 * unchecked. One factory instance therefore serves one view model type, and the caller must pair
 * the id with the matching class.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.data.BookmarkDataRepository
import com.elritix.data.RankDataRepository
import com.elritix.data.ReportCommentDataRepository
import com.elritix.data.drawer.DrawerDataRepository
import group.deny.english.injection.RepositoryProvider
import net.lorrefen.foxnovel.actiondialog.ActionDialogViewModel
import net.lorrefen.foxnovel.actiondialog.ActionDialogViewModel as BaseFragmentViewModel
import net.lorrefen.foxnovel.app.agreement.AgreementViewModel
import net.lorrefen.foxnovel.app.bookdetail.CommentEditViewModel
import net.lorrefen.foxnovel.app.bookdetail.ReportBookViewModel
import net.lorrefen.foxnovel.app.bookdetail.ScoreViewModel
import net.lorrefen.foxnovel.app.feedback.detail.reply.ReplyViewModel
import net.lorrefen.foxnovel.app.feedback.submit.SubmitFeedBackViewModel
import net.lorrefen.foxnovel.app.feedback.user.UserFeedBackViewModel
import net.lorrefen.foxnovel.app.genre.GenreViewModel
import net.lorrefen.foxnovel.app.history.HistoryLocalViewModel
import net.lorrefen.foxnovel.app.history.HistoryRemoteViewModel
import net.lorrefen.foxnovel.app.home.SensorsAnalyticsViewModel
import net.lorrefen.foxnovel.app.library.LibraryViewModel
import net.lorrefen.foxnovel.app.library.freeorder.FreeOrderViewModel
import net.lorrefen.foxnovel.app.login.email.EmailLoginViewModel
import net.lorrefen.foxnovel.app.main.MainViewModel
import net.lorrefen.foxnovel.app.mine.VipViewModel
import net.lorrefen.foxnovel.app.newuser_recommend.NewUserRecommendViewModel
import net.lorrefen.foxnovel.app.payment.log.PaymentLogViewModel
import net.lorrefen.foxnovel.app.payment.premium.PremiumViewModel
import net.lorrefen.foxnovel.app.payment.retain.RetainViewModel
import net.lorrefen.foxnovel.app.profile.nickname.NickViewModel
import net.lorrefen.foxnovel.app.ranking.RankingViewModel
import net.lorrefen.foxnovel.app.reader.IssueViewModel
import net.lorrefen.foxnovel.app.reader.RewardsViewModel
import net.lorrefen.foxnovel.app.reading_preference.ReadingPreferenceViewModel
import net.lorrefen.foxnovel.app.rewards.activitycenter.ActivityCenterViewModel
import net.lorrefen.foxnovel.app.rewards.mission.MissionViewModel

/**
 * The id never changes, so every create call on one instance builds the same kind of view model or
 * fails the same way.
 */
class ViewModelFactory(val id: Int) : ViewModelProvider.Factory {
    /**
     * Casts to T are erased at runtime, so a mismatch inside an unchecked branch surfaces only
     * where the caller uses the result as its expected type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Guards use isAssignableFrom, so they accept the built class or any supertype; for
        // example, factory 2 asked for AgreementViewModel or ViewModel builds it, but asked for
        // ScoreViewModel throws IllegalArgumentException.
        return when(id) {
            0 -> {
                // BaseFragmentViewModel is an import alias of ActionDialogViewModel, so ids 0 and
                // 1 build the same type, and only id 1 checks the requested class.
                BaseFragmentViewModel(RepositoryProvider.getUserActionStore()) as T
            }
            1 -> {
                if (modelClass.isAssignableFrom(ActionDialogViewModel::class.java)) {
                    ActionDialogViewModel(RepositoryProvider.getUserActionStore()) as T
                } else {
                    // Ids 1, 18, 19 and 22 report a mismatch as ClassCastException, while the
                    // other checked ids throw IllegalArgumentException.
                    throw ClassCastException("not BaseFragmentViewModel class")
                }
            }
            2 -> {
                if (modelClass.isAssignableFrom(AgreementViewModel::class.java)) {
                    AgreementViewModel(RepositoryProvider.getShelfStore()) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
            3 -> {
                if (modelClass.isAssignableFrom(CommentEditViewModel::class.java)) {
                    CommentEditViewModel(RepositoryProvider.getCommentStore()) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
            4 -> {
                // Id 4 builds without checking modelClass and wraps RepositoryProvider.store in a
                // new ReportCommentDataRepository on each call.
                ReportBookViewModel(
                    ReportCommentDataRepository(RepositoryProvider.store)
                ) as T
            }
            5 -> {
                if (modelClass.isAssignableFrom(ScoreViewModel::class.java)) {
                    ScoreViewModel(RepositoryProvider.getBookStore()) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
            6 -> {
                // Ids 6, 7 and 8 each take only the user repository.
                if (modelClass.isAssignableFrom(ReplyViewModel::class.java)) {
                    ReplyViewModel(RepositoryProvider.getUserRepository()) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
            7 -> {
                if (modelClass.isAssignableFrom(SubmitFeedBackViewModel::class.java)) {
                    SubmitFeedBackViewModel(RepositoryProvider.getUserRepository()) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
            8 -> {
                if (modelClass.isAssignableFrom(UserFeedBackViewModel::class.java)) {
                    UserFeedBackViewModel(RepositoryProvider.getUserRepository()) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
            9 -> {
                if (modelClass.isAssignableFrom(GenreViewModel::class.java)) {
                    // The rank store also feeds id 19.
                    GenreViewModel(RepositoryProvider.getRankStore()) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
            10 -> {
                if (modelClass.isAssignableFrom(HistoryLocalViewModel::class.java)) {
                    // Of the two history branches, only id 10 needs the user repository; id 11
                    // takes just the book store.
                    HistoryLocalViewModel(
                        RepositoryProvider.getUserRepository(),
                        RepositoryProvider.getBookStore()
                    ) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
            11 -> {
                if (modelClass.isAssignableFrom(HistoryRemoteViewModel::class.java)) {
                    HistoryRemoteViewModel(RepositoryProvider.getBookStore()) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
            12 -> {
                if (modelClass.isAssignableFrom(SensorsAnalyticsViewModel::class.java)) {
                    // Takes no constructor arguments, so the id alone selects it.
                    SensorsAnalyticsViewModel() as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
            13 -> {
                if (modelClass.isAssignableFrom(LibraryViewModel::class.java)) {
                    LibraryViewModel(RepositoryProvider.getBookStore()) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
            14 -> {
                if (modelClass.isAssignableFrom(FreeOrderViewModel::class.java)) {
                    // Ids 14 and 15 build the same FreeOrderViewModel with the same arguments; id
                    // 15 names them, showing that the chapter store fills benefitsRepository and
                    // the drawer repository fills drawerRepository.
                    FreeOrderViewModel(RepositoryProvider.getChapterStore(), DrawerDataRepository(RepositoryProvider.drawerStore)) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
            15 -> {
                if (modelClass.isAssignableFrom(FreeOrderViewModel::class.java)) {
                    FreeOrderViewModel(
                        benefitsRepository = RepositoryProvider.getChapterStore(),
                        drawerRepository = DrawerDataRepository(RepositoryProvider.drawerStore)
                    ) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
            16 -> {
                if (modelClass.isAssignableFrom(EmailLoginViewModel::class.java)) {
                    // The library store also goes to id 23, as its second argument.
                    EmailLoginViewModel(RepositoryProvider.getLibraryStore()) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
            17 -> {
                if (modelClass.isAssignableFrom(MainViewModel::class.java)) {
                    // The shelf store is passed by position, so it fills the first parameter, and
                    // the named arguments follow it.
                    MainViewModel(
                        RepositoryProvider.getShelfStore(),
                        benefitsRepository = RepositoryProvider.getChapterStore(),
                        userRepository = RepositoryProvider.getUserRepository()
                    ) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
            18 -> {
                if (modelClass.isAssignableFrom(VipViewModel::class.java)) {
                    VipViewModel(RepositoryProvider.getUserRepository()) as T
                } else {
                    throw ClassCastException("not a valid class")
                }
            }
            19 -> {
                if (modelClass.isAssignableFrom(NewUserRecommendViewModel::class.java)) {
                    // The rank store goes first and the shelf store second, matching the
                    // constructor's positional order.
                    NewUserRecommendViewModel(
                        RepositoryProvider.getRankStore(),
                        RepositoryProvider.getShelfStore()
                    ) as T
                } else {
                    throw ClassCastException("not ActionTypeSixViewModel class")
                }
            }
            20 -> {
                if (modelClass.isAssignableFrom(PaymentLogViewModel::class.java)) {
                    // Ids 20 and 21 both take the payment store and report mismatches with the
                    // same message.
                    PaymentLogViewModel(RepositoryProvider.getPaymentStore()) as T
                } else {
                    throw IllegalArgumentException("No such ViewModel.")
                }
            }
            21 -> {
                if (modelClass.isAssignableFrom(PremiumViewModel::class.java)) {
                    PremiumViewModel(RepositoryProvider.getPaymentStore()) as T
                } else {
                    throw IllegalArgumentException("No such ViewModel.")
                }
            }
            22 -> {
                if (modelClass.isAssignableFrom(RetainViewModel::class.java)) {
                    // Built with no arguments, like ids 12 and 27.
                    RetainViewModel() as T
                } else {
                    throw ClassCastException("not a valid class")
                }
            }
            23 -> {
                if (modelClass.isAssignableFrom(NickViewModel::class.java)) {
                    // The user repository comes first, then the library store.
                    NickViewModel(
                        RepositoryProvider.getUserRepository(),
                        RepositoryProvider.getLibraryStore()
                    ) as T
                } else {
                    throw IllegalArgumentException("No such ViewModel.")
                }
            }
            24 -> {
                if (modelClass.isAssignableFrom(RankingViewModel::class.java)) {
                    // Wraps the shared store in a new RankDataRepository per call.
                    RankingViewModel(
                        RankDataRepository(RepositoryProvider.store)
                    ) as T
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
            25 -> {
                // Id 25 and the fallback each build a BookmarkDataRepository over the same store
                // and differ only in the second argument: 1 here and 2 for missions.
                IssueViewModel(
                    BookmarkDataRepository(RepositoryProvider.store, 1)
                ) as T
            }
            26 -> {
                // Ids 26 and 28 build unchecked from the chapter store alone.
                RewardsViewModel(RepositoryProvider.getChapterStore()) as T
            }
            27 -> {
                if (modelClass.isAssignableFrom(ReadingPreferenceViewModel::class.java)) {
                    ReadingPreferenceViewModel() as T
                } else {
                    throw IllegalArgumentException("No such ViewModel.")
                }
            }
            28 -> {
                ActivityCenterViewModel(RepositoryProvider.getChapterStore()) as T
            }
            else -> {
                // Every id not matched above, negatives included, reaches this unchecked branch;
                // for example, ViewModelFactory(99).create(MainViewModel::class.java) returns a
                // MissionViewModel, and the ClassCastException appears at the caller.
                MissionViewModel(
                    RepositoryProvider.getChapterStore(),
                    RepositoryProvider.getUserRepository(),
                    BookmarkDataRepository(RepositoryProvider.store, 2),
                ) as T
            }
        }
    }
}
