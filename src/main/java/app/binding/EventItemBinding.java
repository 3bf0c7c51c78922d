/*
 * Binds a card item whose root is a CardView. bind finds the cover image, description and name
 * under it and throws a NullPointerException naming the first missing id. Otherwise it returns a
 * binding whose rootView and container are the same CardView. RechargeDialogBinding reuses bind
 * for its two included cards.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

/**
 * A view binding class for the event item view.
 */
public final class EventItemBinding implements ViewBinding {
    public final CardView rootView;

    public final AppCompatImageView coverView;

    public final TextView descView;

    public final TextView nameView;

    /**
     * Same object as rootView when built by bind; it is taken from the root, not looked up by id.
     */
    public final CardView container;

    public EventItemBinding(final CardView rootView,
            final AppCompatImageView coverView, final TextView descView,
            final TextView nameView, final CardView container) {
        this.rootView = rootView;

        this.coverView = coverView;
        this.descView = descView;
        this.nameView = nameView;
        this.container = container;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static EventItemBinding bind(@NonNull final View root) {
        // Each missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.item_event_cover;
            AppCompatImageView itemEventCover = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (itemEventCover == null) {
                break missingId;
            }

            id = R.id.item_event_desc;
            TextView itemEventDesc = (TextView) ViewBindings.findChildViewById(root, id);
            if (itemEventDesc == null) {
                break missingId;
            }

            id = R.id.item_event_name;
            TextView itemEventName = (TextView) ViewBindings.findChildViewById(root, id);
            if (itemEventName == null) {
                break missingId;
            }

            // The root doubles as the container, so no id lookup is needed for it; a root that is
            // not a CardView throws ClassCastException here.
            final CardView container = (CardView) root;
            return new EventItemBinding((CardView) root, itemEventCover, itemEventDesc,
                    itemEventName, container);
        }
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
