/*
 * Describes the Epoxy row for the layout mine_item_recommend_title, built on
 * MineRecommendTitleItem with a no-argument callback (listener) and a public clickListener. A
 * controller chains listener or onBind, adds the model with addTo, and Epoxy brackets the base
 * bind with handlePreBind and handlePostBind. Both handlers check that the hash code still matches
 * the one taken at add time. Equality depends on super.equals, on listener, and on whether
 * clickListener is set.
 */
package net.lorrefen.foxnovel.app.mine.epoxy_models;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.home.HomeMultiCallback;
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingHolder;
import net.lorrefen.foxnovel.app.mine.MineController;

public class MineRecommendTitleItem_ extends MineRecommendTitleItem implements GeneratedModel<ViewBindingHolder> {
  /**
   * Public and written without onMutation. Only its nullness enters equals and hashCode, so
   * swapping one callback for another leaves the model equal.
   */
  public HomeMultiCallback clickListener;

  @Override
  public final void addTo(EpoxyController modelCollector) {
    // Base add first, then the debug step records the hash code that the bind checks compare
    // against.
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  // Runs after the holder has been bound.
  @Override
  public final void handlePostBind(ViewBindingHolder object, int position) {
    ViewBindingHolder holder = (ViewBindingHolder)object;
    // The bound listener runs before MineController.applyFullSpanRecommendTitle, which is skipped
    // entirely while clickListener is null.
    if (onBindListener != null) {
      onBindListener.onModelBound(this, holder, position);
    }
    if (clickListener != null) {
      MineController.applyFullSpanRecommendTitle(this, holder, position);
    }
    // Kept last so changes made by either callback above still fail the hash check.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Every model given this id shares the key "mineRecommendTitleItem", so one build can hold only
   * one without an id clash.
   */
  public final MineRecommendTitleItem_ withMineRecommendTitleItemId() {
    super.id("mineRecommendTitleItem");
    return this;
  }

  /**
   * These overrides only call the base method and return this as EpoxyModel, so the listener
   * setter is unreachable in the same chain without a cast.
   */
  @Override
  public final EpoxyModel hide() {
    super.hide();
    return this;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final EpoxyModel layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public final EpoxyModel show() {
    super.show();
    return this;
  }

  @Override
  public final EpoxyModel id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public final EpoxyModel show(boolean show) {
    super.show(show);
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
  public final EpoxyModel spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  // Runs before the holder is bound.
  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder epoxyViewHolder, ViewBindingHolder object, int position) {
    ViewBindingHolder holder = (ViewBindingHolder)object;
    // Fails if listener, onBind or another tracked setter ran after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewBindingHolder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, ViewBindingHolder object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public final EpoxyModel reset() {
    // Clears clickListener and listener, then the base reset runs.
    clickListener = null;
    listener = null;
    super.reset();
    return this;
  }

  @Override
  public final void unbind(ViewBindingHolder object) {
    super.unbind(object);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof MineRecommendTitleItem_)) return false;
    if (!super.equals(o)) return false;
    MineRecommendTitleItem_ that = (MineRecommendTitleItem_) o;
    // Compares whether each side has a clickListener, not which one.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 923521 == 31 * 31 * 31 * 31
    int result = (super.hashCode() * 31 + (clickListener != null ? 1 : 0)) * 923521;
    // Unlike the other rows, there is no extra *31 before listener is added. Example:
    // super.hashCode() 0, clickListener set and listener null give (0*31+1)*923521 + 0 = 923521.
    return result + (listener != null ? listener.hashCode() : 0);
  }

  @Override
  public final String toString() {
    // Adds no fields of its own, so the output is the empty braces plus the base text.
    return "MineRecommendTitleItem_{" +
        "}" + super.toString();
  }

  @Override
  public final int getDefaultLayout() {
    // Default layout, replaced only when layout(int) sets another resource.
    return R.layout.mine_item_recommend_title;
  }

  public final MineRecommendTitleItem_ listener(kotlin.jvm.functions.Function0<kotlin.Unit> value) {
    // Runs the mutation check before storing the callback, which equals then compares with the
    // callback's own equals.
    onMutation();
    this.listener = value;
    return this;
  }

  /**
   * Set through onBind. A direct write skips the mutation check.
   */
  public com.airbnb.epoxy.OnModelBoundListener<MineRecommendTitleItem_, ViewBindingHolder> onBindListener;

  /** Called after each bind, with the model, its holder and its position. */
  public final MineRecommendTitleItem_ onBind(com.airbnb.epoxy.OnModelBoundListener<MineRecommendTitleItem_, ViewBindingHolder> listener) {
    onMutation();
    this.onBindListener = listener;
    return this;
  }
}
