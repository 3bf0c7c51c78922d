/*
 * RxJava consumer that hands each item, along with the stored Function1, to one of two handlers
 * picked by kind: 0 goes to ReaderPaymentDialogFragment$ensureSubscribe$1, and any other value
 * goes to $2.
 */
package net.lorrefen.foxnovel.app.payment.dialog.reader;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

public final class ReaderPaymentConsumer implements Consumer {
    public final Function1 function;
    // Selects which of the bundled consumer bodies runs.
    public final int kind;

    public ReaderPaymentConsumer(int i, Function1 function1) {
        this.kind = i;
        // The function is only stored here; the chosen handler receives it with every item.
        this.function = function1;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ReaderPaymentDialogFragment$ensureSubscribe$1.accept(this.function, obj);
                return;
            default:
                ReaderPaymentDialogFragment$ensureSubscribe$2.accept(this.function, obj);
                return;
        }
    }
}
