/*
 * Binds a product list item whose root is a ConstraintLayout. bind checks every required id in a
 * fixed order. guideline, item_product_top and tv_sku_title_iv must be present but are not stored,
 * while the six other found views go to the constructor's final fields. On the first missing id,
 * bind stops and throws with that id's resource name, so a layout change that drops any of these
 * ids breaks binding at runtime rather than at compile time.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

public final class ProductItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView productBadge;

  @NonNull
  public final TextView productLocalPrice;

  @NonNull
  public final AppCompatTextView skuTitle;

  @NonNull
  public final AppCompatTextView skuVouchers;

  @NonNull
  public final AppCompatTextView skuVouchersPrize;

  @NonNull
  public final LinearLayoutCompat skuVouchersPrizeGroup;

  /**
   * Fields are named without the item_ and tv_ prefixes. item_product_badge becomes productBadge,
   * tv_sku_title becomes skuTitle, and tv_sku_vouchers_prize_group becomes skuVouchersPrizeGroup.
   */
  public ProductItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView productBadge,
      @NonNull TextView productLocalPrice, @NonNull AppCompatTextView skuTitle,
      @NonNull AppCompatTextView skuVouchers, @NonNull AppCompatTextView skuVouchersPrize,
      @NonNull LinearLayoutCompat skuVouchersPrizeGroup) {
    this.rootView = rootView;
    this.productBadge = productBadge;
    this.productLocalPrice = productLocalPrice;
    this.skuTitle = skuTitle;
    this.skuVouchers = skuVouchers;
    this.skuVouchersPrize = skuVouchersPrize;
    this.skuVouchersPrizeGroup = skuVouchersPrizeGroup;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The guideline is checked first, so a layout missing it fails here before any other lookup,
      // even though the guideline is never stored.
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.item_product_badge;
      TextView itemProductBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemProductBadge == null) {
        break missingId;
      }

      id = R.id.item_product_local_price;
      TextView itemProductLocalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemProductLocalPrice == null) {
        break missingId;
      }

      id = R.id.item_product_top;
      ConstraintLayout itemProductTop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemProductTop == null) {
        break missingId;
      }

      id = R.id.tv_sku_title;
      AppCompatTextView tvSkuTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSkuTitle == null) {
        break missingId;
      }

      id = R.id.tv_sku_title_iv;
      AppCompatImageView tvSkuTitleIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvSkuTitleIv == null) {
        break missingId;
      }

      id = R.id.tv_sku_vouchers;
      AppCompatTextView tvSkuVouchers = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSkuVouchers == null) {
        break missingId;
      }

      id = R.id.tv_sku_vouchers_prize;
      AppCompatTextView tvSkuVouchersPrize = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSkuVouchersPrize == null) {
        break missingId;
      }

      id = R.id.tv_sku_vouchers_prize_group;
      LinearLayoutCompat tvSkuVouchersPrizeGroup = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (tvSkuVouchersPrizeGroup == null) {
        break missingId;
      }

      // Three AppCompatTextView parameters sit in a row (skuTitle, skuVouchers, skuVouchersPrize),
      // so their order must match the constructor or the wrong views are bound without a compile
      // error.
      return new ProductItemBinding((ConstraintLayout) rootView, itemProductBadge,
          itemProductLocalPrice, tvSkuTitle, tvSkuVouchers, tvSkuVouchersPrize,
          tvSkuVouchersPrizeGroup);
    }
    // id is still the id of the failed lookup; for a missing item_product_top, the message ends
    // with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
