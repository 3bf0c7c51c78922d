/*
 * Binds a list screen layout whose root is a StatusLayout. bind looks up a RecyclerView and a
 * SwipeRefreshLayout by ID under the root and throws, naming the first one not found. When both
 * are found it builds an instance holding direct references, and getRoot returns the root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.deny.app.widgets.StatusLayout;

import net.lorrefen.foxnovel.R;

public final class ActivityCenterBinding implements ViewBinding {
    public final StatusLayout rootView;

    public final RecyclerView list;

    public final SwipeRefreshLayout refreshLayout;

    /**
     * This is the same object as rootView, because bind fills both fields from the one root view.
     */
    public final StatusLayout statusLayout;

    public ActivityCenterBinding(StatusLayout rootView, RecyclerView list,
            SwipeRefreshLayout refreshLayout, StatusLayout statusLayout) {
        this.rootView = rootView;
        this.list = list;
        this.refreshLayout = refreshLayout;
        this.statusLayout = statusLayout;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCenterBinding bind(@NonNull View rootView) {
        int id;
        // Left with id set to the first required view that is missing.
        missingId: {
            id = R.id.actcenter_list;
            // findChildViewById searches only the root's descendants, so the root itself never
            // matches this ID.
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.actcenter_refresh;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The root doubles as the status layout, so a root of any other type fails this cast
            // with a ClassCastException.
            StatusLayout statusLayout = (StatusLayout) rootView;

            return new ActivityCenterBinding((StatusLayout) rootView, list, refreshLayout,
                    statusLayout);
        }
        // This line is reached only through a break, so id holds the missing view's ID, and its
        // resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
