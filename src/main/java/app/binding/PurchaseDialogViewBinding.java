/*
 * Binds a purchase dialog layout whose root is a ConstraintLayout and exposes the buy control and
 * the texts for coins, price, original price, discount percent, vouchers and giving up. bind walks
 * fifteen IDs in a fixed order: the card and the container, four guidelines, then the text and
 * image views, casting each hit to its expected class. The first ID that finds nothing stops the
 * walk and is named in a NullPointerException. The binding is built only when every ID is present.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;


public final class PurchaseDialogViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so the layout may put a widget of any class under tv_buy without
   * breaking the cast.
   */
  @NonNull
  public final View buyButton;

  @NonNull
  public final AppCompatTextView coinsText;

  @NonNull
  public final AppCompatTextView giveUpText;

  @NonNull
  public final AppCompatTextView offPercentText;

  @NonNull
  public final AppCompatTextView originPriceText;

  @NonNull
  public final AppCompatTextView priceText;

  /**
   * Declared as TextView, unlike its AppCompatTextView siblings, so the cast in bind accepts any
   * TextView under tv_vouchers.
   */
  @NonNull
  public final TextView vouchersText;

  /**
   * Parameter order matches field order; five parameters share the AppCompatTextView type, so a
   * swapped pair would still compile.
   */
  public PurchaseDialogViewBinding(@NonNull ConstraintLayout rootView, @NonNull View buyButton,
      @NonNull AppCompatTextView coinsText, @NonNull AppCompatTextView giveUpText,
      @NonNull AppCompatTextView offPercentText, @NonNull AppCompatTextView originPriceText,
      @NonNull AppCompatTextView priceText, @NonNull TextView vouchersText) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.coinsText = coinsText;
    this.giveUpText = giveUpText;
    this.offPercentText = offPercentText;
    this.originPriceText = originPriceText;
    this.priceText = priceText;
    this.vouchersText = vouchersText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseDialogViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card, container, guidelines, coin image and description are checked for presence like
      // the rest: if any one is missing, bind throws, although none of them is passed to the
      // constructor.
      id = R.id.card;
      ConstraintLayout card = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cl_container;
      ConstraintLayout clContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.guide1;
      // If a view with this ID is not a Guideline, the cast throws ClassCastException before the
      // null check runs.
      Guideline guide1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.guide2;
      Guideline guide2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guide2 == null) {
        break missingId;
      }

      id = R.id.guide3;
      Guideline guide3 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guide3 == null) {
        break missingId;
      }

      id = R.id.guide4;
      Guideline guide4 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guide4 == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      View buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      AppCompatTextView coinsText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (coinsText == null) {
        break missingId;
      }

      id = R.id.tv_coins_image;
      AppCompatImageView coinsImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (coinsImage == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_give_up;
      AppCompatTextView giveUpText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (giveUpText == null) {
        break missingId;
      }

      id = R.id.tv_off_percent;
      AppCompatTextView offPercentText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (offPercentText == null) {
        break missingId;
      }

      id = R.id.tv_origin_price;
      AppCompatTextView originPriceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (originPriceText == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView priceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tv_vouchers;
      TextView vouchersText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vouchersText == null) {
        break missingId;
      }

      return new PurchaseDialogViewBinding((ConstraintLayout) rootView, buyButton, coinsText,
          giveUpText, offPercentText, originPriceText, priceText, vouchersText);
    }
    // id still holds the last ID tried. For example, if tv_price is the first absent view, the
    // message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
