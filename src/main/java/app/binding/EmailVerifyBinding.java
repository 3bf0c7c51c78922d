/*
 * Binds an email verification code layout rooted at a LinearLayoutCompat. bind looks up eight
 * child views by ID in a fixed order, stops at the first one not found, and throws with that ID's
 * resource name. When all eight exist, it passes seven of them, with the root, to the constructor.
 * Callers then reach the cancel and continue controls, code input, progress bar, resend link and
 * description through public final fields, and getRoot returns the root for the host to display.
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

public final class EmailVerifyBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;

    public final MaterialButton cancelButton;

    public final AppCompatTextView continueButton;

    public final FrameLayout continueContainer;

    public final AppCompatEditText verifyCodeInput;

    public final ProgressBar loadingProgress;

    public final AppCompatTextView resendEmail;

    public final AppCompatTextView description;

    /**
     * Stores each reference as passed without checking it, so an instance built directly, rather
     * than through bind, may hold nulls.
     */
    public EmailVerifyBinding(LinearLayoutCompat rootView,
            MaterialButton cancelButton, AppCompatTextView continueButton,
            FrameLayout continueContainer, AppCompatEditText verifyCodeInput,
            ProgressBar loadingProgress, AppCompatTextView resendEmail,
            AppCompatTextView description) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.continueButton = continueButton;
        this.continueContainer = continueContainer;
        this.verifyCodeInput = verifyCodeInput;
        this.loadingProgress = loadingProgress;
        this.resendEmail = resendEmail;
        this.description = description;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static EmailVerifyBinding bind(@NonNull View rootView) {
        // Each lookup assigns id before it searches, which lets the error path report exactly the
        // view that was absent.
        int id;
        // Left with id set to the first required view that is missing.
        missingId: {
            // Lookups search the root's descendants, and their order decides which ID is reported.
            // If btn_cancel exists but btn_continue does not, the message names btn_continue and
            // no later ID is checked.
            id = R.id.btn_cancel;
            MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.btn_continue;
            AppCompatTextView continueButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.btn_continue_container;
            FrameLayout continueContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (continueContainer == null) {
                break missingId;
            }

            id = R.id.edit_verify_code;
            // The cast throws ClassCastException if the view with this ID is not an
            // AppCompatEditText, even though the lookup itself succeeded.
            AppCompatEditText verifyCodeInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (verifyCodeInput == null) {
                break missingId;
            }

            id = R.id.email_verify_code_loading_progress;
            ProgressBar loadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            id = R.id.resend_email;
            AppCompatTextView resendEmail = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (resendEmail == null) {
                break missingId;
            }

            id = R.id.tv_des;
            AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // This view must be present for bind to succeed, although the constructor does not
            // receive it.
            id = R.id.verify_email_code_title;
            AppCompatTextView verifyEmailCodeTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (verifyEmailCodeTitle == null) {
                break missingId;
            }

            // The root is cast only after every lookup has passed, so a missing child is reported
            // before a root of the wrong type could raise a ClassCastException.
            return new EmailVerifyBinding((LinearLayoutCompat) rootView, cancelButton,
                    continueButton, continueContainer, verifyCodeInput, loadingProgress,
                    resendEmail, description);
        }
        // getResourceName yields the package:type/entry form of the ID, so the message names the
        // view instead of giving a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
