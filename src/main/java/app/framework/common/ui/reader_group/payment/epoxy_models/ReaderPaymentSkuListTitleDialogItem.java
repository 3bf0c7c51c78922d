package app.framework.common.ui.reader_group.payment.epoxy_models;

import android.graphics.Color;
import android.view.View;
import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import app.binding.UpDescViewBinding;
import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingHolder;
import net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentSkuListTitleItem;

/**
 * Header of the reader payment page's SKU list. The "up to" line shows only when upPercent is
 * positive, with the first-top-up note when first is set; nightTheme switches the text colour.
 * The holder model is raw because the generated subclass overrides the holder hooks under both
 * their EpoxyHolder and Object forms; the holder binds the layout the way the payment page's SKU
 * list title does.
 */
@EpoxyModelClass
public abstract class ReaderPaymentSkuListTitleDialogItem extends EpoxyModelWithHolder {
  @EpoxyAttribute
  public boolean nightTheme;
  @EpoxyAttribute
  public int upPercent;
  @EpoxyAttribute
  public boolean first;

  @Override
  protected EpoxyHolder createNewHolder(ViewParent parent) {
    return new ViewBindingHolder(PaymentSkuListTitleItem.class);
  }

  @Override
  public void bind(EpoxyHolder holder) {
    UpDescViewBinding binding = (UpDescViewBinding) ((ViewBindingHolder) holder).getViewBinding();
    int color = nightTheme ? Color.WHITE : Color.parseColor("#FF212121");
    binding.titleText.setTextColor(color);
    binding.descText.setTextColor(color);
    if (upPercent > 0) {
      binding.descText.setVisibility(View.VISIBLE);
      String desc = binding.getRoot().getResources().getString(R.string.payment_sku_list_up_to, upPercent);
      if (first) {
        desc = desc + " " + binding.getRoot().getResources().getString(R.string.payment_sku_list_top_up_first);
      }
      binding.descText.setText(desc);
    } else {
      binding.descText.setVisibility(View.GONE);
    }
    binding.titleText.setText(binding.getRoot().getResources().getString(R.string.payment_sku_list_top_up));
  }
}
