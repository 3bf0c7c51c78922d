/*
 * Binds a FrameLayout-rooted product purchase panel and keeps only the product RecyclerView as a
 * field. bind requires five children: a loading container, a LoadingView, the product list, a
 * StatusLayout and a purchase text. It throws, naming the first one absent, and a root that is not
 * a FrameLayout fails with ClassCastException at the end.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.deny.app.widgets.StatusLayout;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.widgets.LoadingView;


public final class PurchaseProductBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final RecyclerView productList;

  public PurchaseProductBinding(FrameLayout rootView,
      RecyclerView productList, StatusLayout productPageState) {
    this.rootView = rootView;
    this.productList = productList;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseProductBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The element with this id must be a ConstraintLayout, or the cast throws ClassCastException
      // before the null check is reached.
      id = R.id.fl_loading_purchase;
      ConstraintLayout flLoadingPurchase = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (flLoadingPurchase == null) {
        break missingId;
      }

      id = R.id.lv_loading;
      // lv_loading must be the app's LoadingView class or a subclass for this cast to pass.
      LoadingView lvLoading = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (lvLoading == null) {
        break missingId;
      }

      id = R.id.product_list;
      RecyclerView productList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.product_page_state;
      StatusLayout productPageState = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (productPageState == null) {
        break missingId;
      }

      // tv_purchase is the last check; if it is the only view absent, the message ends in
      // ":id/tv_purchase".
      id = R.id.tv_purchase;
      AppCompatTextView tvPurchase = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      return new PurchaseProductBinding((FrameLayout) rootView, productList, productPageState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
