/*
 * Binds a payment layout, tying together the purchase button, auto-unlock checkbox, price text,
 * balance values, product list and its status layout. bind searches fifteen ids in order and
 * throws with the resource name of the first missing one. Otherwise it passes thirteen views, the
 * root among them, to a constructor whose parameter order differs from the field order.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.framework.common.ui.reader_group.widgets.TailorView;

import group.deny.app.widgets.StatusLayout;


import net.lorrefen.foxnovel.R;


public final class PaymentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Filled from the view with id payment_auto_unlock. coinValue, gemsValue and voucherValue
   * likewise come from tv_coin_value, tv_gems_value and tv_voucher_value.
   */
  @NonNull
  public final AppCompatCheckBox autoUnlock;

  @NonNull
  public final TailorView paymentBalanceMark;

  @NonNull
  public final TailorView paymentBalanceMark1;

  @NonNull
  public final TailorView paymentBalanceMark2;

  /**
   * A plain View, so bind applies no cast to it.
   */
  @NonNull
  public final View paymentBg;

  @NonNull
  public final TextView paymentChapterPrice;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final StatusLayout productPageState;

  @NonNull
  public final AppCompatTextView startPurchase;

  @NonNull
  public final AppCompatTextView coinValue;

  @NonNull
  public final AppCompatTextView gemsValue;

  @NonNull
  public final AppCompatTextView voucherValue;

  /**
   * Parameters arrive in a different order from the fields: paymentBg first, the root eighth,
   * productPageState last. Calls must follow this signature position by position, since neighbours
   * share types and a swap still compiles. For example, exchanging coinValue and gemsValue, both
   * AppCompatTextView, would compile and show each value in the other's view.
   */
  public PaymentBinding(@NonNull View paymentBg, @NonNull TextView paymentChapterPrice,
      @NonNull AppCompatCheckBox autoUnlock, @NonNull AppCompatTextView startPurchase,
      @NonNull AppCompatTextView coinValue, @NonNull AppCompatTextView gemsValue,
      @NonNull AppCompatTextView voucherValue, @NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView productList, @NonNull TailorView paymentBalanceMark,
      @NonNull TailorView paymentBalanceMark1, @NonNull TailorView paymentBalanceMark2,
      @NonNull StatusLayout productPageState) {
    this.rootLayout = rootLayout;
    this.autoUnlock = autoUnlock;
    this.paymentBalanceMark = paymentBalanceMark;
    this.paymentBalanceMark1 = paymentBalanceMark1;
    this.paymentBalanceMark2 = paymentBalanceMark2;
    this.paymentBg = paymentBg;
    this.paymentChapterPrice = paymentChapterPrice;
    this.productList = productList;
    this.productPageState = productPageState;
    this.startPurchase = startPurchase;
    this.coinValue = coinValue;
    this.gemsValue = gemsValue;
    this.voucherValue = voucherValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cl_balance, iv_wallet_help and payment_chapter_lock must exist for bind to succeed but are
      // not passed to the constructor.
      id = R.id.cl_balance;
      ConstraintLayout clBalance = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_balance);
      if (clBalance == null) {
        break missingId;
      }

      id = R.id.iv_wallet_help;
      // Cast to AppCompatTextView, so the layout must declare a text view under this id or bind
      // throws ClassCastException.
      AppCompatTextView ivWalletHelp = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.iv_wallet_help);
      if (ivWalletHelp == null) {
        break missingId;
      }

      id = R.id.payment_auto_unlock;
      AppCompatCheckBox paymentAutoUnlock = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, R.id.payment_auto_unlock);
      if (paymentAutoUnlock == null) {
        break missingId;
      }

      id = R.id.payment_balance_mark;
      TailorView paymentBalanceMark = (TailorView) ViewBindings.findChildViewById(rootView, R.id.payment_balance_mark);
      if (paymentBalanceMark == null) {
        break missingId;
      }

      id = R.id.payment_balance_mark1;
      TailorView paymentBalanceMark1 = (TailorView) ViewBindings.findChildViewById(rootView, R.id.payment_balance_mark1);
      if (paymentBalanceMark1 == null) {
        break missingId;
      }

      id = R.id.payment_balance_mark2;
      TailorView paymentBalanceMark2 = (TailorView) ViewBindings.findChildViewById(rootView, R.id.payment_balance_mark2);
      if (paymentBalanceMark2 == null) {
        break missingId;
      }

      id = R.id.payment_bg;
      View paymentBg = ViewBindings.findChildViewById(rootView, R.id.payment_bg);
      if (paymentBg == null) {
        break missingId;
      }

      id = R.id.payment_chapter_lock;
      AppCompatImageView paymentChapterLock = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.payment_chapter_lock);
      if (paymentChapterLock == null) {
        break missingId;
      }

      id = R.id.payment_chapter_price;
      TextView paymentChapterPrice = (TextView) ViewBindings.findChildViewById(rootView, R.id.payment_chapter_price);
      if (paymentChapterPrice == null) {
        break missingId;
      }

      id = R.id.product_list;
      RecyclerView productList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.product_list);
      if (productList == null) {
        break missingId;
      }

      id = R.id.product_page_state;
      StatusLayout productPageState = (StatusLayout) ViewBindings.findChildViewById(rootView, R.id.product_page_state);
      if (productPageState == null) {
        break missingId;
      }

      id = R.id.start_purchase;
      AppCompatTextView startPurchase = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.start_purchase);
      if (startPurchase == null) {
        break missingId;
      }

      id = R.id.tv_coin_value;
      AppCompatTextView tvCoinValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_coin_value);
      if (tvCoinValue == null) {
        break missingId;
      }

      id = R.id.tv_gems_value;
      AppCompatTextView tvGemsValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_gems_value);
      if (tvGemsValue == null) {
        break missingId;
      }

      id = R.id.tv_voucher_value;
      AppCompatTextView tvVoucherValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_voucher_value);
      if (tvVoucherValue == null) {
        break missingId;
      }

      // Arguments follow the constructor's own order, not the lookup order. The root is cast to
      // ConstraintLayout in the eighth position.
      return new PaymentBinding(paymentBg, paymentChapterPrice, paymentAutoUnlock, startPurchase,
          tvCoinValue, tvGemsValue, tvVoucherValue, (ConstraintLayout) rootView, productList,
          paymentBalanceMark, paymentBalanceMark1, paymentBalanceMark2, productPageState);
    }
    // Example: if tv_gems_value is the only missing view, thirteen lookups pass first and the
    // message names tv_gems_value; tv_voucher_value is then never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
