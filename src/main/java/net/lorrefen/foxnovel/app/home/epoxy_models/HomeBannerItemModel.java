/*
 * Describes a full-width banner row for an Epoxy list. buildView creates a HomeBannerItem in code,
 * bind copies a position offset, a banner list and two listeners onto it, and handlePostBind then
 * calls setupBanner so the view builds from those fields. Setters call onMutation before writing,
 * and setBanners marks bit 1 of assignedFlags, which addTo requires, so banners must be set before
 * the model is added. equals and hashCode compare position and banners by value but the two
 * listeners only by whether they are null, and the partial bind uses the same tests to pick which
 * fields to push. Visibility callbacks reach the view before the base class handles them.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;
import java.util.List;

import kotlin.jvm.functions.Function2;
import listener.ActionListener;

public final class HomeBannerItemModel extends EpoxyModel implements GeneratedModel {

    /**
     * Tracks which required attributes were set. Only bit 1, for banners, is set by setBanners and
     * checked in addTo, and reset clears all bits.
     */
    public final BitSet assignedFlags = new BitSet(4);

    /**
     * Copied to the view's positionOffset on bind; defaults to 0 and takes part in equals and
     * hashCode.
     */
    public int realPosition_Int = 0;
    public List banners_List;
    /**
     * Raw Function2 handed to the view through setListener; equality only looks at whether it is
     * null.
     */
    public Function2 listener_OnActionListener = null;
    public ActionListener visibleChangeListener_ActionListener = null;

    @Override
    public void handlePostBind(Object obj, int position) {
        // Runs after bind, so setupBanner sees the offset, banners and listeners already copied
        // onto the view.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        ((HomeBannerItem) obj).setupBanner();
    }

    @Override
    public int getDefaultLayout() {
        // Views come from buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public View buildView(ViewGroup parent) {
        HomeBannerItem homeBannerItem = new HomeBannerItem(parent.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the banner spans the parent's width and
        // takes the height it needs.
        homeBannerItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return homeBannerItem;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object obj, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(Object obj, EpoxyModel previouslyBoundModel) {
        HomeBannerItem homeBannerItem = (HomeBannerItem) obj;
        // With no earlier model of this type to compare against, every field is copied, just as
        // bind(Object) does.
        if (!(previouslyBoundModel instanceof HomeBannerItemModel)) {
            homeBannerItem.positionOffset = realPosition_Int;
            homeBannerItem.setVisibleChangeListener(visibleChangeListener_ActionListener);
            homeBannerItem.setListener(listener_OnActionListener);
            homeBannerItem.banners = banners_List;
            return;
        }
        HomeBannerItemModel homeBannerItemModel = (HomeBannerItemModel) previouslyBoundModel;
        // Otherwise only fields that differ from the previous model are written. A position change
        // from 3 to 5 sets positionOffset, while equal banners leave the view's list untouched.
        if (realPosition_Int != homeBannerItemModel.realPosition_Int) {
            homeBannerItem.positionOffset = realPosition_Int;
        }
        // A listener counts as changed only when one side is null and the other is not, the same
        // test equals uses, so swapping one non-null listener for another is not pushed here.
        if ((visibleChangeListener_ActionListener == null) != (homeBannerItemModel.visibleChangeListener_ActionListener == null)) {
            homeBannerItem.setVisibleChangeListener(visibleChangeListener_ActionListener);
        }
        if ((listener_OnActionListener == null) != (homeBannerItemModel.listener_OnActionListener == null)) {
            homeBannerItem.setListener(listener_OnActionListener);
        }
        // Banners are compared with equals. A differing non-null list is assigned, and a switch
        // from a non-null list to null also assigns null.
        if (banners_List != null) {
            if (!banners_List.equals(homeBannerItemModel.banners_List)) {
                homeBannerItem.banners = banners_List;
                return;
            }
            return;
        } else if (homeBannerItemModel.banners_List != null) {
            homeBannerItem.banners = banners_List;
            return;
        } else {
            return;
        }
    }

    @Override
    public void unbind(Object obj) {
        HomeBannerItem homeBannerItem = (HomeBannerItem) obj;
        super.unbind(homeBannerItem);
        // After the base unbind, both listeners are cleared so the recycled view no longer holds
        // the handlers this model supplied.
        homeBannerItem.setListener(null);
        homeBannerItem.setVisibleChangeListener(null);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object obj) {
        HomeBannerItem homeBannerItem = (HomeBannerItem) obj;
        // Each visibility change first calls logBannerView on the view, then runs the base
        // handling.
        homeBannerItem.logBannerView();
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, homeBannerItem);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object obj) {
        HomeBannerItem homeBannerItem = (HomeBannerItem) obj;
        // The new visibility state goes to the view's onPageStateChanged before the base class
        // sees it.
        homeBannerItem.onPageStateChanged(visibilityState);
        super.onVisibilityStateChanged(visibilityState, homeBannerItem);
    }

    /**
     * This and the other overrides that only call super return this so calls can keep chaining,
     * though their return type stays EpoxyModel.
     */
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
    public EpoxyModel layout(int i) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes every span, so in a grid the banner fills a whole row.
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
        // Throws when setBanners has not been called since construction or the last reset; the
        // base addTo and validation have already run.
        if (!this.assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for banners");
        }
    }

    public HomeBannerItemModel withStringId(String str) {
        super.id(str);
        return this;
    }

    public HomeBannerItemModel setRealPosition(int i) {
        onMutation();
        realPosition_Int = i;
        return this;
    }

    public HomeBannerItemModel setBanners(List list) {
        // Null is rejected before the flag is set, so once bit 1 is set banners_List holds a list
        // until reset.
        if (list == null) {
            throw new IllegalArgumentException("banners cannot be null");
        }
        this.assignedFlags.set(1);
        // onMutation runs before the write, so the base class checks the change before the field
        // is altered.
        onMutation();
        banners_List = list;
        return this;
    }

    public HomeBannerItemModel setListener(Function2 listener) {
        onMutation();
        listener_OnActionListener = listener;
        return this;
    }

    public HomeBannerItemModel setVisibleChangeListener(ActionListener actionListener) {
        onMutation();
        visibleChangeListener_ActionListener = actionListener;
        return this;
    }

    @Override
    public EpoxyModel reset() {
        // Returns every field to its default and clears the flag, so the model needs banners again
        // before addTo accepts it.
        this.assignedFlags.clear();
        realPosition_Int = 0;
        banners_List = null;
        listener_OnActionListener = null;
        visibleChangeListener_ActionListener = null;
        super.reset();
        return this;
    }

    @Override
    public void bind(Object obj) {
        HomeBannerItem homeBannerItem = (HomeBannerItem) obj;
        homeBannerItem.positionOffset = realPosition_Int;
        homeBannerItem.setVisibleChangeListener(visibleChangeListener_ActionListener);
        homeBannerItem.setListener(listener_OnActionListener);
        homeBannerItem.banners = banners_List;
    }

    public HomeBannerItemModel withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HomeBannerItemModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        HomeBannerItemModel homeBannerItemModel = (HomeBannerItemModel) obj;
        homeBannerItemModel.getClass();
        // Position and banners are compared by value, and the two listeners below only by
        // null-ness.
        if (realPosition_Int != homeBannerItemModel.realPosition_Int) {
            return false;
        }
        if (banners_List != null) {
            if (!banners_List.equals(homeBannerItemModel.banners_List)) {
                return false;
            }
        } else if (homeBannerItemModel.banners_List != null) {
            return false;
        }
        if ((listener_OnActionListener == null) != (homeBannerItemModel.listener_OnActionListener == null)) {
            return false;
        }
        if ((visibleChangeListener_ActionListener == null) != (homeBannerItemModel.visibleChangeListener_ActionListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the base hash, position, banner hash and one bit per non-null listener, wrapping
        // on int overflow. With base hash 0, position 2, no banners and only listener set:
        // ((2*31+0)*31+1)*31+0 = 59613.
        return (((((((super.hashCode() * 28629151) + realPosition_Int) * 31) + (banners_List != null ? banners_List.hashCode() : 0)) * 31) + (listener_OnActionListener != null ? 1 : 0)) * 31) + (visibleChangeListener_ActionListener != null?1:0);
    }

    @Override
    public String toString() {
        // Listeners are left out of the text.
        return "HomeBannerItemModel_{realPosition_Int=" + realPosition_Int + ", banners_List=" + banners_List + "}" + super.toString();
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
    public EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    // The builder names the home controller chain calls.
    public HomeBannerItemModel id(String id) {
        // Forwards to withStringId, so a String argument takes this overload rather than
        // id(CharSequence) and keeps the HomeBannerItemModel return type.
        return withStringId(id);
    }

    public HomeBannerItemModel banners(List banners) {
        return setBanners(banners);
    }

    /**
     * Stores the position as realPosition_Int, which bind later copies to the view's
     * positionOffset.
     */
    public HomeBannerItemModel current(int position) {
        return setRealPosition(position);
    }

    /**
     * The typed parameter narrows what callers may pass, but it is stored in the raw Function2
     * field.
     */
    public HomeBannerItemModel listener(Function2<? super Integer, ? super app.feedback.data.BannerItem, kotlin.Unit> listener) {
        return setListener(listener);
    }

    public HomeBannerItemModel visibleListener(
            ActionListener<? super app.feedback.data.BannerItem, ? super Integer, ? super Boolean> listener) {
        return setVisibleChangeListener(listener);
    }
}
