/*
 * Binds a product SKU item layout with a ConstraintLayout root. It exposes the badge, local price,
 * container, title, voucher texts and the LinearLayoutCompat under tv_sku_vouchers_prize_group.
 * bind takes a root inflated elsewhere and resolves eight ids in a fixed order. It stops at the
 * first absent id and throws a NullPointerException naming it. The tv_sku_title_iv image must be
 * present but is not passed to the constructor, so the binding keeps seven child fields besides
 * the root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;


public final class ProductSkuItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView localPrice;

  @NonNull
  public final ConstraintLayout skuContainer;

  @NonNull
  public final AppCompatTextView skuTitle;

  @NonNull
  public final AppCompatTextView skuVouchers;

  @NonNull
  public final AppCompatTextView skuVouchersPrize;

  @NonNull
  public final LinearLayoutCompat skuVouchersPrizeGroup;

  /**
   * The constructor stores each argument as given, without checks. Code that calls it directly
   * instead of going through bind must supply matching non-null views itself.
   */
  public ProductSkuItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView badge,
      @NonNull TextView localPrice, @NonNull ConstraintLayout skuContainer,
      @NonNull AppCompatTextView skuTitle, @NonNull AppCompatTextView skuVouchers,
      @NonNull AppCompatTextView skuVouchersPrize,
      @NonNull LinearLayoutCompat skuVouchersPrizeGroup) {
    this.rootView = rootView;
    this.badge = badge;
    this.localPrice = localPrice;
    this.skuContainer = skuContainer;
    this.skuTitle = skuTitle;
    this.skuVouchers = skuVouchers;
    this.skuVouchersPrize = skuVouchersPrize;
    this.skuVouchersPrizeGroup = skuVouchersPrizeGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductSkuItemBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing id is reported.
    int id;
    // id is always set before its lookup, so after a break it names the view that came back null.
    // For example, with item_product_badge present and item_product_local_price absent, the
    // message names item_product_local_price and the six later lookups are skipped.
    missingId: {
      id = R.id.item_product_badge;
      TextView badge = ViewBindings.findChildViewById(rootView, R.id.item_product_badge);
      if (badge == null) {
        break missingId;
      }

      id = R.id.item_product_local_price;
      TextView localPrice = ViewBindings.findChildViewById(rootView, R.id.item_product_local_price);
      if (localPrice == null) {
        break missingId;
      }

      id = R.id.sku_container;
      ConstraintLayout skuContainer = ViewBindings.findChildViewById(rootView, R.id.sku_container);
      if (skuContainer == null) {
        break missingId;
      }

      id = R.id.tv_sku_title;
      AppCompatTextView skuTitle = ViewBindings.findChildViewById(rootView, R.id.tv_sku_title);
      if (skuTitle == null) {
        break missingId;
      }

      id = R.id.tv_sku_title_iv;
      // This lookup only decides whether bind succeeds; the image it finds is not handed on.
      AppCompatImageView skuTitleIv = ViewBindings.findChildViewById(rootView, R.id.tv_sku_title_iv);
      if (skuTitleIv == null) {
        break missingId;
      }

      id = R.id.tv_sku_vouchers;
      AppCompatTextView skuVouchers = ViewBindings.findChildViewById(rootView, R.id.tv_sku_vouchers);
      if (skuVouchers == null) {
        break missingId;
      }

      id = R.id.tv_sku_vouchers_prize;
      AppCompatTextView skuVouchersPrize = ViewBindings.findChildViewById(rootView, R.id.tv_sku_vouchers_prize);
      if (skuVouchersPrize == null) {
        break missingId;
      }

      id = R.id.tv_sku_vouchers_prize_group;
      LinearLayoutCompat skuVouchersPrizeGroup = ViewBindings.findChildViewById(rootView, R.id.tv_sku_vouchers_prize_group);
      if (skuVouchersPrizeGroup == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. Several share the
      // AppCompatTextView or TextView type, so swapping two would still compile but would bind the
      // wrong view.
      return new ProductSkuItemBinding((ConstraintLayout) rootView, badge, localPrice,
          skuContainer, skuTitle, skuVouchers, skuVouchersPrize, skuVouchersPrizeGroup);
    }
    // getResourceName turns the numeric id into its full resource name, so the message points to
    // one exact view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
