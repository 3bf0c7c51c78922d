/*
 * Describes one full-width row in an Epoxy list that shows a recommended book through a
 * FreeOrderRecommendItem view built in code. Callers fill it through the chained setters. Of
 * these, recommend, posId and sensorData are required and recorded in setFlags, and addTo rejects
 * the model if any is missing. On binding, the fields are copied onto the view; when the view last
 * showed another model of this class, only the changed fields are copied. handlePostBind then
 * calls bindData so the view renders them. Visibility state events become calls of the two
 * visibility listeners, each passed the row's sensor data.
 */
package net.lorrefen.foxnovel.app.library.freeorder.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import model.RecommendBook;

import kotlin.jvm.functions.Function2;

import net.lorrefen.foxnovel.app.home.ItemSensorData;

public final class FreeOrderRecommendItemModel extends EpoxyModel implements GeneratedModel {

    /**
     * The book shown by the row; required, and marked by bit 1 of setFlags.
     */
    public RecommendBook recommend;

    public String posId;

    public ItemSensorData sensorData;

    /**
     * Records which required setters have run: bit 1 for recommend, bit 2 for posId and bit 3 for
     * sensorData; addTo reads these three bits.
     */
    public final BitSet setFlags = new BitSet(7);

    /**
     * Compared in equals and hashCode, so a new position makes the row count as changed, but
     * neither bind ever passes it to the view.
     */
    public int realPos = 0;

    /**
     * The three listeners are compared only by whether they are null, in equals, hashCode and the
     * diffing bind.
     */
    public Function2 listener = null;

    public Function2 visibleChangeListener = null;

    public Function2 fullVisibleChangeListener = null;

