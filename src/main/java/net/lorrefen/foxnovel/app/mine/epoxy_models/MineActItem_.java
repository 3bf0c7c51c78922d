/*
 * Epoxy model for the mine_item_recommend_act layout, built on MineActItem, adding chained
 * setters, value equality and Epoxy's debug checks. The setters for mineAct, spanCount and
 * listener call onMutation before writing, and equals and hashCode cover those same three fields.
 * This lets the hash recorded when the model is added to a controller be compared again before and
 * after binding, to catch any later change. reset puts the three fields back to their defaults.
 * The id, layout, show and visibility overrides only forward to EpoxyModel and return this.
 */
package net.lorrefen.foxnovel.app.mine.epoxy_models;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingHolder;

public class MineActItem_ extends MineActItem implements GeneratedModel<ViewBindingHolder> {

  @Override
  public void addTo(EpoxyController modelCollector) {
    // Adds the model first, then registers it for debug validation, where Epoxy records its hash
    // code at this moment so the bind hooks below have something to compare against.
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  @Override
  public void handlePostBind(ViewBindingHolder dataBindingHolder, int position) {
    // Recomputes the hash after binding. A mismatch with the add-time value means the bind code
    // changed a field, and the check reports that case with this message.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, ViewBindingHolder dataBindingHolder, int position) {
    // Runs the same check before binding, which catches changes made after adding but before the
    // bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Returns the concrete type, not EpoxyModel, so chained calls can still reach this model's own
   * setters.
   */
  public final MineActItem_ withId(String id) {
    super.id(id);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // The type check runs first, then super.equals compares the base EpoxyModel state, then each
    // field; two null fields count as equal.
    if (o == this) {
      return true;
    }
    if (!(o instanceof MineActItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MineActItem_ that = (MineActItem_) o;
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    if (spanCount != that.spanCount) {
      return false;
    }
    if (mineAct != null ? !mineAct.equals(that.mineAct) : that.mineAct != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    // Base hash times 31^5, then each field folded in with factor 31, with null fields adding 0.
    // For example, base 0, null listener, spanCount 2 and null mineAct give 0, then 2, then 2*31 =
    // 62. Overflow wraps silently. This must track equals, because debug validation depends on it.
    result = result + (listener != null ? listener.hashCode() : 0);
    result = 31 * result + spanCount;
    result = 31 * result + (mineAct != null ? mineAct.hashCode() : 0);
    return result;
  }

  @Override
  public EpoxyModel hide() {
    super.hide();
    return this;
  }

  /**
   * Each id, layout, show and spanSizeOverride override forwards to EpoxyModel and returns this,
   * so the calls still chain, though the declared type stays EpoxyModel.
   */
  @Override
  public EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public void onVisibilityChanged(float visibilityPercentHeight, float visibilityPercentWidth,
      int visibleHeight, int visibleWidth, ViewBindingHolder dataBindingHolder) {
    // Both visibility callbacks pass straight through to the superclass.
    super.onVisibilityChanged(visibilityPercentHeight, visibilityPercentWidth, visibleHeight, visibleWidth, dataBindingHolder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ViewBindingHolder dataBindingHolder) {
    super.onVisibilityStateChanged(visibilityState, dataBindingHolder);
  }

  @Override
  public EpoxyModel reset() {
    // Clears this class's fields before the base reset, so a reused instance keeps no earlier
    // listener or data.
    listener = null;
    spanCount = 0;
    mineAct = null;
    super.reset();
    return this;
  }

  @Override
  public EpoxyModel show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public String toString() {
    // Prints spanCount under the label position, and leaves out the listener.
    return "MineActItem_{" +
        "position=" + spanCount +
        ", mineAct=" + mineAct +
        "}" + super.toString();
  }

  @Override
  public void unbind(ViewBindingHolder dataBindingHolder) {
    super.unbind(dataBindingHolder);
  }

  @Override
  public int getDefaultLayout() {
    // Layout used when layout(int) has not been called.
    return R.layout.mine_item_recommend_act;
  }

  @Override
  public EpoxyModel id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }




  @Override
  public EpoxyModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  public final MineActItem_ mineAct(app.recommend.MineAct value) {
    // onMutation runs before the write, so Epoxy can throw if this model was already added to a
    // controller; the other setters follow the same order.
    onMutation();
    this.mineAct = value;
    return this;
  }

  public final MineActItem_ spanCount(int value) {
    onMutation();
    this.spanCount = value;
    return this;
  }

  /**
   * The listener takes part in equals, so a new lambda instance on each build makes the model
   * compare unequal and get rebound.
   */
  public final MineActItem_ listener(kotlin.jvm.functions.Function1<app.feedback.data.ActCenterInfo, kotlin.Unit> value) {
    onMutation();
    this.listener = value;
    return this;
  }
}
