/*
 * Supplies a full-width PaymentChannelTitleDialogItem row for an Epoxy list whose only input is a
 * no-argument callback. onClickPaymentChannel stores the callback after calling onMutation. bind
 * passes the callback to the view's setListener, and handlePostBind then calls the view's
 * bindClick after each bind. Equality, the hash and the diffing bind look only at whether the
 * callback is null, and unbind clears it from the view. Layout resources are refused because the
 * view is constructed in code.
 */
package net.lorrefen.foxnovel.app.payment.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.jvm.functions.Function0;

public final class PaymentChannelTitleDialogItemModel extends EpoxyModel<PaymentChannelTitleDialogItem>
    implements GeneratedModel<PaymentChannelTitleDialogItem> {

  /**
   * Held as a raw Function0; whether it is null is the only state this model compares.
   */
  public Function0 listener;

  // Runs after binding; the model must not change while it is being bound.
  @Override
  public void handlePostBind(PaymentChannelTitleDialogItem object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // bindClick runs after every bind, once bind has already called setListener.
    object.bindClick();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the controller and current state for the later validateStateHasNotChangedSinceAdded
    // checks. There is no required field to check.
    addWithDebugValidation(controller);
  }

  // Runs before binding; the model must not change between being added and being bound.
  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, PaymentChannelTitleDialogItem object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public View buildView(ViewGroup parent) {
    PaymentChannelTitleDialogItem paymentChannelTitleDialogItem = new PaymentChannelTitleDialogItem(parent.getContext());
    // Full parent width, with height taken from the content.
    paymentChannelTitleDialogItem.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return paymentChannelTitleDialogItem;
  }

  @Override
  public void bind(PaymentChannelTitleDialogItem object) {
    object.setListener(listener);
  }

  @Override
  public void bind(PaymentChannelTitleDialogItem object, EpoxyModel<?> other) {
    // With no previous model of this class, the listener is applied as in a full bind.
    if (!(other instanceof PaymentChannelTitleDialogItemModel)) {
      object.setListener(listener);
      return;
    }
    PaymentChannelTitleDialogItemModel that = (PaymentChannelTitleDialogItemModel) other;
    // Only a change between null and non-null is applied. A different non-null callback replacing
    // another makes no call, so the view keeps its earlier one.
    if ((listener == null) != (that.listener == null)) {
      object.setListener(listener);
    }
  }

  public PaymentChannelTitleDialogItemModel withPaymentChannelTitleDialogItemId() {
    // Every model using this shares one string id, so the diff treats any two of them as the same
    // item.
    super.id("paymentChannelTitleDialogItem");
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The row spans the whole grid unless spanSizeOverride supplies a callback.
    return totalSpanCount;
  }

  @SuppressWarnings("CheckReturnValue")
  @Override
  public EpoxyModel<PaymentChannelTitleDialogItem> id(long id) {
    super.id(id);
    return this;
  }

  @SuppressWarnings("CheckReturnValue")
  @Override
  public EpoxyModel<PaymentChannelTitleDialogItem> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @SuppressWarnings("CheckReturnValue")
  @Override
  public EpoxyModel<PaymentChannelTitleDialogItem> id(CharSequence key) {
    super.id(key);
    return this;
  }

  @SuppressWarnings("CheckReturnValue")
  @Override
  public EpoxyModel<PaymentChannelTitleDialogItem> id(CharSequence key,
      CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @SuppressWarnings("CheckReturnValue")
  @Override
  public EpoxyModel<PaymentChannelTitleDialogItem> id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @SuppressWarnings("CheckReturnValue")
  @Override
  public EpoxyModel<PaymentChannelTitleDialogItem> id(Number... ids) {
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
      int visibleHeight, int visibleWidth, PaymentChannelTitleDialogItem object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight,
        visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, PaymentChannelTitleDialogItem object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void unbind(PaymentChannelTitleDialogItem object) {
    super.unbind(object);
    // Clearing the listener keeps a recycled view from calling back into this model's callback.
    object.setListener(null);
  }

  @Override
  public EpoxyModel<PaymentChannelTitleDialogItem> hide() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel<PaymentChannelTitleDialogItem> spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public EpoxyModel<PaymentChannelTitleDialogItem> reset() {
    // Only the listener is cleared. There is no required-field flag, so a reset model can be added
    // again at once.
    listener = null;
    super.reset();
    return this;
  }

  @Override
  public EpoxyModel<PaymentChannelTitleDialogItem> show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<PaymentChannelTitleDialogItem> show(boolean show) {
    super.show(show);
    return this;
  }

  @SuppressWarnings("CheckReturnValue")
  @Override
  public EpoxyModel<PaymentChannelTitleDialogItem> layout(int layoutRes) {
    // The view comes from buildView, so a layout resource cannot apply.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PaymentChannelTitleDialogItemModel)) return false;
    if (!super.equals(o)) return false;
    PaymentChannelTitleDialogItemModel that = (PaymentChannelTitleDialogItemModel) o;
    // The callback counts only by whether it is null, matching hashCode's 1 or 0 below.
    if ((listener == null) != (that.listener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // 28629151 is 31^5
    result = 28629151 * result + (listener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The listener is not printed, so the text holds only the base description.
    return "PaymentChannelTitleDialogItemModel_{"
        + "}"
        + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /** Sets the listener the title's close tap invokes. */
  public PaymentChannelTitleDialogItemModel onClickPaymentChannel(Function0<kotlin.Unit> listener) {
    // onMutation runs first, so changing a model already added to a controller fails before the
    // field changes.
    onMutation();
    this.listener = listener;
    return this;
  }
}
