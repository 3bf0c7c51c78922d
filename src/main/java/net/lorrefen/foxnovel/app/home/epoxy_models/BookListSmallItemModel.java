/*
 * Describes one full-width row of the home book list for an Epoxy controller. Chained setters fill
 * the fields and record the required ones in a bit set, and addTo refuses the row until book,
 * posId, titleAction and sensorData have all been set. buildView creates a BookListSmallItem in
 * code, populateItem copies the fields onto it, and the two-argument bind copies only the fields
 * that differ from the previously bound model; handlePostBind then asks the view to bindData.
 * Visibility-state callbacks call the view's two Function2 listeners with a Boolean and its sensor
 * data. Listeners count in equality, hashing and diffing only by whether they are null.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import listener.BookClickListener;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.jvm.functions.Function2;

import app.feedback.data.Book;

import net.lorrefen.foxnovel.app.home.ItemSensorData;

public final class BookListSmallItemModel
    extends com.airbnb.epoxy.EpoxyModel
    implements GeneratedModel {

  /**
   * Bits 1 to 4 record that setBook, setPosId, setTitleAction and setSensorData have run; bit 0 is
   * never set here. A set bit means the setter was called, not that the value is non-null, because
   * setBook and setSensorData accept null.
   */
  public final BitSet assignedFlags = new BitSet(8);
  /**
   * Used only by equals, hashCode and toString and never copied to the view: changing it makes the
   * model unequal to its predecessor and triggers a rebind, but that rebind writes nothing for it.
   */
  public int realPos_Int = 0;
  public Book book_Book;
  public String posId_String;
  public String titleAction_String;
  public ItemSensorData sensorData_ItemSensorData;
  /**
   * Copied onto the view by populateItem; onVisibilityStateChanged invokes the view's copy with
   * true for state 5 and false for state 6.
   */
  public Function2 visibleChangeListener_Function2 = null;
  /**
   * Copied onto the view like the visible listener; the view's copy is invoked with true for state
   * 4 and false for state 3.
   */
  public Function2 fullVisibleChangeListener_Function2 = null;
  public BookClickListener listener_BookClickListener = null;

  public BookListSmallItemModel() {}

  @Override
  public void addTo(EpoxyController epoxyController) {
    super.addTo(epoxyController);
    addWithDebugValidation(epoxyController);
    // Each required setter must have been called since construction or the last reset. Missing
    // values are checked in the order posId, titleAction, book, sensorData, and the exception
    // names the first one missing. setBook(null) still passes.
    if (!assignedFlags.get(2)) {
      throw new IllegalStateException("A value is required for posId");
    }
    if (!assignedFlags.get(3)) {
      throw new IllegalStateException("A value is required for titleAction");
    }
    if (!assignedFlags.get(1)) {
      throw new IllegalStateException("A value is required for book");
    }
    if (!assignedFlags.get(4)) {
      throw new IllegalStateException("A value is required for sensorData");
    }
  }

  @Override
  public void handlePostBind(Object object, int position) {
    BookListSmallItem item = (BookListSmallItem) object;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    item.bindData();
  }

  @Override
  public void unbind(Object object) {
    BookListSmallItem previousObject = (BookListSmallItem) object;
    super.unbind(previousObject);
    previousObject.setVisibleChangeListener(null);

    previousObject.setFullVisibleChangeListener(null);

    previousObject.setListener(null);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
    validateStateHasNotChangedSinceAdded(
      "The model was changed between being added to the controller and being bound.",
      position);
  }

  public BookListSmallItemModel setRealPos(int realPos) {
    // No flag is set, so realPos is optional and stays 0 if never given. onMutation runs before
    // the write so the base class can check the change against a model already added to a
    // controller.
    onMutation();
    this.realPos_Int = realPos;
    return this;
  }

  public BookListSmallItemModel setBook(Book book) {
    this.assignedFlags.set(1);
    onMutation();
    this.book_Book = book;
    return this;
  }

  public BookListSmallItemModel setPosId(String posId) {
    // posId and titleAction reject null here, unlike book and sensorData, so for these two the
    // check in addTo also guarantees a non-null value.
    if (posId == null) {
      throw new IllegalArgumentException("posId cannot be null");
    }
    this.assignedFlags.set(2);
    onMutation();
    this.posId_String = posId;
    return this;
  }

  public BookListSmallItemModel setTitleAction(String titleAction) {
    if (titleAction == null) {
      throw new IllegalArgumentException("titleAction cannot be null");
    }
    this.assignedFlags.set(3);
    onMutation();
    this.titleAction_String = titleAction;
    return this;
  }

  public BookListSmallItemModel setSensorData(ItemSensorData sensorData) {
    this.assignedFlags.set(4);
    onMutation();
    this.sensorData_ItemSensorData = sensorData;
    return this;
  }

  public BookListSmallItemModel setVisibleChangeListener(Function2 visibleChangeListener) {
    onMutation();
    this.visibleChangeListener_Function2 = visibleChangeListener;
    return this;
  }

  public BookListSmallItemModel setFullVisibleChangeListener(Function2 fullVisibleChangeListener) {
    onMutation();
    this.fullVisibleChangeListener_Function2 = fullVisibleChangeListener;
    return this;
  }

  public BookListSmallItemModel setListener(BookClickListener listener) {
    onMutation();
    this.listener_BookClickListener = listener;
    return this;
  }

  @Override
  public void bind(Object object) {
    populateItem((BookListSmallItem) object);
  }

  @Override
  public void bind(Object object, EpoxyModel previousModel) {
    // Used when a view that already showed a model is rebound. If the previous model is another
    // type, nothing can be compared and every field is copied.
    BookListSmallItem holder = (BookListSmallItem) object;
    if (!(previousModel instanceof BookListSmallItemModel)) {
      populateItem(holder);
      return;
    }

    BookListSmallItemModel that = (BookListSmallItemModel) previousModel;
    // Strings, book and sensor data are compared with equals, and two nulls count as equal. For
    // example, posId "a" after "a" is skipped, while "b" after "a" is written.
    if ((posId_String != null ? !posId_String.equals(that.posId_String) : that.posId_String != null)) {
      holder.posId = posId_String;
    }
    // Listeners are compared only by nullness, as in equals. A change from null to non-null, or
    // back, is pushed to the view; a non-null listener that follows another non-null one is not
    // set again.
    if ((visibleChangeListener_Function2 == null)
        != (that.visibleChangeListener_Function2 == null)) {
      holder.setVisibleChangeListener(visibleChangeListener_Function2);
    }
    if ((fullVisibleChangeListener_Function2 == null)
        != (that.fullVisibleChangeListener_Function2 == null)) {
      holder.setFullVisibleChangeListener(fullVisibleChangeListener_Function2);
    }
    if ((titleAction_String != null
        ? !titleAction_String.equals(that.titleAction_String)
        : that.titleAction_String != null)) {
      holder.titleAction = titleAction_String;
    }
    if ((book_Book != null ? !book_Book.equals(that.book_Book) : that.book_Book != null)) {
      holder.book = book_Book;
    }
    if ((sensorData_ItemSensorData != null
        ? !sensorData_ItemSensorData.equals(that.sensorData_ItemSensorData)
        : that.sensorData_ItemSensorData != null)) {
      holder.sensorData = sensorData_ItemSensorData;
    }
    if ((listener_BookClickListener == null) != (that.listener_BookClickListener == null)) {
      holder.setListener(listener_BookClickListener);
    }
  }

  @Override
  public void onVisibilityChanged(
      float percentVisibleHeight,
      float percentVisibleWidth,
      int visibleHeight,
      int visibleWidth,
      Object object) {
    BookListSmallItem holder = (BookListSmallItem) object;
    int bookId = holder.getBook().bookId;
    int pos = holder.getBook().pos;
    System.identityHashCode(holder);
    super.onVisibilityChanged(
      percentVisibleHeight,
      percentVisibleWidth,
      visibleHeight,
      visibleWidth,
      holder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Object object) {
    BookListSmallItem holder = (BookListSmallItem) object;
    // Only states 3 to 6 reach a listener. States 3 and 4 call the full-visibility listener with
    // false and true, and 5 and 6 call the visible listener with true and false. States 0 to 6 all
    // call getBook() on the view; any other value goes straight to the base call.
    switch (visibilityState) {
      case 0:
        {
          int bookId = holder.getBook().bookId;
          int pos = holder.getBook().pos;
          break;
        }
      case 1:
        {
          int bookId = holder.getBook().bookId;
          int pos = holder.getBook().pos;
          break;
        }
      case 2:
        {
          int bookId = holder.getBook().bookId;
          int pos = holder.getBook().pos;
          break;
        }
      case 3:
        {
          // The listener is read from the view, not from this model. It is whatever populateItem
          // or the diffing bind last set there, and it is null after unbind.
          Function2 lis = holder.fullVisibleChangeListener;
          if (lis != null) {
            lis.invoke(Boolean.FALSE, holder.getSensorData());
          }
          int bookId = holder.getBook().bookId;
          int pos = holder.getBook().pos;
          break;
        }
      case 4:
        {
          Function2 lis = holder.fullVisibleChangeListener;
          if (lis != null) {
            lis.invoke(Boolean.TRUE, holder.getSensorData());
          }
          int bookId = holder.getBook().bookId;
          int pos = holder.getBook().pos;
          break;
        }
      case 5:
        {
          Function2 lis = holder.visibleChangeListener;
          if (lis != null) {
            lis.invoke(Boolean.TRUE, holder.getSensorData());
          }
          int bookId = holder.getBook().bookId;
          int pos = holder.getBook().pos;
          break;
        }
      case 6:
        {
          Function2 lis = holder.visibleChangeListener;
          if (lis != null) {
            lis.invoke(Boolean.FALSE, holder.getSensorData());
          }
          int bookId = holder.getBook().bookId;
          int pos = holder.getBook().pos;
          break;
        }
      default:
        break;
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  public void populateItem(BookListSmallItem holder) {
    // Every field is written, nulls included, so a recycled view keeps nothing from the model it
    // showed before. realPos is the one field not passed on.
    holder.posId = posId_String;

    holder.setVisibleChangeListener(visibleChangeListener_Function2);

    holder.setFullVisibleChangeListener(fullVisibleChangeListener_Function2);

    holder.titleAction = titleAction_String;

    holder.book = book_Book;

    holder.sensorData = sensorData_ItemSensorData;

    holder.setListener(listener_BookClickListener);
  }

  @Override
  public int getDefaultLayout() {
    // The row view comes only from buildView, so there is no layout resource to report.
    // getViewType returns a fixed 0 instead of a layout id.
    throw new UnsupportedOperationException(
      "Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel layout(int layoutRes) {
    throw new UnsupportedOperationException(
      "Layout resources are unsupported with programmatic views.");
  }

  @Override
  public View buildView(ViewGroup parent) {
    BookListSmallItem v = new BookListSmallItem(parent.getContext());
    // The row fills the parent's width and wraps its content in height.
    v.setLayoutParams(
      new ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  public BookListSmallItemModel spanSize(EpoxyModel.SpanSizeOverrideCallback override) {
    super.spanSizeOverride(override);
    return this;
  }

  public BookListSmallItemModel withId(String key) {
    // The base class hashes the string into the long id the diff uses to match rows, so each row
    // needs its own string.
    super.id(key);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof BookListSmallItemModel)) return false;
    if (!super.equals(o)) return false;
    BookListSmallItemModel that = (BookListSmallItemModel) o;
    // Every data field is compared by value. The three listeners count only as set or unset, so
    // rebuilding a row with fresh lambdas leaves it equal.
    if (realPos_Int != that.realPos_Int) return false;
    if ((book_Book != null ? !book_Book.equals(that.book_Book) : that.book_Book != null)) {
      return false;
    }
    if ((posId_String != null
        ? !posId_String.equals(that.posId_String)
        : that.posId_String != null)) return false;
    if ((titleAction_String != null
        ? !titleAction_String.equals(that.titleAction_String)
        : that.titleAction_String != null)) return false;
    if ((sensorData_ItemSensorData != null
        ? !sensorData_ItemSensorData.equals(that.sensorData_ItemSensorData)
        : that.sensorData_ItemSensorData != null)) return false;
    if ((visibleChangeListener_Function2 == null)
        != (that.visibleChangeListener_Function2 == null)) {
      return false;
    }
    if ((fullVisibleChangeListener_Function2 == null)
        != (that.fullVisibleChangeListener_Function2 == null)) {
      return false;
    }
    if ((listener_BookClickListener == null) != (that.listener_BookClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // The base hash is multiplied by 31^5 = 28629151 before realPos is added, and each later field
    // multiplies by 31 again; int overflow wraps. For example, base hash 1 and realPos 2 give
    // 28629153 before the book's hash is mixed in.
    result = 31 * 31 * 31 * 31 * 31 * result + realPos_Int;
    result = 31 * result + (book_Book != null ? book_Book.hashCode() : 0);
    result = 31 * result + (posId_String != null ? posId_String.hashCode() : 0);
    result = 31 * result + (titleAction_String != null ? titleAction_String.hashCode() : 0);
    result = 31 * result + (sensorData_ItemSensorData != null ? sensorData_ItemSensorData.hashCode() : 0);
    // Listeners add only 1 or 0, so two models that are equal through listener nullness also hash
    // the same.
    result = 31 * result + (visibleChangeListener_Function2 != null ? 1 : 0);
    result = 31 * result + (fullVisibleChangeListener_Function2 != null ? 1 : 0);
    result = 31 * result + (listener_BookClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The listeners are left out of the text; only the data fields and the base description
    // appear.
    return "BookListSmallItemModel_{"
        + "realPos_Int="
        + realPos_Int
        + ", book_Book="
        + book_Book
        + ", posId_String="
        + posId_String
        + ", titleAction_String="
        + titleAction_String
        + ", sensorData_ItemSensorData="
        + sensorData_ItemSensorData
        + "}"
        + super.toString();
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel id(
      CharSequence key, CharSequence[] keys) {
    super.id(key, keys);
    return this;
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel id(Number[] keys) {
    super.id(keys);
    return this;
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel show() {
    super.show();
    return this;
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel hide() {
    super.hide();
    return this;
  }

  @Override
  public com.airbnb.epoxy.EpoxyModel reset() {
    // Once the flags are cleared, addTo throws again until the four required setters are called
    // anew.
    assignedFlags.clear();
    realPos_Int = 0;
    book_Book = null;
    posId_String = null;
    titleAction_String = null;
    sensorData_ItemSensorData = null;
    visibleChangeListener_Function2 = null;
    fullVisibleChangeListener_Function2 = null;
    listener_BookClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the full span count makes the row as wide as the grid: with 3 spans it takes all
    // 3.
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    // Every instance reports view type 0, so the recycler treats these rows, and any other model
    // reporting 0, as interchangeable views.
    return 0;
  }

  // The builder names the home controller chains call.
  public BookListSmallItemModel stringId(String id) {
    return withId(id);
  }

  /**
   * These aliases call the same setters, so the same flags, null checks and onMutation apply.
   */
  public BookListSmallItemModel book(Book book) {
    return setBook(book);
  }

  public BookListSmallItemModel posId(String posId) {
    return setPosId(posId);
  }

  public BookListSmallItemModel titleAction(String titleAction) {
    return setTitleAction(titleAction);
  }

  public BookListSmallItemModel realPos(int realPos) {
    return setRealPos(realPos);
  }

  public BookListSmallItemModel sensorData(ItemSensorData sensorData) {
    return setSensorData(sensorData);
  }

  public BookListSmallItemModel setSpanSize(com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  /** A click on the row: the book, its position id, its title action and its sensor data. */
  public BookListSmallItemModel listener(
      kotlin.jvm.functions.Function4<? super Book, ? super String, ? super String, ? super ItemSensorData, kotlin.Unit> listener) {
    // Wraps the four-argument function in a BookClickListener lambda, making a new wrapper on each
    // call; equals tolerates this because it compares listeners only by nullness. A null argument
    // still yields a non-null wrapper, so the row counts as having a listener.
    return setListener((book, name, tag, itemSensorData) -> {
      listener.invoke(book, name, tag, itemSensorData);
    });
  }

  public BookListSmallItemModel visibleChangeListener(
      Function2<? super Boolean, ? super ItemSensorData, kotlin.Unit> listener) {
    // The typed function is stored as is in the raw Function2 field that the visibility callbacks
    // invoke.
    return setVisibleChangeListener(listener);
  }

  public BookListSmallItemModel fullVisibleChangeListener(
      Function2<? super Boolean, ? super ItemSensorData, kotlin.Unit> listener) {
    return setFullVisibleChangeListener(listener);
  }
}
