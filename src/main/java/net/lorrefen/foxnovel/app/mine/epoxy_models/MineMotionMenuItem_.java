/*
 * Epoxy model for the novel_account_center_motion_menu layout, built on MineMotionMenuItem, adding
 * chained setters, value equality and Epoxy's debug checks. It holds only two fields,
 * motionMenuItem and a no-argument listener; both setters call onMutation before writing, and both
 * fields take part in equals and hashCode. The hash recorded when the model is added to a
 * controller is compared again before and after binding, to catch later changes. reset clears both
 * fields, and the id, layout, show and visibility overrides forward to EpoxyModel and return this.
 */
package net.lorrefen.foxnovel.app.mine.epoxy_models;

import android.annotation.SuppressLint;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingHolder;

@SuppressLint("NonConstantResourceId")
public class MineMotionMenuItem_ extends MineMotionMenuItem implements GeneratedModel<ViewBindingHolder> {

  @Override
  public void addTo(EpoxyController modelCollector) {
    // The model is added first and then registered, so debug validation can record its hash code
    // at add time.
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  @Override
  public void handlePostBind(ViewBindingHolder dataBindingHolder, int position) {
    // Recomputes the hash after binding; a mismatch with the add-time value shows that bind
    // changed a field.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, ViewBindingHolder dataBindingHolder, int position) {
    // The same check before binding covers changes made after adding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Returns the concrete type, so motionMenuItem and listener can follow in the same chain.
   */
  public final MineMotionMenuItem_ withId(String id) {
    super.id(id);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // The type check comes first, then super.equals compares the base EpoxyModel state, then each
    // field is compared, with null equal to null.
    if (o == this) {
      return true;
    }
    if (!(o instanceof MineMotionMenuItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MineMotionMenuItem_ that = (MineMotionMenuItem_) o;
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    if (motionMenuItem != null ? !motionMenuItem.equals(that.motionMenuItem) : that.motionMenuItem != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    // The base hash is scaled by 31^5 even though only two fields follow. A null field adds 0, so
    // base 0, null listener and a menu hashing to 7 give 0, then 7. Overflow wraps. This must
    // change along with equals.
    result = result + (listener != null ? listener.hashCode() : 0);
    result = 31 * result + (motionMenuItem != null ? motionMenuItem.hashCode() : 0);
    return result;
  }

  @Override
  public EpoxyModel hide() {
    super.hide();
    return this;
  }

  /**
   * Each id, layout, show and spanSizeOverride override delegates to EpoxyModel and returns this,
   * so calls chain.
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
    // Visibility callbacks pass through unchanged.
    super.onVisibilityChanged(visibilityPercentHeight, visibilityPercentWidth, visibleHeight, visibleWidth, dataBindingHolder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ViewBindingHolder dataBindingHolder) {
    super.onVisibilityStateChanged(visibilityState, dataBindingHolder);
  }

  @Override
  public EpoxyModel reset() {
    // Both fields are cleared before the base reset, so a recycled instance keeps no old menu or
    // callback.
    listener = null;
    motionMenuItem = null;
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
    // Only motionMenuItem is printed; the listener is left out.
    return "MineMotionMenuItem_{" +
        "motionMenuItem=" + motionMenuItem +
        "}" + super.toString();
  }

  @Override
  public void unbind(ViewBindingHolder dataBindingHolder) {
    super.unbind(dataBindingHolder);
  }

  @Override
  public int getDefaultLayout() {
    // Layout used when layout(int) is not called.
    return R.layout.novel_account_center_motion_menu;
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

  public final MineMotionMenuItem_ motionMenuItem(app.feedback.data.MotionMenu value) {
    // onMutation runs before the write, so Epoxy can throw if the model is already added to a
    // controller.
    onMutation();
    this.motionMenuItem = value;
    return this;
  }

  public final MineMotionMenuItem_ listener(kotlin.jvm.functions.Function0<kotlin.Unit> value) {
    // The Function0 listener is compared in equals, so a fresh lambda on every build makes the
    // model unequal and causes a rebind.
    onMutation();
    this.listener = value;
    return this;
  }
}
