package net.lorrefen.foxnovel.app.reader;

import androidx.lifecycle.ViewModel;

import app.framework.common.ui.reader_group.WelvaNoUtils;
import app.feedback.data.ReadReport;
import app.state.ComponentResource;
import com.elritix.data.BookDataRepository;
import group.deny.english.injection.RepositoryProvider;
import schedulers.SchedulerHolder;

import java.util.concurrent.TimeUnit;

public final class ReportingViewModel extends ViewModel {

    /**
     * Only this user store is passed into the submit stage built in the constructor.
     */
    public final BookDataRepository repository = RepositoryProvider.INSTANCE.getUserStore();

    public final io.reactivex.subjects.PublishSubject<ComponentResource<?>> actionSubject = WelvaNoUtils.INSTANCE.newSubject("create(...)");

    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Only this subject feeds the reporting chain built in the constructor.
     */
    public final io.reactivex.subjects.BehaviorSubject<Integer> reportSubject = WelvaNoUtils.INSTANCE.newProcessor("create(...)");

    /**
     * The chain is built once, in three stages in order: prepare from reportSubject, submit, then
     * consume results. Each stage reads the previous stage's output.
     */
    public ReportingViewModel() {
        // Prepare: only day keys that pass the bookshelf filter, at most one each 10 s; submit: each
        // is reported; consume: every result, success or error, goes to actionSubject.
        io.reactivex.Observable<Integer> batched = reportSubject
                .filter(ReportingActionFilter.INSTANCE::invoke)
                .throttleLast(10L, TimeUnit.SECONDS);
        ReportingActionMapper submitLambda = new ReportingActionMapper(this);
        io.reactivex.Observable<ComponentResource<ReadReport>> submitted = batched.flatMapSingle(submitLambda::invoke);
        ReportingActionEmitter resultLambda = new ReportingActionEmitter(this);
        // The finished chain goes into disposables, the one object onCleared acts on.
        disposables.add(submitted.subscribe(resultLambda::invoke));
    }

    /**
     * Teardown only touches disposables, which holds the chain built in the constructor.
     */
    @Override
    public final void onCleared() {
        disposables.clear();
    }

    /**
     * 阅读过程的数据上报
     */
    public final void reportAction(final int readTimeIndex, boolean notifyStop) {
        io.reactivex.Completable.fromAction(new ReadTimeRecorder(this, readTimeIndex, notifyStop))
            .subscribeOn(SchedulerHolder.background)
            .subscribe();
    }

    /** The reader's name for {@link #reportAction}: records the seconds read, reporting when notify is set. */
    public final void reportReadTime(int time, boolean notify) {
        reportAction(time, notify);
    }

    /** Each report's result, as the reader observes it. */
    public final io.reactivex.subjects.PublishSubject<ComponentResource<?>> getReportResult() {
        return actionSubject;
    }
}
