/*
 * Binds a two-button confirmation dialog laid out in R.layout.dialog_unbind_confirm. inflate
 * inflates that layout and delegates to bind. bind requires content, negative, positive and title
 * children, and builds the binding with only the two buttons. A missing child stops the lookups
 * and raises a NullPointerException naming its resource id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;
import com.google.android.material.button.MaterialButton;

public final class ConfirmDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton negative;

  @NonNull
  public final MaterialButton positive;

  public ConfirmDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton negative, @NonNull MaterialButton positive) {
    this.rootView = rootView;
    this.negative = negative;
    this.positive = positive;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, so a non-null parent only supplies layout params; addView then attaches
    // the view on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_unbind_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // content and title must both exist, but only the two buttons are kept as fields.
      id = R.id.content;
      TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // net.lorrefen.foxnovel.R is the same class as the imported R, so writing the full name
      // changes nothing at run time.
      id = net.lorrefen.foxnovel.R.id.negative;
      MaterialButton negative = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = net.lorrefen.foxnovel.R.id.positive;
      MaterialButton positive = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all four lookups succeed, so a missing
      // child is reported before a wrong root type.
      return new ConfirmDialogBinding((ConstraintLayout) rootView, negative, positive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
