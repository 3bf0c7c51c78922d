/*
 * Binds a small tip layout whose LinearLayout root holds one help text view, found under
 * R.id.gp_sku_tip_help. bind throws with that id's name if it is missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;


public final class SkuTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView skuTipHelp;

  public SkuTipBinding(@NonNull LinearLayout rootView, @NonNull TextView skuTipHelp) {
    this.rootView = rootView;
    this.skuTipHelp = skuTipHelp;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SkuTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gp_sku_tip_help;
      // The field name skuTipHelp differs from the id name gp_sku_tip_help, so searching for the
      // id name will not find this field.
      TextView skuTipHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skuTipHelp == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SkuTipBinding((LinearLayout) rootView, skuTipHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
