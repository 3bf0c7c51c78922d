/*
 * Binds the wallet screen. bind checks thirteen children under a CoordinatorLayout root in a fixed
 * order and keeps nine of them: the top-up button, the help icon, three LinearLayout rows, the
 * toolbar, and the coin, gems and voucher value texts. The description texts and the app bar must
 * exist but are not stored. The first missing view ends binding with a NullPointerException naming
 * its resource, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;


import net.lorrefen.foxnovel.R;


/** View binding for the wallet layout. */
public final class WalletBinding implements ViewBinding {

  /**
   * Each non-root field holds the view found under the id with the matching snake_case name.
   */
  public final CoordinatorLayout rootView;
  public final MaterialButton btnTopUp;
  public final AppCompatImageView ivWalletHelp;
  public final LinearLayout llMyUnlock;
  public final LinearLayout llTopupHistory;
  public final LinearLayout llVouchersHistory;
  public final Toolbar toolbar;
  public final AppCompatTextView tvCoinValue;
  public final AppCompatTextView tvGemsValue;
  public final AppCompatTextView tvVoucherValue;

  /**
   * Parameters follow field order; bind casts the root before passing it in.
   */
  public WalletBinding(CoordinatorLayout rootView, MaterialButton btnTopUp,
      AppCompatImageView ivWalletHelp, LinearLayout llMyUnlock, LinearLayout llTopupHistory,
      LinearLayout llVouchersHistory, Toolbar toolbar, AppCompatTextView tvCoinValue,
      AppCompatTextView tvGemsValue, AppCompatTextView tvVoucherValue) {
    this.rootView = rootView;
    this.btnTopUp = btnTopUp;
    this.ivWalletHelp = ivWalletHelp;
    this.llMyUnlock = llMyUnlock;
    this.llTopupHistory = llTopupHistory;
    this.llVouchersHistory = llVouchersHistory;
    this.toolbar = toolbar;
    this.tvCoinValue = tvCoinValue;
    this.tvGemsValue = tvGemsValue;
    this.tvVoucherValue = tvVoucherValue;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that a break leaves it on the failing resource. For
    // example, with tv_gems_des absent the coin views were found, id equals tv_gems_des, and the
    // message names it.
    missingId: {
      id = R.id.btn_top_up;
      MaterialButton btnTopUp = ViewBindings.findChildViewById(rootView, R.id.btn_top_up);
      if (btnTopUp == null) {
        break missingId;
      }

      id = R.id.iv_wallet_help;
      AppCompatImageView ivWalletHelp = ViewBindings.findChildViewById(rootView, R.id.iv_wallet_help);
      if (ivWalletHelp == null) {
        break missingId;
      }

      id = R.id.ll_my_unlock;
      LinearLayout llMyUnlock = ViewBindings.findChildViewById(rootView, R.id.ll_my_unlock);
      if (llMyUnlock == null) {
        break missingId;
      }

      id = R.id.ll_topup_history;
      LinearLayout llTopupHistory = ViewBindings.findChildViewById(rootView, R.id.ll_topup_history);
      if (llTopupHistory == null) {
        break missingId;
      }

      id = R.id.ll_vouchers_history;
      LinearLayout llVouchersHistory = ViewBindings.findChildViewById(rootView, R.id.ll_vouchers_history);
      if (llVouchersHistory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topPanel;
      // The app bar is required for bind to succeed but has no field.
      AppBarLayout topPanel = ViewBindings.findChildViewById(rootView, R.id.topPanel);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.tv_coin_des;
      // The description views for coin, gems and voucher are each required but not stored; only
      // the matching value views are kept.
      AppCompatTextView tvCoinDes = ViewBindings.findChildViewById(rootView, R.id.tv_coin_des);
      if (tvCoinDes == null) {
        break missingId;
      }

      id = R.id.tv_coin_value;
      AppCompatTextView tvCoinValue = ViewBindings.findChildViewById(rootView, R.id.tv_coin_value);
      if (tvCoinValue == null) {
        break missingId;
      }

      id = R.id.tv_gems_des;
      AppCompatTextView tvGemsDes = ViewBindings.findChildViewById(rootView, R.id.tv_gems_des);
      if (tvGemsDes == null) {
        break missingId;
      }

      id = R.id.tv_gems_value;
      AppCompatTextView tvGemsValue = ViewBindings.findChildViewById(rootView, R.id.tv_gems_value);
      if (tvGemsValue == null) {
        break missingId;
      }

      id = R.id.tv_voucher_des;
      AppCompatTextView tvVoucherDes = ViewBindings.findChildViewById(rootView, R.id.tv_voucher_des);
      if (tvVoucherDes == null) {
        break missingId;
      }

      id = R.id.tv_voucher_value;
      AppCompatTextView tvVoucherValue = ViewBindings.findChildViewById(rootView, R.id.tv_voucher_value);
      if (tvVoucherValue == null) {
        break missingId;
      }

      // All thirteen lookups have passed by this point. The CoordinatorLayout cast runs last, so a
      // wrong root type throws ClassCastException.
      return new WalletBinding((CoordinatorLayout) rootView, btnTopUp, ivWalletHelp, llMyUnlock,
          llTopupHistory, llVouchersHistory, toolbar, tvCoinValue, tvGemsValue, tvVoucherValue);
    }
    // The message joins a fixed prefix with the full resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
