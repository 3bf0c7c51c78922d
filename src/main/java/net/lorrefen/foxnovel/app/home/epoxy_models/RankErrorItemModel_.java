/*
 * Builds and binds a RankErrorItem row created in code, holding an index, a selection, an error
 * image resource, a RankTitle and a listener. Setters call onMutation and return the model, and
 * addTo rejects the model unless rankTitle was set. bindProperties pushes every value to the view,
 * while the two-argument bind updates only what differs from the previous model. handlePostBind
 * then calls bindView, and unbind clears the listener before the view is reused.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models;

import com.airbnb.epoxy.EpoxyViewHolder;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import app.feedback.data.RankTitle;

import java.util.BitSet;

import kotlin.jvm.functions.Function2;

import net.lorrefen.foxnovel.R;

public final class RankErrorItemModel_ extends EpoxyModel<RankErrorItem> implements GeneratedModel<RankErrorItem> {
  /**
   * Only bit 4 (rankTitle) is set in this class; bit 2 is read to choose the background color.
   */
  public final BitSet assignedFields = new BitSet(6);
  public int index_Int;
  public int select_Int;
  public int errorImage_Int;
  public RankTitle rankTitle_RankTitle;
  public Function2 listener_Function2;

  public RankErrorItemModel_() {
  }

  public RankErrorItemModel_ setIdString(String idStr) {
    super.id(idStr);
    return this;
  }

  public RankErrorItemModel_ index(int index) {
    onMutation();
    this.index_Int = index;
    return this;
  }

  public RankErrorItemModel_ select(int select) {
    onMutation();
    this.select_Int = select;
    return this;
  }

  public RankErrorItemModel_ errorImageDefault() {
    onMutation();
    // The only setter for errorImage; without it the field stays 0 and showErrorImage receives 0.
    this.errorImage_Int = R.drawable.ic_recommend_ranking_state_error;
    return this;
  }

  public RankErrorItemModel_ rankTitle(RankTitle rankTitle) {
    // The bit is set even for a null title, so addTo checks only that this setter ran.
    this.assignedFields.set(4);
    onMutation();
    this.rankTitle_RankTitle = rankTitle;
    return this;
  }

  public RankErrorItemModel_ listener(Function2 listener) {
    onMutation();
    this.listener_Function2 = listener;
    return this;
  }

  public RankErrorItemModel_ spanSizeOverrideCallback(EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public void handlePostBind(RankErrorItem object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    object.bindView();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder_, RankErrorItem object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
        position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Throws after the model is already added when rankTitle was never given.
    if (!assignedFields.get(4)) {
      throw new IllegalStateException("A value is required for rankTitle");
    }
  }

  @Override
  public View buildView(ViewGroup parent) {
    RankErrorItem view = new RankErrorItem(parent.getContext());
    // Takes the full parent width and the content height; getSpanSize also gives it the whole row.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @SuppressWarnings({
      "unchecked",
      "MismatchedReadAndWriteOfArray"
  })
  @Override
  public void bind(RankErrorItem object) {
    bindProperties(object);
  }

  public void bindProperties(RankErrorItem object) {
    // Bit 2 picks color 0, fully transparent; otherwise -1, which is opaque white as an ARGB int.
    if (assignedFields.get(2)) {
      object.setBackgroundColor(0);
    } else {
      object.setBackgroundColor(-1);
    }
    object.setSelect(select_Int);
    object.setIndex(index_Int);
    object.setListener(listener_Function2);
    object.rankTitle = rankTitle_RankTitle;
    // Passed even when 0, which is the case when errorImageDefault was not called.
    object.showErrorImage(errorImage_Int);
  }

  @SuppressWarnings({
      "unchecked",
      "MismatchedReadAndWriteOfArray"
  })
  @Override
  public void bind(RankErrorItem object, EpoxyModel previousModel) {
    // Without a comparable previous model, everything is bound exactly as in bind(object).
    if (!(previousModel instanceof RankErrorItemModel_)) {
      bindProperties(object);
      return;
    }
    RankErrorItemModel_ that = (RankErrorItemModel_) previousModel;
    // The color is fixed at 0, so only a reset to the default needs applying.
    if (!assignedFields.get(2)) {
      if (that.assignedFields.get(2)) {
        object.setBackgroundColor(-1);
      }
    }
    if (select_Int != that.select_Int) {
      object.setSelect(select_Int);
    }
    if (index_Int != that.index_Int) {
      object.setIndex(index_Int);
    }
    // Nullness only, matching equals, so a new non-null listener replacing an old one is not
    // pushed to the view.
    if ((listener_Function2 == null) != (that.listener_Function2 == null)) {
      object.setListener(listener_Function2);
    }
    if (rankTitle_RankTitle != null ? !rankTitle_RankTitle.equals(that.rankTitle_RankTitle) : that.rankTitle_RankTitle != null) {
      object.rankTitle = rankTitle_RankTitle;
    }
    // Only a changed resource id reaches showErrorImage, e.g. going from 0 to the default
    // drawable.
    if (errorImage_Int != that.errorImage_Int) {
      object.showErrorImage(errorImage_Int);
    }
  }

  @SuppressWarnings({
      "unchecked",
      "MismatchedReadAndWriteOfArray"
  })
  @Override
  public void unbind(RankErrorItem object) {
    super.unbind(object);
    // Cleared so the recycled view does not invoke this model's callback.
    object.setListener(null);
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public EpoxyModel<RankErrorItem> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel<RankErrorItem> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel<RankErrorItem> id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel<RankErrorItem> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel<RankErrorItem> id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EpoxyModel<RankErrorItem> id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel<RankErrorItem> layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpoxyModel<RankErrorItem> spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public EpoxyModel<RankErrorItem> show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<RankErrorItem> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel<RankErrorItem> hide() {
    super.hide();
    return this;
  }

  @Override
  public int getViewType(){
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount,int position,int itemCount){
    return totalSpanCount;
  }

  @Override
  public EpoxyModel<RankErrorItem> reset() {
    // Clears the rankTitle bit, so addTo fails until rankTitle is set again.
    this.assignedFields.clear();
    index_Int = 0;
    select_Int = 0;
    errorImage_Int = 0;
    rankTitle_RankTitle = null;
    listener_Function2 = null;
    super.reset();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, RankErrorItem object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, RankErrorItem object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public String toString() {
    // Prints color_Int as a fixed 0, whatever background bindProperties applied.
    return "RankErrorItemModel_{"
        + "index_Int=" + index_Int
        + ", select_Int=" + select_Int
        + ", color_Int=" + 0
        + ", errorImage_Int=" + errorImage_Int
        + ", rankTitle_RankTitle=" + rankTitle_RankTitle
        + "}"
        + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof RankErrorItemModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RankErrorItemModel_ that = (RankErrorItemModel_) o;
    // index, select, errorImage and rankTitle are compared by value; the background bit is not
    // compared.
    if (index_Int != that.index_Int) {
      return false;
    }
    if (select_Int != that.select_Int) {
      return false;
    }
    if (errorImage_Int != that.errorImage_Int) {
      return false;
    }
    if (rankTitle_RankTitle != null ? !rankTitle_RankTitle.equals(that.rankTitle_RankTitle) : that.rankTitle_RankTitle != null) {
      return false;
    }
    if ((listener_Function2 == null) != (that.listener_Function2 == null)) {
      return false;
    }
    return  true;
  }

  @Override
  public int hashCode() {
    // 31^5: the base hash is shifted past four unused listener slots before the fields
    int result = super.hashCode() * 28629151 + index_Int;
    // Example with a base hash of 0, index 1, select 2 and nothing else: 1, then 33, 1023, 31713,
    // 983103, 30476193; larger values wrap around in int arithmetic.
    result = 31 * result + select_Int;
    // A constant color term that only scales the running hash by 31.
    result = 31 * result + 0;
    result = 31 * result + errorImage_Int;
    result = 31 * result + (rankTitle_RankTitle != null ? rankTitle_RankTitle.hashCode() : 0);
    result = 31 * result + (listener_Function2 != null ? 1 : 0);
    return result;
  }

  // The builder names the home controller chain calls.
  public RankErrorItemModel_ idString(String id) {
    // Delegates to setIdString, which in this class already returns the model.
    return setIdString(id);
  }

  public RankErrorItemModel_ setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }
}
