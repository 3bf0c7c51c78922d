/*
 * Epoxy model that builds a ReaderPaymentBanner in code and binds an ActOperation and two optional
 * callbacks to it. Builder setters report changes through onMutation, and addTo requires that act
 * was set. bind pushes the fields into the view, either all at once or, when the previous model is
 * of this class, only the fields that differ. Equality compares act by value but the callbacks
 * only by whether they are null, and that decides when Epoxy treats the model as changed.
 */
package app.framework.common.ui.reader_group.payment.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.elritix.domain.model.ActOperation;

import java.util.BitSet;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReaderPaymentBannerModel extends EpoxyModel
    implements GeneratedModel {
  @Override
  public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the full span count gives the banner a whole row in a grid.
    return totalSpanCount;
  }

  @Override
  public final int getViewType() {
    return 0;
  }

  @Override
  public final int getDefaultLayout() {
    // Both getDefaultLayout and layout throw, since the view only comes from buildView.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final View buildView(ViewGroup parent) {
    // Each call creates a new banner that fills the parent's width and wraps its content height.
    ReaderPaymentBanner view = new ReaderPaymentBanner(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  /**
   * Bit 0 records that act was given. addTo reads it and reset clears it.
   */
  public final BitSet setFlags = new BitSet(3);

  public ReaderPaymentBannerModel() {
    super();
  }

  /** The builder calls the payment page's controller makes (act is required before addTo). */
  public final ReaderPaymentBannerModel defaultId() {
    return withDefaultId();
  }

  public final ReaderPaymentBannerModel act(ActOperation act) {
    // The flag is set and onMutation is called before the field changes, so Epoxy can check that
    // the model was not altered after being added.
    setFlags.set(0);
    onMutation();
    this.act = act;
    return this;
  }

  /**
   * The callbacks set no flag, so they may stay null.
   */
  public final ReaderPaymentBannerModel listener(Function1<? super ActOperation, kotlin.Unit> listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  public final ReaderPaymentBannerModel visibleChangeListener(Function2<? super Boolean, ? super ActOperation, kotlin.Unit> listener) {
    onMutation();
    this.visibleChangeListener = listener;
    return this;
  }

  public final ReaderPaymentBannerModel withDefaultId() {
    // Every model given this default id shares the key "paymentBanner", so two of them in one
    // controller would have the same id.
    super.id("paymentBanner");
    return this;
  }

  @Override
  public final void handlePostBind(Object object, int position) {
    final ReaderPaymentBanner banner = (ReaderPaymentBanner) object;
    // Validation runs before postBind, so a model changed during binding fails before the banner's
    // post-bind step.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    banner.postBind();
  }

  @Override
  public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  public ActOperation act;

  public Function2 visibleChangeListener = null;

  public Function1 listener = null;

  @Override
  public final EpoxyModel layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ReaderPaymentBannerModel)) return false;
    if (!super.equals(o)) return false;

    ReaderPaymentBannerModel that = (ReaderPaymentBannerModel) o;

    if (act != null ? !act.equals(that.act) : that.act != null)
      return false;
    if ((listener == null) != (that.listener == null)) {
      return false;
    }
    return (visibleChangeListener == null) == (that.visibleChangeListener == null);
  }

  @Override
  public final int hashCode() {
    // 28629151 is 31^5
    int result = super.hashCode() * 28629151 + (act != null ? act.hashCode() : 0);
    // Each callback adds 1 or 0, which matches the null-only comparison in equals, so equal models
    // hash alike.
    result = 31 * result + (listener != null ? 1 : 0);
    result = 31 * result + (visibleChangeListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    // Only act appears in the text, and the callbacks are left out.
    return "ReaderPaymentBannerModel_{"
        + "act_ActOperation=" + act
        + "}"
        + super.toString();
  }

  @Override
  public final void addTo(EpoxyController controller) {
    // The act check runs only after super.addTo and the debug validation.
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!setFlags.get(0)) {
      throw new IllegalStateException("A value is required for act");
    }
  }

  @Override
  public final void bind(Object object) {
    // A full bind copies act and both callbacks into the view, null callbacks included.
    ReaderPaymentBanner banner = (ReaderPaymentBanner) object;
    banner.act = act;
    banner.setVisibleChangeListener(visibleChangeListener);
    banner.setListener(listener);
  }

  @Override
  public final void bind(Object object, EpoxyModel lastModel) {
    ReaderPaymentBanner banner = (ReaderPaymentBanner) object;
    // A previous model of another class gives nothing to compare against, so every field is copied
    // as in the single-argument bind.
    if (!(lastModel instanceof ReaderPaymentBannerModel)) {
      banner.act = act;
      banner.setVisibleChangeListener(visibleChangeListener);
      banner.setListener(listener);
      return;
    }
    ReaderPaymentBannerModel that = (ReaderPaymentBannerModel) lastModel;
    // act is copied when it differs by equals. As in equals, a callback counts as changed only
    // when exactly one of the two models has one.
    if (act != null ? !act.equals(that.act) : that.act != null) {
      banner.act = act;
    }
    if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
      banner.setVisibleChangeListener(visibleChangeListener);
    }
    if ((listener == null) != (that.listener == null)) {
      banner.setListener(listener);
    }
  }

  @Override
  public final void unbind(Object object) {
    ReaderPaymentBanner banner = (ReaderPaymentBanner) object;
    // Both callbacks are cleared so a recycled banner keeps no reference to them, while act stays
    // on the view until the next bind.
    super.unbind(banner);
    banner.setListener(null);
    banner.setVisibleChangeListener(null);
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
    // Clearing setFlags makes act required again before the next addTo.
    setFlags.clear();
    act = null;
    listener = null;
    visibleChangeListener = null;
    super.reset();
    return this;
  }

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, Object object, int position) {
    final ReaderPaymentBanner banner = (ReaderPaymentBanner) object;
    // Checks that the model was not changed between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object object) {
    ReaderPaymentBanner banner = (ReaderPaymentBanner) object;
    // The banner runs its own visibility check before Epoxy's base handling receives the same
    // values.
    banner.checkVisibility();
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, banner);
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, Object object) {
    ReaderPaymentBanner banner = (ReaderPaymentBanner) object;
    banner.updateVisibilityState(visibilityState);
    super.onVisibilityStateChanged(visibilityState, banner);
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
}
