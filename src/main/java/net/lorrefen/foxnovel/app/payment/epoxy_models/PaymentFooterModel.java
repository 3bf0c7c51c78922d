/*
 * Supplies a full-width PaymentFooter row for an Epoxy list that carries no data of its own. The
 * view is constructed in code, and neither bind overload sets anything on it. After each bind,
 * handlePostBind calls the view's setupHelpText, so everything the footer shows comes from the
 * view itself. Equality and the hash depend only on the base model, so the diff sees two footers
 * with the same base state as unchanged.
 */
package net.lorrefen.foxnovel.app.payment.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

public final class PaymentFooterModel extends EpoxyModel<PaymentFooter>
    implements GeneratedModel<PaymentFooter> {

  public PaymentFooterModel() {
  }

  // Runs after binding; the model must not change while it is being bound.
  @Override
  public void handlePostBind(PaymentFooter object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // setupHelpText runs after every bind; it is the only call this model makes on the view's
    // content.
    object.setupHelpText();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the controller and current state for the validateStateHasNotChangedSinceAdded checks
    // in the bind hooks. There is no required field to check.
    addWithDebugValidation(controller);
  }

  // Runs before binding; the model must not change between being added and being bound.
  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, PaymentFooter object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @SuppressWarnings("CheckReturnValue")
  @Override
  public View buildView(ViewGroup parent) {
    PaymentFooter paymentFooter = new PaymentFooter(parent.getContext());
    // Full parent width, with height taken from the content.
    paymentFooter.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return paymentFooter;
  }

  /**
   * There is nothing to copy, because the model has no fields.
   */
  @Override
  public void bind(PaymentFooter object) {
  }

  @Override
  public void bind(PaymentFooter object, EpoxyModel<?> other) {
    // A previous footer model holds the same empty state, so nothing is done; any other model type
    // falls through to the empty full bind.
    if (!(other instanceof PaymentFooterModel)) {
      bind(object);
      return;
    }
  }

  public PaymentFooterModel withPaymentFooterId() {
    // Every footer using this shares one string id, so the diff treats any two as the same item.
    super.id("paymentFooter");
    return this;
  }

  public PaymentFooterModel withSpanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The footer spans the whole grid unless a callback passed through withSpanSizeOverride
    // supplies another size.
    return totalSpanCount;
  }

  @SuppressWarnings("CheckReturnValue")
  @Override
  public EpoxyModel<PaymentFooter> id(long id) {
    super.id(id);
    return this;
  }

  @SuppressWarnings("CheckReturnValue")
  @Override
  public EpoxyModel<PaymentFooter> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @SuppressWarnings("CheckReturnValue")
  @Override
  public EpoxyModel<PaymentFooter> id(CharSequence key) {
    super.id(key);
    return this;
  }

  @SuppressWarnings("CheckReturnValue")
  @Override
  public EpoxyModel<PaymentFooter> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @SuppressWarnings("CheckReturnValue")
  @Override
  public EpoxyModel<PaymentFooter> id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @SuppressWarnings("CheckReturnValue")
  @Override
  public EpoxyModel<PaymentFooter> id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public int getViewType() {
    // Returning 0 leaves the view type to Epoxy, which assigns one per model class.
    return 0;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, PaymentFooter object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight,
        visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, PaymentFooter object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void unbind(PaymentFooter object) {
    // There is no listener or field to clear here.
    super.unbind(object);
  }

  @Override
  public EpoxyModel<PaymentFooter> hide() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel<PaymentFooter> spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public EpoxyModel<PaymentFooter> reset() {
    // Only base state is reset, because this model adds none.
    super.reset();
    return this;
  }

  @Override
  public EpoxyModel<PaymentFooter> show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<PaymentFooter> show(boolean show) {
    super.show(show);
    return this;
  }

  @SuppressWarnings("CheckReturnValue")
  @Override
  public EpoxyModel<PaymentFooter> layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PaymentFooterModel)) return false;
    // With no fields of its own, any two footers whose base state matches are equal.
    if (!super.equals(o)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Example: a base hash of 3 gives 2770563. With no fields, the result is always the base hash
    // times 31^4, wrapping on overflow.
    int result = super.hashCode();
    // 923521 is 31^4
    result = 923521 * result;
    return result;
  }

  @Override
  public String toString() {
    return "PaymentFooterModel_{"
        + "}"
        + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    // The view is created in buildView, so there is no default layout to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }
}
