/*
 * Binds a user feed screen whose root is a CoordinatorLayout: a header MaterialButton, a toolbar,
 * the feed RecyclerView, a ScrollChildSwipeRefreshLayout and a StatusLayout. bind searches six IDs
 * in order and requires the AppBarLayout under topPanel without keeping it. It throws a
 * NullPointerException naming the first ID not found. The root is cast only after all lookups
 * succeed.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import group.deny.app.widgets.StatusLayout;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.widgets.ScrollChildSwipeRefreshLayout;



public final class UserFeedBinding implements ViewBinding {
    /**
     * Found under feed_header_text but typed as a MaterialButton, so the layout must put a
     * MaterialButton or subclass at that ID.
     */
    public final MaterialButton feedHeaderButton;
    public final CoordinatorLayout rootView;
    public final Toolbar toolbar;
    public final RecyclerView userFeedList;
    public final ScrollChildSwipeRefreshLayout userFeedRefresh;
    public final StatusLayout userFeedStatus;

    /**
     * Parameter toolbar2 is the Toolbar. The arguments follow bind's lookup order, minus topPanel,
     * which is not kept.
     */
    public UserFeedBinding(CoordinatorLayout coordinatorLayout, MaterialButton materialButton, Toolbar toolbar2, RecyclerView recyclerView, ScrollChildSwipeRefreshLayout scrollChildSwipeRefreshLayout, StatusLayout statusLayout) {
        this.rootView = coordinatorLayout;
        this.feedHeaderButton = materialButton;
        this.toolbar = toolbar2;
        this.userFeedList = recyclerView;
        this.userFeedRefresh = scrollChildSwipeRefreshLayout;
        this.userFeedStatus = statusLayout;
    }

    @NonNull
    public static UserFeedBinding bind(@NonNull View view) {
        int i = R.id.feed_header_text;
        final MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.feed_header_text);
        if (materialButton != null) {
            i = R.id.toolbar;
            Toolbar toolbar2 = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
            if (toolbar2 != null) {
                i = R.id.topPanel;
                // Presence-only check of the app bar; a missing topPanel stops binding before the
                // list, refresh layout and status view are looked up.
                if (((AppBarLayout) ViewBindings.findChildViewById(view, R.id.topPanel)) != null) {
                    i = R.id.user_feed_list;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.user_feed_list);
                    if (recyclerView != null) {
                        i = R.id.user_feed_refresh;
                        ScrollChildSwipeRefreshLayout scrollChildSwipeRefreshLayout = (ScrollChildSwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.user_feed_refresh);
                        if (scrollChildSwipeRefreshLayout != null) {
                            i = R.id.user_feed_status;
                            StatusLayout statusLayout = (StatusLayout) ViewBindings.findChildViewById(view, R.id.user_feed_status);
                            if (statusLayout != null) {
                                return new UserFeedBinding((CoordinatorLayout) view, materialButton, toolbar2, recyclerView, scrollChildSwipeRefreshLayout, statusLayout);
                            }
                        }
                    }
                }
            }
        }
        // For example, a layout without user_feed_refresh arrives here with i set to
        // R.id.user_feed_refresh, after the list was found and before the status view is searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
