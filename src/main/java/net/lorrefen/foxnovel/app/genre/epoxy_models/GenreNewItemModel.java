/*
 * Epoxy model that builds a GenreNewItem view in code and copies a Genre, a listener and a list
 * position onto it. Callers chain genre, listener and realPos before adding it, and addTo rejects
 * the model if genre() was never called. Binding pushes every field, or only the changed ones when
 * given a previous model of this type, and handlePostBind then calls bindViews. equals and
 * hashCode feed Epoxy's diffing and compare the listener only by whether it is null.
 */
package net.lorrefen.foxnovel.app.genre.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.EpoxyController;

import app.feedback.data.Genre;

import java.util.BitSet;

import kotlin.jvm.functions.Function1;

public final class GenreNewItemModel extends EpoxyModel implements GeneratedModel {

    public Genre genre;

    /**
     * Records which required fields were set; only bit 1 (genre) is used, set by genre() and
     * checked in addTo, and reset clears it.
     */
    public final BitSet validationFlags = new BitSet(3);

    /**
     * Position pushed to the view as realPos; it is part of equals and hashCode, so a new value
     * rebinds the row.
     */
    public int realPos_Int = 0;

    /**
     * Callback for the view, detached in unbind and compared only by nullness, so swapping one
     * non-null listener for another is not seen as a change.
     */
    public Function1 listener_Object = null;

    /**
     * Runs after bind, so bindViews sees genre, listener and realPos already set on the view.
     */
    @Override
    public final void handlePostBind(Object object, int position) {
        GenreNewItem item = (GenreNewItem) object;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        item.bindViews();
    }

    /**
     * Registers with the controller first, then throws IllegalStateException if genre() was never
     * called; genre(null) still passes, because only the flag is checked.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!validationFlags.get(1)) {
            throw new IllegalStateException("A value is required for genre");
        }
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Full bind used when there is no previous model to diff against: every field is copied onto
     * the view.
     */
    @Override
    public final void bind(Object object) {
        GenreNewItem item = (GenreNewItem) object;
        item.genre = genre;
        item.setListener(listener_Object);
        item.realPos = realPos_Int;
    }

    /**
     * Creates the view in code instead of inflating a layout, filling the parent's width and
     * wrapping its height; this is why getDefaultLayout and layout throw.
     */
    @Override
    public final View buildView(ViewGroup parent) {
        View v = new GenreNewItem(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
        return v;
    }

    public final GenreNewItemModel setId(String id) {
        super.id(id);
        return this;
    }

    public final GenreNewItemModel setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    /**
     * Two models are equal when the base fields, realPos and genre match and both listeners are
     * null or both are set.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GenreNewItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        GenreNewItemModel that = (GenreNewItemModel) o;
        if (realPos_Int != that.realPos_Int) {
            return false;
        }
        if (genre != null ? !genre.equals(that.genre) : that.genre != null) {
            return false;
        }
        return (listener_Object == null) == (that.listener_Object == null);
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Mixes fields in the order equals checks them; with base hash h, realPos 2, no genre and a
     * listener, the result is ((h * 28629151 + 2) * 31 + 0) * 31 + 1.
     */
    @Override
    public final int hashCode() {
        int result = super.hashCode() * 28629151 + realPos_Int;
        result = 31 * result + (genre != null ? genre.hashCode() : 0);
        result = 31 * result + (listener_Object != null ? 1 : 0);
        return result;
    }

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
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (GenreNewItem) object);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object object) {
        super.onVisibilityStateChanged(visibilityState, (GenreNewItem) object);
    }

    /**
     * Returns the model to its unset state, including the genre flag, so a reused model needs
     * genre() again before addTo.
     */
    @Override
    public final EpoxyModel reset() {
        validationFlags.clear();
        realPos_Int = 0;
        genre = null;
        listener_Object = null;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public final String toString() {
        return "GenreNewItemModel_{" +
                "realPos_Int=" + realPos_Int +
                ", genre_Genre=" + genre +
                "}" + super.toString();
    }

    /**
     * Drops the listener from the recycled view so it no longer invokes this model's callback.
     */
    @Override
    public final void unbind(Object object) {
        GenreNewItem item = (GenreNewItem) object;
        super.unbind(item);
        item.setListener(null);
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

    /**
     * Diffing bind: against a model of another type every field is pushed; otherwise each field is
     * set only when it differs, and the listener only when its nullness changes, so a new non-null
     * listener replacing an old one is not installed here.
     */
    @Override
    public final void bind(Object object, EpoxyModel previousModel) {
        GenreNewItem item = (GenreNewItem) object;
        if (!(previousModel instanceof GenreNewItemModel)) {
            item.genre = genre;
            item.setListener(listener_Object);
            item.realPos = realPos_Int;
        } else {
            GenreNewItemModel that = (GenreNewItemModel) previousModel;
            if (genre != null ? !genre.equals(that.genre) : that.genre != null) {
                item.genre = genre;
            }
            if ((listener_Object == null) != (that.listener_Object == null)) {
                item.setListener(listener_Object);
            }
            if (realPos_Int != that.realPos_Int) {
                item.realPos = realPos_Int;
            }
        }
    }

    @Override
    public final EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    /**
     * Returning the total span count makes each row fill a whole grid line.
     */
    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    /**
     * Required setter: marks bit 1, and onMutation runs before the store so Epoxy can reject
     * changes to a model already added to a controller.
     */
    public final GenreNewItemModel genre(Genre genre) {
        validationFlags.set(1);
        onMutation();
        this.genre = genre;
        return this;
    }

    public final GenreNewItemModel listener(Function1<? super Genre, kotlin.Unit> listener) {
        onMutation();
        this.listener_Object = listener;
        return this;
    }

    public final GenreNewItemModel realPos(int realPos) {
        onMutation();
        this.realPos_Int = realPos;
        return this;
    }

    /** The position in the list, as the grid's item offsets read it. */
    public int getRealPos() {
        return realPos_Int;
    }
}
