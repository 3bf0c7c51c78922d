/*
 * Binds a comment editing panel. bind checks eight ids under the ConstraintLayout root in order
 * and keeps six of the found views, plus the root, in the binding. The amount text and the inner
 * group layout must be present for bind to succeed, but no field holds them, so callers reach them
 * only through getRoot. Any absent id stops the lookups and raises a NullPointerException that
 * names it.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.bookdetail.ScoreView;


public final class CommentEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final TextView countText;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final View divider;

  @NonNull
  public final ScoreView scoreView;

  public CommentEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull TextView countText,
      @NonNull EditText inputField, @NonNull TextView submitText, @NonNull View divider,
      @NonNull ScoreView scoreView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.countText = countText;
    this.inputField = inputField;
    this.submitText = submitText;
    this.divider = divider;
    this.scoreView = scoreView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentEditBinding bind(@NonNull View rootView) {
    // The order of lookups decides which id is reported when several are absent. Only the first
    // missing one is named, starting with R.id.comment_edit_amount.
    int id;
    missingId: {
      id = R.id.comment_edit_amount;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.comment_edit_close;
      AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.comment_edit_count;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.comment_edit_group;
      ConstraintLayout group = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.comment_edit_input;
      EditText inputField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.comment_edit_submit;
      TextView submitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      // divider is kept as a plain View with no cast, so a view of any widget type with this id
      // satisfies bind.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.score_view;
      // ScoreView is the app's own widget. The cast fails with ClassCastException if the layout
      // puts a different class under R.id.score_view.
      ScoreView scoreView = (ScoreView) ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout.
      return new CommentEditBinding((ConstraintLayout) rootView, closeButton, countText, inputField,
          submitText, divider, scoreView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
