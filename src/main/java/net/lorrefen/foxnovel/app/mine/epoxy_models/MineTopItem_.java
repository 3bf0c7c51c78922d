/*
 * Describes the Epoxy row for the layout novel_account_center_header, built on MineTopItem with
 * user, login, badge, VIP and top-up values plus two callbacks and a public clickListener. A
 * controller fills it through the chained setters, each guarded by onMutation, and adds it with
 * addTo. Epoxy then runs handlePreBind, the base bind and handlePostBind, and both handlers
 * confirm the hash code has not changed since the add. Every data field takes part in equals and
 * hashCode, so any changed value makes Epoxy treat the row as changed and bind it again.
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
public class MineTopItem_ extends MineTopItem implements GeneratedModel<ViewBindingHolder> {
  /**
   * Public and set without onMutation. equals and hashCode only check whether it is null.
   */
  public HomeMultiCallback clickListener;

  @Override
  public final void addTo(EpoxyController modelCollector) {
    // The base add runs before the debug step records the hash code used by both bind checks.
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  // Runs after the holder has been bound.
  @Override
  public final void handlePostBind(ViewBindingHolder object, int position) {
    ViewBindingHolder holder = (ViewBindingHolder)object;
    // The bound listener sees the holder first. MineController.applyFullSpanTopItem follows only
    // when clickListener is non-null.
    if (onBindListener != null) {
      onBindListener.onModelBound(this, holder, position);
    }
    if (clickListener != null) {
      MineController.applyFullSpanTopItem(this, holder, position);
    }
    // Kept after both callbacks so a setter called from inside them is caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Fixed key "mineTopItem", so only one row with this id fits in a build.
   */
  public final MineTopItem_ withMineTopItemId() {
    super.id("mineTopItem");
    return this;
  }

  /**
   * This override and the others through spanSizeOverride only delegate and return this as
   * EpoxyModel, so chaining to isLogin or userInfo afterwards needs a cast.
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
    // Fails when a setter ran between addTo and this bind.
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
    // Clears onBindListener along with every value and callback, returning isLoggedIn to false and
    // topUpValue to 0 before the base reset.
    onBindListener = null;
    clickListener = null;
    listener = null;
    avatarListener = null;
    userInfo = null;
    isLoggedIn = false;
    rewardInfo = null;
    signInInfo = null;
    topUpValue = 0;
    vipInfo = null;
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
    if (!(o instanceof MineTopItem_)) return false;
    if (!super.equals(o)) return false;
    MineTopItem_ that = (MineTopItem_) o;
    // Only nullness is compared, so different click callbacks still count as equal.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    if (avatarListener != null ? !avatarListener.equals(that.avatarListener) : that.avatarListener != null) {
      return false;
    }
    if (userInfo != null ? !userInfo.equals(that.userInfo) : that.userInfo != null) {
      return false;
    }
    // The primitive values are compared with !=, the objects with their own equals, and a null
    // only matches a null.
    if (isLoggedIn != that.isLoggedIn) {
      return false;
    }
    if (rewardInfo != null ? !rewardInfo.equals(that.rewardInfo) : that.rewardInfo != null) {
      return false;
    }
    if (signInInfo != null ? !signInInfo.equals(that.signInInfo) : that.signInInfo != null) {
      return false;
    }
    if (topUpValue != that.topUpValue) {
      return false;
    }
    if (vipInfo != null ? !vipInfo.equals(that.vipInfo) : that.vipInfo != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 923521 == 31 * 31 * 31 * 31
    int result = (super.hashCode() * 31 + (clickListener != null ? 1 : 0)) * 923521;
    // Each value is added, then the total is multiplied by 31, and booleans count as 1 or 0.
    // Example: super.hashCode() 0, every object null, isLoggedIn true and topUpValue 5 give 0, 0,
    // 0, then ((0*31)+1)*31 = 31, 31*31 = 961, and ((961*31)+5)*31 = 923676. Overflow wraps
    // silently.
    result = (result + (listener != null ? listener.hashCode() : 0)) * 31;
    result = (result + (avatarListener != null ? avatarListener.hashCode() : 0)) * 31;
    result = ((result + (userInfo != null ? userInfo.hashCode() : 0)) * 31 + (isLoggedIn ? 1 : 0)) * 31;
    result = (result + (rewardInfo != null ? rewardInfo.hashCode() : 0)) * 31;
    result = ((result + (signInInfo != null ? signInInfo.hashCode() : 0)) * 31 + topUpValue) * 31;
    return result + (vipInfo != null ? vipInfo.hashCode() : 0);
  }

  @Override
  public final String toString() {
    // The labels differ from the setter names: user is userInfo, hasLogin is isLoggedIn,
    // eventCenter is rewardInfo, taskDaily is signInInfo and topUpNum is topUpValue.
    return "MineTopItem_{" +
        "user=" + userInfo +
        ", hasLogin=" + isLoggedIn +
        ", eventCenter=" + rewardInfo +
        ", taskDaily=" + signInInfo +
        ", topUpNum=" + topUpValue +
        ", vipInfo=" + vipInfo +
        "}" + super.toString();
  }

  @Override
  public final int getDefaultLayout() {
    // Layout used unless layout(int) sets another resource.
    return R.layout.novel_account_center_header;
  }

  /**
   * The setter is named isLogin but writes isLoggedIn. Like the others, it fails on a model
   * already added to a controller.
   */
  public final MineTopItem_ isLogin(boolean value) {
    onMutation();
    this.isLoggedIn = value;
    return this;
  }

  public final MineTopItem_ userInfo(app.feedback.data.UserInfo value) {
    onMutation();
    this.userInfo = value;
    return this;
  }

  /**
   * A plain int with no range check. It is compared by value and added raw into hashCode.
   */
  public final MineTopItem_ topUpValue(int value) {
    onMutation();
    this.topUpValue = value;
    return this;
  }

  public final MineTopItem_ rewardInfo(app.feedback.data.BadgeInfo value) {
    onMutation();
    this.rewardInfo = value;
    return this;
  }

  public final MineTopItem_ signInInfo(app.feedback.data.BadgeInfo value) {
    onMutation();
    this.signInInfo = value;
    return this;
  }

  public final MineTopItem_ vipInfo(app.feedback.data.VipInfo value) {
    onMutation();
    this.vipInfo = value;
    return this;
  }

  public final MineTopItem_ listener(kotlin.jvm.functions.Function1<Integer, kotlin.Unit> value) {
    onMutation();
    this.listener = value;
    return this;
  }

  /**
   * Callback that receives a MineTopEvent. It is compared by its own equals in equals.
   */
  public final MineTopItem_ avatarListener(kotlin.jvm.functions.Function1<MineTopEvent, kotlin.Unit> value) {
    onMutation();
    this.avatarListener = value;
    return this;
  }

  /**
   * Public field also cleared by reset. Written through onBind with the mutation check.
   */
  public com.airbnb.epoxy.OnModelBoundListener<MineTopItem_, ViewBindingHolder> onBindListener;

  /** Called after each bind, with the model, its holder and its position. */
  public final MineTopItem_ onBind(com.airbnb.epoxy.OnModelBoundListener<MineTopItem_, ViewBindingHolder> listener) {
    onMutation();
    this.onBindListener = listener;
    return this;
  }
}
