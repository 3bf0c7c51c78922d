/*
 * Binds the exit dialog layout. inflate creates the view tree from R.layout.exit_dialog and hands
 * it to bind, which checks four child ids in order and keeps the cancel and confirm buttons in
 * final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;


import net.lorrefen.foxnovel.R;


public final class ExitDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialButton exitCancel;

  @NonNull
  public final MaterialButton exitOk;

  public ExitDialogBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MaterialButton exitCancel, @NonNull MaterialButton exitOk) {
    this.rootLayout = rootLayout;
    this.exitCancel = exitCancel;
    this.exitOk = exitOk;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ExitDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false, so layout parameters come from parent but the tree is not
    // yet added. It is added afterwards only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.exit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.exit_cancel;
      MaterialButton exitCancel = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.exit_cancel);
      if (exitCancel == null) {
        break missingId;
      }

      // exit_display and exit_hint_group must be present for bind to succeed, though only the two
      // buttons are kept.
      id = R.id.exit_display;
      TextView exitDisplay = (TextView) ViewBindings.findChildViewById(rootView, R.id.exit_display);
      if (exitDisplay == null) {
        break missingId;
      }

      id = R.id.exit_hint_group;
      LinearLayoutCompat exitHintGroup = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.exit_hint_group);
      if (exitHintGroup == null) {
        break missingId;
      }

      id = R.id.exit_ok;
      MaterialButton exitOk = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.exit_ok);
      if (exitOk == null) {
        break missingId;
      }

      return new ExitDialogBinding((ConstraintLayout) rootView, exitCancel, exitOk);
    }
    // Reports the first missing id. If exit_ok alone is absent, the three earlier lookups pass and
    // the message names exit_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
