/*
 * Wraps the views of an email-entry layout rooted at a LinearLayoutCompat, exposing the cancel
 * button, send container, address input and progress bar. bind checks seven child IDs in order and
 * throws on the first one missing. Three of them (btn_continue, input_email_code_title and tv_des)
 * are checked only for presence. ResetPasswordBinding calls this bind on an included child view,
 * so a failure here propagates out of that outer bind as well.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.lorrefen.foxnovel.R;



public final class EmailInputBinding implements ViewBinding {
    public final MaterialButton cancelButton;
    public final AppCompatEditText emailAddressInput;
    public final ProgressBar loadingProgress;
    public final LinearLayoutCompat rootView;
    public final FrameLayout sendContainer;

    /**
     * Arguments arrive as root, cancel button, send container, email input, progress bar, which
     * follows the lookup order in bind rather than the field declaration order.
     */
    public EmailInputBinding(LinearLayoutCompat linearLayoutCompat, MaterialButton materialButton, FrameLayout frameLayout, AppCompatEditText appCompatEditText, ProgressBar progressBar) {
        this.rootView = linearLayoutCompat;
        this.cancelButton = materialButton;
        this.sendContainer = frameLayout;
        this.emailAddressInput = appCompatEditText;
        this.loadingProgress = progressBar;
    }

    @NonNull
    public static EmailInputBinding bind(@NonNull View view) {
        // i tracks the ID being searched so the final exception names the view that was missing.
        int i = R.id.btn_cancel;
        final MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_cancel);
        if (materialButton != null) {
            i = R.id.btn_continue;
            if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.btn_continue)) != null) {
                i = R.id.btn_send_container;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.btn_send_container);
                if (frameLayout != null) {
                    i = R.id.input_email_address;
                    AppCompatEditText appCompatEditText = (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.input_email_address);
                    if (appCompatEditText != null) {
                        i = R.id.input_email_code_title;
                        if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.input_email_code_title)) != null) {
                            i = R.id.input_email_loading_progress;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.input_email_loading_progress);
                            if (progressBar != null) {
                                // Unlike the earlier steps, tv_des is looked up before i is
                                // updated. i is reassigned to R.id.tv_des only when this check
                                // fails, just before falling through, so the message still names
                                // tv_des when it is absent.
                                if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_des)) != null) {
                                    return new EmailInputBinding((LinearLayoutCompat) view, materialButton, frameLayout, appCompatEditText, progressBar);
                                }
                                i = R.id.tv_des;
                            }
                        }
                    }
                }
            }
        }
        // The message carries the full resource name of the first absent ID; e.g. if only
        // input_email_address is missing, the two later lookups never run and that name is
        // reported.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
