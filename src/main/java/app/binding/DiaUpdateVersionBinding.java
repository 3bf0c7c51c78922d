/*
 * Holds the views of an update-version dialog whose root is a ConstraintLayout. bind looks up each
 * required child by id in a fixed order. When all are found, it passes them to the constructor,
 * which stores them in final fields that callers read directly. At the first lookup that fails,
 * bind leaves its labeled block and throws an exception naming that id, so it never returns a
 * partly filled binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

public final class DiaUpdateVersionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView dialogTitle;

  public DiaUpdateVersionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogContent, @NonNull TextView negativeButton,
      @NonNull TextView positiveButton, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.dialogTitle = dialogTitle;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * The background image must be present for bind to succeed, even though only content, negative,
   * positive and title reach the constructor, stored as dialogContent, negativeButton,
   * positiveButton and dialogTitle. The cast of rootView to ConstraintLayout fails with
   * ClassCastException for any other root type.
   */
  @NonNull
  public static DiaUpdateVersionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.negative;
      TextView negative = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.positive;
      TextView positive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DiaUpdateVersionBinding((ConstraintLayout) rootView, content, negative, positive,
          title);
    }
    // id still holds the last id tried, so the message names the first missing view. For example,
    // if background is found but content is not, getResourceName reports the content id in its
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
