package group.deny.app.data.worker;

import io.reactivex.functions.BiFunction;
import app.feedback.data.ApiStatus;

public final class BookHistoryMergeFunction implements BiFunction<ApiStatus, ApiStatus, ApiStatus> {
    public final int kind;

    public BookHistoryMergeFunction(int i) {
        this.kind = i;
    }

    /**
     * Both the pull merge (kind 0) and the push merge keep the save call's status, as the history
     * pull job does; the delete call only has to succeed.
     */
    @Override
    public final ApiStatus apply(ApiStatus apiStatus, ApiStatus apiStatus2) {
        return apiStatus;
    }
}
