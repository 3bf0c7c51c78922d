/*
 * Epoxy model for the mine_item_recommend_book layout, built on MineBookItem, adding chained
 * setters, value equality and Epoxy's debug checks. The setters for mineBook, spanCount and
 * listener call onMutation before writing, and equals and hashCode cover exactly those fields. The
 * hash recorded when the model is added to a controller is compared again before and after
 * binding, to detect later changes. reset restores the fields to defaults, and the id, layout,
 * show and visibility overrides forward to EpoxyModel and return this.
 */
package net.lorrefen.foxnovel.app.mine.epoxy_models;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingHolder;

public class MineBookItem_ extends MineBookItem implements GeneratedModel<ViewBindingHolder> {

  @Override
  public void addTo(EpoxyController modelCollector) {
    // Adding comes before debug registration; with validation on, Epoxy stores the model's hash
    // code at this point for the bind checks.
    super.addTo(modelCollector);
    addWithDebugValidation(modelCollector);
  }

  @Override
  public void handlePostBind(ViewBindingHolder dataBindingHolder, int position) {
    // Recomputes the hash after binding. A difference from the add-time value means a field
    // changed during bind, and the check reports it with this message.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, ViewBindingHolder dataBindingHolder, int position) {
    // The same comparison made before binding covers changes made between adding and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Returns MineBookItem_ rather than EpoxyModel so that chaining keeps the concrete setters.
   */
  public final MineBookItem_ withId(String id) {
    super.id(id);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // The type check precedes super.equals, which compares the base EpoxyModel state; after that
    // each field is compared, with two nulls treated as equal.
    if (o == this) {
      return true;
    }
    if (!(o instanceof MineBookItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MineBookItem_ that = (MineBookItem_) o;
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    if (spanCount != that.spanCount) {
      return false;
    }
    if (mineBook != null ? !mineBook.equals(that.mineBook) : that.mineBook != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    // The base hash is scaled by 31^5, then each field is folded in with factor 31, and a null
    // field adds 0. For example, base 0, null listener, spanCount 3 and null mineBook give 0, then
    // 3, then 93. Overflow wraps. Keep this in step with equals, because debug validation relies
    // on it.
    result = result + (listener != null ? listener.hashCode() : 0);
    result = 31 * result + spanCount;
    result = 31 * result + (mineBook != null ? mineBook.hashCode() : 0);
    return result;
  }

  @Override
  public EpoxyModel hide() {
    super.hide();
    return this;
  }

  /**
   * Each id, layout, show and spanSizeOverride override delegates to EpoxyModel and returns this
   * for chaining, though it is declared as EpoxyModel.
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
    // The three fields return to their defaults before the base reset, so a recycled model holds
    // no stale listener or book.
    listener = null;
    spanCount = 0;
    mineBook = null;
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
    // spanCount appears under the label position, and the listener is not printed.
    return "MineBookItem_{" +
        "position=" + spanCount +
        ", mineBook=" + mineBook +
        "}" + super.toString();
  }

  @Override
  public void unbind(ViewBindingHolder dataBindingHolder) {
    super.unbind(dataBindingHolder);
  }

  @Override
  public int getDefaultLayout() {
    // Layout chosen when no layout(int) call overrides it.
    return R.layout.mine_item_recommend_book;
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

  public final MineBookItem_ mineBook(app.recommend.MineBook value) {
    // onMutation precedes the write, so Epoxy can throw when the model has already been added to a
    // controller; spanCount and listener use the same order.
    onMutation();
    this.mineBook = value;
    return this;
  }

  public final MineBookItem_ spanCount(int value) {
    onMutation();
    this.spanCount = value;
    return this;
  }

  /**
   * Because the listener is compared in equals, passing a fresh lambda on every build makes the
   * model unequal and triggers a rebind.
   */
  public final MineBookItem_ listener(kotlin.jvm.functions.Function1<app.feedback.data.Book, kotlin.Unit> value) {
    onMutation();
    this.listener = value;
    return this;
  }
}
