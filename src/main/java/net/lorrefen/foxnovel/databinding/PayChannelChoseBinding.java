package net.lorrefen.foxnovel.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.lorrefen.foxnovel.R;

/**
 * The payment channel choice: Google Play, Huawei or cancel.
 */
public final class PayChannelChoseBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;
  public final AppCompatTextView payChannelCancel;
  public final AppCompatTextView payChannelGoogle;
  public final AppCompatTextView payChannelHuawei;

  public PayChannelChoseBinding(LinearLayoutCompat rootView, AppCompatTextView payChannelCancel, AppCompatTextView payChannelGoogle, AppCompatTextView payChannelHuawei) {
    this.rootView = rootView;
    this.payChannelCancel = payChannelCancel;
    this.payChannelGoogle = payChannelGoogle;
    this.payChannelHuawei = payChannelHuawei;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PayChannelChoseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pay_channel_cancel;
      AppCompatTextView payChannelCancel = ViewBindings.findChildViewById(rootView, id);
      if (payChannelCancel == null) {
        break missingId;
      }
      id = R.id.pay_channel_google;
      AppCompatTextView payChannelGoogle = ViewBindings.findChildViewById(rootView, id);
      if (payChannelGoogle == null) {
        break missingId;
      }
      id = R.id.pay_channel_huawei;
      AppCompatTextView payChannelHuawei = ViewBindings.findChildViewById(rootView, id);
      if (payChannelHuawei == null) {
        break missingId;
      }
      return new PayChannelChoseBinding((LinearLayoutCompat) rootView, payChannelCancel, payChannelGoogle, payChannelHuawei);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
