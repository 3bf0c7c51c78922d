/*
 * Builds and binds one row of the home list around a BookTopTagItem view created in code, holding
 * a book, a recommendation, sensor data, a position and two callbacks. Chained setters record
 * values and call onMutation, and addTo rejects the model unless book, sensorData and recommend
 * were set. Binding copies the values into the view, either all at once or only those that differ
 * from the previous model. handlePostBind then calls bindView so the view renders from the
 * assigned fields. Visibility states 5 and 6 are forwarded to the view's visibleChangeListener,
 * and unbind clears both callbacks before the view is reused.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models;

import com.airbnb.epoxy.EpoxyViewHolder;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import app.feedback.data.StoreRecommend;


import app.feedback.data.SearchBook;

import java.util.BitSet;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lorrefen.foxnovel.app.home.ItemSensorData;

public final class BookTopTagItemModel_ extends EpoxyModel<BookTopTagItem> implements GeneratedModel<BookTopTagItem> {
  /**
   * Records which required setters ran: bit 1 is book, bit 2 is recommend and bit 3 is sensorData;
   * addTo checks these bits and reset clears them.
   */
  public final BitSet assignedFields = new BitSet(6);
  /**
   * Not marked in assignedFields and never pushed to the view; it only takes part in equals,
   * hashCode and toString, so changing it alone still makes this model differ from its
   * predecessor.
   */
  public int realPos_Int;
  public SearchBook book_SearchBook;
  public StoreRecommend recommend_StoreRecommend;
  public ItemSensorData sensorData_ItemSensorData;
  public Function1 visibleChangeListener_Function1;
  public Function2 listener_Function2;

  public BookTopTagItemModel_() {
  }

  /**
   * The setters return the model, so calls chain.
   */
  public void setIdString(String idStr) {
    // Keys the model by the string; idString wraps this call to return the model for chaining.
    super.id(idStr);
  }

  public BookTopTagItemModel_ realPos(int realPos) {
    // Each setter calls onMutation before writing, so the library can detect edits made after the
    // model was added to a controller.
    onMutation();
    this.realPos_Int = realPos;
    return this;
  }

  public BookTopTagItemModel_ book(SearchBook book) {
    // The bit is set even when book is null, so addTo checks only that the setter ran, not the
    // value given.
    this.assignedFields.set(1);
    onMutation();
    this.book_SearchBook = book;
    return this;
  }

  public BookTopTagItemModel_ recommend(StoreRecommend recommend) {
    this.assignedFields.set(2);
    onMutation();
    this.recommend_StoreRecommend = recommend;
    return this;
  }

  public BookTopTagItemModel_ sensorData(ItemSensorData sensorData) {
    this.assignedFields.set(3);
    onMutation();
    this.sensorData_ItemSensorData = sensorData;
    return this;
  }

  /**
   * Returns void, unlike the other setters; the Function2 overload near the end wraps this one and
   * returns the model.
   */
  public void visibleChangeListener(Function1 visibleChangeListener) {
    onMutation();
    this.visibleChangeListener_Function1 = visibleChangeListener;
  }

  public BookTopTagItemModel_ listener(Function2 listener) {
    onMutation();
    this.listener_Function2 = listener;
    return this;
  }

  public void spanSizeOverrideCallback(EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
  }

  @Override
  public void handlePostBind(BookTopTagItem object, int position) {
    // bind has already copied the fields into the view, so bindView draws from current values; a
    // model changed during bind fails this check first.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    object.bindView();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder_, BookTopTagItem object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
        position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The required-field checks run after the model is already added, and a missing value throws
    // in the order book, sensorData, recommend.
    addWithDebugValidation(controller);
    if (!assignedFields.get(1)) {
      throw new IllegalStateException("A value is required for book");
    }
    if (!assignedFields.get(3)) {
      throw new IllegalStateException("A value is required for sensorData");
    }
    if (!assignedFields.get(2)) {
      throw new IllegalStateException("A value is required for recommend");
    }
  }

  @Override
  public View buildView(ViewGroup parent) {
    BookTopTagItem view = new BookTopTagItem(parent.getContext());
    // Wraps content in both directions, while getSpanSize still gives the row the full span count.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @SuppressWarnings({
      "unchecked",
      "MismatchedReadAndWriteOfArray"
  })
  @Override
  public void bind(BookTopTagItem object) {
    object.setVisibleChangeListener(visibleChangeListener_Function1);
    // Data fields are assigned directly with no redraw; the view renders them later through
    // bindView in handlePostBind.
    object.book = book_SearchBook;
    object.sensorData = sensorData_ItemSensorData;
    object.setListener(listener_Function2);
    object.recommend = recommend_StoreRecommend;
  }

  @SuppressWarnings({
      "unchecked",
      "MismatchedReadAndWriteOfArray"
  })
  @Override
  public void bind(BookTopTagItem object, EpoxyModel previousModel) {
    // A null or different model type gives nothing to compare against, so every field is bound.
    if (!(previousModel instanceof BookTopTagItemModel_)) {
      bind(object);
      return;
    }
    BookTopTagItemModel_ that = (BookTopTagItemModel_) previousModel;
    // Listeners are compared by nullness only, as in equals, so swapping one non-null callback for
    // another keeps the view's current callback.
    if ((visibleChangeListener_Function1 == null) != (that.visibleChangeListener_Function1 == null)) {
      object.setVisibleChangeListener(visibleChangeListener_Function1);
    }
    // Null-safe equality: the view field is replaced only when the book differs, so two equal
    // SearchBook instances leave it as is.
    if (book_SearchBook != null ? !book_SearchBook.equals(that.book_SearchBook) : that.book_SearchBook != null) {
      object.book = book_SearchBook;
    }
    if (sensorData_ItemSensorData != null ? !sensorData_ItemSensorData.equals(that.sensorData_ItemSensorData) : that.sensorData_ItemSensorData != null) {
      object.sensorData = sensorData_ItemSensorData;
    }
    if ((listener_Function2 == null) != (that.listener_Function2 == null)) {
      object.setListener(listener_Function2);
    }
    if (recommend_StoreRecommend != null ? !recommend_StoreRecommend.equals(that.recommend_StoreRecommend) : that.recommend_StoreRecommend != null) {
      object.recommend = recommend_StoreRecommend;
    }
  }

  @SuppressWarnings({
      "unchecked",
      "MismatchedReadAndWriteOfArray"
  })
  @Override
  public void unbind(BookTopTagItem object) {
    super.unbind(object);
    // Drops the callbacks so a recycled view does not call back into this model's handlers.
    object.setVisibleChangeListener(null);
    object.setListener(null);
  }

  @Override
  public int getDefaultLayout() {
    // Views come from buildView, so there is no layout resource to report.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public EpoxyModel<BookTopTagItem> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel<BookTopTagItem> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel<BookTopTagItem> id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel<BookTopTagItem> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel<BookTopTagItem> id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EpoxyModel<BookTopTagItem> id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel<BookTopTagItem> layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpoxyModel<BookTopTagItem> spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public EpoxyModel<BookTopTagItem> show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<BookTopTagItem> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel<BookTopTagItem> hide() {
    super.hide();
    return this;
  }

  @Override
  public int getViewType(){
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount,int position,int itemCount){
    // The row always spans the full width of the grid, e.g. 3 of 3 spans.
    return totalSpanCount;
  }

  @Override
  public EpoxyModel<BookTopTagItem> reset() {
    // After reset no required bit is set, so addTo throws until book, sensorData and recommend are
    // given again.
    this.assignedFields.clear();
    realPos_Int = 0;
    book_SearchBook = null;
    recommend_StoreRecommend = null;
    sensorData_ItemSensorData = null;
    visibleChangeListener_Function1 = null;
    listener_Function2 = null;
    super.reset();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, BookTopTagItem object) {
    // States 5 and 6 report the visibility change to the item's listener.
    switch (visibilityState){
        case 0:
          {
            int bookId = object.getBook().bookId;
            int bookType = object.getBook().bookType;
          }
          break;
          case 1:
          {
            int bookId = object.getBook().bookId;
            int bookType = object.getBook().bookType;
          }
          break;
          case 2:
          {
            int bookId = object.getBook().bookId;
            int bookType = object.getBook().bookType;
          }
          break;
          case 5:
          {
            // The callback is read from the view, which bind filled from this model.
            Function1 visibleChangeListener = object.visibleChangeListener;
            if (visibleChangeListener != null) {
              visibleChangeListener.invoke(Boolean.TRUE);
            }
            int bookId = object.getBook().bookId;
            int bookType = object.getBook().bookType;
          }
          break;
          case 6:
          {
            Function1 visibleChangeListener = object.visibleChangeListener;
            if (visibleChangeListener != null) {
              visibleChangeListener.invoke(Boolean.FALSE);
            }
            int bookId = object.getBook().bookId;
            int bookType = object.getBook().bookType;
          }
          break;
    }
    // Every state, including the ones not listed, is passed on to the base class after the case
    // handling.
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, BookTopTagItem object) {
    int bookId = object.getBook().bookId;
    int bookType = object.getBook().bookType;
    System.identityHashCode(object);
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public String toString() {
    return "BookTopTagItemModel_{"
        + "realPos_Int=" + realPos_Int
        + ", book_SearchBook=" + book_SearchBook
        + ", recommend_StoreRecommend=" + recommend_StoreRecommend
        + ", sensorData_ItemSensorData=" + sensorData_ItemSensorData
        + "}"
        + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // instanceof rejects null and other model types before the base fields are compared.
    if (!(o instanceof BookTopTagItemModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    BookTopTagItemModel_ that = (BookTopTagItemModel_) o;
    if (realPos_Int != that.realPos_Int) {
      return false;
    }
    if (book_SearchBook != null ? !book_SearchBook.equals(that.book_SearchBook) : that.book_SearchBook != null) {
      return false;
    }
    if (recommend_StoreRecommend != null ? !recommend_StoreRecommend.equals(that.recommend_StoreRecommend) : that.recommend_StoreRecommend != null) {
      return false;
    }
    if (sensorData_ItemSensorData != null ? !sensorData_ItemSensorData.equals(that.sensorData_ItemSensorData) : that.sensorData_ItemSensorData != null) {
      return false;
    }
    // Callbacks count as equal whenever both are null or both are non-null.
    if ((visibleChangeListener_Function1 == null) != (that.visibleChangeListener_Function1 == null)) {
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
    int result = super.hashCode() * 28629151 + realPos_Int;
    // Example with a base hash of 0, realPos 2, no data and only the visibility callback: 2
    // becomes 62, 1922, 59582, then 59582*31+1 = 1847043, then 1847043*31 = 57258333; larger
    // values wrap around in int arithmetic.
    result = 31 * result + (book_SearchBook != null ? book_SearchBook.hashCode() : 0);
    result = 31 * result + (recommend_StoreRecommend != null ? recommend_StoreRecommend.hashCode() : 0);
    result = 31 * result + (sensorData_ItemSensorData != null ? sensorData_ItemSensorData.hashCode() : 0);
    result = 31 * result + (visibleChangeListener_Function1 != null ? 1 : 0);
    result = 31 * result + (listener_Function2 != null ? 1 : 0);
    return result;
  }

  // The builder names the home controller chain calls.
  public BookTopTagItemModel_ idString(String id) {
    // Returns the model so a string id fits in a setter chain, which setIdString alone cannot do.
    setIdString(id);
    return this;
  }

  /** Visibility with the row's sensor data, for callers that take both. */
  public BookTopTagItemModel_ visibleChangeListener(Function2<? super Boolean, ? super ItemSensorData, kotlin.Unit> listener) {
    // The lambda reads sensorData_ItemSensorData when it fires, not when it is set, so it passes
    // this model's latest sensor data whatever the setter order.
    visibleChangeListener((Function1<Boolean, kotlin.Unit>) visible -> listener.invoke(visible, sensorData_ItemSensorData));
    return this;
  }

  public BookTopTagItemModel_ setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
    // Same effect as spanSizeOverrideCallback, but returns the model for chaining.
    super.spanSizeOverride(callback);
    return this;
  }
}
