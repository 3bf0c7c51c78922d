/*
 * Binds the email verification code panel under a LinearLayoutCompat root, and is also bound as
 * the nested part of VerifyCodeFrameBinding. bind looks up nine children by ID in order and throws
 * with the resource name of the first missing one. Seven are kept, while the description and title
 * need only be present. The root is cast last, after every lookup succeeds.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.settings.email.view.SquarePinField;


public final class VerifyEmailCodeBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  /**
   * A MaterialButton, which the btn_cancel element must be for the cast in bind to pass.
   */
  public final MaterialButton cancelButton;

  /**
   * An AppCompatTextView rather than a button class; its container is kept separately in
   * continueContainer.
   */
  public final AppCompatTextView continueButton;

  public final FrameLayout continueContainer;

  /**
   * The custom pin field from the settings email package; the edit_verify_code element must be
   * that type or the cast in bind throws.
   */
  public final SquarePinField codeField;

  public final ProgressBar loadingProgress;

  public final AppCompatTextView resendEmail;

  public final AppCompatTextView errorTips;

  public VerifyEmailCodeBinding(LinearLayoutCompat rootView,
      MaterialButton cancelButton, AppCompatTextView continueButton,
      FrameLayout continueContainer, SquarePinField codeField,
      ProgressBar loadingProgress, AppCompatTextView resendEmail,
      AppCompatTextView errorTips) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.continueButton = continueButton;
    this.continueContainer = continueContainer;
    this.codeField = codeField;
    this.loadingProgress = loadingProgress;
    this.resendEmail = resendEmail;
    this.errorTips = errorTips;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyEmailCodeBinding bind(@NonNull View rootView) {
    // Every required child view is looked up; the first missing one is reported by resource name.
    int id;
    // A break leaves id at the lookup that came back null; if btn_continue_container is missing,
    // the message names it even though both buttons were found.
    missingId: {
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
      SquarePinField codeField = (SquarePinField) ViewBindings.findChildViewById(rootView, id);
      if (codeField == null) {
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

      id = R.id.tv_code_error_tips;
      AppCompatTextView errorTips = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (errorTips == null) {
        break missingId;
      }

      // This and the title lookup below only enforce presence: a layout without either fails, but
      // neither view reaches the constructor.
      id = R.id.tv_des;
      AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.verify_email_code_title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // When nested, rootView here is the view found under root_verify_code by the frame binding,
      // so that view must be a LinearLayoutCompat.
      return new VerifyEmailCodeBinding((LinearLayoutCompat) rootView, cancelButton,
          continueButton, continueContainer, codeField, loadingProgress, resendEmail, errorTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
