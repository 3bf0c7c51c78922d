/*
 * Bottom-anchored dialog that shows the payment loading layout over a transparent window
 * background.
 */
package app.framework.common.ui.reader_group.payment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import net.lorrefen.foxnovel.R;

public final class PaymentLoadingDialog extends Dialog {
    public PaymentLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** On the transparent loading theme the reader's payment dialog also uses. */
    public PaymentLoadingDialog(Context context) {
        this(context, R.style.Theme_AppCompat_Dialog_Loading_Transparent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gravity is set on the window after the content view. When getWindow returns null, the
        // dialog keeps its default position.
        setContentView(R.layout.dialog_payment_loading_bottom);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // The background is set in onStart, so it is applied each time the dialog is shown,
            // and it is skipped when there is no window.
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }
}
