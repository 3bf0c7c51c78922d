/*
 * Describes a full-width book row for an Epoxy list. buildView creates a TagListItem in code, bind
 * copies an item-click listener, a SearchBook and a second listener onto it, and handlePostBind
 * then calls bindBook so the view fills in from those fields. addTo requires bit 1 of
 * assignedFlags, so the model must be marked as having a book before it is added. equals and
 * hashCode compare the book by value and the two listeners only by whether they are null, and the
 * partial bind uses the same tests to choose which fields to write.
 */
package net.lorrefen.foxnovel.app.home.tag;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.feedback.data.SearchBook;

public final class TagListItemModel extends EpoxyModel implements GeneratedModel {

    /**
     * Bit 1 marks the book as set. addTo checks it and reset clears it.
     */
    public final BitSet assignedFlags = new BitSet(4);
    public SearchBook book_SearchBook;
    /**
     * Both listeners are raw Kotlin function types handed to the view; equality looks only at
     * whether each is null.
     */
    public Function0 listener_OnActionListener = null;
    public Function1 itemClickListener_OnActionListener = null;

    @Override
    public void handlePostBind(Object obj, int position) {
        // Runs after bind, so bindBook sees the book and listeners already assigned.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        ((TagListItem) obj).bindBook();
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public View buildView(ViewGroup parent) {
        TagListItem tagListItem = new TagListItem(parent.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row fills the parent's width and
        // wraps its content height.
        tagListItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return tagListItem;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object obj, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(Object obj, EpoxyModel previouslyBoundModel) {
        TagListItem tagListItem = (TagListItem) obj;
        // Without an earlier model of this type, all three fields are written, in the same order
        // as bind(Object).
        if (!(previouslyBoundModel instanceof TagListItemModel)) {
            tagListItem.setFlItemClick(itemClickListener_OnActionListener);
            tagListItem.book = book_SearchBook;
            tagListItem.setListener(listener_OnActionListener);
            return;
        }
        TagListItemModel tagListItemModel = (TagListItemModel) previouslyBoundModel;
        // The item-click listener is rewritten only when exactly one of the two models has it
        // null.
        if ((itemClickListener_OnActionListener == null) != (tagListItemModel.itemClickListener_OnActionListener == null)) {
            tagListItem.setFlItemClick(itemClickListener_OnActionListener);
        }
        // The book is compared with equals. A differing non-null book is assigned, and going from
        // a book to null assigns null.
        if (book_SearchBook != null) {
            if (!book_SearchBook.equals(tagListItemModel.book_SearchBook)) {
                tagListItem.book = book_SearchBook;
            }
        } else if (tagListItemModel.book_SearchBook != null) {
            tagListItem.book = book_SearchBook;
        }
        if ((listener_OnActionListener == null) != (tagListItemModel.listener_OnActionListener == null)) {
            tagListItem.setListener(listener_OnActionListener);
        }
    }

    @Override
    public void unbind(Object obj) {
        TagListItem tagListItem = (TagListItem) obj;
        super.unbind(tagListItem);
        // Clears both listeners after the base unbind so the recycled view keeps neither handler.
        tagListItem.setListener(null);
        tagListItem.setFlItemClick(null);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object obj) {
        // No row-specific work happens here; the view is cast and passed to the base class.
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (TagListItem) obj);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object obj) {
        super.onVisibilityStateChanged(visibilityState, (TagListItem) obj);
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes all spans, so each book fills a whole grid row.
        return totalSpanCount;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Throws if bit 1 is not set since construction or the last reset; the base addTo and
        // validation run first.
        if (!this.assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for book");
        }
    }

    public TagListItemModel withStringId(String str) {
        super.id(str);
        return this;
    }

    @Override
    public EpoxyModel reset() {
        // Clears the flag and all fields, so addTo rejects the model until the book flag is set
        // again.
        this.assignedFlags.clear();
        book_SearchBook = null;
        listener_OnActionListener = null;
        itemClickListener_OnActionListener = null;
        super.reset();
        return this;
    }

    @Override
    public void bind(Object obj) {
        TagListItem tagListItem = (TagListItem) obj;
        tagListItem.setFlItemClick(itemClickListener_OnActionListener);
        tagListItem.book = book_SearchBook;
        tagListItem.setListener(listener_OnActionListener);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TagListItemModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        TagListItemModel tagListItemModel = (TagListItemModel) obj;
        tagListItemModel.getClass();
        // A null book equals only a null book; otherwise SearchBook.equals decides.
        if (book_SearchBook == null ? tagListItemModel.book_SearchBook != null : !book_SearchBook.equals(tagListItemModel.book_SearchBook)) {
            return false;
        }
        if ((listener_OnActionListener == null) != (tagListItemModel.listener_OnActionListener == null)) {
            return false;
        }

        if ((itemClickListener_OnActionListener == null) != (tagListItemModel.itemClickListener_OnActionListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the base hash, book hash and one bit per non-null listener, wrapping on overflow.
        // With base hash 0, no book and both listeners set: (0*31+1)*31+1 = 32.
        return (((((super.hashCode() * 887503681) + (book_SearchBook != null ? book_SearchBook.hashCode() : 0)) * 31) + (listener_OnActionListener != null ? 1 : 0)) * 31) + (itemClickListener_OnActionListener != null ? 1 : 0);
    }

    @Override
    public String toString() {
        // Listeners are not included, and the realPos_Int text is a fixed literal.
        return "TagListItemModel_{realPos_Int=0, book_SearchBook=" + book_SearchBook + "}" + super.toString();
    }

    /**
     * Each of these overrides calls the base method and returns this for chaining, typed as
     * EpoxyModel.
     */
    @Override
    public EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public EpoxyModel id(Number[] ids) {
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
    public EpoxyModel id(CharSequence key, CharSequence[] otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel layout(int i) {
        // Layout resources are refused because views come from buildView.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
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
}
