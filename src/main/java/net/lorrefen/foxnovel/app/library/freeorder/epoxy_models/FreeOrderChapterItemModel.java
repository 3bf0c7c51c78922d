/*
 * Describes one full-width chapter row for an Epoxy controller, bound to a FreeOrderChapterItem
 * view that buildView creates in code. A chapter is required and is checked when addTo runs, while
 * the click and unlock-end callbacks are optional. Binding against a previous model copies only
 * what changed: the chapter is compared by equals, and each callback only by whether it is null.
 * equals and hashCode follow the same rules, and handlePostBind calls the view's applyProps last.
 */
package net.lorrefen.foxnovel.app.library.freeorder.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;

import java.util.BitSet;

import model.FreeOrderChapter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FreeOrderChapterItemModel extends EpoxyModel implements GeneratedModel {

    /**
     * Bit 0 records that a chapter was set; the other bits are never touched here.
     */
    public final BitSet assignedFlags = new BitSet(3);
    public FreeOrderChapter chapter;
    public Function1 listener = null;
    public Function0 unlockEndListener = null;

    @Override
    public void handlePostBind(Object object, int position) {
        FreeOrderChapterItem freeOrderChapterItem = (FreeOrderChapterItem)object;
        // Validation runs first, so a model edited during bind fails before applyProps uses its
        // values.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        freeOrderChapterItem.applyProps();
    }

    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public View buildView(ViewGroup parent) {
        FreeOrderChapterItem freeOrderChapterItem = new FreeOrderChapterItem(parent.getContext());
        // The view fills the parent's width and wraps its content height.
        freeOrderChapterItem.setLayoutParams(new android.view.ViewGroup.MarginLayoutParams(-1, -2));
        return freeOrderChapterItem;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // A model added without a chapter throws here rather than binding a view with no data.
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for chapter");
        }
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void bind(Object object) {
        FreeOrderChapterItem view = (FreeOrderChapterItem) object;
        // Plain bind with nothing to compare: the chapter and both callbacks, nulls included, go
        // straight to the view.
        view.chapter = this.chapter;
        view.setListener(listener);
        view.setUnlockEndListener(unlockEndListener);
    }

    @Override
    public void bind(Object object, EpoxyModel previousModel) {
        FreeOrderChapterItem view = (FreeOrderChapterItem) object;
        if (!(previousModel instanceof FreeOrderChapterItemModel)) {
            view.chapter = this.chapter;
            view.setListener(listener);
            view.setUnlockEndListener(unlockEndListener);
            return;
        }
        FreeOrderChapterItemModel that = (FreeOrderChapterItemModel) previousModel;
        // Equal chapters leave the view's field untouched; null on both sides also counts as
        // equal.
        if (chapter != null ? !chapter.equals(that.chapter) : that.chapter != null) {
            view.chapter = this.chapter;
        }
        // Only a switch between null and non-null callbacks reaches the view; a replaced non-null
        // lambda is not re-sent.
        if ((listener == null) != (that.listener == null)) {
            view.setListener(listener);
        }
        if ((unlockEndListener == null) != (that.unlockEndListener == null)) {
            view.setUnlockEndListener(unlockEndListener);
        }
    }



    /**
     * Sets a string id and returns this model type, so the typed setters can still be chained.
     */
    public FreeOrderChapterItemModel withId(String key) { super.id(key); return this; }

    public FreeOrderChapterItemModel withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback)
        { super.spanSizeOverride(callback);return this;}

    @Override
    public EpoxyModel id(Number[] objArr) {
        super.id(objArr);
        return this;
    }

    @Override
    public EpoxyModel layout(int view_id) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public EpoxyModel show(boolean modelVisibility) {
        super.show(modelVisibility);
        return this;
    }

    @Override
    public EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof FreeOrderChapterItemModel)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        FreeOrderChapterItemModel freeOrderChapterItemModel = (FreeOrderChapterItemModel) object;
        freeOrderChapterItemModel.getClass();
        // Beyond the base fields, equality needs equal chapters and the same null-ness for each
        // callback.
        if (chapter != null ? !chapter.equals(freeOrderChapterItemModel.chapter) : freeOrderChapterItemModel.chapter != null) {
            return false;
        }
        if ((listener == null) != (freeOrderChapterItemModel.listener == null)) {
            return false;
        }
        if ((unlockEndListener == null) != (freeOrderChapterItemModel.unlockEndListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object object) {
        FreeOrderChapterItem view = (FreeOrderChapterItem) object;
        // Unlike the banner model, the visibility state is only forwarded to the base class.
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public void unbind(Object object) {
        FreeOrderChapterItem view = (FreeOrderChapterItem) object;
        super.unbind(view);
        // Callbacks are cleared when the view is unbound, so a recycled view holds none from this
        // model.
        view.setListener(null);
        view.setUnlockEndListener(null);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (FreeOrderChapterItem) object);
    }

    public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    public EpoxyModel reset() {
        // Resetting drops the chapter flag, so the model needs a new chapter before it can be
        // added again.
        assignedFlags.clear();
        chapter = null;
        listener = null;
        unlockEndListener = null;
        super.reset();
        return this;
    }

    public int hashCode() {
        // Chapter content feeds the hash, and each callback adds only 1 or 0 for present or
        // absent, as in equals.
        int i = (super.hashCode() * 28629151) + (chapter != null ? chapter.hashCode() : 0);
        return (((i * 31) + (listener != null ? 1 : 0)) * 31) + (unlockEndListener != null ? 1 : 0);
    }

    @Override
    public int getDefaultLayout() {
        // No layout resource exists because buildView constructs the view.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence charSequence1, CharSequence[] charSequence2) {
        super.id(charSequence1, charSequence2);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence charSequence, long j) {
        super.id(charSequence, j);
        return this;
    }

    public int getSpanSize(int i, int i2, int i3) {
        // Takes the whole span count, so a chapter always occupies a full grid row.
        return i;
    }
    
    public int getViewType() {
        return 0;
    }
    
    public String toString() {
        // Only the chapter appears in the text.
        return "FreeOrderChapterItemModel_{chapter_FreeOrderChapter=" + chapter + "}" + super.toString();
    }

    // The builder setters that Epoxy's processor writes, called by FreeOrderController.
    public FreeOrderChapterItemModel chapter(FreeOrderChapter chapter) { assignedFlags.set(0); onMutation(); this.chapter = chapter; return this; }
    /**
     * The callback setters set no flag; like the chapter setter, they call onMutation before
     * changing the field.
     */
    public FreeOrderChapterItemModel listener(Function1<? super FreeOrderChapter, kotlin.Unit> listener) { onMutation(); this.listener = listener; return this; }
    public FreeOrderChapterItemModel unlockEndListener(Function0<kotlin.Unit> unlockEndListener) { onMutation(); this.unlockEndListener = unlockEndListener; return this; }
}
