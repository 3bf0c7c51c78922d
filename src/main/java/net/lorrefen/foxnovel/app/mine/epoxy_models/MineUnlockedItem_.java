/*
 * Describes the Epoxy row for the layout mine_unlocked, built on MineUnlockedItem with a single
 * no-argument callback (listener). It has no click or bound listener, so its bind handlers only
 * check that the hash code is unchanged since addTo. equals and hashCode depend only on the base
 * model and listener, which decides when Epoxy binds the row again.
 */
package net.lorrefen.foxnovel.app.mine.epoxy_models;

import android.annotation.SuppressLint;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@SuppressLint("NonConstantResourceId")
public class MineUnlockedItem_ extends MineUnlockedItem implements GeneratedModel<ViewBindingHolder> {
  @Override
  public final void addTo(EpoxyController modelCollector) {
    // Base add first, then the debug step records the hash code that both handlers compare
    // against.
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  // Runs after the holder has been bound.
  @Override
  public final void handlePostBind(ViewBindingHolder holder, int position) {
    // The only post-bind work: it fails if the base bind changed listener or other tracked state.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Fixed key "mineUnlockedItem", so two such rows in one build would collide.
   */
  public final MineUnlockedItem_ withMineUnlockedItemId() {
    super.id("mineUnlockedItem");
    return this;
  }

  public final MineUnlockedItem_ listener(Function0<Unit> listener) {
    // onMutation runs before the write so a model already added to a controller is refused.
    onMutation();
    this.listener = listener;
    return this;
  }

  /**
   * These overrides only delegate and return this typed as EpoxyModel, so listener must be called
   * before them in a chain.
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
  public final void handlePreBind(EpoxyViewHolder viewHolder, ViewBindingHolder holder, int position) {
    // Fails if listener was changed between addTo and this bind.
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
    // listener is the only value this row adds, so it is the only one cleared before the base
    // reset.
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
    if (!(o instanceof MineUnlockedItem_)) return false;
    if (!super.equals(o)) return false;
    MineUnlockedItem_ that = (MineUnlockedItem_) o;
    // A null listener only matches another null. Otherwise the callback's own equals decides.
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31 * 31 * 31 * 31 * 31
    int result = super.hashCode() * 28629151;
    return result + (listener != null ? listener.hashCode() : 0);
  }

  @Override
  public final String toString() {
    // Adds no fields, so only empty braces precede the base text.
    return "MineUnlockedItem_{" +
        "}" + super.toString();
  }

  @Override
  public final int getDefaultLayout() {
    // Default layout, replaced only through layout(int).
    return R.layout.mine_unlocked;
  }
}
