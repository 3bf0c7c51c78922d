/*
 * Describes one full-width GenreItem row for an Epoxy list, with the view created in code instead
 * of from a layout resource. Callers chain recommend or setRecommend (required, tracked by bit 0
 * of requiredFlags), an optional ActionListener and an id, then call addTo, which rejects a model
 * without a recommend. During display, handlePreBind checks that the model is unchanged, a bind
 * method copies the values onto the view, and handlePostBind checks again before setting up the
 * view's recycler. unbind removes the listener and the touch listener so the view can be reused.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import app.feedback.data.StoreRecommend;

import java.util.BitSet;

import listener.ActionListener;

public final class GenreItemModel extends EpoxyModel implements GeneratedModel {

    /**
     * Equality, hashing and diff binding consider only whether this is null, never which listener
     * it is.
     */
    public ActionListener listener;
    public StoreRecommend recommend;
    /**
     * Bit 0 is set by either recommend setter, including when the value is null, and is cleared by
     * reset.
     */
    public final BitSet requiredFlags = new BitSet(2);

    public GenreItemModel() {
        this.listener = null;
    }

    @Override
    public int getDefaultLayout() {
        // buildView makes the view directly, and layout(int) throws too, so no resource id can be
        // used with this model.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public View buildView(ViewGroup parent) {
        GenreItem v = new GenreItem(parent.getContext());
        // Matches the parent's width and wraps the height.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    public GenreItemModel setId(String id) {
        super.id(id);
        return this;
    }

    public GenreItemModel setListener(ActionListener listener) {
        // The mutation is reported before the field changes, so Epoxy can flag an edit to a model
        // it already holds.
        this.onMutation();
        this.listener = listener;
        return this;
    }

    public GenreItemModel setRecommend(StoreRecommend recommend) {
        // This is the only kind of setter that sets the bit addTo requires.
        this.requiredFlags.set(0);
        this.onMutation();
        this.recommend = recommend;
        return this;
    }

    @Override
    public void unbind(Object o) {
        GenreItem view = (GenreItem) o;
        super.unbind(view);
        // Dropping the listener and the touch listener stops a recycled view from reaching this
        // model's callbacks.
        view.setListener((ActionListener)null);
        view.removeItemTouchListener();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof GenreItemModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            GenreItemModel that = (GenreItemModel)o;
            that.getClass();
            // Both null counts as a match, and one null side does not.
            if (this.recommend != null) {
                if (!this.recommend.equals(that.recommend)) {
                    return false;
                }
            } else if (that.recommend != null) {
                return false;
            }

            return (this.listener == null) == (that.listener == null);
        }
    }

    public GenreItemModel setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public int hashCode() {
        // 28629151 is 31^5
        int result = super.hashCode() * 28629151 + (this.recommend != null ? this.recommend.hashCode() : 0);
        // Example: with super.hashCode() 2 and recommend hash 3, the result is 2*28629151+3 =
        // 57258305. A listener then gives 31*57258305+1 = 1775007456, which still fits in an int.
        result = 31 * result + (this.listener != null ? 1 : 0);
        return result;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void bind(Object o, EpoxyModel previousModel) {
        GenreItem object = (GenreItem) o;
        // Without a previous GenreItemModel to compare with, both values are copied
        // unconditionally.
        if (!(previousModel instanceof GenreItemModel)) {
            object.setListener(this.listener);
            object.recommend = this.recommend;
        } else {
            GenreItemModel that = (GenreItemModel)previousModel;
            // The listener is rebound only on a change between null and non-null. Replacing one
            // listener with another leaves the first on the view.
            if ((this.listener == null) != (that.listener == null)) {
                object.setListener(this.listener);
            }

            // recommend is written only when it differs from the previous value.
            if (this.recommend != null) {
                if (!this.recommend.equals(that.recommend)) {
                    object.recommend = this.recommend;
                }
            } else if (that.recommend != null) {
                object.recommend = this.recommend;
            }

        }
    }

    @Override
    public void bind(Object o) {
        GenreItem object = (GenreItem) o;
        object.setListener(this.listener);
        object.recommend = this.recommend;
    }

    @Override
    public EpoxyModel reset() {
        // Clearing bit 0 means a reused model fails addTo until recommend is set again.
        this.requiredFlags.clear();
        this.recommend = null;
        this.listener = null;
        super.reset();
        return this;
    }

    @Override
    public void handlePostBind(Object o, int position) {
        GenreItem object = (GenreItem) o;
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // The recycler is set up only after the values are bound and the model has passed the
        // mutation check.
        object.setupRecyclerView();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object o, int position) {
        GenreItem object = (GenreItem) o;
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The add happens before the check, so the IllegalStateException is raised after the
        // controller has taken the model.
        super.addTo(controller);
        this.addWithDebugValidation(controller);
        if (!this.requiredFlags.get(0)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    @Override
    public String toString() {
        return "GenreItemModel_{recommend_StoreRecommend=" + this.recommend + "}" + super.toString();
    }

    @Override
    public EpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence key, long secondaryKey) {
        super.id(key, secondaryKey);
        return this;
    }

    @Override
    public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public EpoxyModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence key, CharSequence ... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public EpoxyModel id(long id, long secondaryKey) {
        super.id(id, secondaryKey);
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object object) {
        super.onVisibilityStateChanged(visibilityState, (GenreItem) object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalHeightVisible, int totalWidthVisible, Object object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalHeightVisible, totalWidthVisible, (GenreItem) object);
    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Spanning all columns keeps the genre row on a line of its own in a grid.
        return spanCount;
    }

    // The builder calls the home controller chains.
    public GenreItemModel withId(String id) {
        // Delegates to setId, which returns this model for chaining.
        return setId(id);
    }

    public GenreItemModel recommend(app.feedback.data.StoreRecommend recommend) {
        // Same steps as setRecommend: sets bit 0, reports the mutation, stores the value.
        requiredFlags.set(0);
        onMutation();
        this.recommend = recommend;
        return this;
    }

    public GenreItemModel listener(ActionListener<? super String, ? super String, ? super String> listener) {
        // Delegates to setListener, so the onMutation call happens there.
        return setListener(listener);
    }
}
