/*
 * Epoxy model that builds a BookGenreListItem view in code and copies a SearchBook and two
 * optional callbacks onto it. The builder setters call onMutation before storing a value, and
 * book() also sets bit 1 of $set so that addTo can reject a model added without a book. A bind
 * with a previous model pushes only the fields that differ, and equals and hashCode use the same
 * rules: the book by value, the callbacks only by whether they are null. Epoxy's diffing relies on
 * those rules.
 */
package net.lorrefen.foxnovel.app.genre.more;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.feedback.data.SearchBook;

public final class BookGenreListItemModel extends EpoxyModel<BookGenreListItem> implements GeneratedModel<BookGenreListItem> {
    public SearchBook book;

    /**
     * Records which attributes were assigned; in this class only bit 1 is ever set or read, and it
     * stands for book.
     */
    public final BitSet $set = new BitSet(5);

    /**
     * Raw type, but the listener() setter only accepts a function taking the SearchBook;
     * flItemClick() accepts a function of two strings.
     */
    public Function1 listener = null;
    public Function2 flItemClick = null;

    @Override
    public final void addTo(EpoxyController controller) {
        // Validation runs after the model is added, so a missing book fails only when the model is
        // placed in a controller, not when it is built.
        super.addTo(controller);
        addWithDebugValidation(controller);

        // The bit, not the field, is checked, so an explicit book(null) passes while never calling
        // book() throws.
        if (!$set.get(1)) {
            throw new IllegalStateException("A value is required for book");
        }
    }

    @Override
    public final void handlePostBind(BookGenreListItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after bind has copied the fields, so bindBook sees the current book and callbacks.
        object.bindBook();
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, BookGenreListItem object, int position) {
        // Epoxy throws here if any setter ran after addTo, because the bound data would no longer
        // match what was diffed.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        BookGenreListItem v = new BookGenreListItem(parent.getContext());
        // Fills the parent's width and sizes height to content; MarginLayoutParams lets the parent
        // apply item margins.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public final int getDefaultLayout() {
        // The view comes only from buildView, so both layout-resource paths throw instead of
        // returning an id.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final EpoxyModel<BookGenreListItem> layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, BookGenreListItem object) {
        // The view gets the new state before the base class handles it.
        object.dispatchVisibility(visibilityState);
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, final BookGenreListItem view) {
        view.logState();
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight,
                visibleWidth, view);
    }

    public final BookGenreListItemModel withId(String viewId) {
        super.id(viewId);
        return this;
    }

    @Override
    public final void bind(final BookGenreListItem object) {
        // Any visibility listener left from an earlier binding is cleared before the new data and
        // callbacks are applied.
        object.setVisibleChangeListener(null);
        object.setFlItemClick(flItemClick);
        object.book = (book);
        object.setListener(listener);
    }

    @Override
    public final void bind(final BookGenreListItem object, EpoxyModel<?> previousModel) {
        // A different model type gives no basis for a diff, so everything is rebound.
        if (!(previousModel instanceof BookGenreListItemModel)) {
            bind(object);
            return;
        }
        BookGenreListItemModel that = (BookGenreListItemModel) previousModel;
        // A callback is reapplied only when it switches between null and non-null, matching how
        // equals compares it.
        if ((flItemClick == null) != (that.flItemClick == null)) {
            object.setFlItemClick(flItemClick);
        }
        // Null-safe equality, e.g. null versus null skips the write, while null versus a book
        // assigns null.
        if (book != null ? !book.equals(that.book) : that.book != null) {
            object.book = (book);
        }
        if ((listener == null) != (that.listener == null)) {
            object.setListener(listener);
        }
    }

    @Override
    public final void unbind(BookGenreListItem object) {
        // Clearing the callbacks on unbind keeps a recycled view from holding this model's
        // lambdas.
        super.unbind(object);
        object.setListener(null);
        object.setFlItemClick(null);
        object.setVisibleChangeListener(null);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BookGenreListItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BookGenreListItemModel that = (BookGenreListItemModel) o;
        // Same comparisons as the diffing bind, so equal models never trigger a field update.
        if (book != null ? !book.equals(that.book) : that.book != null) {
            return false;
        }
        if ((listener == null) != (that.listener == null)) {
            return false;
        }
        if ((flItemClick == null) != (that.flItemClick == null)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // 887503681 == 31^6
        int result = super.hashCode() * 887503681;
        // Example: with book hash h, a listener and no flItemClick, the result is ((s·31^6 + h)·31
        // + 1)·31·31, where s is super.hashCode(). Int overflow simply wraps.
        result = result + (book != null ? book.hashCode() : 0);
        result = 31 * result + (listener != null ? 1 : 0);
        result = 31 * result + (flItemClick != null ? 1 : 0);
        result = 31 * result;
        return result;
    }

    @Override
    public final String toString() {
        return "BookGenreListItemModel_{realPos_Int=" + 0
                + ", book_SearchBook=" + book
                + "}"
                + super.toString();
    }

    @Override
    public final EpoxyModel<BookGenreListItem> reset() {
        // Clearing the bits means a reused model must be given a book again before addTo.
        $set.clear();
        book = null;
        listener = null;
        flItemClick = null;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel<BookGenreListItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Each row takes every span, so in a grid it spans the full width.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    /**
     * These overrides only delegate to EpoxyModel and return this, so chained calls keep working
     * on this model.
     */
    @Override
    public final EpoxyModel<BookGenreListItem> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel<BookGenreListItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final EpoxyModel<BookGenreListItem> id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel<BookGenreListItem> id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public final EpoxyModel<BookGenreListItem> id(CharSequence key, CharSequence[] otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel<BookGenreListItem> id(Number[] ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final EpoxyModel<BookGenreListItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel<BookGenreListItem> show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel<BookGenreListItem> hide() {
        super.hide();
        return this;
    }

    // The builder names GenreMoreController chains; each returns the model.
    public final BookGenreListItemModel id(String id) {
        return withId(id);
    }

    public final BookGenreListItemModel book(SearchBook book) {
        // The bit is set even for a null book; onMutation lets Epoxy reject changes made after the
        // model was added.
        $set.set(1);
        onMutation();
        this.book = book;
        return this;
    }

    public final BookGenreListItemModel listener(Function1<? super SearchBook, kotlin.Unit> listener) {
        // No bit is set, so the listener is optional and stays null unless assigned.
        onMutation();
        this.listener = listener;
        return this;
    }

    public final BookGenreListItemModel flItemClick(Function2<? super String, ? super String, kotlin.Unit> flItemClick) {
        onMutation();
        this.flItemClick = flItemClick;
        return this;
    }
}
