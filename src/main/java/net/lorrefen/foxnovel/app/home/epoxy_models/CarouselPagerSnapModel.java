/*
 * Epoxy model that builds a CarouselPagerSnap view in code and pushes its public fields onto that
 * view when bound. Builder calls store a value, call onMutation and, for most attributes, set a
 * bit in requiredFlags; applyAttributes and the diffing bind read those bits to pick which setter
 * runs. addTo refuses a model whose models list was never set (bit 5). After every bind,
 * handlePostBind rebuilds the item decorations and span count from what the view itself stored,
 * then posts a layout request. reset returns every field and bit to its initial value so the
 * instance can be reused.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models;

import com.airbnb.epoxy.EpoxyViewHolder;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import app.ui.decoration.SpacingItemDecoration;
import util.DisplayUtils;

import java.util.ArrayList;
import java.util.BitSet;

public final class CarouselPagerSnapModel extends EpoxyModel implements GeneratedModel {

    /**
     * When true, binding clears the view's item animator; nothing here puts an animator back when
     * it is false.
     */
    public boolean scrollTo0 = false;

    /**
     * Bottom padding in dp, converted with DisplayUtils.dpToPx only while bit 2 is set;
     * withDefaultPadding sets it to 16.
     */
    public int paddingBottom = 0;

    /**
     * equals, hashCode and the diffing bind compare only whether this is null, so two different
     * non-null decorations count as the same.
     */
    public SpacingItemDecoration itemDecoration = null;

    /**
     * Null leaves the layout manager's span count untouched in handlePostBind; like
     * itemDecoration, only null versus non-null is compared.
     */
    public Integer spanCount = null;

    /**
     * Required before addTo; compared with ArrayList.equals, so element by element.
     */
    public ArrayList models;

    /**
     * Sent to setPaddingDp whenever bits 6 and 10 are both clear, including the -1 default when no
     * padding method was called.
     */
    public int paddingDp = -1;

    // Each bit marks an attribute that has been assigned
    public final BitSet requiredFlags = new BitSet(12);

    @Override
    public final void handlePreBind(EpoxyViewHolder holder_, Object view, int position) {
        // Epoxy validation that the model's state (as hashed by hashCode) did not change between
        // addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public final void handlePostBind(Object view, int position) {
        CarouselPagerSnap carouselPagerSnap = (CarouselPagerSnap) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // The count is read once because each removeItemDecorationAt(0) shrinks the list; the loop
        // empties it, so repeated binds never stack decorations.
        int itemDecorationCount = carouselPagerSnap.getItemDecorationCount();
        for (int i = 0; i < itemDecorationCount; i++) {
            carouselPagerSnap.removeItemDecorationAt(0);
        }
        // Re-adds only the single decoration the view stored in applyAttributes or the diffing
        // bind, or none if that was null.
        if (carouselPagerSnap.getItemDecoration() != null) {
            carouselPagerSnap.addItemDecoration(carouselPagerSnap.getItemDecoration());
        }
        // The stored span count reaches the layout manager here, after bind, and only when
        // non-null.
        if (carouselPagerSnap.getSpanCount() != null) {
            carouselPagerSnap.getManager().setSpanCount(carouselPagerSnap.getSpanCount().intValue());
        }
        // Posted rather than called directly, so the relayout runs after the current pass with the
        // new decoration and span count in place.
        carouselPagerSnap.post(carouselPagerSnap::requestLayout);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Checked after super.addTo and debug validation, so a missing setModels call surfaces as
        // an IllegalStateException while building the controller.
        if (!requiredFlags.get(5)) {
            throw new IllegalStateException("A value is required for setModels");
        }
    }

    @Override
    public final void bind(Object view) {
        applyAttributes((CarouselPagerSnap) view);
    }

    /**
     * Full bind: every attribute group is applied whatever the previous view state was. In the
     * padding group, bit 6 wins over 10, and 10 over 11. For example, after zeroPadding() bit 11
     * is set and paddingDp is 0, so the view gets setPaddingDp(0); with no padding call it gets
     * setPaddingDp(-1).
     */
    public final void applyAttributes(CarouselPagerSnap object) {
        if (requiredFlags.get(6)) {
            object.setPadding(null);
        } else if (requiredFlags.get(10)) {
            object.setPaddingRes(0);
        } else if (requiredFlags.get(11)) {
            object.setPaddingDp(paddingDp);
        } else {
            object.setPaddingDp(paddingDp);
        }
        // With defaultPadding() the bottom becomes dpToPx(16) pixels and left, top and right 0;
        // without bit 2 the bottom is the converted value of zero.
        if (requiredFlags.get(2)) {
            object.setPadding(0,0,0, (int) DisplayUtils.dpToPx(paddingBottom));
        } else {
            object.setPadding(0,0,0, (int) DisplayUtils.dpToPx((int) DisplayUtils.dpToPx(0)));
        }
        object.setHasFixedSize(false);
        // Only bit 9, set by itemCount, routes to setInitialPrefetchItemCount(0); bit 8 and the
        // default both call setNumViewsToShowOnScreen(0).
        if (requiredFlags.get(8)) {
            object.setNumViewsToShowOnScreen(0.0F);
        } else if (requiredFlags.get(9)) {
            object.setInitialPrefetchItemCount(0);
        } else {
            object.setNumViewsToShowOnScreen(0.0F);
        }
        // Stored on the view so handlePostBind can read it back through getSpanCount.
        object.setSpanCount(spanCount);
        object.setModels(models);
        if (scrollTo0) {
            object.setItemAnimator(null);
        }

        // 设置背景颜色
        if (requiredFlags.get(1)) {
            // Bit 1 is not set by any builder method in this class, so this picks 0 only if
            // another class sets that bit directly.
            object.setRootBackgroundColor(0);
        } else {
            object.setRootBackgroundColor(-1);
        }
        // Only stored here; it is attached to the RecyclerView in handlePostBind.
        object.setItemDecoration(itemDecoration);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full parent width, height of the content.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(-1, -2);
        CarouselPagerSnap carouselPagerSnap = new CarouselPagerSnap(parent.getContext());
        carouselPagerSnap.setLayoutParams(lp);
        return carouselPagerSnap;
    }

    public final CarouselPagerSnapModel withId(String id) {
        super.id(id);
        return this;
    }

    /**
     * onMutation runs before the assignment, so Epoxy can reject the change before the field is
     * modified if the model is already added.
     */
    public final CarouselPagerSnapModel setModels(ArrayList models) {
        requiredFlags.set(5);
        onMutation();
        this.models = models;
        return this;
    }

    @Override
    public final boolean equals(Object other) {
        boolean equal = true;
        if (other == this) {
            return true;
        }
        if (!(other instanceof CarouselPagerSnapModel)) {
            return false;
        }
        if (!super.equals(other)) {
            return false;
        }
        CarouselPagerSnapModel that = (CarouselPagerSnapModel)other;
        if (scrollTo0 != that.scrollTo0) {
            return false;
        }
        if (paddingBottom != that.paddingBottom) {
            return false;
        }
        // Compared only by nullness, matching hashCode.
        if (itemDecoration == null != (that.itemDecoration == null)) {
            return false;
        }
        if (spanCount == null != (that.spanCount == null)) {
            return false;
        }
        if (models != null) {
            if (!models.equals(that.models)) {
                return false;
            }
        } else if (that.models != null) {
            return false;
        }
        if (Float.compare(0.0F, .0F) != 0) {
            return false;
        }
        if (paddingDp != that.paddingDp) {
            return false;
        }
        return equal;
    }

    public final CarouselPagerSnapModel withDefaultPadding() {
        requiredFlags.set(2);
        onMutation();
        // Takes effect only through bit 2, set just above.
        paddingBottom = 16;
        return this;
    }

    public final CarouselPagerSnapModel withZeroPaddingDp() {
        requiredFlags.set(11);
        // Clearing bits 6 and 10 lets the padding if-chains in both bind methods reach the
        // paddingDp branch.
        requiredFlags.clear(6);
        requiredFlags.clear(10);
        onMutation();
        paddingDp = 0;
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    public final CarouselPagerSnapModel withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final int hashCode() {
        // Built from the same fields equals compares, with the decoration and span count
        // contributing only 1 or 0 for presence, so equal models always hash alike.
        int result = super.hashCode() * 28629151;
        result = result + (scrollTo0 ? 1 : 0);
        result = ((result * 961 + paddingBottom) * 31 + (itemDecoration != null ? 1 : 0)) * 31 + (spanCount == null ? 0 : 1);
        result = result * 31 + (models != null ? models.hashCode() : 0);
        return result * 887503681 + paddingDp;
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
        // The view is created in buildView, so there is no layout resource to set.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object view) {
        CarouselPagerSnap carouselPagerSnap = (CarouselPagerSnap) view;
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, carouselPagerSnap);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object view) {
        CarouselPagerSnap carouselPagerSnap = (CarouselPagerSnap) view;
        super.onVisibilityStateChanged(visibilityState, carouselPagerSnap);
    }

    @Override
    public final EpoxyModel reset() {
        // All flags are cleared too, so a reused model needs setModels again before addTo accepts
        // it.
        requiredFlags.clear();
        scrollTo0 = false;
        paddingBottom = 0;
        itemDecoration = null;
        spanCount = null;
        models = null;
        paddingDp = -1;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final String toString() {
        return "CarouselPagerSnapModel_{scrollTo0_Boolean=" + scrollTo0 + ", rootBackgroundColor_Int=0, paddingBottom_Int=" + paddingBottom
                + ", itemDecoration_ItemDecoration=" + itemDecoration + ", spanCount_Integer=" + spanCount + ", models_List=" + models
                + ", padding_Padding=null, hasFixedSize_Boolean=false, numViewsToShowOnScreen_Float=0.0, initialPrefetchItemCount_Int=0, paddingRes_Int=0, paddingDp_Int="
                + paddingDp + "}" + super.toString();
    }

    @Override
    public final void unbind(Object carouselPagerSnap) {
        CarouselPagerSnap carouselPagerSnap2 = (CarouselPagerSnap)carouselPagerSnap;
        super.unbind(carouselPagerSnap2);
        // Clears the values the view stored; the decoration on the RecyclerView is swapped out at
        // the next handlePostBind.
        carouselPagerSnap2.setItemDecoration(null);
        carouselPagerSnap2.setSpanCount(null);
        carouselPagerSnap2.clear();
    }

    @Override
    public final void bind(Object carouselPagerSnap, EpoxyModel previousModel) {
        CarouselPagerSnap carouselPagerSnap2 = (CarouselPagerSnap)carouselPagerSnap;
        // A previous model of another type gives no basis for a diff, so every attribute is
        // applied.
        if (!(previousModel instanceof CarouselPagerSnapModel)) {
            applyAttributes(carouselPagerSnap2);
            return;
        }
        CarouselPagerSnapModel that = (CarouselPagerSnapModel)previousModel;
        // Each group below calls a setter only when it differs from the previous model. For
        // example, current and previous both with bit 11 and paddingDp 0 cause no call, while a
        // previous paddingDp of -1 causes setPaddingDp(0).
        if (requiredFlags.get(6)) {
            if (!that.requiredFlags.get(6)) {
                carouselPagerSnap2.setPadding(null);
            }
        } else if (requiredFlags.get(10)) {
            // paddingRes is always 0, so there is nothing to update
        } else if (requiredFlags.get(11)) {
            if (paddingDp != that.paddingDp) {
                carouselPagerSnap2.setPaddingDp(paddingDp);
            }
        } else if (!that.requiredFlags.get(6)) {
            if (that.requiredFlags.get(10) || that.requiredFlags.get(11)) {
                carouselPagerSnap2.setPaddingDp(paddingDp);
            }
        } else {
            carouselPagerSnap2.setPaddingDp(paddingDp);
        }
        // Reapplied only when the value changes, or when bit 2 was set before and is clear now, so
        // the bottom goes back to zero.
        if (requiredFlags.get(2)) {
            if (paddingBottom != that.paddingBottom) {
                carouselPagerSnap2.setPadding(0,0,0, (int) DisplayUtils.dpToPx(paddingBottom));
            }
        } else if (that.requiredFlags.get(2)) {
            carouselPagerSnap2.setPadding(0,0,0, (int) DisplayUtils.dpToPx((int) DisplayUtils.dpToPx(0)));
        }
        if (requiredFlags.get(8)) {
            if (Float.compare(0.0F, 0.0F) != 0) {
                carouselPagerSnap2.setNumViewsToShowOnScreen(0.0F);
            }
        } else if (!requiredFlags.get(9) && (that.requiredFlags.get(8) || that.requiredFlags.get(9))) {
            carouselPagerSnap2.setNumViewsToShowOnScreen(0.0F);
        }
        // Only a change between null and non-null reaches the view; a change from 2 to 3 is not
        // pushed.
        if (spanCount == null != (that.spanCount == null)) {
            carouselPagerSnap2.setSpanCount(spanCount);
        }
        // The list is pushed when its elements differ or when it turned null.
        if (models != null) {
            if (!models.equals(that.models)) {
                carouselPagerSnap2.setModels(models);
            }
        } else if (that.models != null) {
            carouselPagerSnap2.setModels(models);
        }
        if (scrollTo0 != that.scrollTo0) {
            // Only a false to true change has an effect.
            if (scrollTo0) {
                carouselPagerSnap2.setItemAnimator(null);
            }
        }
        // The background goes back to -1 only when the previous model had bit 1 and this one does
        // not.
        if (!requiredFlags.get(1) && that.requiredFlags.get(1)) {
            carouselPagerSnap2.setRootBackgroundColor(-1);
        }
        if (itemDecoration == null != (that.itemDecoration == null)) {
            carouselPagerSnap2.setItemDecoration(itemDecoration);
        }
    }

    @Override
    public final EpoxyModel id(Number[] ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final EpoxyModel show(boolean visible) {
        super.show(visible);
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
    public final EpoxyModel id(CharSequence key, CharSequence[] otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always the full row width in a grid layout.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final boolean shouldSaveViewState() {
        // Epoxy saves and restores this view's state, such as its scroll position, keyed by the
        // model id.
        return true;
    }

    // The builder names the home controller chains call; each returns the model.
    public final CarouselPagerSnapModel zeroPadding() {
        return withZeroPaddingDp();
    }

    public final CarouselPagerSnapModel defaultPadding() {
        return withDefaultPadding();
    }

    /** The number of cells the carousel prefetches (flag 9). */
    public final CarouselPagerSnapModel itemCount(int count) {
        // Marks only bit 9, which makes applyAttributes call setInitialPrefetchItemCount(0) in
        // place of setNumViewsToShowOnScreen(0).
        requiredFlags.set(9);
        onMutation();
        return this;
    }

    /**
     * No flag bit: a false value and an unset field both mean the animator is left alone.
     */
    public final CarouselPagerSnapModel scrollTo0(boolean scrollTo0) {
        onMutation();
        this.scrollTo0 = scrollTo0;
        return this;
    }

    public final CarouselPagerSnapModel itemDecoration(SpacingItemDecoration itemDecoration) {
        onMutation();
        this.itemDecoration = itemDecoration;
        return this;
    }

    public final CarouselPagerSnapModel setModels(java.util.List models) {
        // Copies into a new ArrayList so the list keeps the type that equals and the diffing bind
        // compare; a null argument throws from the ArrayList constructor.
        return setModels(new ArrayList(models));
    }

    public final CarouselPagerSnapModel setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        return withSpanSizeOverride(callback);
    }
}
