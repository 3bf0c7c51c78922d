/*
 * Binds a gift list screen whose root is a CoordinatorLayout. bind requires a pull-to-refresh
 * layout, a RecyclerView, a StatusLayout, a toolbar and an app bar. It stores all of them except
 * the app bar, and throws a NullPointerException naming the first missing id. getGiftListRefresh
 * exposes the refresh layout under a second name.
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

import group.deny.app.widgets.StatusLayout;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.widgets.ScrollChildSwipeRefreshLayout;

/**
 * A view binding class for the gift list view.
 */
public final class GiftListBinding implements ViewBinding {
    public final CoordinatorLayout rootView;

    public final ScrollChildSwipeRefreshLayout refreshLayout;

    public final RecyclerView listView;

    public final StatusLayout statusLayout;

    public final Toolbar toolbar;

    /**
     * Parameter order differs from field order: toolbar comes first and refreshLayout last, so
     * callers must pass arguments in the order listed here.
     */
    public GiftListBinding(final Toolbar toolbar,
            final CoordinatorLayout rootView,
            final RecyclerView listView, final StatusLayout statusLayout,
            final ScrollChildSwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;

        this.refreshLayout = refreshLayout;
        this.listView = listView;
        this.statusLayout = statusLayout;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static GiftListBinding bind(@NonNull final View root) {
        // Each missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.gift_list_refresh;
            ScrollChildSwipeRefreshLayout giftListRefresh = (ScrollChildSwipeRefreshLayout) ViewBindings.findChildViewById(root, id);
            if (giftListRefresh == null) {
                break missingId;
            }

            id = R.id.gift_list_rv;
            RecyclerView giftListRv = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (giftListRv == null) {
                break missingId;
            }

            id = R.id.gift_list_state;
            StatusLayout giftListState = (StatusLayout) ViewBindings.findChildViewById(root, id);
            if (giftListState == null) {
                break missingId;
            }

            // Found under the shared id R.id.toolbar and cast to the AppCompat Toolbar; a view of
            // an unrelated class under that id makes bind throw ClassCastException.
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }

            // The app bar is only checked for presence. It has no field, yet its absence still
            // fails bind.
            id = R.id.topPanel;
            AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(root, id);
            if (topPanel == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, with toolbar before the root, not the
            // order of the lookups.
            return new GiftListBinding(toolbar, (CoordinatorLayout) root, giftListRv,
                    giftListState, giftListRefresh);
        }
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The pull-to-refresh layout under the name the gift wall screen reads it by. */
    public ScrollChildSwipeRefreshLayout getGiftListRefresh() { return refreshLayout; }
}
