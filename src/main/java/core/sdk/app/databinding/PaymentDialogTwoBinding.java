/*
 * Binds the payment dialog layout: inflate builds it from payment_dialog_two, and bind collects
 * seventeen child views, one group of five for each payment channel plus the product status layout
 * and the close button. bind looks each id up in a fixed order inside a labeled block and stops at
 * the first one missing. An incomplete layout therefore fails with the name of that id instead of
 * yielding a binding with null fields. The constructor is private, so bind is the only way to get
 * an instance, and every field it sets is final.
 */
package core.sdk.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import group.deny.app.widgets.StatusLayout;
import net.lorrefen.foxnovel.R;

/**
 * The payment dialog's close button, its three channel rows (Google, PayPal, Huawei: row, name,
 * discount, radio button, icon) and the products' state layout, from payment_dialog_two.
 */
public final class PaymentDialogTwoBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so the layout may use any view class for this row. The PayPal and
   * Huawei groups below repeat the same five kinds of view in the same order that bind looks them
   * up.
   */
  public final View ctlPaymentGoogle;

  public final AppCompatTextView tvPaymentGoogle;

  public final AppCompatTextView tvPaymentGoogleDiscount;

  public final AppCompatImageButton rbPaymentGoogle;

  public final AppCompatImageView ivPaymentGoogle;

  public final View ctlPaymentPaypal;

  public final AppCompatTextView tvPaymentPaypal;

  public final AppCompatTextView tvPaymentPaypalDiscount;

  public final AppCompatImageButton rbPaymentPaypal;

  public final AppCompatImageView ivPaymentPaypal;

  public final View ctlPaymentHuawei;

  public final AppCompatTextView tvPaymentHuawei;

  public final AppCompatTextView tvPaymentHuaweiDiscount;

  public final AppCompatImageButton rbPaymentHuawei;

  public final AppCompatImageView ivPaymentHuawei;

  public final StatusLayout productPageState;

  public final View btnClose;

  /**
   * Private, so instances come only from bind after every lookup has succeeded, and no field is
   * null.
   */
  private PaymentDialogTwoBinding(@NonNull LinearLayout rootView, View ctlPaymentGoogle, AppCompatTextView tvPaymentGoogle, AppCompatTextView tvPaymentGoogleDiscount, AppCompatImageButton rbPaymentGoogle, AppCompatImageView ivPaymentGoogle, View ctlPaymentPaypal, AppCompatTextView tvPaymentPaypal, AppCompatTextView tvPaymentPaypalDiscount, AppCompatImageButton rbPaymentPaypal, AppCompatImageView ivPaymentPaypal, View ctlPaymentHuawei, AppCompatTextView tvPaymentHuawei, AppCompatTextView tvPaymentHuaweiDiscount, AppCompatImageButton rbPaymentHuawei, AppCompatImageView ivPaymentHuawei, StatusLayout productPageState, View btnClose) {
    this.rootView = rootView;
    this.ctlPaymentGoogle = ctlPaymentGoogle;
    this.tvPaymentGoogle = tvPaymentGoogle;
    this.tvPaymentGoogleDiscount = tvPaymentGoogleDiscount;
    this.rbPaymentGoogle = rbPaymentGoogle;
    this.ivPaymentGoogle = ivPaymentGoogle;
    this.ctlPaymentPaypal = ctlPaymentPaypal;
    this.tvPaymentPaypal = tvPaymentPaypal;
    this.tvPaymentPaypalDiscount = tvPaymentPaypalDiscount;
    this.rbPaymentPaypal = rbPaymentPaypal;
    this.ivPaymentPaypal = ivPaymentPaypal;
    this.ctlPaymentHuawei = ctlPaymentHuawei;
    this.tvPaymentHuawei = tvPaymentHuawei;
    this.tvPaymentHuaweiDiscount = tvPaymentHuaweiDiscount;
    this.rbPaymentHuawei = rbPaymentHuawei;
    this.ivPaymentHuawei = ivPaymentHuawei;
    this.productPageState = productPageState;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing attachToParent as true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static PaymentDialogTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps the returned view as
    // the layout's own top view, so bind can cast it to LinearLayout. With attach set to true the
    // inflater would return the parent instead.
    View root = inflater.inflate(R.layout.payment_dialog_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentDialogTwoBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the id whose lookup
    // failed.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing, because
      // only the first one is named.
      id = R.id.ctl_payment_google;
      View ctlPaymentGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ctlPaymentGoogle == null) {
        break missingId;
      }

      id = R.id.tv_payment_google;
      AppCompatTextView tvPaymentGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentGoogle == null) {
        break missingId;
      }

      id = R.id.tv_payment_google_discount;
      AppCompatTextView tvPaymentGoogleDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentGoogleDiscount == null) {
        break missingId;
      }

      id = R.id.rb_payment_google;
      AppCompatImageButton rbPaymentGoogle = ViewBindings.findChildViewById(rootView, id);
      if (rbPaymentGoogle == null) {
        break missingId;
      }

      id = R.id.iv_payment_google;
      AppCompatImageView ivPaymentGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentGoogle == null) {
        break missingId;
      }

      // The PayPal group is checked only after all five Google views were found.
      id = R.id.ctl_payment_paypal;
      View ctlPaymentPaypal = ViewBindings.findChildViewById(rootView, id);
      if (ctlPaymentPaypal == null) {
        break missingId;
      }

      id = R.id.tv_payment_paypal;
      AppCompatTextView tvPaymentPaypal = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentPaypal == null) {
        break missingId;
      }

      id = R.id.tv_payment_paypal_discount;
      AppCompatTextView tvPaymentPaypalDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentPaypalDiscount == null) {
        break missingId;
      }

      id = R.id.rb_payment_paypal;
      AppCompatImageButton rbPaymentPaypal = ViewBindings.findChildViewById(rootView, id);
      if (rbPaymentPaypal == null) {
        break missingId;
      }

      id = R.id.iv_payment_paypal;
      AppCompatImageView ivPaymentPaypal = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentPaypal == null) {
        break missingId;
      }

      // The Huawei group follows the same rule: a missing Huawei view fails the whole bind even
      // when the other channels are complete.
      id = R.id.ctl_payment_huawei;
      View ctlPaymentHuawei = ViewBindings.findChildViewById(rootView, id);
      if (ctlPaymentHuawei == null) {
        break missingId;
      }

      id = R.id.tv_payment_huawei;
      AppCompatTextView tvPaymentHuawei = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentHuawei == null) {
        break missingId;
      }

      id = R.id.tv_payment_huawei_discount;
      AppCompatTextView tvPaymentHuaweiDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentHuaweiDiscount == null) {
        break missingId;
      }

      id = R.id.rb_payment_huawei;
      AppCompatImageButton rbPaymentHuawei = ViewBindings.findChildViewById(rootView, id);
      if (rbPaymentHuawei == null) {
        break missingId;
      }

      id = R.id.iv_payment_huawei;
      AppCompatImageView ivPaymentHuawei = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentHuawei == null) {
        break missingId;
      }

      // Looked up after the fifteen channel views, so a layout missing both a channel view and
      // this one reports the channel view.
      id = R.id.product_page_state;
      StatusLayout productPageState = ViewBindings.findChildViewById(rootView, id);
      if (productPageState == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor below means all seventeen views were
      // found.
      id = R.id.btn_close;
      View btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root view is not a LinearLayout, even after
      // every lookup has passed.
      return new PaymentDialogTwoBinding((LinearLayout) rootView, ctlPaymentGoogle, tvPaymentGoogle, tvPaymentGoogleDiscount, rbPaymentGoogle, ivPaymentGoogle, ctlPaymentPaypal, tvPaymentPaypal, tvPaymentPaypalDiscount, rbPaymentPaypal, ivPaymentPaypal, ctlPaymentHuawei, tvPaymentHuawei, tvPaymentHuaweiDiscount, rbPaymentHuawei, ivPaymentHuawei, productPageState, btnClose);
    }
    // getResourceName gives the package:type/name form of the id, and throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
