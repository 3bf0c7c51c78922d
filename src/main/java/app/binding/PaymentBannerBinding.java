/*
 * Binds a ConstraintLayout-rooted banner that holds a single ShapeableImageView. bind succeeds
 * only if a view with id payment_act_operation_banner exists under the root and is a
 * ShapeableImageView. It throws a NullPointerException naming the id when the view is absent, and
 * a ClassCastException when the view is of another class.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.lorrefen.foxnovel.R;


public final class PaymentBannerBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ShapeableImageView paymentActOperationBanner;

  public PaymentBannerBinding(ConstraintLayout rootView,
      ShapeableImageView paymentActOperationBanner) {
    this.rootView = rootView;
    this.paymentActOperationBanner = paymentActOperationBanner;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.payment_act_operation_banner;
      ShapeableImageView paymentActOperationBanner = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (paymentActOperationBanner == null) {
        break missingId;
      }

      return new PaymentBannerBinding((ConstraintLayout) rootView, paymentActOperationBanner);
    }
    // With only one lookup, this path always reports payment_act_operation_banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
