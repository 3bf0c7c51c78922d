/*
 * Describes one full-width banner row for an Epoxy controller. Builder setters store the banner
 * list and two listeners, and addTo rejects the model if no list was set. The bind methods copy
 * those values onto a FreeOrderBannerItem view built in code; when a previous model is given, only
 * values that differ are pushed, and handlePostBind then lets the view apply them. Listeners count
 * only by whether they are null, in the diff, equals and hashCode alike, so swapping one non-null
 * listener for another is not seen as a change.
 */
package net.lorrefen.foxnovel.app.library.freeorder.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;

import java.util.BitSet;
import java.util.List;

import kotlin.jvm.functions.Function2;

public final class FreeOrderBannerItemModel extends EpoxyModel implements GeneratedModel {

    /**
     * Only bit 0 is used: the banners setter sets it, addTo reads it and reset clears it.
     */
    public final BitSet assignedFlags = new BitSet(3);
    public List banners;
    public Function2 listener = null;
    public listener.ActionListener visibleChangeListener = null;


    /**
     * Runs after the bind calls, so applyProps sees the final banners and listeners together.
     */
    @Override
    public void handlePostBind(Object object, int position) {
        FreeOrderBannerItem freeOrderBannerItem = (FreeOrderBannerItem)object;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        freeOrderBannerItem.applyProps();
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Checked after super.addTo and debug validation, so a model without banners fails when it
        // is added, not later at bind time.
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for banners");
        }
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }


    /**
     * Full bind used when there is no earlier model: every value is copied, null listeners
     * included.
     */
    @Override
    public void bind(Object object) {
        FreeOrderBannerItem view = (FreeOrderBannerItem) object;
        view.setVisibleChangeListener(visibleChangeListener);
        view.setListener(listener);
        view.banners = this.banners;
    }

    @Override// com.airbnb.epoxy.EpoxyModel
    public void bind(Object object, EpoxyModel previousModel) {
        FreeOrderBannerItem view = (FreeOrderBannerItem) object;
        // A previous model of another type gives nothing to diff against, so everything is copied
        // as in the plain bind.
        if (!(previousModel instanceof FreeOrderBannerItemModel)) {
            view.setVisibleChangeListener(visibleChangeListener);
            view.setListener(listener);
            view.banners = this.banners;
            return;
        }
        FreeOrderBannerItemModel that = (FreeOrderBannerItemModel) previousModel;
        // Only a change between null and non-null counts; a different non-null listener leaves the
        // view's current one in place.
        if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
            view.setVisibleChangeListener(visibleChangeListener);
        }
        if ((listener == null) != (that.listener == null)) {
            view.setListener(listener);
        }
        // Banners are compared with equals, so a new list with the same elements does not reassign
        // the view's field.
        if (banners != null ? !banners.equals(that.banners) : that.banners != null) {
            view.banners = this.banners;
        }
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public View buildView(ViewGroup parent) {
        FreeOrderBannerItem freeOrderBannerItem = new FreeOrderBannerItem(parent.getContext());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        freeOrderBannerItem.setLayoutParams(new android.view.ViewGroup.MarginLayoutParams(-1, -2));
        return freeOrderBannerItem;
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void unbind(Object object) {
        FreeOrderBannerItem view = (FreeOrderBannerItem) object;
        // Dropping both listeners keeps a recycled view from calling back into handlers of a model
        // that no longer owns it.
        super.unbind(view);
        view.setListener(null);
        view.setVisibleChangeListener(null);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityStateChanged(int visibilityState, Object object) {
        FreeOrderBannerItem view = (FreeOrderBannerItem) object;
        // The view gets the new state before the base class handles it.
        view.applyState(visibilityState);
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (FreeOrderBannerItem) object);
    }

    /**
     * A fixed string id: every model built with this shares it, so Epoxy treats them as the same
     * item.
     */
    public FreeOrderBannerItemModel withDefaultId() {
        super.id("freeOrderBannerItem");
        return this;
    }



    public FreeOrderBannerItemModel withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback)
    {super.spanSizeOverride(callback);return this;}


    // com.airbnb.epoxy.EpoxyModel
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof FreeOrderBannerItemModel)) {
            return false;
        }
        // The base equals compares Epoxy's own fields, such as the id, before the banner fields
        // are checked.
        if (!super.equals(object)) {
            return false;
        }
        FreeOrderBannerItemModel freeOrderBannerItemModel = (FreeOrderBannerItemModel) object;
        freeOrderBannerItemModel.getClass();
        // Banners are compared by equals and listeners only by null-ness, matching the diff in
        // bind.
        return !((banners != null ? !banners.equals(freeOrderBannerItemModel.banners) : freeOrderBannerItemModel.banners != null) || ((listener == null) != (freeOrderBannerItemModel.listener == null)) || ((visibleChangeListener == null) != (freeOrderBannerItemModel.visibleChangeListener == null)));

    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public int hashCode() {
        int result = super.hashCode();
        // Same rule as equals: banners hash by content, and each listener adds 1 or 0 for present
        // or absent.
        result = 28629151 * result + (banners != null ? banners.hashCode() : 0);
        return ((((result * 31) + (listener != null ? 1 : 0)) * 31) + (visibleChangeListener != null ? 1 : 0));

    }

    @Override // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    // com.airbnb.epoxy.EpoxyModel
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Returns the full span count, so the banner always fills a whole grid row.
        return spanCount;
    }


    // com.airbnb.epoxy.EpoxyModel
    public EpoxyModel reset() {
        // Clearing the flags re-arms the banners requirement checked in addTo.
        assignedFlags.clear();
        banners = null;
        listener = null;
        visibleChangeListener = null;
        super.reset();
        return this;
    }

    // com.airbnb.epoxy.EpoxyModel
    public String toString() {
        return "FreeOrderBannerItemModel_{banners_List=" + banners + "}" + super.toString();
    }


    @Override
    public EpoxyModel id(Number[] objArr) {
        // The id overloads forward to the base class and return this so calls can chain.
        super.id(objArr);
        return this;
    }

    @Override
    public EpoxyModel layout(int view_id) {
        // The view is created in buildView, so a layout resource can never be set.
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

    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence charSequence, long j) {
        super.id(charSequence, j);
        return this;
    }
    public EpoxyModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }
    public int getViewType()
    {
        return 0;
    }

    @Override
    public EpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    public int getDefaultLayout()
    {
        // Throws for the same reason as layout: there is no default layout resource.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");

    }

    @Override
    public EpoxyModel hide() {
        super.hide();
        return this;
    }

    public EpoxyModel id(CharSequence charSequence1, CharSequence[] charSequence2) {
        super.id(charSequence1, charSequence2);
        return this;
    }

    // The builder setters that Epoxy's processor writes, called by FreeOrderController.
    public FreeOrderBannerItemModel banners(List<com.elritix.domain.model.ActOperation> banners) { assignedFlags.set(0); onMutation(); this.banners = banners; return this; }
    /**
     * The listener setters set no flag, so listeners stay optional. As with banners, onMutation
     * runs before the field changes so Epoxy can reject edits to a model already added to a
     * controller.
     */
    public FreeOrderBannerItemModel listener(Function2<? super Integer, ? super com.elritix.domain.model.ActOperation, kotlin.Unit> listener) { onMutation(); this.listener = listener; return this; }
    public FreeOrderBannerItemModel visibleChangeListener(listener.ActionListener<? super com.elritix.domain.model.ActOperation, ? super Integer, ? super Boolean> visibleChangeListener) { onMutation(); this.visibleChangeListener = visibleChangeListener; return this; }
}
