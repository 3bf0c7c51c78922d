package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import group.deny.app.widgets.StatusLayout;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.widgets.LoadingView;

/**
 * Binds the purchase screen's loading overlay, product list and page state. b() returns the root
 * FrameLayout.
 */
public final class PurchaseBinding implements v1.a_2 {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout flLoadingPurchase;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final StatusLayout productPageState;

  public PurchaseBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout flLoadingPurchase, @NonNull RecyclerView productList,
      @NonNull StatusLayout productPageState) {
    this.rootView = rootView;
    this.flLoadingPurchase = flLoadingPurchase;
    this.productList = productList;
    this.productPageState = productPageState;
  }

  @Override
  @NonNull
  public final View b() {
    return rootView;
  }

  @NonNull
  public static PurchaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field type is ConstraintLayout regardless of the fl prefix. If the layout declares
      // another view type under this id, the cast throws ClassCastException instead of the
      // missing-view message.
      id = R.id.fl_loading_purchase;
      ConstraintLayout flLoadingPurchase = (ConstraintLayout) a.a_2.k(id, rootView);
      if (flLoadingPurchase == null) {
        break missingId;
      }

      id = R.id.lv_loading;
      LoadingView lvLoading = (LoadingView) a.a_2.k(id, rootView);
      if (lvLoading == null) {
        break missingId;
      }

      id = R.id.product_list;
      RecyclerView productList = (RecyclerView) a.a_2.k(id, rootView);
      if (productList == null) {
        break missingId;
      }

      id = R.id.product_page_state;
      StatusLayout productPageState = (StatusLayout) a.a_2.k(id, rootView);
      if (productPageState == null) {
        break missingId;
      }

      id = R.id.tv_purchase;
      AppCompatTextView tvPurchase = (AppCompatTextView) a.a_2.k(id, rootView);
      if (tvPurchase == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all five ids have returned non-null.
      return new PurchaseBinding((FrameLayout) rootView, flLoadingPurchase, productList,
          productPageState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
