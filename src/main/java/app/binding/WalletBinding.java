package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import a.ViewBindings;

import net.lorrefen.foxnovel.R;

import v1.ViewBinding;

/** View binding for the wallet layout. */
public final class WalletBinding implements ViewBinding {

  /**
   * Fields are set once in the constructor. Only the views callers use are kept; the description
   * labels and the app bar are checked in bind but not stored.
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

  /**
   * Every child listed below must exist under rootView, checked in this order. The first one
   * missing stops the bind and is the one reported. The root must be a CoordinatorLayout, but that
   * cast runs only after all child checks pass.
   */
  @NonNull
  public static WalletBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the id of the view that came back
    // null.
    int id;
    missingId: {
      id = R.id.btn_top_up;
      MaterialButton btnTopUp = ViewBindings.k(R.id.btn_top_up, rootView);
      if (btnTopUp == null) {
        break missingId;
      }

      id = R.id.iv_wallet_help;
      AppCompatImageView ivWalletHelp = ViewBindings.k(R.id.iv_wallet_help, rootView);
      if (ivWalletHelp == null) {
        break missingId;
      }

      id = R.id.ll_my_unlock;
      LinearLayout llMyUnlock = ViewBindings.k(R.id.ll_my_unlock, rootView);
      if (llMyUnlock == null) {
        break missingId;
      }

      id = R.id.ll_topup_history;
      LinearLayout llTopupHistory = ViewBindings.k(R.id.ll_topup_history, rootView);
      if (llTopupHistory == null) {
        break missingId;
      }

      id = R.id.ll_vouchers_history;
      LinearLayout llVouchersHistory = ViewBindings.k(R.id.ll_vouchers_history, rootView);
      if (llVouchersHistory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.k(R.id.toolbar, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // The app bar id is read from the com.appsflyer R class. The view is never stored, yet its
      // absence still fails the bind.
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = ViewBindings.k(com.appsflyer.R.id.topPanel, rootView);
      if (topPanel == null) {
        break missingId;
      }

      // The description labels are required like the value views but are not passed to the
      // constructor.
      id = R.id.tv_coin_des;
      AppCompatTextView tvCoinDes = ViewBindings.k(R.id.tv_coin_des, rootView);
      if (tvCoinDes == null) {
        break missingId;
      }

      id = R.id.tv_coin_value;
      AppCompatTextView tvCoinValue = ViewBindings.k(R.id.tv_coin_value, rootView);
      if (tvCoinValue == null) {
        break missingId;
      }

      id = R.id.tv_gems_des;
      AppCompatTextView tvGemsDes = ViewBindings.k(R.id.tv_gems_des, rootView);
      if (tvGemsDes == null) {
        break missingId;
      }

      id = R.id.tv_gems_value;
      AppCompatTextView tvGemsValue = ViewBindings.k(R.id.tv_gems_value, rootView);
      if (tvGemsValue == null) {
        break missingId;
      }

      id = R.id.tv_voucher_des;
      AppCompatTextView tvVoucherDes = ViewBindings.k(R.id.tv_voucher_des, rootView);
      if (tvVoucherDes == null) {
        break missingId;
      }

      id = R.id.tv_voucher_value;
      AppCompatTextView tvVoucherValue = ViewBindings.k(R.id.tv_voucher_value, rootView);
      if (tvVoucherValue == null) {
        break missingId;
      }

      return new WalletBinding((CoordinatorLayout) rootView, btnTopUp, ivWalletHelp, llMyUnlock,
          llTopupHistory, llVouchersHistory, toolbar, tvCoinValue, tvGemsValue, tvVoucherValue);
    }
    // Gives a message such as "Missing required view with ID: …:id/tv_coin_value". getResourceName
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
