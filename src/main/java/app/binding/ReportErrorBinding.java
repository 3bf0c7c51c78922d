/*
 * Binds the views of an error report dialog under a ConstraintLayout root and exposes five of them
 * through getters under the names the dialog uses. bind looks up eight children by ID in order and
 * throws with the first missing one's resource name. It keeps six of them; the input container and
 * title must exist but are not kept. The root is cast only after all eight lookups succeed.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;


public final class ReportErrorBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView closeButton;

  /**
   * The count text beside the input; bind requires it but no getter returns it, so callers read it
   * through this field.
   */
  public final TextView errorCountText;

  public final AppCompatEditText errorEditInput;

  public final TextView submitButton;

  /**
   * Typed as CheckBox; the web_report_error_cb element must be one for the cast in bind to pass.
   */
  public final CheckBox webErrorCheckBox;

  public final ImageView screenshotImage;

  public ReportErrorBinding(ConstraintLayout rootView,
      ImageView closeButton, TextView errorCountText,
      AppCompatEditText errorEditInput, TextView submitButton,
      CheckBox webErrorCheckBox, ImageView screenshotImage) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.errorCountText = errorCountText;
    this.errorEditInput = errorEditInput;
    this.submitButton = submitButton;
    this.webErrorCheckBox = webErrorCheckBox;
    this.screenshotImage = screenshotImage;
  }

  /** The views under the names the web report dialog reads. */
  public ImageView getReportClose() {
    return closeButton;
  }

  public AppCompatEditText getReportErrorEditInput() {
    return errorEditInput;
  }

  public TextView getSubmit() {
    return submitButton;
  }

  public CheckBox getWebReportErrorCb() {
    return webErrorCheckBox;
  }

  public ImageView getWebReportScreenshot() {
    return screenshotImage;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportErrorBinding bind(@NonNull View rootView) {
    // Every required child view is looked up; the first missing one is reported by resource name.
    int id;
    // Each break exits with id holding the lookup that failed; if report_error_edit_input is
    // absent, the close button and count were found and the message names the input.
    missingId: {
      id = R.id.report_close;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.report_error_edit_count;
      TextView errorCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorCountText == null) {
        break missingId;
      }

      id = R.id.report_error_edit_input;
      AppCompatEditText errorEditInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (errorEditInput == null) {
        break missingId;
      }

      // Presence check only: the report_input container and, below, the title must exist for
      // binding to succeed, yet neither goes to the constructor.
      id = R.id.report_input;
      ConstraintLayout reportInput = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (reportInput == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submitButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.web_report_error_cb;
      CheckBox webErrorCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (webErrorCheckBox == null) {
        break missingId;
      }

      id = R.id.web_report_screenshot;
      ImageView screenshotImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (screenshotImage == null) {
        break missingId;
      }

      // Arguments follow lookup order minus the two presence-only views, so changing the layout's
      // required set means editing both bind and this call.
      return new ReportErrorBinding((ConstraintLayout) rootView, closeButton, errorCountText,
          errorEditInput, submitButton, webErrorCheckBox, screenshotImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
