/*
 * Describes one full-width ErrorItem row for an Epoxy list, with the view built in code. The
 * controller supplies a recommend (required by addTo through bit 2 of requiredFlags), an optional
 * one-argument listener and a fixed error drawable from setErrorImage. bindItem writes every value
 * to the view. The two-argument bind instead compares against the previous model and touches only
 * what changed. handlePostBind then sets up the click listener, and unbind clears the listener
 * again. Every property setter calls onMutation before it writes, and reset returns all fields and
 * flags to their defaults.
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

import kotlin.jvm.functions.Function1;

import net.lorrefen.foxnovel.R;

public final class ErrorItemModel extends EpoxyModel implements GeneratedModel {

    public Function1 listener;
    /**
     * Stays 0 until setErrorImage or errorImage() stores the one drawable those methods use. It is
     * passed to setImageResourceId on bind.
     */
    public int errorImage;
    public StoreRecommend recommend;
    /**
     * Bit 2 marks that recommend was assigned, even to null. Bit 0 is only read here, to choose
     * the view's background value.
     */
    public final BitSet requiredFlags = new BitSet(4);

    public ErrorItemModel() {
        this.errorImage = 0;
        this.listener = null;
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public View buildView(ViewGroup parent) {
        ErrorItem v = new ErrorItem(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    public ErrorItemModel setId(String id) {
        super.id(id);
        return this;
    }

    /**
     * Takes no argument; each call stores the same drawable id.
     */
    public ErrorItemModel setErrorImage() {
        this.onMutation();
        this.errorImage = R.drawable.ic_recommend_tag_state_error;
        return this;
    }

    public ErrorItemModel setListener(Function1 listener) {
        this.onMutation();
        this.listener = listener;
        return this;
    }

    public ErrorItemModel setRecommend(StoreRecommend recommend) {
        // Sets the bit that addTo checks. The index is 2, not 0, so the two must stay in step.
        this.requiredFlags.set(2);
        this.onMutation();
        this.recommend = recommend;
        return this;
    }

    @Override
    public void unbind(Object o) {
        ErrorItem view = (ErrorItem) o;
        super.unbind(view);
        // Only the listener is detached. No touch listener is removed for this view type.
        view.setListener((Function1)null);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ErrorItemModel)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            ErrorItemModel that = (ErrorItemModel)o;
            that.getClass();
            // errorImage is compared first. The int check is cheap and short-circuits before the
            // recommend comparison.
            if (this.errorImage != that.errorImage) {
                return false;
            } else {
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
    }

    public ErrorItemModel setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public int hashCode() {
        // 887503681 is 31^6
        int result = super.hashCode() * 887503681 + this.errorImage;
        // Example: super.hashCode() 0, errorImage 5, null recommend and a listener give 5, then
        // 31*5+0 = 155, then 31*155+1 = 4806.
        result = 31 * result + (this.recommend != null ? this.recommend.hashCode() : 0);
        result = 31 * result + (this.listener != null ? 1 : 0);
        return result;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void bind(Object o, EpoxyModel previousModel) {
        ErrorItem object = (ErrorItem) o;
        if (!(previousModel instanceof ErrorItemModel)) {
            // With no comparable previous model, bindItem writes the background, listener,
            // recommend and image in full.
            this.bindItem(object);
        } else {
            ErrorItemModel that = (ErrorItemModel)previousModel;
            // If this model has bit 0, nothing is written here. If only the previous model had it,
            // the background is set back to -1, the same value bindItem uses when the bit is
            // clear.
            if (this.requiredFlags.get(0)) {
                that.getClass();
            } else if (that.requiredFlags.get(0)) {
                object.setBackgroundColor(-1);
            }

            // The listener is rebound only when it switches between null and non-null. Two
            // different non-null listeners leave the old one on the view.
            if ((this.listener == null) != (that.listener == null)) {
                object.setListener(this.listener);
            }

            if (this.recommend != null) {
                if (!this.recommend.equals(that.recommend)) {
                    object.recommend = this.recommend;
                }
            } else if (that.recommend != null) {
                object.recommend = this.recommend;
            }

            // The image is set only when the id changed, for example from 0 to the error drawable.
            if (this.errorImage != that.errorImage) {
                object.setImageResourceId(this.errorImage);
            }

        }
    }

    @Override
    public void bind(Object object) {
        // The single-argument bind always writes everything, the same as a bind with no comparable
        // previous model.
        this.bindItem((ErrorItem) object);
    }

    @Override
    public EpoxyModel reset() {
        // The flags are cleared too, so bit 2 must be set again before the next addTo.
        this.requiredFlags.clear();
        this.errorImage = 0;
        this.recommend = null;
        this.listener = null;
        super.reset();
        return this;
    }

    @Override
    public void handlePostBind(Object o, int position) {
        ErrorItem object = (ErrorItem) o;
        // The check throws if a setter ran while this model was being bound.
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Checks the model did not change during bind, then sets up the retry click once the
        // properties are bound.
        object.setupClickListener();
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object o, int position) {
        ErrorItem object = (ErrorItem) o;
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The flag check runs after the add, so a missing recommend fails once the controller
        // already holds the model.
        super.addTo(controller);
        this.addWithDebugValidation(controller);
        if (!this.requiredFlags.get(2)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    @Override
    public String toString() {
        // The color entry is always printed as 0; no field holds it.
        return "ErrorItemModel_{color_Int=" + 0 + ", errorImage_Int=" + this.errorImage + ", recommend_StoreRecommend=" + this.recommend + "}" + super.toString();
    }

    public void bindItem(ErrorItem object) {
        // With bit 0 set the background becomes 0, otherwise -1. Then the listener, recommend and
        // image id are copied unconditionally.
        if (this.requiredFlags.get(0)) {
            object.setBackgroundColor(0);
        } else {
            object.setBackgroundColor(-1);
        }

        object.setListener(this.listener);
        object.recommend = this.recommend;
        object.setImageResourceId(this.errorImage);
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
        super.onVisibilityStateChanged(visibilityState, (ErrorItem) object);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalHeightVisible, int totalWidthVisible, Object object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalHeightVisible, totalWidthVisible, (ErrorItem) object);
    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // The full span count makes the error row take the whole width of a grid.
        return spanCount;
    }

    // The builder calls the home controller chains.
    public ErrorItemModel id(String id) {
        // An id overload that returns ErrorItemModel, so a chain can continue with this class's
        // own setters.
        super.id(id);
        return this;
    }

    public ErrorItemModel errorImage() {
        // Delegates to setErrorImage, which includes the onMutation call.
        return setErrorImage();
    }


    public ErrorItemModel recommend(app.feedback.data.StoreRecommend recommend) {
        // Uses the same bit 2 as setRecommend, so either call satisfies addTo.
        requiredFlags.set(2);
        onMutation();
        this.recommend = recommend;
        return this;
    }

    /**
     * A typed form of setListener that takes a callback with an Integer argument.
     */
    public ErrorItemModel listener(kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }
}
