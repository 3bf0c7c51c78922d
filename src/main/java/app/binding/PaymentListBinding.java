/*
 * Binds the payment list screen: a CoordinatorLayout holding an app bar, a RecyclerView of
 * entries, a StatusLayout for page state, a ScrollChildSwipeRefreshLayout and a MaterialToolbar.
 * bind checks five ids in order, starting with appbar, which must exist even though only the four
 * views after it go to the constructor. It throws with the name of the first missing id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import group.deny.app.widgets.StatusLayout;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.widgets.ScrollChildSwipeRefreshLayout;


public final class PaymentListBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final RecyclerView paymentList;

  public final StatusLayout paymentPageState;

  /**
   * The element with id payment_refresh must be a ScrollChildSwipeRefreshLayout, or the cast in
   * bind throws ClassCastException.
   */
  public final ScrollChildSwipeRefreshLayout paymentRefresh;

  /**
   * This is a MaterialToolbar, unlike the AppCompat Toolbar in the login and same-author bindings,
   * so the layout's toolbar element must be a MaterialToolbar.
   */
  public final MaterialToolbar toolbar;

  public PaymentListBinding(CoordinatorLayout rootView,
      RecyclerView paymentList, StatusLayout paymentPageState,
      ScrollChildSwipeRefreshLayout paymentRefresh, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.paymentList = paymentList;
    this.paymentPageState = paymentPageState;
    this.paymentRefresh = paymentRefresh;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      // appbar is checked first, so a layout without it fails before the list or the toolbar are
      // looked for.
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.payment_list;
      RecyclerView paymentList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (paymentList == null) {
        break missingId;
      }

      id = R.id.payment_page_state;
      StatusLayout paymentPageState = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentPageState == null) {
        break missingId;
      }

      id = R.id.payment_refresh;
      ScrollChildSwipeRefreshLayout paymentRefresh = (ScrollChildSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new PaymentListBinding((CoordinatorLayout) rootView, paymentList, paymentPageState,
          paymentRefresh, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
