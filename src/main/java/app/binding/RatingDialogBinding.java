/*
 * Holds typed references to the close image and two buttons of the dialog layout it inflates,
 * rooted at a ConstraintLayout. inflate builds the layout and hands the result to bind. bind
 * searches the layout by resource ID and either builds the binding or throws, naming the first
 * absent view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.lorrefen.foxnovel.R;


public final class RatingDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final MaterialButton rating;

  @NonNull
  public final MaterialButton suggesting;

  public RatingDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull MaterialButton rating, @NonNull MaterialButton suggesting) {
    this.rootView = rootView;
    this.close = close;
    this.rating = rating;
    this.suggesting = suggesting;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout parameters, then adds the
   * root itself when asked; parent must be non-null in that case, since addView is called on it.
   */
  @NonNull
  public static RatingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.rating_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires close, dialog_body, iv_head, rating and suggesting in that order. dialogBody and
   * ivHead are checked but not kept, and the first absent ID is the one named in the exception.
   */
  @NonNull
  public static RatingDialogBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialog_body;
      LinearLayout dialogBody = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogBody == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.rating;
      MaterialButton rating = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.suggesting;
      MaterialButton suggesting = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (suggesting == null) {
        break missingId;
      }

      return new RatingDialogBinding((ConstraintLayout) rootView, close, rating, suggesting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
