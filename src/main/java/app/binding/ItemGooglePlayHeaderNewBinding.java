/*
 * Binds the payment operation banner layout: bind requires one ShapeableImageView under
 * payment_act_operation_banner and pairs it with the ConstraintLayout root returned by getRoot.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;


import net.lorrefen.foxnovel.R;


/** View binding for the payment operation banner layout. */
public final class ItemGooglePlayHeaderNewBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  public final ShapeableImageView bannerImageView;

  public ItemGooglePlayHeaderNewBinding(ConstraintLayout rootView, ShapeableImageView bannerImageView) {
    this.rootView = rootView;
    this.bannerImageView = bannerImageView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGooglePlayHeaderNewBinding bind(@NonNull View rootView) {
    ShapeableImageView view = ViewBindings.findChildViewById(rootView, R.id.payment_act_operation_banner);

    // A missing image is fatal: the NullPointerException message ends with the resource name
    // looked up from the root's Resources.
    if (view == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.payment_act_operation_banner);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast happens last, so calling bind on a view that is not a ConstraintLayout but
    // does hold the image fails with ClassCastException.
    return new ItemGooglePlayHeaderNewBinding((ConstraintLayout) rootView, view);
  }
}
