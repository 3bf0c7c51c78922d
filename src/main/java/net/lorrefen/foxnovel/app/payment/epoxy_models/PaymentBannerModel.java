/*
 * Builds and binds a full-width PaymentBanner row for an Epoxy list from three inputs: an
 * ActOperation, a no-argument click callback and a one-argument visibility callback. Each setter
 * calls onMutation and then stores its value. addTo rejects a model whose act setter was never
 * called. bind copies the fields onto the view, and the diffing overload skips values that match
 * the previous model. After each bind, handlePostBind calls the view's loadImage. Visibility
 * events are forwarded to the view, and unbind clears both callbacks from it.
 */
package net.lorrefen.foxnovel.app.payment.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.elritix.domain.model.ActOperation;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PaymentBannerModel extends EpoxyModel<PaymentBanner>
    implements GeneratedModel<PaymentBanner> {

  /**
   * Compared with equals in equals, hashCode and the diffing bind, so a new ActOperation equal to
   * the old one does not reassign the view's act.
   */
  public ActOperation act;
  /**
   * Both callbacks count toward equality only by whether they are null, so swapping one non-null
   * callback for another leaves the model equal to the previous one.
   */
  public Function0 listener;
  public Function1 visibleChangeListener;

  // Bit 0 marks that the required act has been set.
  public final BitSet setFlags = new BitSet(3);

  public PaymentBannerModel() {
    listener = null;
    visibleChangeListener = null;
  }

  // Runs after binding; the model must not change while it is being bound.
  @Override
  public void handlePostBind(PaymentBanner object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // loadImage runs after every bind, full or diffing, once the fields have been applied, so the
    // view already holds the current act.
    object.loadImage();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records this controller and the model's state at add time; the
    // validateStateHasNotChangedSinceAdded calls in the bind hooks compare against that state.
    addWithDebugValidation(controller);
    // The flag records that act() was called, not that act is non-null, so act(null) passes. A
    // model after reset() fails here until act() is called again.
    if (!setFlags.get(0)) {
      throw new IllegalStateException("A value is required for act");
    }
  }

  // Runs before binding; the model must not change between being added and being bound.
  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, PaymentBanner object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public View buildView(ViewGroup parent) {
    PaymentBanner paymentBanner = new PaymentBanner(parent.getContext());
    // Width fills the parent and height follows the content; layout() and getDefaultLayout()
    // throw, so this is the only way the view is created.
    paymentBanner.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return paymentBanner;
  }

  @Override
  public void bind(PaymentBanner object) {
    // A full bind assigns act directly and passes both callbacks, possibly null, to the view's
    // setters.
    object.act = act;
    object.setVisibleChangeListener(visibleChangeListener);
    object.setListener(listener);
  }

  @Override
  public void bind(PaymentBanner object, EpoxyModel<?> other) {
    // With no previous model of this class to compare against, every field is applied as in a full
    // bind.
    if (!(other instanceof PaymentBannerModel)) {
      object.act = act;
      object.setVisibleChangeListener(visibleChangeListener);
      object.setListener(listener);
      return;
    }
    PaymentBannerModel that = (PaymentBannerModel) other;
    if (act != null ? !act.equals(that.act) : that.act != null) {
      object.act = act;
    }
    // Only a change between null and non-null triggers the setter. When both models hold different
    // non-null callbacks, no call is made and the view keeps the callback it already has.
    if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
      object.setVisibleChangeListener(visibleChangeListener);
    }
    if ((listener == null) != (that.listener == null)) {
      object.setListener(listener);
    }
  }

  public PaymentBannerModel withPaymentBannerId() {
    // Every model using this gets the same string id, so the diff treats any two of them as the
    // same item.
    super.id("paymentBanner");
    return this;
  }

  public PaymentBannerModel withSpanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The row takes every span of a grid, unless a callback passed through withSpanSizeOverride
    // supplies another size.
    return totalSpanCount;
  }

  @SuppressWarnings("CheckReturnValue")
  @Override
  public EpoxyModel<PaymentBanner> id(long id) {
    super.id(id);
    return this;
  }

  @SuppressWarnings("CheckReturnValue")
  @Override
  public EpoxyModel<PaymentBanner> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @SuppressWarnings("CheckReturnValue")
  @Override
  public EpoxyModel<PaymentBanner> id(CharSequence key) {
    super.id(key);
    return this;
  }

  @SuppressWarnings("CheckReturnValue")
  @Override
  public EpoxyModel<PaymentBanner> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @SuppressWarnings("CheckReturnValue")
  @Override
  public EpoxyModel<PaymentBanner> id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @SuppressWarnings("CheckReturnValue")
  @Override
  public EpoxyModel<PaymentBanner> id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public int getViewType() {
    // Returning 0 claims no view type of its own, so Epoxy assigns one per model class.
    return 0;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, PaymentBanner object) {
    // The view refreshes through updateBinding before the base handling runs.
    object.updateBinding();
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight,
        visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, PaymentBanner object) {
    // The visibility state constant is passed to the view before the base handling runs.
    object.dispatchVisibility(visibilityState);
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void unbind(PaymentBanner object) {
    super.unbind(object);
    // Clearing both callbacks keeps a recycled view from invoking this model's callbacks.
    object.setListener(null);
    object.setVisibleChangeListener(null);
  }

  @Override
  public EpoxyModel<PaymentBanner> hide() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel<PaymentBanner> spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public EpoxyModel<PaymentBanner> reset() {
    // Clearing the flags means addTo throws again until act() is called on the reset model.
    setFlags.clear();
    this.act = null;
    listener = null;
    visibleChangeListener = null;
    super.reset();
    return this;
  }

  @Override
  public EpoxyModel<PaymentBanner> show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<PaymentBanner> show(boolean show) {
    super.show(show);
    return this;
  }

  @SuppressWarnings("CheckReturnValue")
  @Override
  public EpoxyModel<PaymentBanner> layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PaymentBannerModel)) return false;
    if (!super.equals(o)) return false;
    PaymentBannerModel that = (PaymentBannerModel) o;
    // This must agree with hashCode: act is compared by value, and each callback only by whether
    // it is null.
    if (act != null ? !act.equals(that.act) : that.act != null) {
      return false;
    }
    if ((listener == null) != (that.listener == null)) {
      return false;
    }
    if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // 28629151 is 31^5
    result = 28629151 * result + (act != null ? act.hashCode() : 0);
    // Example: a base hash of 1, a null act and both callbacks set gives 28629151, then 887503682,
    // then 27512614143, which wraps in int arithmetic to 1742810367.
    result = 31 * result + (listener != null ? 1 : 0);
    result = 31 * result + (visibleChangeListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The callbacks are left out, so only act and the base description appear.
    return "PaymentBannerModel_{"
        + "act_ActOperation=" + act
        + "}"
        + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  public PaymentBannerModel act(ActOperation act) {
    setFlags.set(0);
    // onMutation comes before the assignment, so changing a model already added to a controller
    // fails before act changes.
    onMutation();
    this.act = act;
    return this;
  }

  public PaymentBannerModel listener(Function0<kotlin.Unit> listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  public PaymentBannerModel visibleChangeListener(Function1<? super Boolean, kotlin.Unit> listener) {
    onMutation();
    this.visibleChangeListener = listener;
    return this;
  }
}
