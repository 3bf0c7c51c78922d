/*
 * Epoxy model for the mine_item_recommend_free_book layout, built on MineFreeBookItem, adding
 * chained setters, value equality and Epoxy's debug checks. The setters for mineFreeBook,
 * spanCount and listener call onMutation before assigning, and equals and hashCode cover the same
 * three fields. The hash recorded when the model is added to a controller is compared again before
 * and after binding, to detect later mutation. reset restores those fields, and the id, layout,
 * show and visibility overrides delegate to EpoxyModel and return this.
 */
package net.lorrefen.foxnovel.app.mine.epoxy_models;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingHolder;

public class MineFreeBookItem_ extends MineFreeBookItem implements GeneratedModel<ViewBindingHolder> {

  @Override
  public void addTo(EpoxyController modelCollector) {
    // The model is added first and then registered for debug validation, which records its hash
    // code at add time when validation is enabled.
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  @Override
  public void handlePostBind(ViewBindingHolder dataBindingHolder, int position) {
    // After binding, the hash is recomputed; if it no longer matches the add-time value, a field
    // changed during bind, and the check reports it with this message.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, ViewBindingHolder dataBindingHolder, int position) {
    // The same check before binding catches changes made after adding and before binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Returns the concrete type, so the setters below can still be chained after setting the id.
   */
  public final MineFreeBookItem_ withId(String id) {
    super.id(id);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // The type check comes before super.equals, which compares the base EpoxyModel state; then
    // each field is compared, with null equal to null.
    if (o == this) {
      return true;
    }
    if (!(o instanceof MineFreeBookItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MineFreeBookItem_ that = (MineFreeBookItem_) o;
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    if (spanCount != that.spanCount) {
      return false;
    }
    if (mineFreeBook != null ? !mineFreeBook.equals(that.mineFreeBook) : that.mineFreeBook != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    // The base hash is multiplied by 31^5, then each field is folded in with factor 31, and null
    // adds 0. For example, base 0, null listener, spanCount 1 and null mineFreeBook give 0, then
    // 1, then 31. Overflow wraps. This has to match equals, since debug validation depends on it.
    result = result + (listener != null ? listener.hashCode() : 0);
    result = 31 * result + spanCount;
    result = 31 * result + (mineFreeBook != null ? mineFreeBook.hashCode() : 0);
    return result;
  }

  @Override
  public EpoxyModel hide() {
    super.hide();
    return this;
  }

  /**
   * Each id, layout, show and spanSizeOverride override passes the call to EpoxyModel and returns
   * this, so chaining works with the EpoxyModel return type.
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
    // Both visibility callbacks forward unchanged to the superclass.
    super.onVisibilityChanged(visibilityPercentHeight, visibilityPercentWidth, visibleHeight, visibleWidth, dataBindingHolder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ViewBindingHolder dataBindingHolder) {
    super.onVisibilityStateChanged(visibilityState, dataBindingHolder);
  }

  @Override
  public EpoxyModel reset() {
    // Defaults are restored before the base reset, so a reused instance carries no old listener or
    // data.
    listener = null;
    spanCount = 0;
    mineFreeBook = null;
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
    // spanCount is printed as position, and the listener is omitted.
    return "MineFreeBookItem_{" +
        "position=" + spanCount +
        ", mineFreeBook=" + mineFreeBook +
        "}" + super.toString();
  }

  @Override
  public void unbind(ViewBindingHolder dataBindingHolder) {
    super.unbind(dataBindingHolder);
  }

  @Override
  public int getDefaultLayout() {
    // Layout used unless layout(int) sets another.
    return R.layout.mine_item_recommend_free_book;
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

  public final MineFreeBookItem_ mineFreeBook(app.recommend.MineFreeBook value) {
    // onMutation comes before the assignment, so Epoxy can throw for a model already added to a
    // controller; the other two setters do the same.
    onMutation();
    this.mineFreeBook = value;
    return this;
  }

  public final MineFreeBookItem_ spanCount(int value) {
    onMutation();
    this.spanCount = value;
    return this;
  }

  /**
   * The listener is part of equals, so supplying a new lambda on each build makes successive
   * models unequal and forces a rebind.
   */
  public final MineFreeBookItem_ listener(kotlin.jvm.functions.Function1<app.feedback.data.FreeBook, kotlin.Unit> value) {
    onMutation();
    this.listener = value;
    return this;
  }
}
