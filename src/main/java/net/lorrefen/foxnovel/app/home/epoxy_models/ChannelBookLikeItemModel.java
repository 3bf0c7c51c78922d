/*
 * Describes one full-width book row of the home screen for an Epoxy list. It carries a Book, its
 * ItemSensorData and three optional callbacks into a ChannelBookLikeItem view that is built in
 * code. A controller configures the model with chained setters, and addTo throws unless both book
 * and sensorData were set. On bind the fields are copied onto the view: all at once, or, when a
 * previous model of this class is given, only those that differ. handlePostBind then calls
 * bindData to render. Visibility states reported by Epoxy are forwarded to the view's callbacks,
 * and unbind detaches all four callbacks from the view.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import app.feedback.data.Book;
import net.lorrefen.foxnovel.app.home.ItemSensorData;

import java.util.BitSet;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChannelBookLikeItemModel extends com.airbnb.epoxy.EpoxyModel implements GeneratedModel {
    /**
     * Records which required setters ran: bit 1 for book and bit 2 for sensorData. addTo reads
     * these bits and reset clears them. Passing null to a setter still sets its bit, so an
     * explicit null passes the check.
     */
    public final BitSet requiredFields = new BitSet(7);
    public Book book;
    public ItemSensorData sensorData;
    /**
     * Callbacks default to null. equals, hashCode and the diffing bind only look at whether each
     * one is null, not at which function it holds.
     */
    public Function2 listener = null;
    public Function1 tagListener = null;
    public Function2 visibleChangeListener = null;

    @Override
    public final View buildView(final ViewGroup viewGroup) {
        // The view is created in code instead of inflated, which is why getDefaultLayout and
        // layout throw. Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT.
        final View onCreate = new ChannelBookLikeItem(viewGroup.getContext());
        onCreate.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return onCreate;
    }
    
    /**
     * Full bind, used when there is no comparable previous model. The full-visibility callback is
     * always cleared here. book and sensorData are plain field writes that only take effect when
     * handlePostBind calls bindData.
     */
    public final void bindItem(final ChannelBookLikeItem channelBookLikeItem) {
        channelBookLikeItem.setVisibleChangeListener(this.visibleChangeListener);
        channelBookLikeItem.setFullVisibleChangeListener(null);
        channelBookLikeItem.book = this.book;
        channelBookLikeItem.sensorData = this.sensorData;
        channelBookLikeItem.setListener(this.listener);
        channelBookLikeItem.setTagListener(this.tagListener);
    }
    
    /**
     * Narrows the return type to this class so a chain can go straight on to book and sensorData.
     */
    public final ChannelBookLikeItemModel id(final String id) {
        super.id(id);
        return this;
    }
    
    @Override
    public final void addTo(final com.airbnb.epoxy.EpoxyController controller) {
        // The model is already added to the controller when the required-field checks run, so a
        // missing value throws after the add. book is checked first, so with both unset the
        // message names book.
        super.addTo(controller);
        this.addWithDebugValidation(controller);
        if (!this.requiredFields.get(1)) {
            throw new IllegalStateException("A value is required for book");
        }
        if (this.requiredFields.get(2)) {
            return;
        }
        throw new IllegalStateException("A value is required for sensorData");
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ChannelBookLikeItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final ChannelBookLikeItemModel channelBookLikeItemModel = (ChannelBookLikeItemModel)o;
        // Value fields are compared with their own equals, but listeners only by null-ness.
        // Replacing one non-null listener with another therefore keeps the models equal, and a
        // diff alone will not rebind for that change.
        if (this.book != null ? !this.book.equals(channelBookLikeItemModel.book) : channelBookLikeItemModel.book != null) {
            return false;
        }
        if (this.sensorData != null ? !this.sensorData.equals(channelBookLikeItemModel.sensorData) : channelBookLikeItemModel.sensorData != null) {
            return false;
        }
        if ((this.listener == null) != (channelBookLikeItemModel.listener == null)) {
            return false;
        }
        if ((this.tagListener == null) != (channelBookLikeItemModel.tagListener == null)) {
            return false;
        }
        return (this.visibleChangeListener == null) == (channelBookLikeItemModel.visibleChangeListener == null);
    }
    
    public final ChannelBookLikeItemModel listener(final Function2<? super Book, ? super ItemSensorData, kotlin.Unit> listener) {
        // onMutation lets the Epoxy base class detect a change made to a model after it was added.
        this.onMutation();
        this.listener = listener;
        return this;
    }
    
    public final ChannelBookLikeItemModel book(final Book book) {
        // The bit is set before the value is stored, and it is set even when book is null.
        this.requiredFields.set(1);
        this.onMutation();
        this.book = book;
        return this;
    }
    
    public final ChannelBookLikeItemModel sensorData(final ItemSensorData sensorData) {
        this.requiredFields.set(2);
        this.onMutation();
        this.sensorData = sensorData;
        return this;
    }
    
    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }
    
    @Override
    public final int getViewType() {
        // No layout resource backs this view, so 0 is returned instead of a layout id.
        return 0;
    }
    
    public final ChannelBookLikeItemModel overrideSpanSize(final com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }
    
    @Override
    public final int hashCode() {
        // Folds the fields onto the base hash with factor 31. Each listener contributes 0 or 1 at
        // its own slot. With all else equal, a non-null visibleChangeListener raises the result by
        // 31, tagListener by 31*31 = 961, and listener by 31^3 = 29791. Int overflow wraps
        // silently. Epoxy compares this value in validateStateHasNotChangedSinceAdded.
        final int base = super.hashCode() * 887503681;
        int hashCode;
        if (this.book != null) {
            hashCode = this.book.hashCode();
        }
        else {
            hashCode = 0;
        }
        final int withBook = (base + hashCode) * 31;
        int hashCode2;
        if (this.sensorData != null) {
            hashCode2 = this.sensorData.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        return ((((withBook + hashCode2) * 31 + ((this.listener != null) ? 1 : 0)) * 31 + ((this.tagListener != null) ? 1 : 0)) * 31 + ((this.visibleChangeListener != null) ? 1 : 0)) * 31;
    }
    
    @Override
    public final com.airbnb.epoxy.EpoxyModel hide() {
        super.hide();
        return this;
    }
    
    public final ChannelBookLikeItemModel tagListener(final Function1 tagListener) {
        this.onMutation();
        this.tagListener = tagListener;
        return this;
    }
    
    @Override
    public final com.airbnb.epoxy.EpoxyModel id(final long id) {
        super.id(id);
        return this;
    }
    
    public final ChannelBookLikeItemModel visibleChangeListener(final Function2<? super Boolean, ? super ItemSensorData, kotlin.Unit> visibleChangeListener) {
        this.onMutation();
        this.visibleChangeListener = visibleChangeListener;
        return this;
    }
    
    @Override
    public final com.airbnb.epoxy.EpoxyModel layout(final int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }
    
    @Override
    public final void onVisibilityChanged(final float percentVisibleHeight, final float percentVisibleWidth, final int visibleHeight, final int visibleWidth, final Object o) {
        // Casts to the row view. The percentages and sizes reach Epoxy's base handler unchanged.
        final ChannelBookLikeItem channelBookLikeItem = (ChannelBookLikeItem)o;
        final String title = channelBookLikeItem.getBook().title;
        final int bookId = channelBookLikeItem.getBook().bookId;
        System.identityHashCode(channelBookLikeItem);
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, channelBookLikeItem);
    }
    
    @Override
    public final void onVisibilityStateChanged(final int visibilityState, final Object o) {
        final ChannelBookLikeItem channelBookLikeItem = (ChannelBookLikeItem)o;
        // States 3 and 4 report full visibility false and true through the view's
        // fullVisibleChangeListener. States 5 and 6 report true and false through its
        // visibleChangeListener. Each callback receives the view's sensor data and fires only when
        // non-null. States 0 to 2 and any other value invoke no callback.
        switch (visibilityState) {
            default: {
                break;
            }
            case 0: {
                final String title = channelBookLikeItem.getBook().title;
                final int bookId = channelBookLikeItem.getBook().bookId;
                break;
            }
            case 1: {
                final String title = channelBookLikeItem.getBook().title;
                final int bookId = channelBookLikeItem.getBook().bookId;
                break;
            }
            case 2: {
                final String title = channelBookLikeItem.getBook().title;
                final int bookId = channelBookLikeItem.getBook().bookId;
                break;
            }
            case 3: {
                final Function2 fullVisibleChangeListener = channelBookLikeItem.fullVisibleChangeListener;
                if (fullVisibleChangeListener != null) {
                    fullVisibleChangeListener.invoke(Boolean.FALSE, channelBookLikeItem.getSensorData());
                }
                final String title = channelBookLikeItem.getBook().title;
                final int bookId = channelBookLikeItem.getBook().bookId;
                break;
            }
            case 4: {
                final Function2 fullVisibleChangeListener2 = channelBookLikeItem.fullVisibleChangeListener;
                if (fullVisibleChangeListener2 != null) {
                    fullVisibleChangeListener2.invoke(Boolean.TRUE, channelBookLikeItem.getSensorData());
                }
                final String title = channelBookLikeItem.getBook().title;
                final int bookId = channelBookLikeItem.getBook().bookId;
                break;
            }
            case 5: {
                final Function2 visibleChangeListener = channelBookLikeItem.visibleChangeListener;
                if (visibleChangeListener != null) {
                    visibleChangeListener.invoke(Boolean.TRUE, channelBookLikeItem.getSensorData());
                }
                final String title = channelBookLikeItem.getBook().title;
                final int bookId = channelBookLikeItem.getBook().bookId;
                break;
            }
            case 6: {
                final Function2 visibleChangeListener2 = channelBookLikeItem.visibleChangeListener;
                if (visibleChangeListener2 != null) {
                    visibleChangeListener2.invoke(Boolean.FALSE, channelBookLikeItem.getSensorData());
                }
                final String title = channelBookLikeItem.getBook().title;
                final int bookId = channelBookLikeItem.getBook().bookId;
                break;
            }
        }
        // The base handler runs after the callbacks, for every state.
        super.onVisibilityStateChanged(visibilityState, channelBookLikeItem);
    }
    
    @Override
    public final com.airbnb.epoxy.EpoxyModel reset() {
        // Clears the required bits together with the values, so a reused model needs book and
        // sensorData set again before addTo.
        this.requiredFields.clear();
        this.book = null;
        this.sensorData = null;
        this.listener = null;
        this.tagListener = null;
        this.visibleChangeListener = null;
        super.reset();
        return this;
    }
    
    @Override
    public final com.airbnb.epoxy.EpoxyModel show() {
        super.show();
        return this;
    }
    
    @Override
    public final com.airbnb.epoxy.EpoxyModel spanSizeOverride(final com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }
    
    @Override
    public final String toString() {
        return "ChannelBookLikeItemModel_{realPos_Int=" + 0 + ", book_Book=" + this.book + ", sensorData_ItemSensorData=" + this.sensorData + "}" + super.toString();
    }
    
    @Override
    public final void unbind(final Object o) {
        final ChannelBookLikeItem channelBookLikeItem = (ChannelBookLikeItem)o;
        // Nulling the callbacks keeps a recycled view from calling handlers of a model it no
        // longer shows. book and sensorData stay on the view until the next bind overwrites them.
        super.unbind(channelBookLikeItem);
        channelBookLikeItem.setListener(null);
        channelBookLikeItem.setTagListener(null);
        channelBookLikeItem.setVisibleChangeListener(null);
        channelBookLikeItem.setFullVisibleChangeListener(null);
    }
    
    @Override
    public final int getSpanSize(final int totalSpanCount, final int position, final int itemCount) {
        // Always fills the row: in a 3-span grid this returns 3. A callback given through
        // spanSizeOverride is consulted by Epoxy before this method.
        return totalSpanCount;
    }
    
    @Override
    public final void handlePostBind(Object o, int position) {
        final ChannelBookLikeItem channelBookLikeItem = (ChannelBookLikeItem)o;
        // Runs after bind, so bindData sees the new book and sensorData already on the view. The
        // check first throws if the hash differs from the one recorded when the model was added,
        // catching a setter called during bind.
        this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        channelBookLikeItem.bindData();
    }
    
    @Override
    public final void handlePreBind(EpoxyViewHolder holder, Object o, int position) {
        // Same check before binding. It catches changes made between addTo and the bind.
        this.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }
    
    @Override
    public final void bind(final Object o) {
        this.bindItem((ChannelBookLikeItem)o);
    }
    
    @Override
    public final void bind(final Object o, final com.airbnb.epoxy.EpoxyModel previousModel) {
        final ChannelBookLikeItem channelBookLikeItem = (ChannelBookLikeItem)o;
        // A previous model of another class gives nothing to compare against, so every field is
        // bound. Otherwise each field is pushed only when it differs, by the same rules as equals.
        // A listener is set again only when its null-ness changes. The full-visibility callback is
        // left as it is on this path.
        if (!(previousModel instanceof ChannelBookLikeItemModel)) {
            this.bindItem(channelBookLikeItem);
            return;
        }
        final ChannelBookLikeItemModel channelBookLikeItemModel = (ChannelBookLikeItemModel)previousModel;
        if ((this.visibleChangeListener == null) != (channelBookLikeItemModel.visibleChangeListener == null)) {
            channelBookLikeItem.setVisibleChangeListener(this.visibleChangeListener);
        }
        if (this.book != null ? !this.book.equals(channelBookLikeItemModel.book) : channelBookLikeItemModel.book != null) {
            channelBookLikeItem.book = this.book;
        }
        if (this.sensorData != null ? !this.sensorData.equals(channelBookLikeItemModel.sensorData) : channelBookLikeItemModel.sensorData != null) {
            channelBookLikeItem.sensorData = this.sensorData;
        }
        if ((this.listener == null) != (channelBookLikeItemModel.listener == null)) {
            channelBookLikeItem.setListener(this.listener);
        }
        if ((this.tagListener == null) != (channelBookLikeItemModel.tagListener == null)) {
            channelBookLikeItem.setTagListener(this.tagListener);
        }
    }
    
    /**
     * These id overloads only return this, so a chain started on the base type keeps this model.
     */
    @Override
    public final com.airbnb.epoxy.EpoxyModel id(final Number[] ids) {
        super.id(ids);
        return this;
    }
    
    @Override
    public final com.airbnb.epoxy.EpoxyModel show(final boolean show) {
        super.show(show);
        return this;
    }
    
    @Override
    public final com.airbnb.epoxy.EpoxyModel id(final long id1, final long id2) {
        super.id(id1, id2);
        return this;
    }
    
    @Override
    public final com.airbnb.epoxy.EpoxyModel id(final CharSequence key) {
        super.id(key);
        return this;
    }
    
    @Override
    public final com.airbnb.epoxy.EpoxyModel id(final CharSequence key, final CharSequence[] otherKeys) {
        super.id(key, otherKeys);
        return this;
    }
    
    @Override
    public final com.airbnb.epoxy.EpoxyModel id(final CharSequence key, final long id) {
        super.id(key, id);
        return this;
    }

    // The builder calls the home controller chains.
    public ChannelBookLikeItemModel setSpanSizeOverride(com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback callback) {
        // Same effect as overrideSpanSize and spanSizeOverride. All three store the callback
        // through the base spanSizeOverride.
        super.spanSizeOverride(callback);
        return this;
    }
}
