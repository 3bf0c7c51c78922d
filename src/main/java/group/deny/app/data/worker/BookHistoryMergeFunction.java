package group.deny.app.data.worker;

import functions.PairFunction;
import app.feedback.data.ApiStatus;

public final class BookHistoryMergeFunction implements PairFunction {
    public final int kind;

    public BookHistoryMergeFunction(int i) {
        this.kind = i;
    }

    /**
     * kind 0 selects the pull merge and any other value the push merge. Both arguments must be
     * ApiStatus.
     */
    @Override // functions.PairFunction
    public final Object apply(Object obj, Object obj2) {
        int i = this.kind;
        ApiStatus apiStatus = (ApiStatus) obj;
        ApiStatus apiStatus2 = (ApiStatus) obj2;
        switch (i) {
            case 0:
                return BookHistoryPullWorker$doWork$2.merge(apiStatus, apiStatus2);
            default:
                return BookHistoryPushWorker$doWork$2.merge(apiStatus, apiStatus2);
        }
    }
}
