/*
 * Binds the payment dialog layout to typed fields. inflate creates the view tree and hands it to
 * bind, and bind is the only way to get an instance because the constructor is private.
 */
package lib.core.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.deny.app.widgets.StatusLayout;

import net.lorrefen.foxnovel.R;

/** The payment dialog (payment_dialog): its product list and the list's state layout. */
public final class PaymentDialogBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final RecyclerView productList;

  public final StatusLayout productPageState;

  private PaymentDialogBinding(CoordinatorLayout rootView, RecyclerView productList,
      StatusLayout productPageState) {
    this.rootView = rootView;
    this.productList = productList;
    this.productPageState = productPageState;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false and then adding the view by hand makes the returned view
    // the inflated root rather than the parent. parent must be non-null when attachToParent is
    // true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.payment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentDialogBinding bind(@NonNull View rootView) {
    int id = R.id.product_list;
    RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
    if (productList != null) {
      // id is reassigned only after the list is found, so if either lookup fails the thrown
      // message names the view that was missing.
      id = R.id.product_page_state;
      StatusLayout productPageState = ViewBindings.findChildViewById(rootView, id);
      if (productPageState != null) {
        // The root must be a CoordinatorLayout, or this cast throws.
        return new PaymentDialogBinding((CoordinatorLayout) rootView, productList, productPageState);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
