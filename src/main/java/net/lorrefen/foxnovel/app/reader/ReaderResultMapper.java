/*
 * Turns a Throwable into a result value, and the kind given at construction picks how. Kinds 0, 1
 * and 2 hand the error to helpers in three other view-model classes. Any other kind wraps a code
 * and a description from WelvaNoUtils in an ErrorState, inside a ComponentResource that carries no
 * data.
 */
package net.lorrefen.foxnovel.app.reader;

import app.framework.common.ui.reader_group.WelvaNoUtils;
import functions.Acceptor;
import app.state.ComponentResource;
import app.state.ErrorState;

public final class ReaderResultMapper implements Acceptor {

    public final int kind;

    public ReaderResultMapper(int i) {
        kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        int errorCodeWithMessage;
        String errorDescription;
        // The input must be a Throwable; any other object makes this cast throw
        // ClassCastException.
        Throwable error = (Throwable) obj;
        switch (kind) {
            case 0:
                return BookReaderViewModel$catalogAction$disposable$1.b(error);
            case 1:
                return ReportingViewModel$actionReport$disposable$2.a(error);
            case 2:
                return RewardsViewModel$addAction$disposable$1.b(error);
            // Every other kind, including negative values, falls through to this generic error
            // result.
            default:
                errorCodeWithMessage = WelvaNoUtils.errorCodeWithMessage(error, "it", error);
                errorDescription = WelvaNoUtils.errorDescription("desc", error);
                return new ComponentResource(new ErrorState(errorCodeWithMessage, errorDescription), null);
        }
    }
}
