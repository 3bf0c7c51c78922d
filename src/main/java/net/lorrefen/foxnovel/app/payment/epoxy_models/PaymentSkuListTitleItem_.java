package net.lorrefen.foxnovel.app.payment.epoxy_models;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingHolder;

/**
 * Sku list title model for the page list. Only upToValue takes part in equality and the hash.
 */
public class PaymentSkuListTitleItem_ extends PaymentSkuListTitleItem
    implements GeneratedModel<ViewBindingHolder> {

  @Override
  public final int getDefaultLayout() {
    return R.layout.payment_item_sku_list_title;
  }

  // Runs after binding; the model must not change while it is being bound.
  @Override
  public final void handlePostBind(ViewBindingHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  // Runs before binding; the model must not change between being added and being bound.
  @Override
  public final void handlePreBind(EpoxyViewHolder epoxyHolder, ViewBindingHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public final PaymentSkuListTitleItem_ withPaymentSkuListTitleId() {
    super.id("paymentSkuListTitleItem");
    return this;
  }

  /** The highest extra-coin percentage among the products, shown in the title. */
  public final PaymentSkuListTitleItem_ upPercent(int upPercent) {
    this.upToValue = upPercent;
    return this;
  }

  /**
   * Returns the concrete type so callers can keep chaining with-methods. spanSizeOverride returns
   * only the base type.
   */
  public final PaymentSkuListTitleItem_ withSpanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PaymentSkuListTitleItem_)) return false;
    if (!super.equals(o)) return false;
    PaymentSkuListTitleItem_ that = (PaymentSkuListTitleItem_) o;
    // upToValue is the only field compared, so nothing else on this model makes the diff rebind
    // the row.
    if (upToValue != that.upToValue) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode();
    // 28629151 is 31^5
    result = 28629151 * result + upToValue;
    // The second step multiplies by 31 but adds no field, so two models that differ only outside
    // upToValue hash alike.
    result = 31 * result;
    return result;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> hide() {
    super.hide();
    return this;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewBindingHolder holder) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight,
        visibleWidth, holder);
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, ViewBindingHolder holder) {
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public final String toString() {
    // first is printed as the fixed text false; no field is read for it.
    return "PaymentSkuListTitleItem_{"
        + "upToValue=" + upToValue
        + ", first=false"
        + "}"
        + super.toString();
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> reset() {
    // Only upToValue is cleared before super.reset; no other field is touched here.
    upToValue = 0;
    super.reset();
    return this;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> show() {
    super.show();
    return this;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public final void unbind(ViewBindingHolder holder) {
    super.unbind(holder);
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