    @Override
    public final void handlePostBind(Object obj, int position) {
        FreeOrderRecommendItem freeOrderRecommendItem = (FreeOrderRecommendItem) obj;
        // Compares the model's state with the state recorded when it was added, and throws if a
        // setter changed it during bind.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after bind has copied the fields onto the view, so bindData renders the new values.
        freeOrderRecommendItem.bindData();
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The checks run in the order posId, sensorData, recommend, so when several are missing
        // the message names the first of these.
        BitSet bitSet = setFlags;
        if (!bitSet.get(2)) {
            throw new IllegalStateException("A value is required for posId");
        }
        if (!bitSet.get(3)) {
            throw new IllegalStateException("A value is required for sensorData");
        }
        if (!bitSet.get(1)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, Object obj, int position) {
        FreeOrderRecommendItem freeOrderRecommendItem = (FreeOrderRecommendItem) obj;
        // Same check as after binding, but it catches changes made between adding the model and
        // binding it.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public final void bind(Object obj) {
        FreeOrderRecommendItem freeOrderRecommendItem = (FreeOrderRecommendItem) obj;
        // Copies every field except realPos; listeners go through setters, while the data fields
        // are assigned directly.
        freeOrderRecommendItem.posId = this.posId;
        freeOrderRecommendItem.setVisibleChangeListener(this.visibleChangeListener);
        freeOrderRecommendItem.setFullVisibleChangeListener(this.fullVisibleChangeListener);
        freeOrderRecommendItem.sensorData = this.sensorData;
        freeOrderRecommendItem.setListener(this.listener);
        freeOrderRecommendItem.recommend = this.recommend;
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        FreeOrderRecommendItem freeOrderRecommendItem = new FreeOrderRecommendItem(viewGroup.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row takes the full parent width and its
        // height follows its content.
        freeOrderRecommendItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return freeOrderRecommendItem;
    }

    /**
     * Works like id(CharSequence) but returns this class, so a chain can go on to the typed
     * setters.
     */
    public final FreeOrderRecommendItemModel withStringId(String str) {
        super.id(str);
        return this;
    }

    public final FreeOrderRecommendItemModel withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FreeOrderRecommendItemModel)) {
            return false;
        }
        // The base model state must match before any field of this class is compared.
        if (!super.equals(obj)) {
            return false;
        }
        FreeOrderRecommendItemModel other = (FreeOrderRecommendItemModel) obj;
        other.getClass();
        if (this.realPos != other.realPos) {
            return false;
        }
        RecommendBook recommendBook = this.recommend;
        if (recommendBook == null ? other.recommend != null : !recommendBook.equals(other.recommend)) {
            return false;
        }
        String posId = this.posId;
        String posId2 = other.posId;
        if (posId == null ? posId2 != null : !posId.equals(posId2)) {
            return false;
        }
        ItemSensorData sensorData = this.sensorData;
        ItemSensorData sensorData2 = other.sensorData;
        if (sensorData == null ? sensorData2 != null : !sensorData.equals(sensorData2)) {
            return false;
        }
        // Listeners count as equal when both are set or both are null, so swapping one non-null
        // lambda for another does not by itself mark the model changed.
        if ((this.listener == null) != (other.listener == null)) {
            return false;
        }
        if ((this.visibleChangeListener == null) != (other.visibleChangeListener == null)) {
            return false;
        }
        return (this.fullVisibleChangeListener == null) == (other.fullVisibleChangeListener == null);
    }

    @Override
    public final int getDefaultLayout() {
        // The view comes from buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The row always spans the whole line: in a three-column grid this returns 3.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int hashCode() {
        // Follows equals field by field: nullable fields add 0 when null and each listener adds 1
        // or 0, so models that equals treats as equal hash alike. With realPos 2 and recommend
        // null, this step gives (super.hashCode() * 28629151 + 2) * 31.
        int hashCode = (((super.hashCode() * 28629151) + this.realPos) * 31) + (this.recommend != null ? this.recommend.hashCode() : 0);
        String posId = this.posId;
        int hashCode2 = hashCode * 31;
        int sensorHash = 0;
        int hashCode3 = (hashCode2 + (posId != null ? posId.hashCode() : 0)) * 31;
        ItemSensorData sensorData = this.sensorData;
        if (sensorData != null) {
            sensorHash = sensorData.hashCode();
        }
        return ((((((hashCode3 + sensorHash) * 31) + (this.listener != null ? 1 : 0)) * 31) + (this.visibleChangeListener != null ? 1 : 0)) * 31) + (this.fullVisibleChangeListener != null ? 1 : 0);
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
        // The view is created in buildView, so a layout resource cannot be set.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object obj) {
        FreeOrderRecommendItem freeOrderRecommendItem = (FreeOrderRecommendItem) obj;
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, freeOrderRecommendItem);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object obj) {
        FreeOrderRecommendItem freeOrderRecommendItem = (FreeOrderRecommendItem) obj;
        // States 6 and 5 call visibleChangeListener with false and true; states 4 and 3 call
        // fullVisibleChangeListener with true and false. States 0, 1, 2 and any other value call
        // no listener.
        if (visibilityState != 6) {
            if (visibilityState != 5) {
                if (visibilityState != 4) {
                    if (visibilityState != 3) {
                        if (visibilityState == 0 || visibilityState == 1 || visibilityState == 2) {
                            String str5 = freeOrderRecommendItem.getRecommend().bookName;
                            int bookId5 = freeOrderRecommendItem.getRecommend().bookId;
                        } else {
                            freeOrderRecommendItem.getClass();
                        }
                    } else {
                        Function2 fullVisibleListener = freeOrderRecommendItem.fullVisibleChangeListener;
                        if (fullVisibleListener != null) {
                            fullVisibleListener.invoke(Boolean.FALSE, freeOrderRecommendItem.getSensorData());
                        }
                        String str = freeOrderRecommendItem.getRecommend().bookName;
                        int bookId = freeOrderRecommendItem.getRecommend().bookId;
                    }
                } else {
                    Function2 fullVisibleListener2 = freeOrderRecommendItem.fullVisibleChangeListener;
                    if (fullVisibleListener2 != null) {
                        fullVisibleListener2.invoke(Boolean.TRUE, freeOrderRecommendItem.getSensorData());
                    }
                    String str2 = freeOrderRecommendItem.getRecommend().bookName;
                    int bookId2 = freeOrderRecommendItem.getRecommend().bookId;
                }
            } else {
                Function2 visibleListener = freeOrderRecommendItem.visibleChangeListener;
                if (visibleListener != null) {
                    visibleListener.invoke(Boolean.TRUE, freeOrderRecommendItem.getSensorData());
                }
                String str3 = freeOrderRecommendItem.getRecommend().bookName;
                int bookId3 = freeOrderRecommendItem.getRecommend().bookId;
            }
        } else {
            Function2 visibleListener2 = freeOrderRecommendItem.visibleChangeListener;
            if (visibleListener2 != null) {
                visibleListener2.invoke(Boolean.FALSE, freeOrderRecommendItem.getSensorData());
            }
            String str4 = freeOrderRecommendItem.getRecommend().bookName;
            int bookId4 = freeOrderRecommendItem.getRecommend().bookId;
        }
        // The base handler runs after the listener call in every branch.
        super.onVisibilityStateChanged(visibilityState, freeOrderRecommendItem);
    }

    @Override
    public final EpoxyModel reset() {
        // Clearing the bits makes addTo demand the required setters again once the model is
        // reused.
        this.setFlags.clear();
        this.realPos = 0;
        this.recommend = null;
        this.posId = null;
        this.sensorData = null;
        this.listener = null;
        this.visibleChangeListener = null;
        this.fullVisibleChangeListener = null;
        // Fields are cleared before the base reset runs.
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
        // Listeners are left out; only the data fields and the base description appear.
        return "FreeOrderRecommendItemModel_{realPos_Int=" + this.realPos + ", recommend_RecommendBook=" + this.recommend + ", posId_String=" + this.posId + ", sensorData_ItemSensorData=" + this.sensorData + "}" + super.toString();
    }

    @Override
    public final void unbind(Object obj) {
        FreeOrderRecommendItem freeOrderRecommendItem = (FreeOrderRecommendItem) obj;
        super.unbind(freeOrderRecommendItem);
        // Listeners are dropped so a recycled view keeps no callbacks from this model; posId,
        // sensorData and recommend stay until the next bind overwrites them.
        freeOrderRecommendItem.setListener(null);
        freeOrderRecommendItem.setVisibleChangeListener(null);
        freeOrderRecommendItem.setFullVisibleChangeListener(null);
    }

    @Override
    public final EpoxyModel id(Number[] ids) {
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
    public final EpoxyModel id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, CharSequence[] otherKeys) {
        super.id(charSequence, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, long id) {
        super.id(charSequence, id);
        return this;
    }

    @Override
    public final void bind(Object obj, EpoxyModel previouslyBoundModel) {
        FreeOrderRecommendItem freeOrderRecommendItem = (FreeOrderRecommendItem) obj;
        // With no previous model of this class to compare against, every field is copied, as in
        // bind(Object).
        if (!(previouslyBoundModel instanceof FreeOrderRecommendItemModel)) {
            freeOrderRecommendItem.posId = this.posId;
            freeOrderRecommendItem.setVisibleChangeListener(this.visibleChangeListener);
            freeOrderRecommendItem.setFullVisibleChangeListener(this.fullVisibleChangeListener);
            freeOrderRecommendItem.sensorData = this.sensorData;
            freeOrderRecommendItem.setListener(this.listener);
            freeOrderRecommendItem.recommend = this.recommend;
            return;
        }
        FreeOrderRecommendItemModel freeOrderRecommendItemModel = (FreeOrderRecommendItemModel) previouslyBoundModel;
        String posId = this.posId;
        String posId2 = freeOrderRecommendItemModel.posId;
        // From here each data field is set only when it differs from the previous model's value.
        if (posId == null ? posId2 != null : !posId.equals(posId2)) {
            freeOrderRecommendItem.posId = this.posId;
        }
        Function2 function2 = this.visibleChangeListener;
        // A listener is passed on only when one model has it null and the other does not.
        if ((function2 == null) != (freeOrderRecommendItemModel.visibleChangeListener == null)) {
            freeOrderRecommendItem.setVisibleChangeListener(function2);
        }
        Function2 function22 = this.fullVisibleChangeListener;
        if ((function22 == null) != (freeOrderRecommendItemModel.fullVisibleChangeListener == null)) {
            freeOrderRecommendItem.setFullVisibleChangeListener(function22);
        }
        ItemSensorData sensorData = this.sensorData;
        ItemSensorData sensorData2 = freeOrderRecommendItemModel.sensorData;
        if (sensorData == null ? sensorData2 != null : !sensorData.equals(sensorData2)) {
            freeOrderRecommendItem.sensorData = this.sensorData;
        }
        Function2 function23 = this.listener;
        if ((function23 == null) != (freeOrderRecommendItemModel.listener == null)) {
            freeOrderRecommendItem.setListener(function23);
        }
        RecommendBook recommendBook = this.recommend;
        RecommendBook recommendBook2 = freeOrderRecommendItemModel.recommend;
        if (recommendBook == null ? recommendBook2 != null : !recommendBook.equals(recommendBook2)) {
            freeOrderRecommendItem.recommend = this.recommend;
        }
        // A changed realPos leaves the view untouched.
        if (this.realPos != freeOrderRecommendItemModel.realPos) {
            freeOrderRecommendItem.getClass();
        }
    }

    // The builder setters that Epoxy's processor writes, called by FreeOrderController.
    public final FreeOrderRecommendItemModel recommend(RecommendBook recommend) { setFlags.set(1); onMutation(); this.recommend = recommend; return this; }
    /**
     * recommend, posId and sensorData each set their bit for the addTo check; every setter calls
     * onMutation before writing, so the base class can act on changes to a model already in use.
     */
    public final FreeOrderRecommendItemModel posId(String posId) { setFlags.set(2); onMutation(); this.posId = posId; return this; }
    public final FreeOrderRecommendItemModel sensorData(ItemSensorData sensorData) { setFlags.set(3); onMutation(); this.sensorData = sensorData; return this; }
    /**
     * realPos and the three listeners set no bit, so they are optional and keep their reset values
     * of 0 and null.
     */
    public final FreeOrderRecommendItemModel realPos(int realPos) { onMutation(); this.realPos = realPos; return this; }
    /**
     * Typed to take a book and a string; bind passes it to the view through setListener.
     */
    public final FreeOrderRecommendItemModel clickListener(Function2<? super RecommendBook, ? super String, kotlin.Unit> listener) { onMutation(); this.listener = listener; return this; }
    public final FreeOrderRecommendItemModel visibleChangeListener(Function2<? super Boolean, ? super ItemSensorData, kotlin.Unit> listener) { onMutation(); this.visibleChangeListener = listener; return this; }
    public final FreeOrderRecommendItemModel fullVisibleChangeListener(Function2<? super Boolean, ? super ItemSensorData, kotlin.Unit> listener) { onMutation(); this.fullVisibleChangeListener = listener; return this; }
}
