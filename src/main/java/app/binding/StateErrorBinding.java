/*
 * Inflates and binds the R.layout.item_home_recommend_state_error layout, holding its image and
 * its ConstraintLayout root. inflate always inflates unattached, adds the result to parent when
 * asked, then hands it to bind. bind requires a description text and the image to be present. The
 * root is stored as both rootView and layout, and the image as both errorImage and image; each
 * pair refers to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;


public final class StateErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final ConstraintLayout layout;

  public StateErrorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView errorImage,
      @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.errorImage = errorImage;
    this.layout = layout;
    this.image = errorImage;
  }

  /** The error picture under the name the rank error row uses. */
  @NonNull
  public final ImageView image;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StateErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards means parent only
    // supplies layout params at this step. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_home_recommend_state_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.state_error_desc;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.state_error_image;
      ImageView errorImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      // layout is the root itself, so it equals rootView.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new StateErrorBinding((ConstraintLayout) rootView, errorImage, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
