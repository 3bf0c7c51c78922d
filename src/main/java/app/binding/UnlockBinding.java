/*
 * Binds the chapter-unlock panel: coin, gem and voucher balances, three balance marks, the chapter
 * price, an auto-unlock checkbox, a bulk unlock button, the list and its page state. bind looks up
 * fourteen ids in a fixed order and, if all are present, calls a constructor whose parameter order
 * differs from both the lookup order and the field order. The first null lookup leaves the block,
 * and its id is reported in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.framework.common.ui.reader_group.widgets.TailorView;

import group.deny.app.widgets.StatusLayout;

import net.lorrefen.foxnovel.R;

/**
 * Binds the unlock layout's balance values, price, auto-unlock checkbox, bulk unlock button, list
 * and page state. getRoot() returns the root ConstraintLayout.
 */
public final class UnlockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox autoUnlock;

  @NonNull
  public final AppCompatTextView bulkUnlockButton;

  /**
   * The three TailorView marks come from payment_balance_mark, payment_balance_mark1 and
   * payment_balance_mark2 respectively, and they are matched only by argument position.
   */
  @NonNull
  public final TailorView balanceMark;

  @NonNull
  public final TailorView balanceMark1;

  @NonNull
  public final TailorView balanceMark2;

  @NonNull
  public final View paymentBg;

  @NonNull
  public final TextView chapterPrice;

  @NonNull
  public final AppCompatTextView coinValue;

  @NonNull
  public final AppCompatTextView gemsValue;

  @NonNull
  public final AppCompatTextView voucherValue;

  @NonNull
  public final RecyclerView unlockList;

  @NonNull
  public final StatusLayout unlockPageState;

  /**
   * Parameter order is neither field order nor lookup order: the background view comes first and
   * rootView is eighth. Several neighbours share a type (three AppCompatTextView values and three
   * TailorView marks), so swapping two of them in a call still compiles but wires the wrong view
   * to a field.
   */
  public UnlockBinding(@NonNull View paymentBg, @NonNull TextView chapterPrice,
      @NonNull AppCompatCheckBox autoUnlock, @NonNull AppCompatTextView bulkUnlockButton,
      @NonNull AppCompatTextView coinValue, @NonNull AppCompatTextView gemsValue,
      @NonNull AppCompatTextView voucherValue, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView unlockList, @NonNull TailorView balanceMark,
      @NonNull TailorView balanceMark1, @NonNull TailorView balanceMark2,
      @NonNull StatusLayout unlockPageState) {
    this.rootView = rootView;
    this.autoUnlock = autoUnlock;
    this.bulkUnlockButton = bulkUnlockButton;
    this.balanceMark = balanceMark;
    this.balanceMark1 = balanceMark1;
    this.balanceMark2 = balanceMark2;
    this.paymentBg = paymentBg;
    this.chapterPrice = chapterPrice;
    this.coinValue = coinValue;
    this.gemsValue = gemsValue;
    this.voucherValue = voucherValue;
    this.unlockList = unlockList;
    this.unlockPageState = unlockPageState;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order written. The first one for which ViewBindings.findChildViewById gives null is named in
    // the exception, and later ids are not tried.
    missingId: {
      id = R.id.auto_unlock;
      AppCompatCheckBox autoUnlock = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (autoUnlock == null) {
        break missingId;
      }

      id = R.id.bulk_unlock_button;
      AppCompatTextView bulkUnlockButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bulkUnlockButton == null) {
        break missingId;
      }

      // The balance container and the wallet help text must both exist for bind to succeed, yet
      // neither is passed to the constructor.
      id = R.id.cl_balance;
      ConstraintLayout clBalance = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clBalance == null) {
        break missingId;
      }

      id = R.id.iv_wallet_help;
      // The result is cast to AppCompatTextView, so a different class under this id throws
      // ClassCastException rather than the absent-view error.
      AppCompatTextView ivWalletHelp = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ivWalletHelp == null) {
        break missingId;
      }

      id = R.id.payment_balance_mark;
      TailorView balanceMark = (TailorView) ViewBindings.findChildViewById(rootView, id);
      if (balanceMark == null) {
        break missingId;
      }

      id = R.id.payment_balance_mark1;
      TailorView balanceMark1 = (TailorView) ViewBindings.findChildViewById(rootView, id);
      if (balanceMark1 == null) {
        break missingId;
      }

      id = R.id.payment_balance_mark2;
      TailorView balanceMark2 = (TailorView) ViewBindings.findChildViewById(rootView, id);
      if (balanceMark2 == null) {
        break missingId;
      }

      // This lookup has no cast, so any View class is accepted for the payment background.
      id = R.id.payment_bg;
      View paymentBg = ViewBindings.findChildViewById(rootView, id);
      if (paymentBg == null) {
        break missingId;
      }

      // This view is stored under the shorter field name chapterPrice.
      id = R.id.payment_chapter_price;
      TextView paymentChapterPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentChapterPrice == null) {
        break missingId;
      }

      id = R.id.tv_coin_value;
      AppCompatTextView coinValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (coinValue == null) {
        break missingId;
      }

      id = R.id.tv_gems_value;
      AppCompatTextView gemsValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (gemsValue == null) {
        break missingId;
      }

      id = R.id.tv_voucher_value;
      AppCompatTextView voucherValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (voucherValue == null) {
        break missingId;
      }

      id = R.id.unlock_list;
      RecyclerView unlockList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (unlockList == null) {
        break missingId;
      }

      // The StatusLayout cast fails with ClassCastException for another view class.
      id = R.id.unlock_page_state;
      StatusLayout unlockPageState = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (unlockPageState == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the lookup order above; for example,
      // paymentBg, looked up eighth, goes first, and the cast root goes eighth.
      return new UnlockBinding(paymentBg, paymentChapterPrice, autoUnlock, bulkUnlockButton,
          coinValue, gemsValue, voucherValue, (ConstraintLayout) rootView, unlockList, balanceMark,
          balanceMark1, balanceMark2, unlockPageState);
    }
    // getResourceName maps the id to its package:type/name form for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
