package net.lorrefen.foxnovel.app.reader;

import androidx.lifecycle.ViewModel;

import app.framework.common.ui.reader_group.WelvaNoUtils;
import com.elritix.data.BookDataRepository;
import group.deny.english.injection.RepositoryProvider;
import schedulers.SchedulerHolder;

import java.util.concurrent.TimeUnit;

public final class ReportingViewModel extends ViewModel {

    /**
     * Only this user store is passed into the submit stage built in the constructor.
     */
    public final BookDataRepository repository = RepositoryProvider.getUserStore();

    public final io.reactivex.subjects.c_2 actionSubject = WelvaNoUtils.newSubject("create(...)");

    public final io.reactivex.disposables.a_2 disposables = new io.reactivex.disposables.a_2();

    /**
     * Only this subject feeds the reporting chain built in the constructor.
     */
    public final io.reactivex.subjects.f reportSubject = WelvaNoUtils.newProcessor("create(...)");

    /**
     * The chain is built once, in three stages in order: prepare from reportSubject, submit, then
     * consume results. Each stage reads the previous stage's output.
     */
    public ReportingViewModel() {
        ReportingViewModel$actionReport$disposable$1 prepareLambda = ReportingViewModel$actionReport$disposable$1.INSTANCE;
        RxFunctionAdapter prepareFunction = new RxFunctionAdapter(22, prepareLambda);
        io.reactivex.internal.operators.observable.n0_2 batched = new io.reactivex.internal.operators.observable.m0_2(
                reportSubject, prepareFunction, 2).g(10L, TimeUnit.SECONDS);
        ReportingViewModel$actionReport$disposable$2 submitLambda = new ReportingViewModel$actionReport$disposable$2(this);
        RxFunctionAdapter submitFunction = new RxFunctionAdapter(23, submitLambda);
        io.reactivex.internal.operators.observable.p_2 submitted = new io.reactivex.internal.operators.observable.p_2(
                batched, submitFunction, 1);
        ReportingViewModel$actionReport$disposable$3 resultLambda = new ReportingViewModel$actionReport$disposable$3(this);
        RxFunctionAdapter resultConsumer = new RxFunctionAdapter(24, resultLambda);
        io.reactivex.internal.functions.a_2 emptyAction = io.reactivex.internal.functions.b_2.c;
        // The finished chain goes into disposables, the one object onCleared acts on.
        disposables.b(new io.reactivex.internal.operators.observable.d0_2(submitted, resultConsumer, emptyAction, 1).c());
    }

    /**
     * Teardown only touches disposables, which holds the chain built in the constructor.
     */
    @Override
    public final void onCleared() {
        disposables.e();
    }

    /**
     * 阅读过程的数据上报
     */
    public final void reportAction(final int readTimeIndex, boolean notifyStop) {
        new io.reactivex.internal.operators.completable.c_2(new ReadTimeRecorder(this, readTimeIndex, notifyStop), 1)
            .h(SchedulerHolder.background)
            .e();
    }
}
