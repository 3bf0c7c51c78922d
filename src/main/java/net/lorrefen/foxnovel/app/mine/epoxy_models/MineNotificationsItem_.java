/*
 * Epoxy model for the novel_account_center_notifications_item layout, built on
 * MineNotificationsItem, adding chained setters, value equality and Epoxy's debug checks. It holds
 * badgeInfo and a no-argument listener; both setters call onMutation before writing, and both
 * fields feed equals and hashCode. The hash taken when the model is added to a controller is
 * compared again before and after binding, to catch later mutation. reset clears the two fields,
 * and the id, layout, show and visibility overrides delegate to EpoxyModel and return this.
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
public class MineNotificationsItem_ extends MineNotificationsItem implements GeneratedModel<ViewBindingHolder> {

  @Override
  public void addTo(EpoxyController modelCollector) {
    // The model is added first and then registered, so Epoxy can record its hash code at add time
    // when debug validation is on.
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  @Override
  public void handlePostBind(ViewBindingHolder dataBindingHolder, int position) {
    // Recomputes the hash after binding; if it differs from the add-time value, bind changed a
    // field.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, ViewBindingHolder dataBindingHolder, int position) {
    // The same check runs before binding, for changes made after adding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Every call uses the same fixed key, so two of these models given their id this way share one
   * id in a controller; set a different id if more than one is shown.
   */
  public final MineNotificationsItem_ withDefaultId() {
    super.id("mineHorizontalItem");
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // The type check comes before super.equals, which compares the base EpoxyModel state; then
    // each field is compared, with null equal to null.
    if (o == this) {
      return true;
    }
    if (!(o instanceof MineNotificationsItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MineNotificationsItem_ that = (MineNotificationsItem_) o;
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    if (badgeInfo != null ? !badgeInfo.equals(that.badgeInfo) : that.badgeInfo != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    // The base hash times 31^5, plus the listener hash, then times 31 plus the badgeInfo hash,
    // with null adding 0. For example, base 0, null listener and a badge hashing to 4 give 4.
    // Overflow wraps. Keep this consistent with equals.
    result = result + (listener != null ? listener.hashCode() : 0);
    result = 31 * result + (badgeInfo != null ? badgeInfo.hashCode() : 0);
    return result;
  }

  @Override
  public EpoxyModel hide() {
    super.hide();
    return this;
  }

  /**
   * Each id, layout, show and spanSizeOverride override forwards to EpoxyModel and returns this,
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
    // Visibility callbacks forward unchanged.
    super.onVisibilityChanged(visibilityPercentHeight, visibilityPercentWidth, visibleHeight, visibleWidth, dataBindingHolder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ViewBindingHolder dataBindingHolder) {
    super.onVisibilityStateChanged(visibilityState, dataBindingHolder);
  }

  @Override
  public EpoxyModel reset() {
    // Both fields are cleared before the base reset, so a reused instance shows no earlier badge
    // or callback.
    listener = null;
    badgeInfo = null;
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
    // badgeInfo is printed under the label badgeItem, and the listener is omitted.
    return "MineNotificationsItem_{" +
        "badgeItem=" + badgeInfo +
        "}" + super.toString();
  }

  @Override
  public void unbind(ViewBindingHolder dataBindingHolder) {
    super.unbind(dataBindingHolder);
  }

  @Override
  public int getDefaultLayout() {
    // Layout used unless layout(int) overrides it.
    return R.layout.novel_account_center_notifications_item;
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

  public final MineNotificationsItem_ badgeInfo(app.feedback.data.BadgeInfo value) {
    // onMutation precedes the write, so Epoxy can throw when the model was already added to a
    // controller.
    onMutation();
    this.badgeInfo = value;
    return this;
  }

  public final MineNotificationsItem_ listener(kotlin.jvm.functions.Function0<kotlin.Unit> value) {
    // The listener is part of equals, so a new lambda on each build makes the model unequal and
    // forces a rebind.
    onMutation();
    this.listener = value;
    return this;
  }
}
