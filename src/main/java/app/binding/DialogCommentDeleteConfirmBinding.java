/*
 * Binds the delete-confirmation dialog layout, exposing its root and its cancel and delete text
 * views. bind looks up four child ids in order and throws, naming the first missing one, if any
 * lookup fails. tips and tips_group are checked as well, so the layout needs all four ids for bind
 * to succeed.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;


public final class DialogCommentDeleteConfirmBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView delete;

  public DialogCommentDeleteConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView delete) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.delete = delete;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentDeleteConfirmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // Checked for presence only: a missing tips view fails bind just as a missing button would.
      id = R.id.tips;
      TextView tips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tips_group;
      ConstraintLayout tipsGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (tipsGroup == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other type throws ClassCastException here, after
      // all four ids were found.
      return new DialogCommentDeleteConfirmBinding((ConstraintLayout) rootView, cancel, delete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break, with id holding the lookup that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
