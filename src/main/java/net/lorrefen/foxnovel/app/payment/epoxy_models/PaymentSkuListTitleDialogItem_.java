/*
 * Extends PaymentSkuListTitleDialogItem for an Epoxy list whose view is inflated from a layout
 * resource and held in a ViewBindingHolder. The model carries an int upToValue and a boolean
 * topUpFirst. The two setters change these inherited fields after calling onMutation, and reset
 * sets them back to 0 and false. Equality and the hash add both fields to the base model. The bind
 * hooks only check that nothing changed between adding and binding; no bind is overridden here.
 */
package net.lorrefen.foxnovel.app.payment.epoxy_models;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingHolder;

/**
 * Sku list title model for the dialog list. Both upToValue and topUpFirst take part in equality, so a
 * change to either one makes the diff rebind the row.
 */
public class PaymentSkuListTitleDialogItem_ extends PaymentSkuListTitleDialogItem
    implements GeneratedModel<ViewBindingHolder> {

  @Override
  public final int getDefaultLayout() {
    // The row is inflated from this layout resource, unlike the programmatic models, so layout()
    // below is passed on instead of refused.
    return R.layout.payment_item_sku_list_title;
  }

  // Runs after binding; the model must not change while it is being bound.
  @Override
  public final void handlePostBind(ViewBindingHolder holder, int position) {
    // After binding, only the change check runs; nothing is called on the holder.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the controller and the state at add time that the
    // validateStateHasNotChangedSinceAdded checks compare against.
    addWithDebugValidation(controller);
  }

  // Runs before binding; the model must not change between being added and being bound.
  @Override
  public final void handlePreBind(EpoxyViewHolder epoxyHolder, ViewBindingHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  public final PaymentSkuListTitleDialogItem_ withPaymentSkuListTitleDialogItemId() {
    // Every model using this shares one string id, so the diff treats any two as the same item.
    super.id("paymentSkuListTitleDialogItem");
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PaymentSkuListTitleDialogItem_)) return false;
    if (!super.equals(o)) return false;
    PaymentSkuListTitleDialogItem_ that = (PaymentSkuListTitleDialogItem_) o;
    // Both fields are compared as primitives and both feed hashCode, so equal models hash alike.
    if (upToValue != that.upToValue) {
      return false;
    }
    if (topUpFirst != that.topUpFirst) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Example: a base hash of 1, upToValue 20 and topUpFirst true give 28629171, then 887504301 +
    // 1 = 887504302.
    int result = super.hashCode();
    // 28629151 is 31^5
    result = 28629151 * result + upToValue;
    result = 31 * result + (topUpFirst ? 1 : 0);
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
    // Passed on to the base class, which lets a caller swap in another layout resource for this
    // row.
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
    // Both fields are printed ahead of the base description.
    return "PaymentSkuListTitleDialogItem_{"
        + "upToValue=" + upToValue
        + ", topUpFirst=" + topUpFirst
        + "}"
        + super.toString();
  }

  @Override
  public final EpoxyModel<ViewBindingHolder> reset() {
    // These match the Java defaults for int and boolean, so a reset model compares like a freshly
    // built one with the same base state.
    upToValue = 0;
    topUpFirst = false;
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
    // Nothing is cleared here, because the model holds no callbacks.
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

  public final PaymentSkuListTitleDialogItem_ upToValue(int upToValue) {
    // onMutation runs before the assignment, so changing a model already added to a controller
    // fails before the field changes.
    onMutation();
    this.upToValue = upToValue;
    return this;
  }

  public final PaymentSkuListTitleDialogItem_ topUpFirst(boolean topUpFirst) {
    // The same ordering applies here, so topUpFirst also cannot change after the model is added.
    onMutation();
    this.topUpFirst = topUpFirst;
    return this;
  }
}
