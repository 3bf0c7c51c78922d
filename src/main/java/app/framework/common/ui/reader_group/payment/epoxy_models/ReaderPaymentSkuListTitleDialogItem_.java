/*
 * Epoxy model for the payment SKU list title. It is inflated from payment_item_sku_list_title and
 * held in a ViewBindingHolder. Three builder setters store into the inherited fields nightTheme,
 * upPercent and first, each after onMutation. All three fields take part in equals, hashCode and
 * toString, so changing any of them makes Epoxy rebind. No field is required, and reset returns
 * them to false, 0 and false.
 */
package app.framework.common.ui.reader_group.payment.epoxy_models;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingHolder;

public class ReaderPaymentSkuListTitleDialogItem_ extends ReaderPaymentSkuListTitleDialogItem
    implements GeneratedModel {
  @Override
  public final int getDefaultLayout() {
    return R.layout.payment_item_sku_list_title;
  }

  public ReaderPaymentSkuListTitleDialogItem_() {
    super();
  }

  public final ReaderPaymentSkuListTitleDialogItem_ withDefaultId() {
    // The fixed key "paymentSkuListTitleDialogItem" means that models given the default id share
    // one id.
    super.id("paymentSkuListTitleDialogItem");
    return this;
  }

  @Override
  public final void handlePostBind(Object object, int position) {
    final ViewBindingHolder viewBindingHolder = (ViewBindingHolder) object;
    // Post-bind only repeats the change check, and the holder gets no extra work.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void unbind(EpoxyHolder viewBindingHolder) {
    // Each unbind and visibility overload, whether it takes an EpoxyHolder or an Object, casts to
    // ViewBindingHolder before calling super, so a holder of any other class throws
    // ClassCastException.
    super.unbind((ViewBindingHolder) viewBindingHolder);
  }

  @Override
  public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public final EpoxyModel layout(int layoutRes) {
    // A layout set here is passed to super and replaces the fixed resource from getDefaultLayout.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ReaderPaymentSkuListTitleDialogItem_)) return false;
    if (!super.equals(o)) return false;

    ReaderPaymentSkuListTitleDialogItem_ that = (ReaderPaymentSkuListTitleDialogItem_) o;

    // upPercent is compared as an int and the two flags as booleans, and any difference makes the
    // models unequal.
    if (nightTheme != that.nightTheme) {
      return false;
    }
    if (upPercent != that.upPercent) {
      return false;
    }
    return first == that.first;

  }

  @Override
  public final int hashCode() {
    // 28629151 is 31^5
    int result = super.hashCode() * 28629151 + (nightTheme ? 1 : 0);
    // Example: with super hash h, nightTheme true, upPercent 15 and first false, the result is
    // ((h*28629151+1)*31+15)*31+0, wrapping on int overflow.
    result = 31 * result + upPercent;
    result = 31 * result + (first ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    // All three fields are printed before the text from super.
    return "ReaderPaymentSkuListTitleDialogItem_{"
        + "nightTheme=" + nightTheme
        + ", upPercent=" + upPercent
        + ", first=" + first
        + "}"
        + super.toString();
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final EpoxyModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public final EpoxyModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public final EpoxyModel id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public final EpoxyModel id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public final EpoxyModel id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public final EpoxyModel reset() {
    nightTheme = false;
    upPercent = 0;
    first = false;
    super.reset();
    return this;
  }

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, int position) {
    // The holder cast runs before validation, so a holder of the wrong type fails with
    // ClassCastException first.
    final ViewBindingHolder viewBindingHolder = (ViewBindingHolder) object;
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, EpoxyHolder viewBindingHolder) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (ViewBindingHolder) viewBindingHolder);
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, EpoxyHolder viewBindingHolder) {
    super.onVisibilityStateChanged(visibilityState, (ViewBindingHolder) viewBindingHolder);
  }

  @Override
  public final EpoxyModel show() {
    super.show();
    return this;
  }

  @Override
  public final EpoxyModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public final EpoxyModel hide() {
    super.hide();
    return this;
  }

  @Override
  public final void unbind(Object viewBindingHolder) {
    super.unbind((ViewBindingHolder) viewBindingHolder);
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object viewBindingHolder) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (ViewBindingHolder) viewBindingHolder);
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, Object viewBindingHolder) {
    super.onVisibilityStateChanged(visibilityState, (ViewBindingHolder) viewBindingHolder);
  }

  public final ReaderPaymentSkuListTitleDialogItem_ defaultId() {
    return withDefaultId();
  }

  /**
   * The setter names differ from the fields: night writes nightTheme, discount writes upPercent,
   * and showDiscount writes first.
   */
  public final ReaderPaymentSkuListTitleDialogItem_ night(boolean night) {
    onMutation();
    this.nightTheme = night;
    return this;
  }

  public final ReaderPaymentSkuListTitleDialogItem_ discount(int discount) {
    // The value is stored as given, with no range check, so negatives and values above 100 reach
    // the model unchanged.
    onMutation();
    this.upPercent = discount;
    return this;
  }

  public final ReaderPaymentSkuListTitleDialogItem_ showDiscount(boolean showDiscount) {
    onMutation();
    this.first = showDiscount;
    return this;
  }
}
