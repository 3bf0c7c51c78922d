/*
 * Binds the payment dialog footer rooted in a ConstraintLayout, finding its single help text view
 * by id or throwing with that id's resource name.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.lorrefen.foxnovel.R;

/**
 * The payment dialog footer with its Google Play help link.
 */
public final class ItemPaymentDialogBottomTipsBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final AppCompatTextView paymentMainGpHelp;

  public ItemPaymentDialogBottomTipsBinding(ConstraintLayout rootView, AppCompatTextView paymentMainGpHelp) {
    this.rootView = rootView;
    this.paymentMainGpHelp = paymentMainGpHelp;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentDialogBottomTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a missing view always reports payment_main_gp_help.
      id = R.id.payment_main_gp_help;
      AppCompatTextView paymentMainGpHelp = ViewBindings.findChildViewById(rootView, id);
      if (paymentMainGpHelp == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ItemPaymentDialogBottomTipsBinding((ConstraintLayout) rootView, paymentMainGpHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
