package net.lorrefen.foxnovel.app.download;

import androidx.lifecycle.ViewModel;

import app.framework.common.ui.reader_group.WelvaNoUtils;

import com.elritix.data.BookDataRepository;
import com.elritix.data.UserDataRepository;

import group.deny.english.injection.RepositoryProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.flowable.k0_2;
import io.reactivex.internal.operators.flowable.p_2;
import io.reactivex.internal.operators.observable.n0_2;
import io.reactivex.internal.operators.observable.q_2;
import io.reactivex.internal.operators.single.e_2;
import io.reactivex.internal.operators.single.i_2;
import io.reactivex.subjects.f;

import java.util.concurrent.TimeUnit;

/**
 * Download screen state for one bookId. Every subscription it starts is added to disposables and
 * ends with the ViewModel.
 */
public final class DownloadViewModel extends ViewModel {

    public final CompositeDisposable disposables;

    public final BookDataRepository chapterRepository;

    public final int bookId;

    public final f cacheListSubject;

    public final f chapterIdsSubject;

    public final f balanceTrigger;

    public final UserDataRepository userRepository;

    public final io.reactivex.subjects.c_2 userInfoSubject;

    public final f downloadListSubject;

    public final f errorSubject;

    public final io.reactivex.subjects.c_2 progressSubject;

    public final io.reactivex.subjects.c_2 stateSubject;

    public DownloadViewModel(final int bookId) {
        this.bookId = bookId;
        this.disposables = new CompositeDisposable();
        this.userRepository = RepositoryProvider.getUserRepository();
        this.chapterRepository = RepositoryProvider.getBookRepository();
        // All subjects are assigned before the load calls below, because those calls start
        // subscriptions whose consumers receive this.
        f newProcessor = WelvaNoUtils.newProcessor("create(...)");
        this.cacheListSubject = newProcessor;
        f newProcessor2 = WelvaNoUtils.newProcessor("create(...)");
        this.chapterIdsSubject = newProcessor2;
        f newProcessor3 = WelvaNoUtils.newProcessor("create(...)");
        this.balanceTrigger = newProcessor3;
        this.userInfoSubject = WelvaNoUtils.newSubject("create(...)");
        f newProcessor4 = WelvaNoUtils.newProcessor("create(...)");
        this.downloadListSubject = newProcessor4;
        f newProcessor5 = WelvaNoUtils.newProcessor("create(...)");
        this.errorSubject = newProcessor5;
        this.progressSubject = WelvaNoUtils.newSubject("create(...)");
        this.stateSubject = WelvaNoUtils.newSubject("create(...)");
        // The five loads run at construction, so each new instance fetches user info, chapter ids,
        // downloads and cached ids once.
        requestUserInfo();
        observeBalance();
        loadChapterIds();
        loadDownloadList();
        loadCacheList();
    }

    @Override
    public final void onCleared() {
        // Covers every subscription added by the load and observe methods, including those from
        // repeat calls.
        this.disposables.e();
    }

    /**
     * Calling again adds a second subscription beside the first. Both stay in disposables until
     * the ViewModel is cleared.
     */
    public final void loadCacheList() {
        k0_2 cachedChapterIds = this.chapterRepository.getCachedChapterIds(this.bookId);
        FunctionConsumer cachedIdsConsumer = new FunctionConsumer(5, new DownloadViewModel$getCacheList$cachedChapterIds$1(this));
        Disposable disposable = new p_2(cachedChapterIds, cachedIdsConsumer, io.reactivex.internal.functions.b_2.d).e();
        this.disposables.b(disposable);
    }

    public final void loadChapterIds() {
        // The false argument is fixed for every call from this class.
        i_2 observeBookCatalog = this.chapterRepository.observeBookExtension(this.bookId, false);
        FunctionConsumer kapterItemList = new FunctionConsumer(0, DownloadViewModel$getChapterIds$catalog$1.INSTANCE);
        io.reactivex.internal.operators.single.f newDownloadList = new io.reactivex.internal.operators.single.f(observeBookCatalog, kapterItemList, 2);
        FunctionConsumer map = new FunctionConsumer(1, new DownloadViewModel$getChapterIds$catalog$2(this));
        Disposable disposable = new e_2(newDownloadList, map, 1).g();
        this.disposables.b(disposable);
    }

    public final void loadDownloadList() {
        // The second argument to getListChapterDownload is always 0 from this method.
        Integer num = 0;
        io.reactivex.internal.operators.single.f listChapterDownload = this.chapterRepository.getListChapterDownload(this.bookId, num);
        FunctionConsumer kapterItemList = new FunctionConsumer(2, new DownloadViewModel$getDownloadList$downloadList$1(this));
        e_2 newDownloadList = new e_2(listChapterDownload, kapterItemList, 1);
        FunctionConsumer map = new FunctionConsumer(3, new DownloadViewModel$getDownloadList$downloadList$2(this));
        Disposable disposable = new e_2(newDownloadList, map, 0).g();
        this.disposables.b(disposable);
    }

    public final void observeBalance() {
        // Balance work is driven by balanceTrigger events with a 300 ms timing argument, not by
        // the user stream directly.
        n0_2 downloadListSubject = this.balanceTrigger.g(300L, TimeUnit.MILLISECONDS);
        net.lorrefen.foxnovel.actiondialog.viewmodel.Function1Adapter function1Adapter = new net.lorrefen.foxnovel.actiondialog.viewmodel.Function1Adapter(28, new DownloadViewModel$observerBalanceAction$disposable$1(this));
        Disposable disposable = new q_2(downloadListSubject, function1Adapter).e();
        this.disposables.b(disposable);
    }

    public final void requestUserInfo() {
        k0_2 combinedUserInfoObservable = this.userRepository.rxUser();
        net.lorrefen.foxnovel.actiondialog.viewmodel.Function1Adapter userInfo = new net.lorrefen.foxnovel.actiondialog.viewmodel.Function1Adapter(29, new DownloadViewModel$requestUserInfo$disposable$1(this));
        Disposable disposable = new p_2(combinedUserInfoObservable, userInfo, io.reactivex.internal.functions.b_2.d).e();
        this.disposables.b(disposable);
    }
}
