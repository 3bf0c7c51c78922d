/*
 * Describes one Epoxy list row that shows the layout novel_account_center_other, built on
 * MineOtherItem with a BadgeInfo (headerInfo), a callback taking an Integer (listener) and a
 * public clickListener. A controller sets values through the chained setters and adds the model
 * with addTo. Epoxy then calls handlePreBind, the base bind and handlePostBind, and both handlers
 * check that the model's hash code has not changed since it was added. equals and hashCode drive
 * Epoxy's diffing, so the row counts as changed when headerInfo or listener differ, or when
 * clickListener switches between set and unset.
 */
package net.lorrefen.foxnovel.app.mine.epoxy_models;

import android.annotation.SuppressLint;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.home.HomeMultiCallback;
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingHolder;
import net.lorrefen.foxnovel.app.mine.MineController;

@SuppressLint("NonConstantResourceId")
public class MineOtherItem_ extends MineOtherItem implements GeneratedModel<ViewBindingHolder> {
  /**
   * Public and written directly, so a change here skips onMutation. equals and hashCode only look
   * at whether it is null, never at which callback it holds.
   */
  public HomeMultiCallback clickListener;

  @Override
  public final void addTo(EpoxyController modelCollector) {
    // The base add runs first. With debug validation on, the next call then records the hash code
    // that the bind checks compare against.
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  // Runs after the holder has been bound.
  @Override
  public final void handlePostBind(ViewBindingHolder object, int position) {
    ViewBindingHolder holder = (ViewBindingHolder)object;
    // The bound listener runs before the MineController step, and that step only runs when
    // clickListener is non-null.
    if (onBindListener != null) {
      onBindListener.onModelBound(this, holder, position);
    }
    if (clickListener != null) {
      MineController.applyFullSpanOtherItem(this, holder, position);
    }
    // Runs last so that a change made by either callback above is caught. The current hash code
    // must still match the one recorded at add time.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Fixed string id, so two models built this way in one build would share the id "mineOtherItem".
   */
  public final MineOtherItem_ withMineOtherItemId() {
    super.id("mineOtherItem");
    return this;
  }

  /**
   * This override and the others down to spanSizeOverride only call the base method and return
   * this typed as EpoxyModel, so chaining back to headerInfo or listener needs a cast.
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
    // The holder cast above is not used. Only the hash check matters here, and it fails if a
    // setter ran after addTo.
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
    // Clears the three values the row carries before the base reset, so a reused model starts with
    // them all null.
    clickListener = null;
    listener = null;
    headerInfo = null;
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
    if (!(o instanceof MineOtherItem_)) return false;
    if (!super.equals(o)) return false;
    MineOtherItem_ that = (MineOtherItem_) o;
    // Only nullness is compared, so two models holding different click callbacks still count as
    // equal.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    if (headerInfo != null ? !headerInfo.equals(that.headerInfo) : that.headerInfo != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 923521 == 31 * 31 * 31 * 31
    int result = (super.hashCode() * 31 + (clickListener != null ? 1 : 0)) * 923521;
    // Worked example: with super.hashCode() 0, only clickListener set, and listener and headerInfo
    // null, the line above yields (0*31+1)*923521 = 923521. This line gives 923521*31 = 28629151,
    // and headerInfo adds 0. Overflow wraps silently.
    result = (result + (listener != null ? listener.hashCode() : 0)) * 31;
    return result + (headerInfo != null ? headerInfo.hashCode() : 0);
  }

  @Override
  public final String toString() {
    // Prints only headerInfo, under the label badgeItem. The base model's text follows the closing
    // brace.
    return "MineOtherItem_{" +
        "badgeItem=" + headerInfo +
        "}" + super.toString();
  }

  @Override
  public final int getDefaultLayout() {
    // Layout resource used unless layout(int) was given another one.
    return R.layout.novel_account_center_other;
  }

  public final MineOtherItem_ headerInfo(app.feedback.data.BadgeInfo value) {
    // onMutation comes before the write so Epoxy can refuse a change to a model already added to a
    // controller.
    onMutation();
    this.headerInfo = value;
    return this;
  }

  public final MineOtherItem_ listener(kotlin.jvm.functions.Function1<Integer, kotlin.Unit> value) {
    onMutation();
    this.listener = value;
    return this;
  }

  /**
   * Written through onBind with the mutation check. A direct assignment bypasses it.
   */
  public com.airbnb.epoxy.OnModelBoundListener<MineOtherItem_, ViewBindingHolder> onBindListener;

  /** Called after each bind, with the model, its holder and its position. */
  public final MineOtherItem_ onBind(com.airbnb.epoxy.OnModelBoundListener<MineOtherItem_, ViewBindingHolder> listener) {
    onMutation();
    this.onBindListener = listener;
    return this;
  }
}
